/*
 * Builds a login form entirely in code: a fixed-width card with a logo, account and password rows,
 * register and login buttons, forgot-password and safe-center links, and a customer phone line.
 * The constructor calls initUI, so every public view field is set once construction returns. Taps
 * on the tagged children reach onClick, which handles a few ids itself and then passes the view on
 * to the listener given to setmButtoClickListener. The host tells the buttons apart by the public
 * ID_ constants. Host code reads and fills the two text fields through getUserAccount,
 * getPassword, setEditAccount and setEditPwd.
 */
package com.zenravex.sdk.ui;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdk.util.Constants;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdkall.frame.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.Utils;

// 登录界面
public class LoginLayout extends LinearLayout implements OnClickListener {

    // 登录界面Button的ID
    public static final int ID_STARTLOGIN = 101; // 立即登录
    /**
     * These are click ids that onClick and the outer listener switch on. They must stay distinct
     * from each other, from 124, and from the ids 1 to 5 that initUI uses as RelativeLayout
     * anchors.
     */
    public static final int ID_TOREGET = 104; // 立即注册
    public static final int ID_FORGETPASSWOR = 102; // 忘记密码
    public static final int ID_REGISTFAST = 103;
    public static final int ID_ACCOUNTLIST = 105; // 帐号列表
    public static final int ID_AUTOLOGIN = 106; // 自动登录
    public static final int ID_USERSERVICE = 107; // 用户服务条款
    public static final int ID_YOULIKE = 108;
    public static final int ID_DELETE = 109;
    public static final int ID_CALL = 110;// 客服电话拨打
    public static final int ID_SAFE_CENTER = 111; // 安全中心
    /**
     * This is the card itself, with id 1. The top strip, the scrolling form, the link row and the
     * phone row are all placed inside it by RelativeLayout rules.
     */
    public RelativeLayout content;
    private Context mActivity;
    private LinearLayout layoutTop;
    public EditText editAccount, editPwd;
    public Button btnStartLogin, btnRegist;
    public ImageView image_user, ieyeView, idownView, delPassword;
    public LinearLayout layoutAccount, layoutpwd;
    /**
     * This receives every click that onClick does not end early. While it is null, taps are
     * handled only by onClick's own cases.
     */
    private View.OnClickListener mButtoClickListener;
    Boolean isAutoLogin = null;
    /**
     * ischeck starts false, so the first tap on id 124 takes the else branch: it masks the
     * password, shows nosee.png and sets ischeck to true. The next tap unmasks the password again.
     */
    public boolean ischeck, ischeck2;
    public boolean isCheckUserCenter;

    /**
     * This can be set at any time after construction, because onClick reads the field on each tap
     * rather than at build time.
     */
    public void setmButtoClickListener(
            View.OnClickListener mButtoClickListener) {
        this.mButtoClickListener = mButtoClickListener;
    }

    public LoginLayout(Context activity) {
        super(activity);
        mActivity = activity;
        initUI();

    }

