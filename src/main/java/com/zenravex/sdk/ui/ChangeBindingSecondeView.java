/*
 * Builds the second step of changing a bound phone number: a fixed-width vertical panel with a
 * title bar and back image, a two-step indicator, the read-only account name, a field for the new
 * number, and a captcha row with an obtain button, then a confirm button. The constructor runs
 * initUI once, so every widget field is set before any other method runs. Clicks on the obtain and
 * confirm buttons first go to this view itself, and setButtonOnClickListener can later send all
 * three clickable views to an outside listener, which tells them apart by the ids defined here.
 * The remaining overrides let a caller drive the captcha countdown by changing the obtain button's
 * text, background and clickability, and the captcha field's hint.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.BitmapCache.SampleViewUtil;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 更换已绑定的手机号  第二步
 */
public class ChangeBindingSecondeView extends BindingMobilePhoneAbstractView
{

    /**
     * View id given to the back image in the title bar, so a shared click listener can tell a back
     * tap from the two button ids below.
     */
    public static final int CANCAL_BIND = 15;
    /**
     * Account name shown in the read-only field; initUI sets it to an empty string when the
     * session holds no account.
     */
    private String name;
    /**
     * Public so callers can read the typed new number and captcha after a confirm click.
     */
    public EditText mPhoneNum, mAuthCode;
    public Button confirm;
    public Button mObtain;
    public TextView mValidTime;
    public ImageView imageView;
    /**
     * Ids of the obtain and confirm buttons; a listener passed to setButtonOnClickListener can
     * switch on these together with CANCAL_BIND.
     */
    public static final int OBTAIN_CAPTCHA_CHANGE_ID = 40001; // 获取验证码Id
    public static final int TIJIAN_CAPTCHA_CHANGE_ID = 40002; // 提交验证码Id

