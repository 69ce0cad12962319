/*
 * Builds the personal menu screen on top of the layout from PersonalAbstractLayout. It adds a
 * three-column grid pinned to the top of the inherited content area and a grey footer bar pinned
 * to the bottom. The footer shows a fixed version label on the left and the support QQ number on
 * the right. Centred between them is an underlined support phone number that opens a
 * CallCustomDialog when tapped. Both support values are read from ZenraVexAppService.baseData
 * once, while the view is built.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdkall.frame.util.DimensionUtil;

public class PersonalMenuView extends PersonalAbstractLayout{

	/**
	 * Public so code outside this class can give the grid its adapter and click handling; none is
	 * set here, so the grid has no cells until that happens.
	 */
	public GridView gridView;

	public PersonalMenuView(Context context) {
		super(context);
		initUI();
	}

	@Override
	public void initUI(){
		// Parent setup runs first; everything below is added to the inherited content container,
		// which must therefore exist by now.
		super.initUI();

		//******************************底部中间view*************************//
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		content.addView(relativeLayout,relativeLayoutParams);

		gridView = new GridView(mContext);
		gridView.setNumColumns(3);
		// A transparent selector hides the default highlight drawn behind a pressed or focused
		// grid cell.
		gridView.setSelector(android.R.color.transparent);
		gridView.setVerticalSpacing(DimensionUtil.dip2px(mContext, 20));
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		gridParams.topMargin = DimensionUtil.dip2px(mContext,20);
		gridParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayout.addView(gridView, gridParams);

		RelativeLayout bottomLayout = new RelativeLayout(mContext);
		bottomLayout.setBackgroundColor(0xffececec);
		bottomLayout.setPadding(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The grid is anchored to the top and the footer to the bottom of the same RelativeLayout,
		// so the footer stays at the bottom edge no matter how many grid rows there are.
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayout.addView(bottomLayout, bottomParams);

		TextView version = new TextView(mContext);
		// Ids 1 and 2 on the two side labels are the anchors that the RIGHT_OF and LEFT_OF rules
		// on phoneLayout refer to, so they must stay distinct within bottomLayout.
		version.setId(1);
		String  versionStr = "版本号1.1.7";
		version.setText(versionStr);
		version.setTextSize(10);
		version.setTextColor(Color.DKGRAY);
		RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		versionParams.leftMargin = DimensionUtil.dip2px(mContext, 10);
		versionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomLayout.addView(version, versionParams);

		TextView qqText = new TextView(mContext);
		qqText.setId(2);
		qqText.setText("客服QQ："+ZenraVexAppService.baseData.gameKFQQ);
		qqText.setTextSize(10);
		qqText.setTextColor(Color.DKGRAY);
		RelativeLayout.LayoutParams qqParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		qqParams.rightMargin = DimensionUtil.dip2px(mContext, 10);
		qqParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomLayout.addView(qqText, qqParams);


		//客服电话
		LinearLayout phoneLayout = new LinearLayout(mContext);
		phoneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A MATCH_PARENT width limited by these two rules fills exactly the gap between the
		// version label and the QQ label, and CENTER_HORIZONTAL gravity then centres the phone
		// text inside that gap.
		phoneLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
		phoneLayoutParams.addRule(RelativeLayout.LEFT_OF, 2);
		bottomLayout.addView(phoneLayout, phoneLayoutParams);

		TextView phone = new TextView(mContext);
		// Html.fromHtml turns the u tags into an underline span, marking the number as tappable;
		// the number is inserted into the markup as is.
		phone.setText(Html.fromHtml("客服电话：<u>"+ZenraVexAppService.baseData.gameKFTel+"</u>"));
		phone.setTextSize(10);
		phone.setTextColor(Color.DKGRAY);
		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is created on each tap.
				new CallCustomDialog(mContext).show();
			}
		});
		LinearLayout.LayoutParams phoneParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneLayout.addView(phone, phoneParams);

	}


}
