/*
 * Records user interactions as flags and sends them out as JSON. buildJson writes six int flags
 * under keys a to f into a freshly created json object. The exit-advert fields are kept on the
 * object but are not serialized. parseJson does nothing, so this entity only travels outward.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdkall.frame.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAction extends JsonParseInterface {
    public int isClieckIcon;
    public int isBoutiqueList;
    public int isBoutiqueDetail;
    public int isBoutiqueDownload;
    public int isBoutiqueDownloadsuccess;
    public int isCancelLogin;
    private static String CLASS_NAME = UserAction.class.getSimpleName();

    /**
     * 退出广告相关:监测退出广告是否显示
     */
    //是否显示退出广告
    public int IsExitAdvert;
    //是否取消退出广告
    public int IsExitAdvertCancel;
    //退出广告是否下载
    public int IsExitAdvertDownload;
    //退出广告下载是否成功
    public int IsExitAdvertDownloadSuccess;
    //退出广告是否已经安装
    public int IsExitAdvertInstall;

    /**
     * The short tag i sets this entity apart from Session (b) and Suggestion (n).
     */
    @Override
    public String getShortName() {
        return "i";
    }

    @Override
    public JSONObject buildJson() {
        try {
            // Recreated on every call, so keys from earlier calls are dropped.
            json = new JSONObject();
            put("a", isClieckIcon);
            put("b", isBoutiqueList);
            put("c", isBoutiqueDetail);
            put("d", isBoutiqueDownload);
            put("e", isBoutiqueDownloadsuccess);
            put("f", isCancelLogin);
            return json;
        } catch (JSONException e) {
            Logger.d(CLASS_NAME, e.getStackTrace());
        }
        return null;
    }

    @Override
    public void parseJson(JSONObject json) {

    }

    @Override
    public String toString() {
        return "UserAction [isClieckIcon=" + isClieckIcon
                + ", isBoutiqueList=" + isBoutiqueList + ", isBoutiqueDetail="
                + isBoutiqueDetail + ", isBoutiqueDownload="
                + isBoutiqueDownload + ", isBoutiqueDownloadsuccess="
                + isBoutiqueDownloadsuccess + ", isCancelLogin="
                + isCancelLogin + "]";
    }

}
