/*
 * Builds and sends every framework-server request from one shared instance. Each public method
 * picks a request number, appends it to the configured base URL through getUrl, and merges the
 * given entities plus the device info into one JSON body through getPostData. It then hands both
 * to that request kind's own task along with the caller's listener. curPlatformInfo and mSession
 * are static state shared with other code, and saveChargeData2Sever reads curPlatformInfo at call
 * time. recyle cancels all seven tasks, while getShareResult posts its JSON to the share server
 * through a fresh SdkHttpTask.
 */
package com.zenravex.sdkall.frame;

import android.content.Context;

import com.zenravex.sdkall.frame.constants.Constants;
import com.zenravex.sdkall.frame.eneity.Args;
import com.zenravex.sdkall.frame.eneity.CallBackShareGame;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.DeviceProperties;
import com.zenravex.sdkall.frame.eneity.PayResult;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdkall.frame.eneity.XxGameRoleInfo;
import com.zenravex.sdkall.frame.http.GetOrderIdfromSdkServeTask;
import com.zenravex.sdkall.frame.http.GetPlatformInfoTask;
import com.zenravex.sdkall.frame.http.SaveChargeDataTask;
import com.zenravex.sdkall.frame.http.SaveSdkInfoTask;
import com.zenravex.sdkall.frame.http.SubmitAgrsTask;
import com.zenravex.sdkall.frame.http.SubmitRoleInfoTask;
import com.zenravex.sdkall.frame.http.normalhttptask.SdkHttpListener;
import com.zenravex.sdkall.frame.http.normalhttptask.SdkHttpTask;
import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdkall.frame.listener.OnFrameHttpResultListener;
import com.zenravex.sdkall.frame.util.ContextUtil;
import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 框架对框架服务器（Constants.getURL()，请求号在 requestId 参数里）与分享服务器的请求。
 */
public class GetDataImpl implements IGetDataImpl {

	/**
	 * Request numbers sent as the requestId query parameter, one per request method; for example
	 * REQUEST_ORDER makes getUrl append "?requestId=2".
	 */
	public static final int REQUEST_PLATFORM_INFO = 1;
	public static final int REQUEST_ORDER = 2;
	public static final int REQUEST_SIGN = 3;
	public static final int REQUEST_PAY_RESULT = 4;
	public static final int REQUEST_ROLE = 5;
	public static final int REQUEST_ARGS = 6;
	public static final int REQUEST_QRCODE_ARGS = 7;

	/** 当前平台信息（登录后带平台用户） */
	public static PlatformInfo curPlatformInfo;
	/** 登录后服务器给出的签名信息 */
	public static Session mSession;

	/**
	 * Created on the first getIntance call and reused by every later call.
	 */
	private static GetDataImpl instance;

	/**
	 * Always an application context, because the only constructor call passes
	 * ctx.getApplicationContext().
	 */
	private Context mContext;
	/**
	 * Built once in the constructor, so ANDROID_ID is read once and the same object is appended to
	 * every request body.
	 */
	private DeviceProperties mDeviceProperties;

	private GetPlatformInfoTask getPlatformInfoTask = GetPlatformInfoTask.newInstance();
	private SaveSdkInfoTask saveSdkInfoTask = SaveSdkInfoTask.newInstance();
	private GetOrderIdfromSdkServeTask getOrderIdfromSdkServeTask = GetOrderIdfromSdkServeTask.newInstance();
	private SaveChargeDataTask saveChargeDataTask = SaveChargeDataTask.newInstance();
	private SubmitRoleInfoTask submitRoleInfoTask = SubmitRoleInfoTask.newInstance();
	private SubmitAgrsTask submitAgrsTask = SubmitAgrsTask.newInstance();
	/**
	 * A second SubmitAgrsTask field keeps QR-code submits apart from plain argument submits, and
	 * recyle cancels both.
	 */
	private SubmitAgrsTask submitQrcodeAgrsTask = SubmitAgrsTask.newInstance();

	private GetDataImpl(Context ctx) {
		mContext = ctx;
		mDeviceProperties = new DeviceProperties(ctx);
		ContextUtil.getInstance().setmCtx(ctx);
	}

	/**
	 * Only the first call's context is used; later calls return the existing instance and ignore
	 * ctx.
	 */
	public static GetDataImpl getIntance(Context ctx) {
		if (instance == null) {
			instance = new GetDataImpl(ctx.getApplicationContext());
		}
		return instance;
	}

	/** 目标SDK的版本号，随设备信息提交 */
	public void setPlatFromVersion(String version) {
		// Stored as DeviceProperties.area, so it is sent with every later request under device key
		// "b"; requests sent before this call carry no area.
		mDeviceProperties.setArea(version);
	}

	private String getUrl(int requestId) {
		return Constants.getInstance().getURL() + "?requestId=" + requestId;
	}

