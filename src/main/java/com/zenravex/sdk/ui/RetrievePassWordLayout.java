/*
 * Builds a password-recovery screen with two tabs, phone recovery and account complaint, above a
 * dashed divider and a ViewPager. The pager's two pages are a RetrievePassphoneLayout and a
 * RetrievePassComplanLayout, each wrapped in a ScrollView. The constructor runs the inherited init
 * and then initUI, which creates the views, fills mPagerViews in tab order and attaches listeners
 * last. Tapping a tab moves the pager to the matching index, and the pager's page-change callback
 * then restyles both tabs, so the tab look follows the selected page. The command and purpose
 * strings pass through to the phone page for its SMS instructions.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class RetrievePassWordLayout extends ForgetPassworAbstractView implements View.OnClickListener{

	
	/**
	 * Pager pages: position 0 is the phone page and 1 the complaint page, the same indexes
	 * MyOnClickListener and onPageSelected use.
	 */
	public List<View> mPagerViews;
	
	/**
	 * The two tab TextViews, in the same order as mPagerViews.
	 */
	public List<TextView> mNavigationViews;
	public PagerAdapter mAdapter;

	public ViewPager mViewPager;
	
	public TextView retrieveByPhone,retrieveByComplain;
	
	public RetrievePassphoneLayout phoneLayout;
	public RetrievePassComplanLayout complainLayout;
	public ViewFlipper	flipper;
	
	/**
	 * Index of the selected pager page, set to 0 in initUI and updated in onPageSelected.
	 */
	public int mCurrentIndex;
	public int mlastIndex;
	public Context mcontext;

	public int mWith;
	public int mOffset;

	
	/**
	 * mcontext is stored before init and initUI because the UI build and later tab restyling load
	 * drawables through it.
	 */
	public RetrievePassWordLayout(Context context,String command,String purpose) {
		super(context);
		mcontext = context;
		this.init(context);
		initUI(context,command,purpose);
	}

	public void navigationListener()
	{
		// Each tab gets its own listener holding a fixed page index; the tap itself does not
		// restyle anything, the resulting page change does.
		retrieveByPhone.setOnClickListener(new MyOnClickListener(0));
		retrieveByComplain.setOnClickListener(new MyOnClickListener(1));
mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Fires for both swipes and tab taps, so this single place puts the selected tab in
			// the highlighted style and the other in its image style.
			@Override
			public void onPageSelected(int index) {
				mCurrentIndex = index;
				setNavigationLineImageDrawable(index);
			}
			
			private void setNavigationLineImageDrawable(int index) {
				// Index 0 highlights the phone tab with white text on the corner drawable and
				// gives the complaint tab grey text on complan_serch.png; index 1 mirrors this
				// with bind_serch.png. Any other index leaves both tabs unchanged.
				switch (index) {
				case 0:
					retrieveByPhone.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xff00b1eb, 4, 0));
					retrieveByPhone.setTextColor(0xffffffff);
										
					retrieveByComplain.setBackgroundDrawable(BitmapCache.getInstance()
							.getDrawable(mcontext, "complan_serch.png"));
					retrieveByComplain.setTextColor(0xff6b6b6b);
					
					break;
				case 1:
	                retrieveByPhone.setBackgroundDrawable(BitmapCache.getInstance()
							.getDrawable(mcontext, "bind_serch.png"));
	                retrieveByPhone.setTextColor(0xff6b6b6b);
					
					retrieveByComplain.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xff00b1eb, 3, 0));
					retrieveByComplain.setTextColor(0xffffffff);
					break;

				default:
					break;
				}
	
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {	
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	/**
	 * Builds the view tree from top to bottom: a centered row with both tabs, each inside a
	 * wrapper with 10dp top padding, then a dashed divider, then the ViewPager. The phone tab
	 * starts in the selected style to match the initial page 0.
	 */
	private void initUI(Context context,String command,String purpose)
	{

		this.setBackgroundColor(0xffefefef);		
		LinearLayout text = new LinearLayout(context);
		text.setOrientation(LinearLayout.HORIZONTAL);
        text.setGravity(Gravity.CENTER);
    	LinearLayout reLayout = new LinearLayout(mcontext);
        reLayout.setPadding(0, DimensionUtil.dip2px(context, 10), 0,0);
        reLayout.setGravity(Gravity.CENTER);
		retrieveByPhone = new TextView(context);
		retrieveByPhone.setTextSize(18);
		retrieveByPhone.setText("绑定手机找回 ");
        retrieveByPhone.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10), 
        		DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
        retrieveByPhone.setGravity(Gravity.CENTER);
        retrieveByPhone.setBackgroundDrawable(BitmapCache.SampleViewUtil.getCorner(0xff00b1eb, 4, 0));
        retrieveByPhone.setTextColor(0xffffffff);
        // Fixed ids 150 and 151 let onClick tell the two tabs apart.
        retrieveByPhone.setId(150);
       // This wrap-content, horizontally centered params object is shared by both tabs and their
       // wrapper rows.
       LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
       lp.gravity = Gravity.CENTER_HORIZONTAL;
        reLayout.addView( retrieveByPhone,lp);
        text.addView(reLayout,lp);
        
       LinearLayout reLayout2 = new LinearLayout(context);
       reLayout2.setGravity(Gravity.CENTER);
       reLayout2.setPadding(0, DimensionUtil.dip2px(context, 10), 0,0);
        retrieveByComplain = new TextView(context);
        retrieveByComplain.setTextSize(18);
        retrieveByComplain.setGravity(Gravity.CENTER);
        retrieveByComplain.setPadding(DimensionUtil.dip2px(context, 10),DimensionUtil.dip2px(context, 10), 
        		DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
        retrieveByComplain.setText("帐号申诉找回 ");
        retrieveByComplain.setTextColor(0xff6b6b6b);
        retrieveByComplain.setBackgroundDrawable(BitmapCache
				.getInstance().getDrawable(context, "complan_serch.png"));
        
        retrieveByComplain.setId(151);
        reLayout2.addView(retrieveByComplain,lp);
     
        text.addView(reLayout2,lp);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(text,lp1);
        
       TextView gapLine = new TextView(context);
 
       LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	   lp2.rightMargin = DimensionUtil.dip2px(context, 10);
	   lp2.leftMargin = DimensionUtil.dip2px(context, 10);
	    
	   DimensionUtil.dip2px(context, 10);
	   // Divider: a LINE shape stroked 1dp thick with 5dp dashes and 2dp gaps, used as the
	   // background of an empty TextView with 10dp side margins.
	   GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.LINE);
		gradientDrawable.setStroke(DimensionUtil.dip2px(context, 1), 0xff8aafd3, DimensionUtil.dip2px(context, 5),
				DimensionUtil.dip2px(context, 2));
		gapLine.setBackgroundDrawable(gradientDrawable);
		this.addView(gapLine,lp2);	
		mViewPager = new ViewPager(context);
		this.addView(mViewPager);
		mNavigationViews = new ArrayList<TextView>();
		mNavigationViews.add(retrieveByPhone);
		mNavigationViews.add(retrieveByComplain);	
		mPagerViews = new ArrayList<View>();
		phoneLayout = new RetrievePassphoneLayout(context);
		complainLayout = new RetrievePassComplanLayout(context);
		
		// Each page sits in a ScrollView so long content can scroll inside the pager.
		ScrollView scrollView1 = new ScrollView(context);
		scrollView1.addView(phoneLayout);
		ScrollView scrollView2 = new ScrollView(context);
		scrollView2.addView(complainLayout);
		// Only the phone page receives the command and purpose.
		phoneLayout.setCommandText(command, purpose);
		mPagerViews.add(scrollView1);
		mPagerViews.add(scrollView2);
		mAdapter  = new MyViewPageAdapter(mPagerViews);
		mViewPager.setAdapter(mAdapter);
		// Page 0 matches the phone tab's initial selected style; the listeners are attached only
		// after the adapter and first page are set.
		mCurrentIndex = 0;
		mViewPager.setCurrentItem(mCurrentIndex);
		this.navigationListener();
		
	}
	


	@Override
	public void setButtonText(String smgtext) {	
		
	}

	@Override
	public void setButtonEnabled(boolean enabled) {
		
	}

	@Override
	public void setValidTime(String times) {
		
	}

	
	
	/**
	 * Serves a fixed list of prebuilt page views, and each view is its own key object, so
	 * isViewFromObject is a plain reference comparison.
	 */
	private class MyViewPageAdapter extends PagerAdapter{

		private List<View> listview;
		
	
		
		public MyViewPageAdapter(List<View> listview) {
			this.listview = listview;
		}




		@Override
		public int getCount() {
		
			return listview.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			
			return arg0 == arg1;
		}

		/**
		 * Removes the page by position; the view object stays in listview and is reused when that
		 * page is instantiated again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			
			((ViewPager) container).removeView(listview.get(position));
		}

		
		/**
		 * Inserts the page at child index 0 and returns that same view as the key later passed to
		 * destroyItem and isViewFromObject.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(listview.get(position),0);				
			return listview.get(position);
		}
		
	}


	
	 /**
	  * Moves the pager to a fixed index; ViewPager then calls onPageSelected, which restyles the
	  * tabs.
	  */
	 public class MyOnClickListener implements View.OnClickListener

	  {      
	      private int index;
	 
	      public MyOnClickListener(int i)
	      {               index = i;      
	             }      
	       public void onClick(View v)     
	      {
	                       
	          mViewPager.setCurrentItem(index);    
	        }
	   }
	 
	/**
	 * Handles the tab ids 150 and 151: calls the superclass handler first, then recolors the
	 * clicked view, toggles the visibility of phoneLayout and complainLayout, restyles the other
	 * tab and steps flipper so its current view matches the chosen page.
	 */
	@Override
	public void onClick(View v) {
		System.out.println("onClick");
		super.onClick(v);
		switch (v.getId()) {
		case 150:
			v.setBackgroundColor(0xff2d870a);
			retrieveByPhone.setTextColor(0xffffffff);
			phoneLayout.setVisibility(View.VISIBLE);
			complainLayout.setVisibility(View.GONE);
			retrieveByComplain.setBackgroundDrawable(BitmapCache.getInstance()
					.getDrawable(mcontext, "complan_serch.png"));
			retrieveByComplain.setTextColor(0xff6b6b6b);
			if (flipper.getCurrentView()!=phoneLayout) {
				flipper.showNext();
			}
			
			break;
		case 151:
			v.setBackgroundColor(0xff2d870a);
			retrieveByComplain.setTextColor(0xffffffff);
			complainLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.GONE);
			
			retrieveByPhone.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mcontext, "bind_serch.png"));
			retrieveByComplain.setTextColor(0xff6b6b6b);
			retrieveByPhone.setTextColor(0xff6b6b6b);
			if (flipper.getCurrentView()==phoneLayout) {
				flipper.showNext();
			}
			break;
	
		default:
			break;
		}
	}
}
