/*
 * Bridges a web page to native code: the page calls JSDataToClient with a numeric command, and the
 * matching handler either returns data or performs a screen action. Data replies such as device
 * properties, user session and charge data are wrapped in one shared JSData envelope, optionally
 * Encrypt2-encoded with key "2". Screen actions such as closing or opening pages, SMS, the call
 * dialog and the keyboard are posted through mHandler. Most handlers reach the host through
 * mActivityImlp and read or change the global ZenraVexAppService.mSession, and only the
 * PersonalcenterActivityImpl constructor assigns that host.
 */
package com.zenravex.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.zenravex.encrypt.Base64;
import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdkall.frame.eneity.DeviceProperties;
import com.zenravex.sdk.entity.JSphone;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdk.interfaces.JsBindPhoneInterface;
import com.zenravex.sdk.interfaces.JsUserInfoInterface;
import com.zenravex.sdk.ui.WebViewPage;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBindPhoneInterfaceImpl implements JsBindPhoneInterface, JsUserInfoInterface {
    /**
     * Host that supplies the Activity, view stack and charge data; only the
     * PersonalcenterActivityImpl constructor assigns it, so it stays null after the charge
     * constructor.
     */
    private PersonalcenterActivityImpl mActivityImlp;

    /**
     * Set only by the charge constructor; case 18 of JSDataToClient returns early when it is null.
     */
    private ChargeActivityImlp chargeActivityImpl;

    private static final String CLASS_NAME = JsBindPhoneInterfaceImpl.class
            .getSimpleName();

    /**
     * Read only by Close, where a value of 1 stops the view from being popped; the
     * PersonalcenterActivityImpl constructor leaves it at 0.
     */
    private int type;

    /**
     * Bound to the looper of the thread that builds this object; UI work coming from the
     * JavaScript-bridge thread is posted here.
     */
    private Handler mHandler;

    /**
     * Single reply envelope shared by every call; each data reply overwrites its fields and
     * returns it as text, so a reply carries the type and flag of the call that produced it.
     */
    private JSData jsData;

    private int count = 0;

    public JsBindPhoneInterfaceImpl(ChargeActivityImlp chargeActivityImpl,
                                    int type) {
        this.mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Any message sent to this handler rebuilds the device reply with arg1 as the
                // encode flag; the returned text is not used.
                int isEncypteTo = msg.arg1;
                getDeviceProperties(isEncypteTo);

            }
        };
        this.chargeActivityImpl = chargeActivityImpl;
        this.type = type;
        jsData = getInstance();
    }

    public JsBindPhoneInterfaceImpl(PersonalcenterActivityImpl activityImlp) {
        this.mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                int isEncypteTo = msg.arg1;
                getDeviceProperties(isEncypteTo);

            }
        };
        this.mActivityImlp = activityImlp;
        jsData = getInstance();
    }

    /**
     * Creates the envelope on first use and returns the same instance afterwards; both
     * constructors call it, so jsData is set before any bridge call.
     */
    public JSData getInstance() {
        if (jsData == null) {
            jsData = new JSData();
        }
        return jsData;
    }

    /**
     * Called from page JavaScript on the bridge thread, not the UI thread. isEncypteForm = 1 means
     * json arrives Encrypt2-encoded, and isEncypteTo = 1 asks for an encoded reply. An empty json
     * returns null before dispatch, even for commands such as 1 or 2 that ignore json. Commands
     * that only act (3, 4, 5, 9, 10, 14, 17, 18) and unknown types also return null.
     */
    @JavascriptInterface
    public String JSDataToClient(int type, int isEncypteForm, int isEncypteTo,
                                 String json) {
        String jsonStr = null;
        if (TextUtils.isEmpty(json)) {
            Logger.d(CLASS_NAME, "json为空-------------->");
            return jsonStr;
        }
        if (jsData == null) {
            jsData = getInstance();
        }
        // Recorded before dispatch so any reply built by encryptData carries them; for example
        // type 2 with isEncypteTo 1 returns {"a":2,"b":1,"c":<encoded session>}.
        jsData.type = type;
        jsData.isEncrypt = isEncypteTo;
        Logger.d(CLASS_NAME, "js调用接口-------------->" + type);
        switch (type) {
            case 1:
                jsonStr = getDeviceProperties(isEncypteTo);

                break;
            case 2:
                jsonStr = getUserInfo(isEncypteTo);
                break;
            case 3:
                Close();
                break;
            case 4:
            // All three route to phone(); what happens depends on the type field inside the JSON,
            // not on this command number.
            case 9:
            case 10:
                phone(json, isEncypteForm);
                break;
            case 5:
                updatePwdInfo(json, isEncypteForm);
                break;
            case 6:
                // Commands 6 and 7 pass 0, so no encoding happens: 6 only wraps json in the
                // envelope, and 7 returns json unchanged.
                jsonStr = encryptData(json, 0); // 返回js数据
                break;
            case 7:
                jsonStr = decodeData(json, 0);
                break;
            case 12:
                jsonStr = getChargeData(isEncypteTo);
                break;
            case 13:
                jsonStr = getEncodePassword(isEncypteTo);
                break;
            case 14:
                Logger.d(CLASS_NAME, "关闭键盘-------------->");
                closeKeyboard();
                break;
            case 17:
                // Parsed and shown on the UI thread; if the JSON lacks title or url the exception
                // is caught and showUrlPage still runs with whatever Menu fields were set, reusing
                // the host's current webViewPage.
                mActivityImlp.mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Menu menu = new Menu();
                        try {
                            JSONObject jo = new JSONObject(json);
                            menu.title = jo.getString("title");
                            menu.pageUrl = jo.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mActivityImlp.showUrlPage(
                                mActivityImlp.webViewPage, menu);

                    }
                });
                break;
            case 18:
                Logger.d(CLASS_NAME, "------------>Onclick----popViewFromStack");
                // Command 18 only logs; it returns null whether or not chargeActivityImpl is set.
                if (chargeActivityImpl == null) {
                    Logger.d(CLASS_NAME, "-----------> js 18 chargeActivityImpl == null");
                    return jsonStr;
                }
                break;

            default:
                break;
        }

        return jsonStr;
    }

    public void makeCall(String phoneNum) {
    }

    /**
     * Decodes json when isEncypteForm is 1, parses it into JSphone and posts the action chosen by
     * phone.type: 1 shows the call dialog, 2 opens an SMS draft to phone.tel with phone.msgs as
     * the body, 3 stores phone.tel as the session's bindMobile, 4 clears it to an empty string,
     * and other values do nothing.
     */
    @Override
    public void phone(final String json, int isEncypteForm) {
        Logger.d(CLASS_NAME, "phone-------------->" + json);
        // If decoding throws, decodeData keeps the raw json, so the undecoded text is parsed
        // instead.
        String decodeData = json;
        if (isEncypteForm == 1) {
            try {
                decodeData = Encrypt2.decode(json,
                        String.valueOf(2));
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        final JSphone phone = JsonUtil
                .parseJSonObjectNotShortName(JSphone.class, decodeData);
        Logger.d(CLASS_NAME, phone);
        // When parsing yields null nothing is posted.
        if (phone != null) {
            // Posted to mHandler so the dialog and activity launch run on its thread rather than
            // the JavaScript-bridge thread.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    switch (phone.type) {
                        case 1:
                            try {
                                new CallCustomDialog(mActivityImlp.mActivity)
                                        .show();
                            } catch (Exception e) {
                                if (Logger.DEBUG) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        case 2:
                            try {
                                // An smsto: URI with ACTION_VIEW opens a messaging app with the
                                // recipient filled in, and the sms_body extra pre-fills the text.
                                Uri smsToUri = Uri.parse("smsto:" + phone.tel);
                                Intent sendIntent = new Intent(
                                        Intent.ACTION_VIEW, smsToUri);
                                sendIntent
                                        .putExtra("sms_body", phone.msgs);
                                mActivityImlp.getActivity().startActivity(sendIntent);
                            } catch (Exception e) {
                                if (Logger.DEBUG) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        case 3:
                            // Only the in-memory session changes here; unlike updatePwdInfo it is
                            // not synced through GetDataImpl.
                            if (ZenraVexAppService.mSession != null) {
                                ZenraVexAppService.mSession.bindMobile = phone.tel;
                                Logger.d(
                                        CLASS_NAME,
                                        "bindPhone----->"
                                                + ZenraVexAppService.mSession
                                                .buildJson().toString());
                            }
                            break;
                        case 4:
                            if (ZenraVexAppService.mSession != null) {
                                ZenraVexAppService.mSession.bindMobile = "";
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }


    /**
     * Posts a pop of the host's view stack unless type is 1; popViewFromStack finishes the
     * activity when only one view is left.
     */
    @Override
    public void Close() {
        Logger.d(CLASS_NAME, "进入游戏------->");
        mHandler.post(new Runnable() {
            public void run() {
                if (type != 1) {
                    mActivityImlp.popViewFromStack();
                }

            }

        });

    }

    /**
     * Opens url in a new WebViewPage that gets this same bridge, so the new page can call
     * JSDataToClient too, then pushes it on the host's view stack; the work is posted to mHandler.
     */
    @Override
    public void openDeal(String url) {
        count++;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                WebViewPage webViewPage = new WebViewPage(
                        mActivityImlp.getActivity());
                webViewPage.addJavascriptInterface(JsBindPhoneInterfaceImpl.this);
                webViewPage.loadUrl(url);
                mActivityImlp.pushView2Stack(webViewPage);
            }

        });

    }

    /**
     * Returns the session JSON with the password field replaced by its MD5 hash. When logged in,
     * the plain password is saved, hashed in place, serialized and then restored, so the restore
     * must follow buildJson. When the host type is not 0, the JSON comes from a session built for
     * the charge data's roleId instead of the global one.
     */
    @Override
    public String getUserInfo(int isEncrypt) {
        String savedPassword = null;
        if (ZenraVexAppService.isLogin) {
            savedPassword = ZenraVexAppService.mSession.password; //保存原来的密码
            ZenraVexAppService.mSession.password = Utils
                    .md5Encode(ZenraVexAppService.mSession.password);
        }
        String jsonStr;
        if (mActivityImlp.type == 0) {
            jsonStr = ZenraVexAppService.mSession.buildJson().toString();
        } else {
            jsonStr = GetDataImpl.getInstance(mActivityImlp.mActivity)
                    .initSession(mActivityImlp.mChargeData.roleId).buildJson()
                    .toString();
        }
        // Uses the same isLogin test as the swap above, so the plain password is put back only if
        // it was replaced.
        if (ZenraVexAppService.isLogin) {
            ZenraVexAppService.mSession.password = savedPassword;
            Logger.d(CLASS_NAME, "getUserInfo----->" + jsonStr);
            Logger.d(CLASS_NAME, "mSession----->"
                    + ZenraVexAppService.mSession.buildJson().toString());
        }
        return encryptData(jsonStr, isEncrypt);
    }

    /**
     * Serializes the device properties cached in GetDataImpl and wraps them with encryptData; the
     * handler calls this too when it receives a message.
     */
    public String getDeviceProperties(int isEncrypt) {
        DeviceProperties mDeviceProperties = GetDataImpl
                .getInstance(mActivityImlp.mActivity).mDeviceProperties;
        String deviceInfo = mDeviceProperties.buildJson().toString();
        String encryptData = encryptData(deviceInfo, isEncrypt);
        System.out.println("encryptData:" + encryptData);
        return encryptData;
    }

    /*
     * 修改密码
     */
    @Override
    public void updatePwdInfo(final String json, int isEncypteForm) {
        // Decodes json when isEncypteForm is 1, keeping the raw text if decoding throws. A
        // non-empty result becomes the session password, and the session is handed to GetDataImpl
        // and synced. An empty result changes nothing.
        Logger.d(CLASS_NAME, "修改密码------>");
        String password = json;
        if (isEncypteForm == 1) {
            try {
                password = Encrypt2.decode(json, "2");
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(password)) {
            ZenraVexAppService.mSession.password = password;
            GetDataImpl impl = GetDataImpl.getInstance(mActivityImlp.getActivity());
            impl.mSession = ZenraVexAppService.mSession;
            impl.syncSession();
        }
    }

    /*
     * 加密
     */
    public String encryptData(String json, int isEncrypt) {

        // Stores json, Encrypt2-encoded with key "2" when isEncrypt is 1, in the shared envelope
        // and returns the whole envelope text, not the bare data. If encoding throws, data is not
        // updated by this call.
        if (isEncrypt == 1) {
            try {
                jsData.data = Encrypt2.encode(json, "2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            jsData.data = json;
        }
        Logger.d(CLASS_NAME, "提交的数据----->" + jsData.buildJson().toString());
        return jsData.buildJson().toString();
    }

    /*
     * 解密
     */
    public String decodeData(String json, int isEncode) {
        // Returns json unchanged unless isEncode is 1; a decode failure returns null here, unlike
        // phone and updatePwdInfo, which fall back to the raw text.
        String decodeData = json;
        if (isEncode == 1) {
            try {
                decodeData = Encrypt2.decode(json, "2");
            } catch (Exception e) {
                decodeData = null;
                e.printStackTrace();
            }
        }

        return decodeData;
    }

    /**
     * 获取账户充值数据
     */
    public String getChargeData(int isEncypteTo) {
        // Reads the host's charge data, which must be set before command 12 is used, and wraps it
        // like the other replies.
        String mchargeJson = mActivityImlp.mChargeData.buildJson().toString();
        Logger.d(CLASS_NAME, "getChargeData------------->" + mchargeJson);

        return encryptData(mchargeJson, isEncypteTo);
    }

    /**
     * 获取密码
     */
    public String getEncodePassword(int isEncypteTo) {
        // Unlike the other replies this is not wrapped in the envelope. Flag 0 returns the plain
        // session password, and any other value returns it Base64-encoded as UTF-8, or null if
        // encoding throws.
        String password = null;
        if (isEncypteTo == 0) {
            Logger.d(CLASS_NAME, "getEncodePassword--------->");
            password = ZenraVexAppService.mSession.password;
            return password;
        }
        try {
            password = Base64.encodeString(ZenraVexAppService.mSession.password, "utf-8");
            Logger.d(CLASS_NAME, "getEncodePassword--------->");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return password;
    }

    /**
     * 关闭键盘
     */
    public void closeKeyboard() {
        // Hides the soft keyboard only when the input method is active and some view in the
        // activity has focus, using that view's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) mActivityImlp.mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()
                && mActivityImlp.mActivity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(mActivityImlp.mActivity
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reply envelope serialized with short keys: a is the command type, b the encode flag, c the
     * data text.
     */
    public class JSData {
        public int isEncrypt;

        public int type;

        public String data;

        /**
         * A JSONException is caught and printed, so the returned object may lack the later keys.
         */
        public org.json.JSONObject buildJson() {
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                json.put("a", type);
                json.put("b", isEncrypt);
                json.put("c", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

}
