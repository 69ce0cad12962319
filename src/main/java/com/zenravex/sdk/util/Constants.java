/*
 * Groups the SDK's fixed values into nested holder classes: server endpoints, on-device file
 * paths, support contact details and user-facing Chinese message texts. Callers read them as
 * static fields such as Constants.URL_Constants.url without creating any object. Most fields are
 * static final literals or concatenations of other constants. The two support-contact fields are
 * the exception: they are plain static fields that code can reassign at runtime.
 */
package com.zenravex.sdk.util;

/**
 * 常量类.
 */
public final class Constants {

    /**
     * The private constructor stops instances from being created, so only the static fields are
     * meant to be read.
     */
    private Constants() {}
    
    /**
     * Static final fields initialised with literals are compile-time constants, so the compiler
     * copies their values into calling classes; changing one requires recompiling every class that
     * reads it.
     */
    public static final int A = 2;
    public static final int B = 1;
    public static final int companyType = 2;
    
    public static final String JS_INTERFACENAME = "WebBridgeObject";
    public static final String JS_OBJECT = "androidJSInterface";

    
    /** URL地址常量. */
    public final class URL_Constants {
        
        /**域名*/
        public static final String url = "http://sdk-gate.example:9090/game-sdk/sdkInterface";
        /**支付集成域名*/
        public static final String payurl = "http://sdk-gate.example:9090/game-pay";
        /**dns 地址端口*/
        public static final String URL_DNSIP_PORT = "http://im.example/im!getAddrInfo.ads?a=2&b=1";
        /**h5 数据接口*/
        public static final String URL_H5_DATA = url+"/p/main";
        /**h5 数据接口*/
        public static final String URL_H5_DATA2 = url+"/p/main2";
        /**充值接口*/
        public static final String  URL_CHARGE_DATA3= payurl+"/payInterface";
        /**
         * Because url already ends in sdkInterface, this concatenation yields a path ending in
         * sdkInterface/sdkInterface.
         */
        public static final String  URL_CS_DATA= url+"/sdkInterface";
        /**广告上报地址*/
        public static final String  URL_ADVERTISEMENT_DATA= "http://ad.example/ggInterface";
        /**逆地理编码接口，参数为经度、纬度*/
        public static final String URL_LBS = "http://ugc.map.soso.com/rgeoc/?lnglat=%s,%s&reqsrc=wb";
        
        /**隐私协议*/
        public static final String ZENRAVEX_HTML_ZHUOGAOYUMI="http://protocol.example/protocol_zg.html";
        /**隐私协议*/
        public static final String ZENRAVEX_HTML_SYDARIX="http://protocol.example/protocol_mi.html";
    }

    /** 文件路径常量. */
    public final class File_Constants {
        /** assets文件下资源路径. */
        public static final String ASSETS_RES_PATH = "douwan_res/";
        
        /**
         * These paths start with a slash, unlike ASSETS_RES_PATH, which ends with one so that an
         * asset name can be appended directly.
         */
        public static final String IMSI_FILE = "/mi/data/code/DQ.DAT";//imsi
        
        public static final String ACCOUNT_PASSWORD_FILE = "/mi/data/code/ZM.DAT";//账号
        public static final String LOG_FILE_NAME = "/mi/cache/urldate.txt";//日志
        
        /**
         * Login and game notices are kept in separate files under the same notice directory.
         */
        public static final String LOGIN_NOTICE = "/mi/data/notice/loginNotice.dat";//登录通告
        
        public static final String GAME_NOTICE = "/mi/data/notice/gameNotice.dat";//游戏通告
    }
    
    
    /** 客服联系方式常量. */
    public static class Customer_Constants {
        /** 客服电话. */
        public static String CUSTOMER_PHONE = "010-12345678";
        /** 客服QQ. */
        public static String CUSTOMER_QQ = "123456789";
    }
    
    /** SDK返回信息常量Msg_Constants. */
    public final class Msg_Constants {
        /** 请输入6-20位字母或数字，以字母开头. */
        public static final String MSG_ACCOUNT_INPUT = "请输入6-20位字母或数字，以字母开头";
        /** 请输入6-20位数字或字母. */
        public static final String MSG_PWD_INPUT = "请输入6-20位字母或数字";
        
        /**
         * Both registration failure texts begin with the same failure prefix, followed by the
         * specific reason.
         */
        public static final String MSG_REGISTFAIL_ACCOUNTSAME = "注册失败：用户名已存在";
        public static final String MSG_REGISTFAIL_ACCOUNTTOP = "注册失败：对不起，您本机注册帐号数已达到上限，请使用注册过的帐号登录游戏。如有疑问，请联系客服。";
        /** 正在登录. */
        public static final String MSG_LOGINING = "正在登录...";
        /** 正在注册. */
        public static final String MSG_REGISTING = "正在注册...";
        public static final String MSG_REGISTSUCCESS = "注册成功";
        public static final String MSG_GETBASICDATA_FAIL="获取基础数据失败";
        //sd卡相关
        public static final String MSG_NOT_SDCARD="您手机没有挂载SDcard，没法保存下载内容！"
                + "\n如果您手机正在连接着USB，可以试试断开USB连接，然后重新下载！";
        public static final String MSG_DOUNLOAD_USE = "启用wifi下载（启用/继续）";
        /** 获取支付列表失败. */
        public static final String MSG_CHANNELLIST_FAIL = "获取支付列表失败";
        public static final String MSG_NO_PAY_CHANNEL = "很抱歉！未能获取到可用的支付通道";
        public static final String MSG_BINDPHONE_FILA = "绑定手机失败";
        public static final String MSG_BINDPHONE_SAME = "此号码已绑其他帐号";
        /**
         * The cancel, failure and success charge messages all end with the same advice to contact
         * support.
         */
        public static final String MSG_CHARGE_CANCLE = "您已取消充值，如有疑问，请联系客服，祝您游戏愉快！";
        public static final String MSG_CHARGE_FIAL = "充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！";
        /**"充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！"*/
        public static final String MSG_CHARGE_SUCCESS = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";
        /** 您的验证码已经发出，请注意查收！. */
        public static final String MSG_CODE_SEND = "您的验证码已经发出，请注意查收！";
        /** 请重试. */
        public static final String MSG_CODE_GETFAIL = "请重试";
        /**
         * MSG_BAD_NETWORK and MSG_NO_NETWORK hold identical text but are separate constants, so
         * editing one leaves the other unchanged.
         */
        public static final String MSG_BAD_NETWORK = "网络连接失败，请检查网络设置";
        
        public static final String MSG_NO_NETWORK = "网络连接失败，请检查网络设置";
        /** 登录失败，帐号或密码 不正确. */
        public static final String MSG_LOGINFAIL = "登录失败，帐号或密码不正确";
        /**
         * These two give narrower wording than MSG_LOGINFAIL, naming either the password or the
         * account as wrong.
         */
        public static final String MSG_LOGINFAIL_PWD = "抱歉，您的密码输入错误！";
        public static final String MSG_LOGINFAIL_ACCOUNT = "抱歉，您的帐号输入错误";
        public static final String MSG_GORGETPWDMSG_SENDSUCCESS = "信息已发送成功";
        public static final String MSG_GORGETPWDMSG_SENDFAIL= "信息发送失败，请重新发送！";
    }
}
