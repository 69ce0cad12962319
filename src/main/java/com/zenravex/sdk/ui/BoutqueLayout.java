/*
 * Builds one row of a recommended-apps list entirely in code. The row shows an icon on the left, a
 * column holding a title, a count-and-size line and a Rating, and a state label on the right. The
 * one-argument constructor calls Boutique() to create these children and add them, and the setters
 * then fill them in. The row's background shows a blue gradient while pressed or selected, and an
 * image from BitmapCache otherwise.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.Utils;

public class BoutqueLayout extends LinearLayout {

    /**
     * Set by both constructors before Boutique() uses it to create every child view.
     */
    Context mContext;

    ImageView mIcon;

    TextView mTitle;

    TextView mDec;

    Rating ratingBar;

    public TextView mState;

    public BoutqueLayout(Context context) {
        super(context);
        mContext = context;
        this.addView(Boutique(), LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Unlike the one-argument constructor, this one does not call Boutique(). The setters
     * therefore work only after Boutique() has created mIcon, mTitle, mDec, ratingBar and mState.
     */
    public BoutqueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /*
     * 标题
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /*
     * 小图标
     */
    public void setIcon(Drawable drawable) {
        // Sets the drawable as the icon's background rather than its image, so with WRAP_CONTENT
        // the icon takes the drawable's intrinsic size.
        mIcon.setBackgroundDrawable(drawable);
    }

    /*
     * 描述
     */
    public void setMessage(String count, String size) {
        // Joins the two values with two spaces and appends M. For example, count "1200" and size
        // "15" give "1200  15M", and null values append as "null".
        mDec.setText(new StringBuilder().append(count).append("  ").append(size)
                .append("M").toString());
    }

    /*
     * 评分
     */
    public void setRatingnum(int num) {
        // Passes the int to the Rating view; Boutique() starts it at 5.
        ratingBar.setRating(num);
    }

    /*
     * 状态说明
     */
    public void setStateImage(String state) {
        // Uses one drawable looked up by name through BitmapCache, so the label looks the same in
        // every state.
        mState.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
                mContext, state));
    }

    /**
     * Builds a state-dependent background from two names through Utils.getStateListDrawable, which
     * decides which name goes with which state.
     */
    public void setStateImage(String dbg_1, String dbg) {
        mState.setBackgroundDrawable(Utils.getStateListDrawable(mContext, dbg_1,
                dbg));
    }

    public View Boutique() {// 精品推荐item

        LinearLayout linearl_layout = new LinearLayout(mContext);
        linearl_layout.setOrientation(LinearLayout.HORIZONTAL);
        linearl_layout.setGravity(Gravity.CENTER_VERTICAL);
        // The left padding of 13 is slightly larger than the 10 used on the other three sides.
        linearl_layout.setPadding(
                DimensionUtil.dip2px(mContext, 13),
                DimensionUtil.dip2px(mContext, 10),
                DimensionUtil.dip2px(mContext, 10),
                DimensionUtil.dip2px(mContext, 10));

        int color_top = 0xff15a6ef;
        int color_center = 0xff48b8f2;
        int color_bottom = 0xff6bc7f8;
        // The three colours run from the darkest at the top to the lightest at the bottom.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        color_top, color_center, color_bottom });
        float r = DimensionUtil.dip2px(mContext, 2);
        // The eight values are an x and a y radius for each of the four corners, all set to r, so
        // every corner is rounded the same way.
        gd.setCornerRadii(new float[] { r, r, r, r, r, r, r, r });
        // The gradient is used only for the pressed and selected states; the named image covers
        // the normal state.
        linearl_layout.setBackgroundDrawable(getStateListDrawable(mContext, gd,
                "bg_pgamebg.png"));

        mIcon = new ImageView(this.mContext);
        mIcon.setId(35);

        LinearLayout.LayoutParams image_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearl_layout.addView(mIcon, image_LayoutParams);

        LinearLayout linearl_layout_ = new LinearLayout(this.mContext);
        linearl_layout_.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearl_layout_LayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearl_layout_LayoutParams.rightMargin = DimensionUtil.dip2px(
                mContext, 5);
        linearl_layout_LayoutParams.leftMargin = DimensionUtil.dip2px(
                mContext, 5);
        // Weight 1 lets the text column take the width left over after the icon and the state
        // label, which keeps mState at the right edge of the row.
        linearl_layout_LayoutParams.weight = 1;
        linearl_layout.addView(linearl_layout_, linearl_layout_LayoutParams);

        mTitle = new TextView(this.mContext);
        // A title longer than one line is cut with an ellipsis at the end, so every row keeps the
        // same title height.
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextSize(16);
        mTitle.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams title_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearl_layout_.addView(mTitle, title_LayoutParams);

        mDec = new TextView(this.mContext);
        mDec.setTextSize(14);
        mDec.setTextColor(Color.GRAY);
        mDec.setBackgroundDrawable(null);
        LinearLayout.LayoutParams appSize_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearl_layout_.addView(mDec, appSize_LayoutParams);

        ratingBar = new Rating(this.mContext);
        ratingBar.setRating(5);
        LinearLayout.LayoutParams ratingBar_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearl_layout_.addView(ratingBar, ratingBar_LayoutParams);

        mState = new TextView(this.mContext);
        mState.setTextColor(Color.WHITE);
        mState.setPadding(DimensionUtil.dip2px(mContext, 10),
                DimensionUtil.dip2px(mContext, 5),
                DimensionUtil.dip2px(mContext, 10),
                DimensionUtil.dip2px(mContext, 5));
        mState.setTextSize(16);
        LinearLayout.LayoutParams unstall_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Added last to the outer row, so the label sits after the text column, vertically centred
        // by the row's gravity.
        linearl_layout.addView(mState, unstall_LayoutParams);
        return linearl_layout;

    }

    /**
     * 创建Selector类型的drawable
     *
     * @param activity
     * @param gd
     *            点击及选中情况下的drawable
     * @param pathpress
     *            正常情况下的图片地址
     * @return 生成的Drawable
     */
    public StateListDrawable getStateListDrawable(Context activity,
            Drawable gd, String pathpress) {

        // StateListDrawable uses the first state set that matches. Pressed and selected are added
        // before enabled, because an enabled view that is pressed would otherwise always match the
        // enabled entry and never show gd.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                gd);
        stateListDrawable.addState(new int[] { android.R.attr.state_selected },
                gd);

        Drawable draNormal;
        draNormal = BitmapCache.getInstance().getDrawable(activity,
                pathpress);
        // Only the enabled state is given the image, so a disabled row that is neither pressed nor
        // selected matches no entry and shows no background.
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
                draNormal);
        return stateListDrawable;
    }

}
