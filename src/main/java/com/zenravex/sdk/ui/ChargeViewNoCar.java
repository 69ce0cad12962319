/*
 * Builds a vertical charge form with three parts. At the top is a row holding a label and a
 * numeric amount field with a drop-down icon. Below it is a confirm button, and under that a boxed
 * title and description, shown only when the description JSON carries a non-empty "b" text. The
 * constructor parses the JSON before building the views because initUI reads the parsed fields.
 * Clicks reach callers only through setChargeOnClickListener, and a shared listener can tell the
 * button from the drop-down by the ids SUMBIT_CHARGE_NO_CAR and SHOW_CHARGEVIEWNOCAR_MONEY_SELECT.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ChargeViewNoCar extends LinearLayout {
	/**
	 * View id given to the confirm button so a shared click listener can recognise it.
	 */
	public static final int	SUMBIT_CHARGE_NO_CAR = 30001;
	/**
	 * View id given to the padded container around the drop-down icon, the other view that can
	 * report clicks.
	 */
	public static final int	SHOW_CHARGEVIEWNOCAR_MONEY_SELECT = 30003;
	public	Button		button;
	public	EditText	editText;
	public	LinearLayout imageLayout;
	public	ImageView	imageView;
	/**
	 * Entry mode from the constructor: 0 makes the amount field focusable and the drop-down
	 * clickable, 1 makes the field non-focusable, and any other value leaves the EditText's
	 * default focus and gives the drop-down no listener.
	 */
	private int mPayType;
	public	Context	 mActivity;
	public OnClickListener	listener;
	/**
	 * Title and description read from keys "a" and "b"; both stay null when the JSON is null,
	 * empty or fails to parse.
	 */
	String	topicTitle;
	String	topicDes;
	public ChargeViewNoCar(String desc,int payType,Context activity) {
		super(activity);
		mActivity = activity;
		mPayType = payType;
		// parseTopic must run before initUI, which decides from topicDes whether to add the topic
		// box at all.
		parseTopic(desc);
		initUI();
	}

	@SuppressLint("NewApi")
	public void	 initUI(){
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout	chooseMoneyLayout = new LinearLayout(mActivity);
		chooseMoneyLayout.setOrientation(LinearLayout.HORIZONTAL);
		chooseMoneyLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp.topMargin = DimensionUtil.dip2px(mActivity, 20);
		lp.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
		lp.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		lp.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(chooseMoneyLayout,lp);
		
		TextView textView  = new TextView(mActivity);
		textView.setText("充值金额(元)：");
		textView.setTextColor(Color.BLACK);
		chooseMoneyLayout.addView(textView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		RelativeLayout	inputLayout = new RelativeLayout(mActivity);
		inputLayout.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "num_pas_back.9.png"));
		LinearLayout.LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		chooseMoneyLayout.addView(inputLayout,lp1);
		
		editText = new EditText(mActivity);
		editText.setHint("请输入充值金额");
		editText.setTextColor(0xFFFF5C03);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Digits only and at most five of them, so the largest amount that can be typed is 99999.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
		editText.setSingleLine();
		editText.setBackgroundDrawable(null);
		//设置点击属性
		//mPayType == 0是手动输入
		if(mPayType == 0){
			editText.setFocusable(true);
		}else if(mPayType == 1){
			// Mode 1 removes focus, so the keyboard cannot enter an amount; setChargeMoney can
			// still fill the field.
			editText.setFocusable(false);
		}
		
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		inputLayout.addView(editText,rp);
		
		// The icon sits inside its own LinearLayout with 10 dp side padding, pinned right and
		// centred vertically in the input, so the tappable area is wider than the icon itself.
		imageView = new ImageView(mActivity);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "money_pull_down1.png"));
		imageLayout = new LinearLayout(mActivity);
		imageLayout.setId(SHOW_CHARGEVIEWNOCAR_MONEY_SELECT);
		imageLayout.setPadding(DimensionUtil.dip2px(mActivity,10), 0, DimensionUtil.dip2px(mActivity, 10), 0);
		imageLayout.addView(imageView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rp1.rightMargin = DimensionUtil.dip2px(mActivity, 10);
		rp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp1.addRule(RelativeLayout.CENTER_VERTICAL);
		inputLayout.addView(imageLayout,rp1);
		
		button = new Button(mActivity);
		button.setId(SUMBIT_CHARGE_NO_CAR);
		// During construction listener is still null; a working listener is attached later by
		// setChargeOnClickListener.
		button.setOnClickListener(listener);
		button.setText("确定充值");
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(BitmapCache.getInstance().getGradientCornerListDrawable(mActivity, 0xff7cb600, 0xff7cb600, 7));
		LinearLayout.LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp2.topMargin =DimensionUtil.dip2px(mActivity, 20);
		lp2.bottomMargin = DimensionUtil.dip2px(mActivity, 20);
		lp2.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		lp2.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		this.addView(button,lp2);
		
		LinearLayout	topicBox = new LinearLayout(mActivity);
		topicBox.setOrientation(VERTICAL);
		topicBox.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
		topicBox.setPadding(DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 5), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 5));
		LayoutParams topicParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		topicParams.bottomMargin = DimensionUtil.dip2px(mActivity, 15);
		topicParams.topMargin = DimensionUtil.dip2px(mActivity, 15);
		topicParams.rightMargin = DimensionUtil.dip2px(mActivity, 30);
		topicParams.leftMargin = DimensionUtil.dip2px(mActivity, 30);
		// The whole box is added only when the description is non-empty; a title without a
		// description shows nothing.
		if(!TextUtils.isEmpty(topicDes)){
			this.addView(topicBox,topicParams);
			
			 TextView	mTopicTitle = new TextView(mActivity);
			 mTopicTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			
			 topicParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			 topicParams.leftMargin = DimensionUtil.dip2px(mActivity, 5);
			mTopicTitle.setPadding(0, DimensionUtil.dip2px(mActivity, 3), DimensionUtil.dip2px(mActivity, 8), DimensionUtil.dip2px(mActivity, 5));
			
				mTopicTitle.setTextSize(18);
			
			if(!TextUtils.isEmpty(topicTitle)){
				// Html.fromHtml renders any markup in the title instead of showing the raw tags;
				// the description below is rendered the same way.
				mTopicTitle.setText(Html.fromHtml(topicTitle));
			}
			topicBox.addView(mTopicTitle, topicParams);
			
			TextView	dec = new TextView(mActivity);
			topicParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			topicParams.topMargin = DimensionUtil.dip2px(mActivity, 5);
			topicParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
			dec.setText(Html.fromHtml(topicDes));
			dec.setTextSize(14);
			topicBox.addView(dec,topicParams);
		}
		
	}
	
	/**
	 * Reads keys "a" and "b" from the JSON string and trims each, turning a missing or JSON-null
	 * key into an empty string. For null or empty input nothing happens, and a parse failure is
	 * swallowed, so construction still succeeds with the fields left as they were.
	 */
	public	 void  parseTopic(String str){
		if(str!=null &&  !"".equals(str)){
			try {
				JSONObject	jb = new JSONObject(str);
				topicTitle = jb.isNull("a")?"":jb.getString("a").trim();
				topicDes = jb.isNull("b")?"":jb.getString("b").trim();
			} catch (JSONException e) {
			}
		}
	}
	
	/**
	 * Writes the given amount straight into the field, which also works in mode 1 because it does
	 * not need focus.
	 */
	public	 void  setChargeMoney(String num){
		editText.setText(num);
	}
	
	/**
	 * Stores the listener and attaches it to the confirm button; the drop-down container gets it
	 * only in mode 0, so in mode 1 tapping the icon reports nothing.
	 */
	public	void  setChargeOnClickListener(OnClickListener listener){
		this.listener = listener;
		button.setOnClickListener(listener);
		if(mPayType == 0){
			imageLayout.setOnClickListener(listener);	
		}		
	}
}
