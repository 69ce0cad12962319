/*
 * Holds game and device identity for requests. InitGameInfo fills the game and channel ids from
 * manifest meta-data and the device id and IP from system services; until it runs, the defaults 0,
 * -1 and empty strings remain. GetGameInfo renders these, together with LoginInfo, into JSON text
 * by string concatenation, while buildJson builds a JSONObject through the put helpers, which
 * write into the shared json field.
 */
package com.ixletro.sdkcommon.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.zenravex.sdkall.frame.util.ZenraVexLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo {
    private static GameInfo instance = null;
    public int gameId=0;
    public int channelId=-1;
    public String loginInfo="";
    public String ip="";
    public String imei="";
    public String termType="";
    /**
     * The target of the put helpers. buildJson assigns it first, so calling a put helper before
     * any buildJson call fails on a null object.
     */
    JSONObject json;

    private final String META_GAME_ID = "ZENRAVEX_GAME_ID";
    private final String META_CHANNEL_ID = "CHANNEL_ID";

    public GameInfo(){
        loginInfo="";
    }

    public static GameInfo getInstance(){
        if(instance==null){
            instance = new GameInfo();
        }
        return instance;
    }

    public void InitGameInfo(Context context) {
        gameId = getMetaId(context, META_GAME_ID);
        channelId = getMetaId(context,META_CHANNEL_ID);
        imei = getDeviceID(context);
        ip =getDeviceIP(context);
        termType = "Android";
    }

    /**
     * Example: gameId 5 with no init gives {"game_info":{"game_id": 5,"channel_id":
     * -1,"login_info":{"uid":"",...},...}}. login_info is embedded as a raw object and not as a
     * quoted string, and values are not escaped.
     */
    public String GetGameInfo(){
        String info="{\"game_info\":{";
        info += "\"game_id\": "+ gameId+ ",";
        info += "\"channel_id\": "+ channelId+ ",";
        info += "\"login_info\":"+ LoginInfo.getInstance().getLoginInfo()+ ",";
        info += "\"ip\": \""+ ip+ "\",";
        info += "\"imei\": \""+ imei+ "\",";
        info += "\"term_type\": \""+ termType+ "\"";
        info += "}}";
        return info;
    }

    /**
     * The ints are always written, while the string put skips empty values, so an empty ip or imei
     * leaves its key out. The loginInfo field here is this class's own field and is separate from
     * LoginInfo.
     */
    public JSONObject buildJson() {
        JSONObject gamejson = null;
        try {
            gamejson = new JSONObject();
            json = gamejson;
            put("gameId", gameId);
            put("channelId", channelId);
            put("loginInfo", loginInfo);
            put("ip", ip);
            put("imei", imei);
            put("termType", termType);

        } catch (JSONException e) {
            if (ZenraVexLog.DEBUG) e.printStackTrace();
            gamejson = null;
        }
        return gamejson;
    }

    protected void put(String name, int value) throws JSONException {
        if (!TextUtils.isEmpty(name)) {
            json.put(name, value);
        }
    }

    protected void put(String name, float value) throws JSONException {
        if (!TextUtils.isEmpty(name)) {
            json.put(name, value);
        }
    }

    protected void put(String name, double value) throws JSONException {
        if (!TextUtils.isEmpty(name)) {
            json.put(name, value);
        }
    }

    protected void put(String name, long value) throws JSONException {
        if (!TextUtils.isEmpty(name)) {
            json.put(name, value);
        }
    }

    /**
     * Skips a null or empty value and swallows its own JSONException, so only the numeric puts can
     * make buildJson return null.
     */
    protected void put(String name, String value) throws JSONException {
        try {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                json.put(name, value);
            }
        } catch (JSONException e) {
            if (ZenraVexLog.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without phone-state permission, or on Android versions that block it, a SecurityException is
     * thrown and imei becomes an empty string.
     */
    private String getDeviceID(Context ctx) {
        TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 起或未授予读取手机状态权限时不可读取，imei 留空
            return "";
        }
    }

    /**
     * Concatenates imei, so InitGameInfo must have run first, with the Wi-Fi MAC address when one
     * is available. A missing WifiManager or MAC leaves just the imei.
     */
    private String getDeviceParams(Context ctx) {
        StringBuilder deviceParams = new StringBuilder();
        deviceParams.append(imei);
        WifiManager wm = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
        if (wifiInfo != null) {
            String macAddress = wifiInfo.getMacAddress();
            if (macAddress != null) {
                deviceParams.append(macAddress);
            }
        }
        return deviceParams.toString();
    }

    private String getDeviceIP(Context ctx){
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        String phoneIP = Formatter.formatIpAddress(ipAddress);
        return phoneIP;
    }

    /**
     * A missing key makes bundle.get return null, which String.valueOf turns into "null"; parseInt
     * then throws and the method returns -1. Missing metaData or a non-numeric value also returns
     * -1, while a value of 1001 returns 1001.
     */
    private static int getMetaId(Context context, String meta) {
        int result = -1;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String douId = String.valueOf(bundle.get(meta));
            ZenraVexLog.d("读取配置xml中meta----=" + meta + ":" + douId);
            if (!TextUtils.isEmpty(douId)) {
                return Integer.parseInt(douId);
            }
        } catch (Exception e) {
            if (ZenraVexLog.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