    public ChangeBindingSecondeView(Context context)
    {
        super(context);
        // mContext is assigned before initUI because initUI builds most of its views from mContext
        // rather than from the parameter.
        mContext = context;
        initUI(context);

    }
       /**
        * Builds the whole widget tree in one pass and assigns every public widget field; calling
        * it a second time would append a second copy of the layout to this view.
        */
       public void initUI(Context context) {

        setOrientation(LinearLayout.VERTICAL); // 竖直方向排列
        setGravity(Gravity.CENTER);
           int widthPixels = this.getResources().getDisplayMetrics().widthPixels;// 屏幕宽度
           int heightPixels = this.getResources().getDisplayMetrics().heightPixels;// 屏幕高度

           LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        // The content column is fixed at 300 dp wide and wraps its height, and this view centres
        // it both ways.
        LinearLayout.LayoutParams conLayoutParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(content, conLayoutParams);


        // The account name comes from the shared session; a null account still builds the form
        // with an empty name and only shows a toast asking the user to log in again.
        if (ZenraVexAppService.mSession.userAccount == null) {
            name = "";
            Toast.makeText(context, "请重新登录", 2000).show();
        } else {
            name = ZenraVexAppService.mSession.userAccount;
        }

        RelativeLayout rlm = new RelativeLayout(mContext);
        rlm.setBackgroundColor(0xFF7CB600);
        LinearLayout.LayoutParams rlmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title bar is added at full width and a fixed 40 dp height.
        content.addView(rlm, LayoutParams.MATCH_PARENT,
                DimensionUtil.dip2px(mContext, 40));
        TextView tvTitle = new TextView(mContext);
        tvTitle.setText("更换绑定手机");
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams tvTitleP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitleP.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlm.addView(tvTitle, tvTitleP);

        imageView = new ImageView(mContext);
        imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "fanhui_03.png"));
        // The back image gets a fixed id so the listener passed to setButtonOnClickListener, the
        // only shown place it gets one, can recognise it.
        imageView.setId(CANCAL_BIND);
        RelativeLayout.LayoutParams imageViewP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageViewP.leftMargin = DimensionUtil.dip2px(mContext, 15);
         imageViewP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageViewP.addRule(RelativeLayout.CENTER_VERTICAL);
        rlm.addView(imageView, imageViewP);


        LinearLayout userView = new LinearLayout(mContext);
        userView.setOrientation(LinearLayout.VERTICAL); // 竖直方向排列
        userView.setGravity(Gravity.CENTER_HORIZONTAL); // 水平居中
        userView.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(Color.WHITE,  Color.WHITE, 2, 0));
        userView.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10),
                DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
        LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // userView is the white card that holds every row below, stacked in the order they are
        // added: step indicator, account, new number, captcha row, validity text, confirm button.
        content.addView(userView, userViewParams);
                /*
       * --------------- 第一步验证手机   第二步绑定新手机面板-----------------
       */

        LinearLayout dec = new LinearLayout(context);
        dec.setOrientation(LinearLayout.HORIZONTAL);
        dec.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams decPara = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        decPara.topMargin = DimensionUtil.dip2px(context, 10);
        userView.addView(dec, decPara);

        // Step indicator: the first label is drawn grey to mark the finished step, and the second
        // is drawn white on blue below to mark the current one.
        TextView frist = new TextView(context);
        frist.setBackgroundDrawable(SampleViewUtil.getCorner(0xFFF0F0F0, 4, 0));
        frist.setText("验证手机");
        frist.setTextSize(18);
        frist.setTextColor(0xFFA3A3A3);
        frist.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10),
                DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
        LinearLayout.LayoutParams fristPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dec.addView(frist, fristPara);

        TextView second = new TextView(context);
        second.setBackgroundDrawable(SampleViewUtil.getCorner(0xFF00B1EB, 3, 0));
        second.setText("绑定新手机");
        second.setTextSize(18);
        second.setTextColor(Color.WHITE);
        second.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10),
                DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
        LinearLayout.LayoutParams secondPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dec.addView(second, secondPara);

        /*
        用户名
        */
        LinearLayout accountLayout = new LinearLayout(context);
        accountLayout.setOrientation(LinearLayout.HORIZONTAL);
        accountLayout.setGravity(Gravity.CENTER_VERTICAL);
        accountLayout.setBackgroundDrawable(SampleViewUtil.getCorner(0xfffafafa, 7, 0));
        LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        accountLayoutParams.topMargin = DimensionUtil.dip2px(context, 10);
        accountLayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
        userView.addView(accountLayout, accountLayoutParams);

        ImageView accountIcon = new ImageView(context);
        accountIcon.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "login_user.png"));
        LinearLayout.LayoutParams accountIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        accountLayout.addView(accountIcon, accountIconParams);

        // Shows the account name for reference only; turning off focus and enabled stops editing,
        // and single-line scrolling with an end ellipsis cuts off long names.
        EditText userName = new EditText(context);
        userName.setBackgroundDrawable(null);
        LinearLayout.LayoutParams userNameParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        userName.setText(name);
        userName.setSingleLine(true);
        userName.setHorizontallyScrolling(true);
        userName.setEllipsize(TextUtils.TruncateAt.END);
        userName.setTextSize(18);
        userName.setTextColor(0xFF7E7E7E);

        userName.setFocusable(false);
        userName.setEnabled(false);
        accountLayout.addView(userName, userNameParams);


         /*
        新手机号
         */
        LinearLayout phoneLayout = new LinearLayout(context);
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setBackgroundDrawable(SampleViewUtil.getCorner(0xfffafafa, 7, 0));
        LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneLayoutParams.topMargin = DimensionUtil.dip2px(context, 10);
        phoneLayout.setPadding(DimensionUtil.dip2px(context, 10), 0, 0, 0);
        // This row is filled after mobilePhoneView is created, but it keeps its place because it
        // was added to userView first.
        userView.addView(phoneLayout, phoneLayoutParams);


          /*
          ----------------- 第二步 ---------------------
         */
        RelativeLayout mobilePhoneView = new RelativeLayout(context);
        mobilePhoneView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams mpvParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mpvParams.topMargin = DimensionUtil.dip2px(context, 10);
        userView.addView(mobilePhoneView, mpvParams);

        ImageView phoneIcon = new ImageView(context);
        Drawable mobile_ico = BitmapCache.getInstance().getDrawable(context, "moblie_ico.png");
        phoneIcon.setBackgroundDrawable(mobile_ico);
        LinearLayout.LayoutParams phoneIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        phoneLayout.addView(phoneIcon, phoneIconParams);

        mPhoneNum = new EditText(context);
        mPhoneNum.setBackgroundDrawable(null);
        mPhoneNum.setHint("输入新手机号码");
        mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A length filter caps the number at 11 characters, so a 12th typed digit is dropped, and
        // pasting 12 digits keeps the first 11.
        mPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        LinearLayout.LayoutParams phoneNumParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Single line plus IME_ACTION_DONE makes the keyboard show a done key instead of inserting
        // a newline.
        mPhoneNum.setSingleLine();
        phoneLayout.addView(mPhoneNum, phoneNumParams);

        // 验证码
        RelativeLayout authCodeView = new RelativeLayout(context);
        LinearLayout.LayoutParams authCodeViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        authCodeView.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        authCodeViewParams.topMargin = DimensionUtil.dip2px(context, 10);
        mobilePhoneView.addView(authCodeView, authCodeViewParams);

        LinearLayout authCodeLayout = new LinearLayout(context);
        authCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        authCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        authCodeLayout.setBackgroundDrawable(SampleViewUtil.getCorner(0xfffafafa, 7, 0));
        // Left-aligned wrap-content box for the icon and input; the obtain button is aligned to
        // the parent's right in the same RelativeLayout.
        RelativeLayout.LayoutParams authCodeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        authCodeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        authCodeView.addView(authCodeLayout, authCodeLayoutParams);

        ImageView authCodeIcon = new ImageView(context);
        Drawable auth_ico = BitmapCache.getInstance().getDrawable(context, "auth_ode_ico.png");
        authCodeIcon.setBackgroundDrawable(auth_ico);
        LinearLayout.LayoutParams authCodeIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        authCodeIconParams.topMargin = DimensionUtil.dip2px(context, 10);
        authCodeLayout.addView(authCodeIcon, authCodeIconParams);

        mAuthCode = new EditText(context);
        mAuthCode.setHint("请输入验证码");

        // The captcha input is limited to six characters and a numeric keyboard.
        mAuthCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mAuthCode.setBackgroundDrawable(null);
        LinearLayout.LayoutParams aCodeParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the input whatever width the wrap-content row has left after the icon.
        aCodeParams.weight = 1;
        authCodeLayout.addView(mAuthCode, aCodeParams);

        mObtain = new Button(context);
        // Clicks first come to this view itself; the call further down sets the same listener
        // again, and setButtonOnClickListener replaces both.
        mObtain.setOnClickListener(ChangeBindingSecondeView.this);
        mObtain.setText("获取验证码");
        mObtain.setGravity(Gravity.CENTER);
        // The background is a rounded state list of grey and blue, the same drawable
        // setButtonEnabled restores when the button becomes usable again.
        mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(context, 0xFFA9A9A9, 0xFF5EA6E8, 7));
        mObtain.setTextSize(18);
        mObtain.setTextColor(Color.WHITE);
        // The id lets a shared click listener tell this button apart from confirm and the back
        // image.
        mObtain.setId(OBTAIN_CAPTCHA_CHANGE_ID);
        mObtain.setPadding(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 8),
                DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 8));
        RelativeLayout.LayoutParams obtainParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        obtainParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mObtain.setOnClickListener(this);
        authCodeView.addView(mObtain, obtainParams);

        // 有效时间
        mValidTime = new TextView(context);
        LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        vParams.leftMargin = DimensionUtil.dip2px(context, 10);
        userView.addView(mValidTime, vParams);

        // 确定
        confirm = new Button(context);
        confirm.setId(TIJIAN_CAPTCHA_CHANGE_ID);
        confirm.setText("   确  定    ");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextSize(22);
        confirm.setTextColor(Color.WHITE);
        confirm.setPadding(0, DimensionUtil.dip2px(context, 5), 0, DimensionUtil.dip2px(context, 5));
        // Orange rounded gradient background; unlike the obtain button, no shown method ever
        // changes it.
        confirm.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(context, 0xFFFF7E00, 0xFFE27000, 7));

        confirm.setOnClickListener(this);
        // 第二步下一步按钮
        LinearLayout.LayoutParams confirmP2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        confirmP2.gravity = Gravity.CENTER_HORIZONTAL;
        userView.addView(confirm, confirmP2);



    }



    /**
     * Sends clicks from the obtain button, the confirm button and the back image to one listener,
     * replacing the listener initUI set on the two buttons; the back image has no listener until
     * this is called.
     */
    @Override
    public void setButtonOnClickListener(View.OnClickListener linstener)
    {
        mObtain.setOnClickListener(linstener);
        confirm.setOnClickListener(linstener);
        imageView.setOnClickListener(linstener);
    }

    /**
     * Used for the captcha countdown: false stops clicks and shows a flat grey corner, true
     * restores clicks and the grey and blue state list from initUI.
     */
    @Override
    public void setButtonEnabled(boolean enabled)
    {
        // Only clickability changes here, not the enabled state, so the button keeps its enabled
        // look and the background swap alone shows the waiting state.
        mObtain.setClickable(enabled);
        if (enabled)
            mObtain.setBackgroundDrawable(BitmapCache.getInstance().getStateCornerListDrawable(getContext(), 0xFFA9A9A9, 0xFF5EA6E8, 7)); // 可点击颜色
        else
            mObtain.setBackgroundDrawable(SampleViewUtil.getCorner(0xFFA9A9A9, 7, 0)); // 等待有效时间颜色
    }

    /**
     * Shows countdown or label text on the obtain button and drops its size from 18 to 15, which
     * stays in effect for later texts as well.
     */
    @Override
    public void setButtonText(String time)
    {
        mObtain.setText(time);
        mObtain.setTextSize(15);
    }

    /**
     * Puts the given text into the captcha field's hint rather than into a separate label, and
     * sets the field text to 16, so the hint is visible only while the field is empty.
     */
    @Override
    public void setValidTime(String validTime)
    {
        mAuthCode.setHint(validTime);
        mAuthCode.setTextSize(16);
    }
}