	/** 各实体以短名为键，与设备信息一起组成请求json */
	private String getPostData(JsonParseInterface... entities) {
		JSONObject json = new JSONObject();
		try {
			// Each entity becomes a nested object under its short name, and null entities are
			// skipped. For example, getPostData(platformInfo, chargeData) yields
			// {"p":{...},"d":{...},"a":{device}}.
			for (JsonParseInterface entity : entities) {
				if (entity != null) {
					json.put(entity.getShortName(), entity.buildJson());
				}
			}
			// Device info is written last under "a"; put replaces an existing key, so the device
			// object would overwrite any entity sharing that short name.
			json.put(mDeviceProperties.getShortName(), mDeviceProperties.buildJson());
		} catch (JSONException e) {
			if (ZenraVexLog.DEBUG) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	@Override
	public void getPlatformInfofromSdkServe(PlatformInfo platformInfo, OnFrameHttpResultListener listener) {
		getPlatformInfoTask.doRequest(mContext, getUrl(REQUEST_PLATFORM_INFO), getPostData(platformInfo), listener);
	}

	@Override
	public void getSignInfofromSever(PlatformInfo platformInfo, OnFrameHttpResultListener listener) {
		saveSdkInfoTask.doRequest(mContext, getUrl(REQUEST_SIGN), getPostData(platformInfo), listener);
	}

	@Override
	public void getOrderIdfromSdkServe(PlatformInfo platformInfo, ChargeData chargeData, OnFrameHttpResultListener listener) {
		getOrderIdfromSdkServeTask.doRequest(mContext, getUrl(REQUEST_ORDER), getPostData(platformInfo, chargeData), listener);
	}

	@Override
	public void saveChargeData2Sever(PayResult payResult, OnFrameHttpResultListener listener) {
		// Takes the platform info from the static curPlatformInfo, not a parameter; if it is null,
		// getPostData skips it and only the pay result and device info are sent.
		saveChargeDataTask.doRequest(mContext, getUrl(REQUEST_PAY_RESULT), getPostData(curPlatformInfo, payResult), listener);
	}

	@Override
	public void submitGameRoleInfo(XxGameRoleInfo roleInfo, PlatformInfo platformInfo) {
		// Passes no listener, so the caller learns nothing about the outcome of a role report.
		submitRoleInfoTask.doRequest(mContext, getUrl(REQUEST_ROLE), getPostData(platformInfo, roleInfo), null);
	}

	@Override
	public void submitArgs2Server(Args args, PlatformInfo platformInfo, OnFrameHttpResultListener listener) {
		submitAgrsTask.doRequest(mContext, getUrl(REQUEST_ARGS), getPostData(platformInfo, args), listener);
	}

	/** 扫码登录：提交二维码内容（arg1）与平台用户的 token（arg2） */
	public void submitQrcodeArgs2Server(Args args, PlatformInfo platformInfo, OnFrameHttpResultListener listener) {
		// Same body layout as submitArgs2Server, but uses requestId 7 and its own task.
		submitQrcodeAgrsTask.doRequest(mContext, getUrl(REQUEST_QRCODE_ARGS), getPostData(platformInfo, args), listener);
	}

	/**
	 * 把分享参数（json）提交到分享服务器，以其应答 {"code", "msg", "data"} 回调；连不上时为 ShareErrorCode2，
	 * 应答无法解析时为 ShareErrorCode3。
	 */
	public void getShareResult(String shareJson, final CallBackShareGame callBackShareGame) {
		// Sends the caller's string to the share server URL without getPostData, so no device info
		// is added.
		new SdkHttpTask(mContext).doPost(Constants.getInstance().getShareGameServerUrl(), shareJson, new SdkHttpListener() {
			@Override
			public void onResponse(String response) {
				// A null response is reported as a network failure.
				if (response == null) {
					callBackShareGame.onCallback(Constants.ShareErrorCode2, "网络连接失败", null);
					return;
				}
				try {
					JSONObject json = new JSONObject(response);
					// A missing or non-numeric "code" throws and ends in the catch; "msg" becomes
					// an empty string when absent, and "data" stays null when absent.
					callBackShareGame.onCallback(json.getInt("code"), json.optString("msg"), json.optString("data", null));
				} catch (JSONException e) {
					callBackShareGame.onCallback(Constants.ShareErrorCode3, "分享结果无法解析", null);
				}
			}

			@Override
			public void onFail(String failstr) {
			}

			@Override
			public void onCancelled() {
				// Cancellation reports the same network-failure code as a null response.
				callBackShareGame.onCallback(Constants.ShareErrorCode2, "网络连接失败", null);
			}
		});
	}

	@Override
	public void recyle() {
		getPlatformInfoTask.doCancel();
		saveSdkInfoTask.doCancel();
		getOrderIdfromSdkServeTask.doCancel();
		saveChargeDataTask.doCancel();
		submitRoleInfoTask.doCancel();
		submitAgrsTask.doCancel();
		submitQrcodeAgrsTask.doCancel();
	}
}
