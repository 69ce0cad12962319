/*
 * Builds a full-screen page with a green title bar headed "论坛" and a WebView below it. The WebView
 * loads the constructor's URL with JavaScript enabled. On API 17 and later, the page can call
 * clickOnAndroid on a script object named "bbs". That call posts to mHandler, which then has the
 * WebView run the page's wave() function on the handler's thread. The back image sends its clicks
 * to this class's onClick.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

/**
 * 论坛页面
 */
public class BBSView extends LinearLayout implements
        View.OnClickListener {
    private Activity mContext;
    private OnClickListener buttOnClickListener;
    private WebView web;
    /**
     * Created during construction, so it is bound to the constructing thread's Looper, normally
     * the UI thread. clickOnAndroid posts through it because script-interface calls arrive on a
     * WebView background thread, where WebView methods must not be called.
     */
    private Handler mHandler = new Handler();

    public BBSView(Activity context,String url) {
        super(context);
        this.mContext = context;
        setBackgroundColor(0xffefefef);
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams ps = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.setLayoutParams(ps);
        initUI(url);
    }

    private void initUI(String url) {
        /**
         * 设置框架布局
         */
        LinearLayout titleLayout = new LinearLayout(mContext);
        titleLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(titleLayout, rlp);

        // 创建RelativeLayout对象
        RelativeLayout rl = new RelativeLayout(mContext);

        rl.setId(1);
        rl.setBackgroundColor(0xff7cb600);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                DimensionUtil.dip2px(mContext, 50));
        titleLayout.addView(rl, rlp1);
        // 创建LinearLayout布局
        LinearLayout ll = new LinearLayout(mContext);
        ll.setGravity(Gravity.CENTER);

        LinearLayout logoLayout = new LinearLayout(mContext);
        logoLayout.setGravity(Gravity.CENTER);
        TextView title = new TextView(mContext);
        title.setText("论坛");
        title.setTextColor(0xffffffff);
        title.setTextSize(22);
        LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        logoLayout.addView(title, lp);
        ll.addView(logoLayout);
        // 设置logo的位置
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(ll, rp);

        // 对返回按钮进行设置
        ImageView exit = new ImageView(mContext);
        exit.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext, "fanhui_03.png"));
        // The fixed id 90 identifies the back image among views handled by a click listener.
        exit.setId(90);
        exit.setOnClickListener(this);

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                DimensionUtil.dip2px(mContext, 30),
                DimensionUtil.dip2px(mContext, 30));
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.leftMargin = DimensionUtil.dip2px(mContext, 14);
        rl.addView(exit, backParams);

        web = new WebView(mContext);
        web.getSettings().setJavaScriptEnabled(true);
        // From API 17 on, only methods marked @JavascriptInterface are reachable from page script.
        // The "bbs" object is therefore registered only on those versions, and older devices get
        // no such object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            web.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickOnAndroid() {
                    mHandler.post(new Runnable() {
                        public void run() {
                            // Runs the wave() function that the loaded page itself defines; this
                            // class supplies no script of its own.
                            web.loadUrl("javascript:wave()");
                        }
                    });
                }
            }, "bbs");
        }
        web.loadUrl(url);
        // Added after the title layout, so the web content sits below the green bar in this
        // vertical layout.
        LayoutParams llp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.addView(web, llp);

    }

    @Override
    public void onClick(View view) {
    }
}
