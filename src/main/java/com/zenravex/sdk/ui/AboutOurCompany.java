package com.zenravex.sdk.ui;

import android.app.Activity;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Utils;

/**
 * 关于我们布局
 */
public class AboutOurCompany extends LinearLayout implements View.OnClickListener {

	/**
	 * 客服QQ
	 */
	private TextView qq;

	/**
	 * TextView对象
	 */
	private TextView line;

	/**
	 * Holds the description sentence shown as the first row of the contact section.
	 */
	private TextView textVersion;

	private TextView cmgeQQ;
	private TextView cmgeHostline;
	private TextView cmgeView;
	/**
	 * Receives clicks forwarded from onClick; while it is null, clicks on the back image are
	 * dropped.
	 */
	public OnClickListener buttOnClickListener;

	private int weight;
	private int height;

	/**
	 * Takes an Activity because the same context feeds every DimensionUtil.dip2px conversion and
	 * BitmapCache lookup made here.
	 */
	public AboutOurCompany(Activity context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xffefefef);
		LayoutParams ps = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		this.setLayoutParams(ps);
		RelativeLayout rl = new RelativeLayout(context);
		rl.setPadding(0, DimensionUtil.dip2px(context, 10), 0,
				DimensionUtil.dip2px(context, 10));
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(0, DimensionUtil.dip2px(context, 5), 0,
				DimensionUtil.dip2px(context, 5));
		// The fixed id 2 is a plain integer set in code, not a resource id.
		rl.setId(2);
		rl.setBackgroundColor(0xffefefef);

		// 对顶部区域的代码设置
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// Added first, so the header is the topmost child of this vertical layout.
		this.addView(rl, rlp);

