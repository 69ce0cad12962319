/*
 * Holds fixed server addresses, share result codes, loading texts and error messages. It also
 * provides a lazily created singleton that reads a debug map from FileUtil's log file when it is
 * built. setDebug and setLogFalg let a "true" entry in that map override the caller's value, and
 * getURL and getURL_EXCE pick their endpoint from the resulting Debug flag. destory drops the
 * singleton, so the next getInstance reads the file again.
 */
package com.zenravex.sdkall.frame.constants;

import android.util.Log;

import com.zenravex.sdkall.frame.util.FileUtil;

import java.util.HashMap;

/**
 * 常量类。
 */
public class Constants {

    public final static String BASE_URL = "http://sdk-server.example:9090";

    public final static String URL_DEBUG_SEREV = BASE_URL + "/zenravex-sdk/sdkInterface";
    public final static String URL_SEREV = BASE_URL + "/zenravex-sdk/sdkInterface";

    public final static String URL_EXCE_DEBUG_SEREV = BASE_URL + "/errorInterface";
    public final static String URL_EXCE_SEREV = BASE_URL + "/errorInterface";

    /**
     * Format string with two %s placeholders, filled in order by String.format.
     */
    public final static String URL_LBS ="http://ugc.map.soso.com/rgeoc/?lnglat=%s,%s&reqsrc=wb";


    public final static String URL_SHARE_SEREV = "http://share-server.example/share/info.do";

    /**
     * Result codes for the share callback: sdkShareGame sends ShareErrorCode1 when its parameters
     * cannot become JSON, and ShareSuccessCode is 0.
     */
    public final static int ShareErrorCode1 = 1;
    public final static int ShareErrorCode2 = 2;
    public final static int ShareErrorCode3 = 3;
    public final static int ShareErrorCode4 = 4;
    public final static int ShareErrorCode5 = 5;
    public final static int ShareSuccessCode = 0;

    public static Constants instance;

    private String DEBUGSERVER = "debugServer";

    /**
     * Stays null if reading the file threw, and then every flag setter falls back to the caller's
     * value.
     */
    private HashMap<String, String> debugMap;

    private boolean Debug;

    private boolean LogFlag;

    public final static String IMSI_FILE = "/mi/data/code/DQ.DAT";

    public final static String TEXT_LOADING_TOKEN_CHECKING = "验证中...";

    public final static String TEXT_LOADING_PAY_BEGIN = "加载中...";
    
    public final static String TEXT_LOADING_LOGIN_BEGIN = "登录中...";
    
    public final static String TEXT_LOADING_INIT_BEGIN = "初始化...";

    public final static int PAYMENT_ID = 22;

    public final static String ERROR_MSG_NO_THIS_INTERFACE = "该接口没有实现";
    public final static String ERROR_MSG_NO_LOGIN = "该用户尚未登录";

    private Constants() {
        try {
            Log.d("joy", "Constants [91] "+FileUtil.getLogFile());
            debugMap = FileUtil.readFile(FileUtil.getLogFile());
        } catch (Exception e) {
            Log.d("joy", "获取debug标示失败");
        }
    }

    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    /**
     * A map entry debugServer equal to exactly "true" wins, so setDebug(false) still sets Debug
     * true. Without that entry, or with "TRUE", Debug takes the given value.
     */
    public void setDebug(boolean value){
        if(debugMap!=null){
            String tmp = debugMap.get(DEBUGSERVER);
            if(tmp!=null && "true".equals(tmp)){
                Debug = true;
                return;
            }

        }
        Debug = value;
    }

    public boolean isDebug() {
    	return true;
    }

    /**
     * Follows the same rule as setDebug, keyed by FileUtil.DEBUGLOG.
     */
    public void setLogFalg(boolean debug){
        if(debugMap!=null){
            String tmp = debugMap.get(FileUtil.DEBUGLOG);
            if(tmp!=null && "true".equals(tmp)){
                LogFlag = true;
                return;
            }

        }
        LogFlag = debug;
    }

    /**
     * Besides returning, this can set LogFlag to true when the map's FileUtil.DEBUGLOG entry is
     * "true".
     */
    public boolean isLogFlag() {
        Log.d("joy", "Constants [140] ");
        if(debugMap!=null){
            String tmp = debugMap.get(FileUtil.DEBUGLOG);
            Log.d("joy", "Constants [143] ");
            if(tmp!=null && "true".equals(tmp)){
                Log.d("joy", "Constants [145] ");
                LogFlag = true;
            }
        }

		return true;



    }

    /**
     * Debug stays false until setDebug runs, so the non-debug constant is returned by default.
     */
    public String getURL() {
        if (Debug) {
            return URL_DEBUG_SEREV;
        } else {
            return URL_SEREV;
        }

    }

    public String getURL_EXCE() {
        if (Debug) {
            return URL_EXCE_DEBUG_SEREV;
        } else {
            return URL_EXCE_SEREV;
        }
    }

    /**
     * Only clears the static reference; objects already held keep their map and flags.
     */
    public void destory() {
        instance = null;
    }

    public String getShareGameServerUrl() {
        return URL_SHARE_SEREV;
    }
}