    /**
     * Meant to run once from the constructor. Nothing is removed first, so a second call would add
     * a second full set of children and point the public fields at the new views.
     */
    public void initUI() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        this.setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(
                mActivity, 0xf0f0f0, 0xdcdcdc, 0));
        content = new RelativeLayout(mActivity);
        // The numeric ids 1 to 5 exist only so RelativeLayout rules can refer to views.
        // layoutdownbg sits below id 2, the link row below id 3, and the phone row below id 5.
        content.setId(1);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundDrawable(BitmapCache.getInstance()
                .getNinePatchDrawable(mActivity, "login_backgroud.9.png"));
        // The card gets a fixed width of DimensionUtil.dip2px(mActivity, 300), and its height
        // wraps its rows.
        this.addView(content, DimensionUtil.dip2px(mActivity, 300),
                WRAP_CONTENT);
        layoutTop = new LinearLayout(mActivity);
        layoutTop.setId(2);
        layoutTop.setGravity(Gravity.CENTER);
        ImageView icmgelogo = new ImageView(mActivity);
        icmgelogo.setImageDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "mx_logo.png"));
        LinearLayout.LayoutParams lpcmgelogo = new LinearLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        lpcmgelogo.weight = 1;
        layoutTop.addView(icmgelogo, lpcmgelogo);
        // The logo strip fills the card's width. Its height comes from
        // DimensionUtil.compatibleToHeight(mActivity, 62), with 10 of margin above and below.
        RelativeLayout.LayoutParams rlpTop = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtil.compatibleToHeight(mActivity, 62));
        rlpTop.topMargin = DimensionUtil.dip2px(mActivity, 10);
        rlpTop.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
        content.addView(layoutTop, rlpTop);

        RelativeLayout layoutdownbg = new RelativeLayout(mActivity);
        layoutdownbg.setId(3);
        RelativeLayout.LayoutParams rlpDownbg = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                WRAP_CONTENT);
        // Anchoring to id 2 keeps the form under the logo strip. Without this rule both would be
        // drawn from the card's top edge.
        rlpDownbg.addRule(RelativeLayout.BELOW, 2);
        content.addView(layoutdownbg, rlpDownbg);
        // The account row, password row, checkbox row and buttons live in this ScrollView, so they
        // can scroll when the card is taller than the space the screen allows.
        ScrollView scrollView = new ScrollView(mActivity);
        scrollView.setVerticalScrollBarEnabled(true);
        RelativeLayout.LayoutParams rlpScroll = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                WRAP_CONTENT);
        layoutdownbg.addView(scrollView, rlpScroll);
        LinearLayout layoutdown = new LinearLayout(mActivity);
        layoutdown.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layoutdown,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                WRAP_CONTENT);
        layoutAccount = new LinearLayout(mActivity);
        layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
        layoutAccount.setBackgroundDrawable(BitmapCache.getInstance()
                .getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
        layoutAccount.setOrientation(LinearLayout.HORIZONTAL);

        image_user = new ImageView(mActivity);
        image_user.setImageDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "login_user.png"));
        LinearLayout.LayoutParams lpimageuser = new LinearLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        lpimageuser.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutAccount.addView(image_user, lpimageuser);

        editAccount = new EditText(mActivity);
        editAccount.setTextSize(16);
        editAccount.setHint("请输入帐号");
        editAccount.setSingleLine();
        editAccount.setBackgroundDrawable(null);
        // These filters run in order on each insertion. The length filter caps the field at 20
        // characters. The anonymous filter returns an empty string to drop the inserted text when
        // source.equals(" ") is true, and null to keep it unchanged.
        editAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                return source.equals(" ") ? "" : null;
            }
        }});
        LinearLayout.LayoutParams lpedit = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, WRAP_CONTENT);
        lpedit.weight = 1;
        editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        // Gaining focus swaps the row to chargebackgrd.9.png, and losing it restores
        // chargebackgrd2.9.png, the same image the row started with.
        editAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean Focus) {
                if (Focus) {
                    layoutAccount
                            .setBackgroundDrawable(BitmapCache.getInstance()
                                    .getNinePatchDrawable(mActivity,
                                            "chargebackgrd.9.png"));
                } else {

                    layoutAccount
                            .setBackgroundDrawable(BitmapCache.getInstance()
                                    .getNinePatchDrawable(mActivity,
                                            "chargebackgrd2.9.png"));
                }
            }
        });
        Utils.inputAccountOrPsw(editAccount);
        layoutAccount.addView(editAccount, lpedit);

        // This one params object is shared by idownView and delPassword, so changing a margin here
        // moves both icons.
        LinearLayout.LayoutParams lpimagedown = new LinearLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        lpimagedown.topMargin = DimensionUtil.dip2px(mActivity, 5);
        lpimagedown.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        lpimagedown.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        lpimagedown.bottomMargin = DimensionUtil.dip2px(mActivity, 5);

        // The click listener and the ID_ACCOUNTLIST id sit on the wrapper, not on the arrow image.
        // A tap falls to onClick's default case and is forwarded to the outer listener.
        LinearLayout lidownView = new LinearLayout(mActivity);
        lidownView.setId(ID_ACCOUNTLIST);
        lidownView.setOnClickListener(this);
        idownView = new ImageView(mActivity);
        idownView.setImageDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "login_pull_down.png"));
        lidownView.addView(idownView, lpimagedown);

        layoutAccount.addView(lidownView);

        // The arrow shows only when there is more than one session: null, zero or one session
        // gives GONE. This check runs once at build time, so later changes to sessions do not
        // update it.
        if (ZenraVexAppService.sessions != null
                && ZenraVexAppService.sessions.length > 1) {
            idownView.setVisibility(View.VISIBLE);

        } else {
            idownView.setVisibility(View.GONE);

        }
        // lpAccount is reused for the password row below, so both rows share its fixed height of
        // dip2px(40) and the same margins.
        LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtil.dip2px(mActivity, 40));
        lpAccount.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        lpAccount.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        lpAccount.topMargin = DimensionUtil.dip2px(mActivity, 5);
        lpAccount.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        layoutdown.addView(layoutAccount, lpAccount);
        layoutpwd = new LinearLayout(mActivity);
        layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
        layoutpwd.setBackgroundDrawable(BitmapCache.getInstance()
                .getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
        layoutpwd.setOrientation(LinearLayout.HORIZONTAL);

        // This reuses lpimageuser from the account row, so the key icon gets the same left margin
        // as the user icon.
        ImageView image_key = new ImageView(mActivity);
        image_key.setId(ID_DELETE);
        image_key.setImageDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "login_key.png"));
        layoutpwd.addView(image_key, lpimageuser);

        editPwd = new EditText(mActivity);
        editPwd.setTextSize(16);
        editPwd.setBackgroundDrawable(null);
        editPwd.setHint("请输入密码");
        editPwd.setSingleLine(true);
        // These are the same two filters as the account field: a 20-character cap, and dropping
        // any insertion for which source.equals(" ") holds.
        editPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        return source.equals(" ") ? "" : null;
                    }
                }});
        editPwd.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        // On focus, the row is highlighted, the soft keyboard is asked for, and the cursor moves
        // to the end. For the text abc, setSelection(3) puts the caret after c. On blur, the
        // password is masked again and the delete icon is hidden.
        editPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean Focus) {
                if (Focus) {
                    layoutpwd.setBackgroundDrawable(BitmapCache.getInstance()
                            .getNinePatchDrawable(mActivity,
                                    "chargebackgrd.9.png"));
                    InputMethodManager inputMethodManager = (InputMethodManager) mActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editPwd,
                            InputMethodManager.SHOW_IMPLICIT);
                    editPwd.setSelection(editPwd.getText().toString().length());

                } else {
                    layoutpwd.setBackgroundDrawable(BitmapCache.getInstance()
                            .getNinePatchDrawable(mActivity,
                                    "chargebackgrd2.9.png"));
                    // Resetting the input type here re-masks the text even if a tap on id 124 had
                    // made it visible.
                    editPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    delPassword.setVisibility(View.GONE);
                }
            }
        });
        layoutpwd.addView(editPwd, lpedit);
        // Tapping this icon reaches onClick's ID_DELETE case. It starts GONE, and losing focus on
        // the password field sets it back to GONE.
        delPassword = new ImageView(mActivity);
        delPassword.setId(ID_DELETE);
        delPassword.setOnClickListener(this);
        delPassword.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
                mActivity, "login_delete_password.png"));
        delPassword.setVisibility(View.GONE);
        layoutpwd.addView(delPassword, lpimagedown);
        layoutdown.addView(layoutpwd, lpAccount);
        // This row holds layout1 (id 4) at the left with a 20 margin and layout2 at the parent's
        // right edge with a 20 margin, between the password row and the buttons.
        RelativeLayout layoutz = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        rlp3.leftMargin = DimensionUtil.dip2px(mActivity, 20);
        rlp3.addRule(RelativeLayout.ALIGN_LEFT);
        RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        LinearLayout layout1 = new LinearLayout(mActivity);
        layout1.setId(4);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layoutz.addView(layout1, rlp3);
        // This reads a stored boolean into ischeck2, from SharedPreferencesUtils under the names
        // dq and auto_login.
        ischeck2 = SharedPreferencesUtils.getBoolean(mActivity, "dq",
                "auto_login");
        LinearLayout layout2 = new LinearLayout(mActivity);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        rlp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 4);
        rlp4.rightMargin = DimensionUtil.dip2px(mActivity, 20);
        layoutz.addView(layout2, rlp4);
        LinearLayout.LayoutParams lpAccount1 = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, WRAP_CONTENT);
        lpAccount1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        lpAccount1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        lpAccount1.topMargin = DimensionUtil.dip2px(mActivity, 10);
        lpAccount1.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutdown.addView(layoutz, lpAccount1);

        // 立即登录 立即注册 layoutbtn
        RelativeLayout layoutbtn = new RelativeLayout(mActivity);
        // The register button is pinned to the row's left edge and the login button to its right
        // edge. Each is dip2px(40) high with 10 of margin on both sides, while loginLayout sits
        // centred between them.
        RelativeLayout.LayoutParams rlLogin = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        rlLogin.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout loginLayout = new LinearLayout(mActivity);
        loginLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutbtn.addView(loginLayout, rlLogin);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        llp.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        btnRegist = new Button(mActivity);
        btnRegist.setText("  立即注册  ");
        btnRegist.setId(ID_TOREGET);
        btnRegist.setTextColor(0xffffffff);
        // This background comes from BitmapCache.getStateListDrawableColor with two colours. The
        // login button below uses the same call with its own pair.
        btnRegist.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(
                0xff94c500, 0xff7da600, 7, 0));
        btnRegist.setOnClickListener(this);
        RelativeLayout.LayoutParams rlRegist = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, DimensionUtil.dip2px(mActivity, 40));
        rlRegist.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlRegist.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        rlRegist.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutbtn.addView(btnRegist, rlRegist);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        llp1.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        btnStartLogin = new Button(mActivity);
        btnStartLogin.setText("  立即登录  ");
        btnStartLogin.setTextSize(14);
        btnStartLogin.setTextColor(0xffffffff);
        btnStartLogin.setId(ID_STARTLOGIN);
        btnStartLogin.setBackgroundDrawable(BitmapCache
                .getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
        btnStartLogin.setOnClickListener(this);
        RelativeLayout.LayoutParams rlStartLogin = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, DimensionUtil.dip2px(mActivity, 40));
        rlStartLogin.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlStartLogin.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        rlStartLogin.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutbtn.addView(btnStartLogin, rlStartLogin);
        // Giving this row MATCH_PARENT width is what lets ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT
        // push the two buttons to opposite sides.
        layoutdown.addView(layoutbtn, LayoutParams.MATCH_PARENT, WRAP_CONTENT);

        // 忘记密码 安全中心
        RelativeLayout layoutForgetPwd = new RelativeLayout(mActivity);
        // Id 5 is the anchor the phone row uses to sit below. This row is added to content
        // directly, below id 3, so it stays outside the scrolling area.
        layoutForgetPwd.setId(5);
        layoutForgetPwd.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        rl3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView textForgetPwd = new TextView(mActivity);
        textForgetPwd.setId(ID_FORGETPASSWOR);
        textForgetPwd.setOnClickListener(this);
        textForgetPwd.setTextColor(0xff636362);
        // Html.fromHtml turns the u tags into an underline span, which makes the label look like a
        // link. The safe-center label below does the same.
        textForgetPwd.setText(Html.fromHtml("<u>忘记密码</u>"));
        textForgetPwd.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0,
                DimensionUtil.dip2px(mActivity, 5));
        RelativeLayout.LayoutParams rlForgetPwd = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        rlForgetPwd.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlForgetPwd.leftMargin = DimensionUtil.dip2px(mActivity, 20);
        layoutForgetPwd.addView(textForgetPwd, rlForgetPwd);
        TextView textSafeCenter = new TextView(mActivity);
        textSafeCenter.setId(ID_SAFE_CENTER);
        textSafeCenter.setOnClickListener(this);
        textSafeCenter.setTextColor(0xff636362);
        textSafeCenter.setTextSize(14);
        textSafeCenter.setText(Html.fromHtml("<u>安全中心</u>"));
        textSafeCenter.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0,
                DimensionUtil.dip2px(mActivity, 5));
        RelativeLayout.LayoutParams rlSafeCenter = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        rlSafeCenter.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlSafeCenter.rightMargin = DimensionUtil.dip2px(mActivity, 20);
        layoutForgetPwd.addView(textSafeCenter, rlSafeCenter);
        RelativeLayout.LayoutParams rlForgetRow = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        rlForgetRow.addRule(RelativeLayout.BELOW, 3);
        rlForgetRow.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content.addView(layoutForgetPwd, rlForgetRow);

        // 客服热线
        RelativeLayout layoutlast = new RelativeLayout(mActivity);
        layoutlast.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rl7 = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        rl7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // This overwrites the shared static phone constant whenever the base data has a non-empty
        // phone. Otherwise the constant keeps whatever it held, and that value is what the label
        // below shows.
        if (ZenraVexAppService.baseData != null
                && !TextUtils.isEmpty(ZenraVexAppService.baseData.gameKFTel)) {
            Constants.Customer_Constants.CUSTOMER_PHONE = ZenraVexAppService.baseData.gameKFTel;
        }
        TextView textphone = new TextView(mActivity);
        // With ID_CALL, a tap here opens CallCustomDialog before the click is forwarded.
        textphone.setId(ID_CALL);
        textphone.setOnClickListener(this);
        textphone.setTextColor(0xff636362);
        textphone.setTextSize(14);
        // The label text is built once here, so a later change to CUSTOMER_PHONE does not refresh
        // this view.
        textphone.setText(Html.fromHtml("客服电话："
                + "<u>" + Constants.Customer_Constants.CUSTOMER_PHONE + "</u>"));
        textphone.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0,
                DimensionUtil.dip2px(mActivity, 5));
        RelativeLayout.LayoutParams rlPhone = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        rlPhone.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutlast.addView(textphone, rlPhone);
        RelativeLayout.LayoutParams rlPhoneRow = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        // Anchoring below id 5 places the phone line under the forgot-password row, itself below
        // the form. Removing or renumbering either id would stack the rows on top of each other.
        rlPhoneRow.addRule(RelativeLayout.BELOW, 5);
        rlPhoneRow.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content.addView(layoutlast, rlPhoneRow);
    }

    /**
     * Only the id 124 case returns early. Every other id, including ID_DELETE and ID_CALL after
     * their own work, falls through to the outer listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This clears the password and then still forwards the click, so the outer listener
            // also sees ID_DELETE.
            case ID_DELETE:
                editPwd.setText("");
                break;
            // This toggles the password between visible and masked, swapping the eye icon to
            // match. It returns before forwarding, so the outer listener never sees this id.
            case 124:
                if (ischeck) {
                    editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ieyeView.setImageDrawable(BitmapCache.getInstance()
                            .getDrawable(mActivity, "cansee.png"));
                    ischeck = false;
                } else {
                    editPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ieyeView.setImageDrawable(BitmapCache.getInstance()
                            .getDrawable(mActivity, "nosee.png"));
                    ischeck = true;
                }
                return;

            case ID_CALL:
                new CallCustomDialog(mActivity).show();
                break;

            default:
                break;
        }
        // The view itself is passed on, so the receiver must switch on v.getId() against the ID_
        // constants.
        if (mButtoClickListener != null) {
            mButtoClickListener.onClick(v);
        }
    }

    /**
     * This returns the field's current text as typed, without trimming; an empty field gives an
     * empty string.
     */
    public String getUserAccount() {
        return editAccount.getText().toString();
    }

    /**
     * This returns the raw password text regardless of whether it is currently masked.
     */
    public String getPassword() {
        return editPwd.getText().toString();
    }

    /**
     * setText runs the value through the field's filters, so a stored account longer than 20
     * characters shows only its first 20.
     */
    public void setEditAccount(String userAccount) {
        editAccount.setText(userAccount);
    }

    /**
     * The same filters apply here: a 25-character value is cut to its first 20, and getPassword
     * then returns those 20.
     */
    public void setEditPwd(String password) {
        editPwd.setText(password);
    }

}
