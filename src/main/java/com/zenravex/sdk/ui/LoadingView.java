/*
 * Shows one of two centred states inside a single FrameLayout: a spinning ProgressBar or a
 * tappable retry text, or hides both. Both constructors call initview, so the three fields are set
 * once construction returns. Callers then switch states with allviewgone, showprogress and
 * showBtn.
 */
package com.zenravex.sdk.ui;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout{
	private TextView refresh_btn;
	private FrameLayout refresh_view;
	private ProgressBar progressBar;
	public LoadingView(Context context,AttributeSet set){
		super(context, set);
		initview(context);
	}
	public LoadingView(Context mcontext){
		super(mcontext);
		initview(mcontext);
	}

	/**
	 * Puts the text and the bar in the same FrameLayout, so they overlap at its top-left. The show
	 * methods therefore always hide one of the two before the other is seen.
	 */
	private void initview(Context mcontext)
	{
		setGravity(Gravity.CENTER);
		refresh_view=new FrameLayout(mcontext);
		refresh_btn=new TextView(mcontext);
		refresh_btn.setText("网络不给力\n 点击刷新");
		refresh_btn.setTextColor(0xdd444444);
		refresh_btn.setTextSize(18);
		refresh_view.addView(refresh_btn, WRAP_CONTENT, WRAP_CONTENT);
		progressBar=new ProgressBar(mcontext);
		refresh_view.addView(progressBar, WRAP_CONTENT, WRAP_CONTENT);
		addView(refresh_view,WRAP_CONTENT,WRAP_CONTENT);
	}
	public void allviewgone()
	{
		refresh_view.setVisibility(View.GONE);
	}
	/**
	 * Makes the wrapper visible again, since allviewgone may have hidden it, then shows only the
	 * bar.
	 */
	public void showprogress()
	{
		refresh_view.setVisibility(View.VISIBLE);
		refresh_btn.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	/**
	 * The listener replaces any earlier one on the text, so only the latest showBtn call decides
	 * what a tap does.
	 */
	public void showBtn(View.OnClickListener mOnClickListener)
	{
		refresh_view.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		refresh_btn.setVisibility(View.VISIBLE);
		refresh_btn.setOnClickListener(mOnClickListener);
	}
}
