/*
 * Builds the content of a small prompt dialog: a fixed 180 by 250 dp card with a rounded
 * light-grey background. The card holds an icon, two rows each pairing a hint icon with a short
 * promotional line, and two stacked buttons. The buttons are public fields carrying ids 1 for
 * confirm and 2 for cancel, which is how CmgeDialog's click handler tells them apart. Images are
 * looked up in BitmapCache by file name, and every size passes through DimensionUtil.dip2px so
 * spacing follows screen density.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Utils;

import java.io.File;

public class CmgeDailogView extends LinearLayout{
    /**
     * Public so the hosting dialog can attach its listener; carries id 1.
     */
    public Button confirm;
    /**
     * Carries id 2 and is wired by the dialog the same way as confirm.
     */
    public Button cancle;
    public File file;
    /**
     * Inner card that holds every child; the outer view only wraps it.
     */
    public LinearLayout layout;
    public CmgeDailogView(Context context){
	super(context);
	layout = new LinearLayout(context);
		layout.setOrientation(VERTICAL);
	layout.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xfff8f8f8, 7, 0));
	// The card's size is fixed in dp, so the contents must fit in 180 by 250 dp.
	LayoutParams lParams = new LayoutParams(DimensionUtil.dip2px(context, 180), 
		DimensionUtil.dip2px(context, 250));
	addView(layout, lParams);
	
	LinearLayout.LayoutParams ilayoutParmas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	     ilayoutParmas.gravity = Gravity.CENTER;
         ilayoutParmas.topMargin = DimensionUtil.dip2px(context, 15);
	     ilayoutParmas.bottomMargin =DimensionUtil.dip2px(context, 15);
	ImageView iamgeView = new ImageView(context);
	layout.addView(iamgeView, ilayoutParmas);
	iamgeView.setPadding(0,DimensionUtil.dip2px(context, 10)
										, 0, DimensionUtil.dip2px(context, 10));
	iamgeView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "float_icon.png"));
	
	// One params object is shared by both text rows, so changing its margin shifts both rows
	// together.
	LinearLayout.LayoutParams texilayoutParmas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	texilayoutParmas.leftMargin = DimensionUtil.dip2px(context, 25);
	LinearLayout textLayout1 = new LinearLayout(context);
	textLayout1.setOrientation(HORIZONTAL);
	textLayout1.setGravity(Gravity.CENTER);
	layout.addView(textLayout1, texilayoutParmas);
	
	ImageView textImageView1 = new ImageView(context);
	textImageView1.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "dailog_tishi.png"));
	textLayout1.addView(textImageView1);
	TextView textView1 = new TextView(context);
	// Only a 5 dp left gap separates each line of text from its hint icon.
	textView1.setPadding(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 0), DimensionUtil.dip2px(context, 0), DimensionUtil.dip2px(context, 0));
	textView1.setText("集结市场最热最新潮游戏");
	textView1.setTextSize(12);
	textView1.setTextColor(0xff323232);
	textLayout1.addView(textView1);
	
	LinearLayout textLayout2 = new LinearLayout(context);
	textLayout2.setOrientation(HORIZONTAL);
	textLayout2.setGravity(Gravity.CENTER);
	layout.addView(textLayout2, texilayoutParmas);
	
	ImageView textImageView2 = new ImageView(context);
	textImageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "dailog_tishi.png"));
	textLayout2.addView(textImageView2);
	TextView textView2 = new TextView(context);
	textLayout2.addView(textView2);
	textView2.setTextColor(0xff323232);
	textView2.setPadding(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 0), DimensionUtil.dip2px(context, 0), DimensionUtil.dip2px(context, 0));
	textView2.setText("海量游戏免费下载");
	textView2.setTextSize(12);
	
	LinearLayout confirmLayout = new LinearLayout(context);
	confirmLayout.setGravity(Gravity.CENTER);
	// The confirm row spans the card width and centres the button in it, 20 dp below the text
	// rows.
	LinearLayout.LayoutParams buttonParmas = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	buttonParmas.topMargin = DimensionUtil.dip2px(context, 20);
	layout.addView(confirmLayout, buttonParmas);
	
	confirm = new Button(context);
        confirm.setGravity(Gravity.CENTER_HORIZONTAL);
	confirm.setBackgroundDrawable(Utils.getColorList(context, 0xffe39900, 0xfff9b11b));
	confirm.setTextColor(0xffffffff);
	confirm.setText("立即下载");
                // Id 1 is the value CmgeDialog.onClick switches on; the two button ids must stay
                // distinct and match that switch.
                confirm.setId(1);
	confirm.setTextSize(14);
	confirm.setPadding(DimensionUtil.dip2px(context, 20), DimensionUtil.dip2px(context, 5),DimensionUtil.dip2px(context, 20), DimensionUtil.dip2px(context, 5));
	LinearLayout.LayoutParams confirmParams =	new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		confirmParams.setMargins(0,  DimensionUtil.dip2px(context, 10), 0,  DimensionUtil.dip2px(context, 10));	
		confirmLayout.addView(confirm, confirmParams);

        LinearLayout cancelLayout = new LinearLayout(context);
        cancelLayout.setGravity(Gravity.CENTER);
	   // The cancel row is added without margins, so it sits directly under the confirm button's
	   // 10 dp bottom margin.
	   layout.addView(cancelLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

	cancle = new Button(context);
	cancle.setText("下次下载");
        // Id 2 selects the dismiss branch in CmgeDialog.onClick.
        cancle.setId(2);
        cancle.setBackgroundDrawable(Utils.getColorList(context, 0xff858585, 0xffadadad));
	cancle.setTextColor(0xffffffff);
	cancle.setTextSize(14);
	cancle.setPadding(DimensionUtil.dip2px(context, 20), DimensionUtil.dip2px(context, 5),DimensionUtil.dip2px(context, 20), DimensionUtil.dip2px(context, 5));
	LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	cancelLayout.addView(cancle, cancelParams);
	
    }
}
