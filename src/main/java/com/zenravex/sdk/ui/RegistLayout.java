/*
 * Builds a registration panel in code: a green title bar with a back icon and title, then a white
 * scrollable area holding an account row, a password row with a show/hide toggle, a
 * service-agreement checkbox and link, and two buttons. Clicks on views tagged with the ID_
 * constants all arrive at onClick. It first forwards each click to the optional listener set
 * through setMbtnListener, then handles the eye toggle, the agreement checkbox and the account
 * clear itself. The agreement state lives in shared preferences under "service"/"isReadService",
 * and callers read the input through getUserAccount and getPassword.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.Utils;

/**
 * The ID constants are the contract with the external listener, which must compare v.getId()
 * against them to react to the back icon, register button, guest button or agreement link, because
 * onClick itself handles only the eye, checkbox and delete IDs.
 */
public class RegistLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Context used for every drawable lookup, dp conversion and preference access; it is stored
     * before initUI runs because initUI reads it throughout.
     */
    private Context mActivity;

    public static final int ID_USERSERVICE = 120;

    public static final int ID_REGIST = 121;

    public static final int ID_EXIT = 123;

    public static final int ID_EYE = 124;

    public static final int ID_CHECK = 125;

    public static final int ID_DELETE = 126;

    public static final int ID_FASTREGIST = 127;

    public EditText editAccount;

    public EditText editPwd;

    private TextView userservice;

    private Button btnRegist;

    private TextView showPwd;

    private ImageView imageEye;

    /**
     * True while the password is shown as plain text; onClick flips this flag and the input type
     * together, so the two must stay in step.
     */
    private boolean ischeck;

    private Button btnFastRegist;

    private LinearLayout layoutAccount;

    private LinearLayout layoutpwd;

    /**
     * Hidden at start and whenever the account field loses focus; this class never makes it
     * visible, so showing it is left to code that holds this public field.
     */
    public ImageView delAccount;

    /**
     * Receives every click before the local handling in onClick; may be null, in which case only
     * the local cases run.
     */
    private View.OnClickListener mbtnListener;

    private ImageView check;

    private ImageView check2;

    /**
     * Cached copy of the stored agreement flag; onClick rereads preferences before using it, so
     * the stored value, not this field, decides the toggle.
     */
    private boolean ischeck2;

    public RegistLayout(Context context) {
        super(context);
        this.mActivity = context;
        this.initUI();
    }

    /**
     * Builds the whole hierarchy by appending views, so calling it a second time would append a
     * duplicate set and rebind the public fields to the new copies.
     */
    public void initUI() {
        // 画布尺寸
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(
                mActivity, 0xf0f0f0, 0xdcdcdc, 0));
        // 登录窗口
        LinearLayout loginLayout = new LinearLayout(mActivity);
        loginLayout.setOrientation(LinearLayout.VERTICAL);
        loginLayout
                .setBackgroundDrawable(BitmapCache.getInstance()
                        .getNinePatchDrawable(this.mActivity,
                                "login_backgroud.9.png"));

        this.addView(loginLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The body has a fixed 300dp width, so every MATCH_PARENT row below is bounded by it
        // rather than by the screen.
        loginLayout.addView(layout, DimensionUtil.dip2px( mActivity, 300),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 顶部图片窗口布局
        RelativeLayout layoutTop = new RelativeLayout(mActivity);
        layoutTop.setBackgroundColor(0xff7cb600);
        LinearLayout.LayoutParams lpTop = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,  DimensionUtil.dip2px( mActivity, 40));
        layout.addView(layoutTop, lpTop);

        // 顶部图片
        ImageView icmgeExit = new ImageView(mActivity);
        // Only the external listener reacts to this ID; onClick has no case for it.
        icmgeExit.setId(ID_EXIT);
        icmgeExit.setOnClickListener(this);
        icmgeExit.setImageDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "fanhui_03.png"));
        RelativeLayout.LayoutParams lpExit = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpExit.leftMargin =  DimensionUtil.dip2px( mActivity, 15);
        lpExit.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutTop.addView(icmgeExit, lpExit);
        // 顶部文字
        TextView registText = new TextView(mActivity);
        registText.setText("快速注册");
        registText.setTextSize(20);
        registText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutTop.addView(registText, lpTitle);

        // 帐号密码window
        ScrollView scrollView = new ScrollView(mActivity);
        scrollView.setVerticalScrollBarEnabled(true);
        LinearLayout layoutdownbg = new LinearLayout(mActivity);
        layoutdownbg.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lpDownbg = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The same params object is used for both the scroll view and its white wrapper, so
        // editing lpDownbg changes both.
        layoutdownbg.addView(scrollView, lpDownbg);
        layout.addView(layoutdownbg, lpDownbg);

        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);

        scrollView.addView(content, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 帐号
        layoutAccount = new LinearLayout(mActivity);
        layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
        layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
        layoutAccount.setBackgroundDrawable(BitmapCache.getInstance()
                .getNinePatchDrawable(this.mActivity, "chargebackgrd2.9.png"));
        ImageView image_user = new ImageView(mActivity);
        image_user.setImageDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "login_user.png"));
        LinearLayout.LayoutParams lpimageuser = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpimageuser.leftMargin =  DimensionUtil.dip2px( mActivity, 10);
        layoutAccount.addView(image_user, lpimageuser);

        editAccount = new EditText(mActivity);
        editAccount.setBackgroundDrawable(null);
        editAccount.setHint("请输入以字母开头的6-10个字符");
        editAccount.setSingleLine();
        editAccount.setTextSize(16);
        //输入类型和帐号一致
        Utils.inputAccountOrPsw(editAccount);
        //输入长度限制
        editAccount.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(10), new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                            int end, Spanned dest, int dstart, int dend) {

                        // Returning an empty string drops the insertion and null accepts it
                        // unchanged; the check matches only a source that is exactly one space, so
                        // typing a space is blocked while pasting "ab c" passes through.
                        if (source.equals(" ")) // reject spaces
                            return "";
                        return null;
                    }
                }});
        editAccount.setPadding(DimensionUtil.dip2px( mActivity, 10), 0, 0, 0);
        // Swaps the row's nine-patch between the focused and idle images; losing focus also hides
        // the delete icon, so it cannot clear a field the user has left.
        editAccount
                .setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            layoutAccount.setBackgroundDrawable(BitmapCache
                                    .getInstance().getNinePatchDrawable(
                                            RegistLayout.this.mActivity,
                                            "chargebackgrd.9.png"));
                        } else {
                            layoutAccount.setBackgroundDrawable(BitmapCache
                                    .getInstance().getNinePatchDrawable(
                                            RegistLayout.this.mActivity,
                                            "chargebackgrd2.9.png"));
                            delAccount.setVisibility(View.GONE);
                        }
                    }
                });
        LinearLayout.LayoutParams lpedit = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the field take the width left after the icon and the delete button.
        lpedit.weight = 1;
        lpedit.topMargin =  DimensionUtil.dip2px( mActivity, 5);
        lpedit.bottomMargin =  DimensionUtil.dip2px( mActivity, 5);

        layoutAccount.addView(editAccount, lpedit);
        delAccount = new ImageView(mActivity);
        delAccount.setId(ID_DELETE);
        delAccount.setOnClickListener(this);
        delAccount.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "login_delete_password.png"));
        delAccount.setVisibility(View.GONE);
        LinearLayout.LayoutParams lpDelete = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpDelete.topMargin =  DimensionUtil.dip2px( mActivity, 5);
        lpDelete.leftMargin =  DimensionUtil.dip2px( mActivity, 10);
        lpDelete.rightMargin =  DimensionUtil.dip2px( mActivity, 10);
        lpDelete.bottomMargin =  DimensionUtil.dip2px( mActivity, 5);

        layoutAccount.addView(delAccount, lpDelete);
        LinearLayout.LayoutParams lpAccount = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,  DimensionUtil.dip2px( mActivity, 40));
        lpAccount.leftMargin =  DimensionUtil.dip2px( mActivity, 10);
        lpAccount.rightMargin =  DimensionUtil.dip2px( mActivity, 10);
        lpAccount.topMargin =  DimensionUtil.dip2px( mActivity, 5);
        lpAccount.bottomMargin =  DimensionUtil.dip2px( mActivity, 5);
        // lpAccount is shared with the password row below, giving both rows the same 40dp height
        // and margins; changing it changes both.
        content.addView(layoutAccount, lpAccount);

        // 密码
        layoutpwd = new LinearLayout(mActivity);
        layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
        layoutpwd.setBackgroundDrawable(BitmapCache.getInstance()
                .getNinePatchDrawable(this.mActivity, "chargebackgrd2.9.png"));
        layoutpwd.setOrientation(LinearLayout.HORIZONTAL);

        ImageView image_key = new ImageView(mActivity);
        image_key.setImageDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "login_key.png"));
        // Starts true to match the visible-password input type and the cansee.png icon set below.
        ischeck = true;
        // Reuses the account icon's params, so both icons get the same 10dp left margin.
        layoutpwd.addView(image_key, lpimageuser);
        editPwd = new EditText(mActivity);
        editPwd.setTextSize(16);
        //输入长度限制
        editPwd.setBackgroundDrawable(null);
        editPwd.setHint("请输入密码6-20字符");
        // Same rules as the account field, but capped at 20 characters.
        editPwd.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(20), new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                            int end, Spanned dest, int dstart, int dend) {

                        if (source.equals(" ")) // reject spaces
                            return "";
                        return null;
                    }
                }});
        editPwd.setPadding(DimensionUtil.dip2px( mActivity, 10), 0, 0, 0);
        // The password starts in visible form; the eye toggle in onClick switches between this and
        // the masked variation.
        editPwd.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        editPwd
                .setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            layoutpwd.setBackgroundDrawable(BitmapCache
                                    .getInstance().getNinePatchDrawable(
                                            RegistLayout.this.mActivity,
                                            "chargebackgrd.9.png"));
                        } else {
                            layoutpwd.setBackgroundDrawable(BitmapCache
                                    .getInstance().getNinePatchDrawable(
                                            RegistLayout.this.mActivity,
                                            "chargebackgrd2.9.png"));
                        }
                    }
                });

        LinearLayout.LayoutParams lpEditPwd = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpEditPwd.weight = 1;
        lpEditPwd.topMargin =  DimensionUtil.dip2px( mActivity, 5);
        lpEditPwd.bottomMargin =  DimensionUtil.dip2px( mActivity, 5);
        //输入类型
        Utils.inputAccountOrPsw(editPwd);
        layoutpwd.addView(editPwd, lpEditPwd);
        imageEye = new ImageView(mActivity);
        imageEye.setId(ID_EYE);
        imageEye.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "cansee.png"));
        imageEye.setOnClickListener(this);
        LinearLayout.LayoutParams lpEye = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpEye.rightMargin =  DimensionUtil.dip2px( mActivity, 10);
        layoutpwd.addView(imageEye, lpEye);
        content.addView(layoutpwd, lpAccount);

        RelativeLayout last=new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams lplast=new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lplast.leftMargin =  DimensionUtil.dip2px(mActivity, 10);
        lplast.addRule(RelativeLayout.CENTER_VERTICAL);

        //用户服务协议按钮
        LinearLayout layout1 = new LinearLayout(mActivity);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout serviceLayout = new LinearLayout(mActivity);
        serviceLayout.setPadding( DimensionUtil.dip2px( mActivity, 10), 0, 0, 0);
        LinearLayout.LayoutParams lpService = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpService.topMargin =  DimensionUtil.dip2px( mActivity, 10);
        lpService.bottomMargin =  DimensionUtil.dip2px( mActivity, 15);
        lpService.leftMargin =  DimensionUtil.dip2px( mActivity, 15);

        layout1.setGravity(Gravity.CENTER);
        content.addView(serviceLayout, lpService);
        check2 = new ImageView(mActivity);
        // check2 carries ID_CHECK, so taps on it reach the agreement toggle in onClick.
        check2.setId(ID_CHECK);
        check2.setOnClickListener(this);
        serviceLayout.addView(check2, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        userservice = new TextView(mActivity);
        userservice.setText(Html.fromHtml("<u>用户服务协议</u>"));
        userservice.setTextColor(0xff00a8ff);
        userservice.setId(ID_USERSERVICE);
        userservice.setOnClickListener(this);
        userservice.setPadding( DimensionUtil.dip2px( mActivity, 5), 0, 0, 0);
        RelativeLayout.LayoutParams lpUserservice=new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        serviceLayout.addView(userservice, lpUserservice);

        // The flag is written true immediately before it is read back, so the checkbox always
        // opens checked and the stored value is reset to true each time this layout is built.
        SharedPreferencesUtils.setBoolean(mActivity, "service","isReadService",true);
        ischeck2 = SharedPreferencesUtils.getBoolean(mActivity,"service","isReadService");
        if (!ischeck2) {
            check2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
                    mActivity, "login_check.png"));
        } else {
            check2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
                    mActivity, "login_check_pressed.png"));
        }

        // 立即注册按钮
        btnRegist = new Button(mActivity);
        btnRegist.setId(ID_REGIST);

        btnRegist.setTextSize(18);
        btnRegist.setText("立即注册");
        btnRegist.setTextColor(Color.WHITE);
        btnRegist.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
                0xffff7e00, 0xffe27000, 7, 0));
        btnRegist.setOnClickListener(this);
        btnRegist.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpRegist = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpRegist.leftMargin =  DimensionUtil.dip2px( mActivity, 10);
        lpRegist.rightMargin =  DimensionUtil.dip2px( mActivity, 10);
        lpRegist.topMargin =  DimensionUtil.dip2px( mActivity, 5);
        lpRegist.bottomMargin =  DimensionUtil.dip2px( mActivity, 5);
        content.addView(btnRegist, lpRegist);
        // Labelled as guest login; onClick has no case for ID_FASTREGIST, so its action comes
        // entirely from the external listener.
        btnFastRegist = new Button(mActivity);
        btnFastRegist.setId(ID_FASTREGIST);
        btnFastRegist.setTextSize(16);
        btnFastRegist.setText("游客登录");
        btnFastRegist.setTextColor(Color.WHITE);
        btnFastRegist.setBackgroundDrawable(BitmapCache
                .getStateListDrawableColor(0xff3399cc, 0xff3399aa, 7, 0));
        btnFastRegist.setOnClickListener(this);
        btnFastRegist.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpFastRegist = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpFastRegist.leftMargin =  DimensionUtil.dip2px( mActivity, 14);
        lpFastRegist.rightMargin =  DimensionUtil.dip2px( mActivity, 14);
        lpFastRegist.topMargin =  DimensionUtil.dip2px( mActivity, 5);
        lpFastRegist.bottomMargin =  DimensionUtil.dip2px( mActivity, 5);
        content.addView(btnFastRegist, lpFastRegist);

    }

    /**
     * Dispatch order matters: the external listener runs first, so it sees ischeck and the stored
     * agreement flag as they were before this click toggles them.
     */
    @Override
    public void onClick(View v) {

        if (mbtnListener != null) {
            mbtnListener.onClick(v);
        }
        switch (v.getId()) {
        case ID_EYE:

            // Example: the first tap after construction finds ischeck true, switches to the masked
            // password variation, shows nosee.png and sets ischeck false; the next tap restores
            // the visible form and cansee.png.
            if (ischeck) {
                editPwd.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                imageEye.setBackgroundDrawable(BitmapCache.getInstance()
                        .getDrawable(mActivity, "nosee.png"));
                ischeck = false;
            } else {
                editPwd.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                imageEye.setBackgroundDrawable(BitmapCache.getInstance()
                        .getDrawable(mActivity, "cansee.png"));
                ischeck = true;

            }

            break;
        case ID_CHECK:
            // Rereads preferences so the toggle follows the stored value even if it changed
            // elsewhere; each tap writes the inverse and shows the matching icon.
            ischeck2 = SharedPreferencesUtils.getBoolean(mActivity,"service","isReadService");
            if (!ischeck2) {
                SharedPreferencesUtils.setBoolean(mActivity, "service", "isReadService", true);
                check2.setBackgroundDrawable(BitmapCache.getInstance()
                        .getDrawable(mActivity, "login_check_pressed.png"));

            } else {
                SharedPreferencesUtils.setBoolean(mActivity, "service", "isReadService", false);
                check2.setBackgroundDrawable(BitmapCache.getInstance()
                        .getDrawable(mActivity, "login_check.png"));

            }
            break; 
        case ID_DELETE:
            // Clears only the account text; the delete icon's visibility is left as it is.
            editAccount.setText("");
            break;
        }
    }

    public View.OnClickListener getMbtnListener() {
        return mbtnListener;
    }

    public void setMbtnListener(View.OnClickListener mbtnListener) {
        this.mbtnListener = mbtnListener;
    }

    /**
     * Returns the raw field text without trimming or validation, so callers must check its length
     * and format themselves.
     */
    public String getUserAccount() {
        return editAccount.getText().toString();
    }

    /**
     * Raw text as typed, limited only by the 20-character and space filters.
     */
    public String getPassword() {
        return editPwd.getText().toString();
    }
}
