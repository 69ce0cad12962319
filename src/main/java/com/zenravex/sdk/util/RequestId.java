/*
 * Defines int codes that each label one kind of SDK request, such as login, phone binding, payment
 * orders and floating-window notices. The class only holds the constants, so callers pass one
 * wherever a request kind must be told apart. Each value is distinct, so a new code needs an
 * unused number.
 */
package com.zenravex.sdk.util;

public class RequestId {
	public static final int ID_ONLINE = 1;
	public static final int ID_BASIC_DATA = 2;
	public static final int ID_QUICK_LOGIN = 3;// 快速注册
	public static final int ID_REGISTER = 4;// 申请注册用户
	public static final int ID_LOGIN = 5;// 用户登录
	public static final int ID_LOGOUT = 6;// 退出
	public static final int ID_MODIFY_PASSWORD = 7;// 修改密码
	public static final int ID_BINDING_MOBILE_PHONE = 8; // 绑定手机
	public static final int ID_MOBILE_PHONE_CAPTCHA = 9; // 获取手机验证码
	public static final int ID_REMOVE_BIND = 10;// 解绑手机
	public static final int ID_REPLACEMENT_MOBILE_PHONE = 11; // 更换绑定手机
	public static final int ID_GET_VALIDATEDUSER = 12;
	public static final int ID_PAYMENT_LIST = 13; // 支付方式列表
	public static final int ID_CHARGE_ORDER = 14; // 生成支付订单
	public static final int ID_PAYRESULT = 15; // 订单查询
	public static final int ID_SMS_CHSNNEL = 16; // 短信通道列表
	public static final int ID_USER_ACTION = 17; // 生成用户行为
	public static final int ID_GAME_LIST = 18; // 游戏列表
	public static final int ID_GAME_DETAIL = 19; // 游戏详情
	public static final int ID_ISBINDPHONE = 20; // 是否已经绑定了手机
	public static final int ID_FINDPASSWORD_RESET = 21; // 找回密码
	public static final int ID_GET_NOTICE = 22; // 获取悬浮窗公告
	public static final int ID_SUGGESTION = 23; // 意见反馈
	/**
	 * The values skip from 23 to 25, so no constant here takes 24.
	 */
	public static final int ID_GET_MENU = 25; // 获取悬浮窗菜单
	public static final int ID_ONLINE_CHECK = 26; // 在线调用验证状态
	
	
}
