package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.Args;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.PayResult;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.XxGameRoleInfo;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;

/**
 * 框架对框架服务器的请求。
 */
public interface IGetDataImpl {

	/** 平台信息：成功时为 PlatformInfo */
	void getPlatformInfofromSdkServe(PlatformInfo platformInfo, OnFrameHttpResultListener listener);

	/** 平台用户的签名信息：成功时为 Session */
	void getSignInfofromSever(PlatformInfo platformInfo, OnFrameHttpResultListener listener);

	/** 订单号：成功时为 ChargeResult */
	void getOrderIdfromSdkServe(PlatformInfo platformInfo, ChargeData chargeData, OnFrameHttpResultListener listener);

	/** 支付结果：成功时为 Result */
	void saveChargeData2Sever(PayResult payResult, OnFrameHttpResultListener listener);

	/** 角色信息，只记录日志 */
	void submitGameRoleInfo(XxGameRoleInfo roleInfo, PlatformInfo platformInfo);

	/** 扩展参数：成功时为带 args 的 Result */
	void submitArgs2Server(Args args, PlatformInfo platformInfo, OnFrameHttpResultListener listener);

	/** 取消进行中的请求 */
	void recyle();
}