		// 对logo图片通过布局进行定位
		LinearLayout logoLayout = new LinearLayout(context);
		logoLayout.setGravity(Gravity.CENTER);
		ImageView cmgeLogo = new ImageView(context);
		cmgeLogo.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "mx_logo.png"));

		LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoLayout.addView(cmgeLogo, lp);
		ll.addView(logoLayout);
		// 设置logo的位置
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll, rp);

		// 对返回按钮进行设置
		ImageView exit = new ImageView(context);
		RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Builds a state-list drawable from two images, so the back button changes look with its
		// state; Utils.getStateListDrawable decides which image maps to which state.
		exit.setImageDrawable(Utils.getStateListDrawable(context,
				"fanhui2_03.png",
				"fanhui_03.png"));
		rp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rp1.leftMargin = DimensionUtil.dip2px(context, 15);
		rp1.addRule(RelativeLayout.CENTER_VERTICAL);
		// The fixed id 15 lets the listener given to setButtonOnclick recognise the back button
		// from the forwarded view.
		exit.setId(15);
		exit.setOnClickListener(this);
		rl.addView(exit, rp1);

		// 绘制标题行图片
		ImageView titleLine = new ImageView(context);
		titleLine.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				context, "titleline.9.png"));

		LayoutParams ps0 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		this.addView(titleLine, ps0);

		// 声明一个scrollview对象
		ScrollView scrollView = new ScrollView(context);
		// 创建一个线性布局
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(VERTICAL);

		layout.setPadding(0, 0, 0, DimensionUtil.dip2px(context, 20));
		// A ScrollView takes a single direct child, so every section below is added to layout
		// rather than to scrollView.
		scrollView.addView(layout);
		this.addView(scrollView);

		// 绘制"联系我们"
		LinearLayout imageLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLayout.setPadding(0, DimensionUtil.dip2px(context, 15), 0, 0);
		imageLayout.setOrientation(LinearLayout.HORIZONTAL);
		imageLayout.setGravity(Gravity.LEFT);
		// The 50dp margin plus the heading text's own 10dp left margin puts "联系我们" 60dp from the
		// left edge.
		params.leftMargin = DimensionUtil.dip2px(context, 50);

		layout.addView(imageLayout, params);
		// 提示描述信息

		TextView promptDec = new TextView(context);
		promptDec.setTextSize(20);
		promptDec.setTextColor(0xff009cff);
		promptDec.setText("联系我们");
		LayoutParams lParams_textrz = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams_textrz.leftMargin = DimensionUtil.dip2px(context, 10);
		imageLayout.addView(promptDec, lParams_textrz);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// The text in each row starts 58dp from the left. That is this 40dp padding, plus the
		// row's 3dp left margin from ps4, plus each TextView's 15dp left padding.
		content.setPadding(DimensionUtil.dip2px(context, 40), 0,
				DimensionUtil.dip2px(context, 40), 0);
		LayoutParams linearparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(content, linearparams);

		LinearLayout versionsLayout = new LinearLayout(context);
		versionsLayout.setPadding(0, DimensionUtil.dip2px(context, 10), 0, 0);
		versionsLayout.setOrientation(LinearLayout.HORIZONTAL);
		textVersion = new TextView(context);
		textVersion.setTextColor(0XFF3F3F3F);
		textVersion.setText("示例工作室将为您提供最好玩的游戏、最热诚的服务。");
		textVersion.setTextSize(16);
		textVersion.setPadding(DimensionUtil.dip2px(context, 15), 0, 0, 0);
		// This one ps4 object is passed to all four rows added to content, so changing its margins
		// changes every row.
		LayoutParams ps4 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		ps4.rightMargin = DimensionUtil.dip2px(context, 3);
		ps4.leftMargin = DimensionUtil.dip2px(context, 3);
		versionsLayout.addView(textVersion);

		content.addView(versionsLayout, ps4);

		LinearLayout hotline = new LinearLayout(context);
		hotline.setPadding(0, DimensionUtil.dip2px(context, 10), 0, 0);
		hotline.setOrientation(LinearLayout.HORIZONTAL);
		cmgeHostline = new TextView(context);
		cmgeHostline.setTextColor(0XFF3F3F3F);
		cmgeHostline.setPadding(DimensionUtil.dip2px(context, 15), 0, 0, 0);
		cmgeHostline.setText("客服电话: ");
		cmgeHostline.setTextSize(16);

		hotline.addView(cmgeHostline);

		line = new TextView(context);
		// 设置文字内容可作为电话号码，点击后激活拨号盘拨打电话
		line.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		line.setSingleLine(true);
		// With no session, the phone text stays empty and a toast is shown. The QQ block repeats
		// the same check, so two identical toasts are queued.
		if (ZenraVexAppService.mSession == null) {
			line.setText("");
			Toast.makeText(context, "请重新登录", Toast.LENGTH_LONG).show();
		} else {
		line.setText(ZenraVexAppService.baseData.gameKFTel);
		}
		line.setTextColor(0XFF3F3F3F);
		line.setTextSize(16);

		hotline.addView(line);
		content.addView(hotline, ps4);

		LinearLayout qqlaLayout = new LinearLayout(context);
		qqlaLayout.setOrientation(LinearLayout.HORIZONTAL);
		qqlaLayout.setPadding(0, DimensionUtil.dip2px(context, 10), 0, 0);

		TextView cmgeQQ = new TextView(context);

		cmgeQQ.setTextColor(0XFF3F3F3F);
		cmgeQQ.setText("客服 Q Q:");
		cmgeQQ.setPadding(DimensionUtil.dip2px(context, 15), 0, 0, 0);
		cmgeQQ.setTextSize(16);
		qqlaLayout.addView(cmgeQQ);

		qq = new TextView(context);
		qq.setSingleLine(true);
		if (ZenraVexAppService.mSession == null) {
			qq.setText("");
			Toast.makeText(context, "请重新登录", Toast.LENGTH_LONG).show();
		} else {
			// The leading space separates the number from the label "客服 Q Q:", which has no
			// trailing space, unlike the phone label.
			qq.setText(" " + ZenraVexAppService.baseData.gameKFQQ);
		}
		qq.setTextColor(0XFF3F3F3F);
		qq.setTextSize(16);
		// This second setTextColor overrides the grey set just above, so the QQ number shows in
		// blue while the other rows stay grey.
		qq.setTextColor(0xFF5251F7);
		qqlaLayout.addView(qq);

		content.addView(qqlaLayout, ps4);

		// 版权信息
		LinearLayout cmgeLayout = new LinearLayout(context);
		cmgeLayout.setPadding(0, DimensionUtil.dip2px(context, 10), 0,
				DimensionUtil.dip2px(context, 20));
		cmgeLayout.setOrientation(LinearLayout.HORIZONTAL);

		cmgeView = new TextView(context);
		cmgeView.setPadding(DimensionUtil.dip2px(context, 15), 0, 0, 0);
		cmgeView.setText("示例工作室   v1.1.7   版权所有");
		cmgeView.setTextColor(0xFF838383);
		cmgeView.setTextSize(16);
		cmgeLayout.addView(cmgeView);

		content.addView(cmgeLayout, ps4);
	}

	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void setButtonOnclick(OnClickListener buttonOnclick) {
		this.buttOnClickListener = buttonOnclick;
	}

	@Override
	public void onClick(View v) {
		// The null check drops back-button clicks that arrive before setButtonOnclick has been
		// called.
		if (null != buttOnClickListener) {
			buttOnClickListener.onClick(v);
		}
	}
}
