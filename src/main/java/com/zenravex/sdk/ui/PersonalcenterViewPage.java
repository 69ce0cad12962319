/*
 * Builds a personal-centre panel: a row of three tab titles above a ViewPager whose three pages
 * are account management, game support and a game list. Page index and title index match (0
 * account, 1 support, 2 game list). Title clicks and page swipes both go through
 * navigationListener, which restyles the titles and starts the game-list download through
 * setNavigationLineImageDrawable the first time page 2 is shown. Row clicks on the first two pages
 * are forwarded, by view id, to a listener supplied from outside.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.adapter.BoutiqueAdapter;
import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.UserAction;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心的分页布局
 */
public class PersonalcenterViewPage extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Chooses the first page in init: 1 opens the game list, 2 the support page, 3 the account
	 * page; any other value leaves page 0.
	 */
	private int tpye;
	private View.OnClickListener PersonalcenteOnClickListenerl;
	private LoadingView mLoadingView;
	private ListView listView;
	/**
	 * Set on the first request for page 2 and never cleared, so the list download starts at most
	 * once from tab changes; later attempts come only from the retry button in AppInfoTask.
	 */
	private boolean isLoading = false;

	public Context mContext;
	/**
	 * Holds the game-list title and its badge image, so its background is restyled together with
	 * that title.
	 */
	private LinearLayout reLayout;
	public ImageView mNavigationLine;
	/**
	 * Pager
	 */
	public List<View> mPagerViews;
	public ViewPager mViewPager;
	public PagerAdapter mAdapter;

	/**
	 * 标题布局
	 */
	public List<TextView> mNavigationViews;
	public TextView mManage;
	public TextView mBoutique;
	public TextView mAboutGame;

	/**
	 * 当ViewPager切换时, 跳转至相应的页卡
	 */
	public void navigationListener() {
		// Each listener's index is the ViewPager page it opens, in the same order as
		// mNavigationViews.
		mManage.setOnClickListener(new MyOnClickListener(0));
		mAboutGame.setOnClickListener(new MyOnClickListener(1));
		mBoutique.setOnClickListener(new MyOnClickListener(2));

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				mCurrentIndex = index;
				// Starts the game-list download if index is 2; a second call from a title click is
				// harmless because of the isLoading flag.
				setNavigationLineImageDrawable(index);
				// 遍历所有导航标题, 对选中项的标题设置样式
				for (int i = 0; i < mNavigationViews.size(); i++) {
					TextView text = mNavigationViews.get(i);
					if (i == mCurrentIndex) {
						// 对选中项的标题设置样式
						if (2 == mCurrentIndex) {
							// The loop runs 0, 1, 2 and every unselected index resets reLayout to
							// grey. So with page 2 selected, indices 0 and 1 set grey and then
							// index 2 sets blue, which stays. With page 0 or 1 selected, reLayout
							// ends grey.
							reLayout.setBackgroundDrawable(new GradientDrawable(
									GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
											0xffBBE2FF, 0xffffffff }));
						}
						text.setTextColor(0xff475E7A);
						text.setBackgroundDrawable(new GradientDrawable(
								GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffBBE2FF,
										0xffffffff }));

					} else {
						// 清除其他的样式
						text.setTextColor(0xff0074BD);
						text.setBackgroundDrawable(new GradientDrawable(
								GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffF6F6F6,
										0xffffffff }));
						reLayout.setBackgroundDrawable(new GradientDrawable(
								GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffF6F6F6,
										0xffffffff }));
					}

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

	public PersonalcenterViewPage(Context context, int tpye) {
		super(context);
		this.mContext = context;
		this.tpye = tpye;
		setOrientation(LinearLayout.VERTICAL);
		// 初始化界面
		init();

	}

	/**
	 * Creates a tab title in the unselected style: blue text on a grey-to-white gradient;
	 * onPageSelected and init switch one title to the selected style.
	 */
	private TextView navigation(String text) {
		TextView navi = new TextView(mContext);
		navi.setText(text);
		navi.setTextSize(16);
		navi.setTextColor(0xff0074BD);
		navi.setBackgroundDrawable(new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xffF6F6F6, 0xffffffff }));
		navi.setGravity(Gravity.CENTER);
		return navi;
	}

	/**
	 * 初始化界面
	 */
	public void init() {
		LinearLayout hintLayout = new LinearLayout(mContext);
		hintLayout.setOrientation(VERTICAL);
		hintLayout.setGravity(Gravity.LEFT);
		LayoutParams hintLayoutParmas = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The outer view is vertical: this header holds the tab row and a dashed divider, and the
		// ViewPager is added beneath it.
		addView(hintLayout, hintLayoutParmas);
		/**
		 * 初始化分类导航布局
		 */
		LinearLayout naviga = new LinearLayout(mContext);
		naviga.setOrientation(HORIZONTAL);
		naviga.setGravity(Gravity.LEFT);
		LayoutParams navigaParams = new LayoutParams(
				LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 40));
		hintLayout.addView(naviga, navigaParams);

		// 显示类别导航
		// 初始化类别选择器
		mManage = navigation("帐号管理");
		LayoutParams manageParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		manageParams.weight = 1;
		naviga.addView(mManage, manageParams);

		mAboutGame = navigation("游戏客服");
		LayoutParams aboutGameParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		aboutGameParams.weight = 1;
		naviga.addView(mAboutGame, aboutGameParams);
		// The game-list title sits inside this weighted container, so the container takes the
		// tab's full share of width while the title only wraps its text next to the badge image.
		reLayout = new LinearLayout(mContext);
		reLayout.setOrientation(HORIZONTAL);
		reLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		reLayout.setBackgroundDrawable(new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xffF6F6F6, 0xffffffff }));
		mBoutique = navigation("更多游戏");
		LayoutParams boutiqueParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		reLayout.addView(mBoutique, boutiqueParams);

		ImageView reImage = new ImageView(mContext);

		reImage.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "recommend.png"));
		LayoutParams imageParmas = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParmas.topMargin = DimensionUtil.dip2px(mContext, 10);
		imageParmas.leftMargin = DimensionUtil.dip2px(mContext, 3);
		reLayout.addView(reImage, imageParmas);
		LayoutParams reLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		reLayoutParams.weight = 1;
		naviga.addView(reLayout, reLayoutParams);

		TextView gapLine = new TextView(mContext);
		gapLine.setPadding(0, 0, 0, 0);
		LayoutParams layoutParams3 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.LINE);
		// A 1dp stroke with 5dp dashes and a zero gap; the view is given a 3dp height when added.
		gradientDrawable.setStroke(DimensionUtil.dip2px(mContext, 1),
				0xffB6DBFF, DimensionUtil.dip2px(mContext, 5), 0);
		gapLine.setBackgroundDrawable(gradientDrawable);
		hintLayout.addView(gapLine, LayoutParams.FILL_PARENT,
				DimensionUtil.dip2px(mContext, 3));
		// 定义viewPager
		mViewPager = new ViewPager(mContext);
		addView(mViewPager);

		mNavigationViews = new ArrayList<TextView>();
		mNavigationViews.add(mManage);
		mNavigationViews.add(mAboutGame);
		mNavigationViews.add(mBoutique);

		mPagerViews = new ArrayList<View>();
		// Order matters: boutqueList creates mLoadingView and listView, which
		// setNavigationLineImageDrawable and AppInfoTask use, and all pages must exist before
		// navigationListener can switch to them.
		mPagerViews.add(personalManage());
		mPagerViews.add(aboutGame());
		mPagerViews.add(boutqueList());

		mAdapter = new MyViewPageAdapter(mPagerViews);

		mViewPager.setAdapter(mAdapter);
		navigationListener();
		// Example: tpye 1 gives index 2, so the pager opens on the game list and, through the page
		// listener, starts its download.
		if (tpye == 1) {
			mCurrentIndex = 2;
		}
		if (tpye == 2) {
			mCurrentIndex = 1;
		}
		if (tpye == 3) {
			mCurrentIndex = 0;
		}
		mViewPager.setCurrentItem(mCurrentIndex);
		// The chosen title is styled here directly, not left to onPageSelected.
		mNavigationViews.get(mCurrentIndex).setTextColor(0xff475E7A);
		mNavigationViews.get(mCurrentIndex).setBackgroundDrawable(
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xffBBE2FF, 0xffffffff }));
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Changing the item also fires onPageSelected, which restyles the titles; opening page
			// 2 by click additionally reports a user action.
			mViewPager.setCurrentItem(index);
			setNavigationLineImageDrawable(index);
			if (index == 2) {
				UserAction userAction = new UserAction();
				userAction.isBoutiqueList = 1;
				Utils.sendUserAction(mContext, userAction);
			}
		}
	}

	/**
	 * 切换到精品游戏页时加载列表(仅首次)
	 * 
	 * @param index
	 *            页卡序号
	 */
	public void setNavigationLineImageDrawable(int index) {
		// Only page 2 has work to do; other indices fall through without effect.
		switch (index) {
		case 2:
			if (!isLoading) {
				isLoading = true;
				// mLoadingView is created in boutqueList, so this needs init to have built the
				// pages first.
				mLoadingView.showprogress();
				new AppInfoTask().execute();
			}
			break;
		}
	}

	class AppInfoTask extends AsyncTask<Void, Void, AppInfo[]> {

		@Override
		protected AppInfo[] doInBackground(Void... params) {
			// Runs off the UI thread; onPostExecute then runs on the UI thread and may touch the
			// views.
			return GetDataImpl.getInstance(mContext).getAppInfos();
		}

		@Override
		protected void onPostExecute(AppInfo[] result) {
			// A null or empty result counts as failure: the loading view shows a button whose
			// click shows progress again and starts a fresh task, and that repeats until a
			// non-empty list arrives.
			if (result != null && result.length > 0) {
				mLoadingView.setVisibility(View.GONE);
				listView.setAdapter(new BoutiqueAdapter(mContext, result));
			} else {
				mLoadingView.showBtn(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mLoadingView.showprogress();
						new AppInfoTask().execute();
					}
				});
			}
		}
	}

	public int mlastIndex;
	/**
	 * 当前选中的页卡编号
	 */
	public int mCurrentIndex;
	public int mOffset;
	public int mWith;

	/**
	 * Serves the three prebuilt page views; each view is its own key object, so isViewFromObject
	 * compares identity and destroyItem removes the same instance that was added.
	 */
	private class MyViewPageAdapter extends PagerAdapter {

		private List<View> listview;

		public MyViewPageAdapter(List<View> listview) {
			this.listview = listview;
		}

		public int getCount() {
			return listview.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(listview.get(position));
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(listview.get(position), 0);
			return listview.get(position);
		}
	}

	/**
	 * Builds one clickable row: text on the left in a weight-1 container that pushes the arrow
	 * image to the right end. The id set on the row is what the external listener receives through
	 * onClick, so ids 1 to 5 tell the rows apart.
	 */
	public View managerTitle(String text, String path, int id) {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayoutBg = new LinearLayout(mContext);
		linearLayoutBg.setOnClickListener(this);
		linearLayoutBg.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutBg.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView linearLayoutText = new TextView(mContext);
		linearLayoutText.setText(text);
		linearLayoutText.setSingleLine(true);
		linearLayoutBg.setId(id);
		linearLayoutText.setTextColor(0xff4E4D4D);
		linearLayoutText.setTextSize(18);
		linearLayoutText.setGravity(Gravity.CENTER_VERTICAL);
		linearLayoutText.setPadding(DimensionUtil.dip2px(mContext, 5),
				DimensionUtil.dip2px(mContext, 10), 0,
				DimensionUtil.dip2px(mContext, 10));
		// A state-list background that uses the pressed nine-patch image and the image named by
		// path.
		linearLayoutBg.setBackgroundDrawable(BitmapCache.getInstance()
				.getStateListtNinePatchDrawable(mContext, "chargebackgrdpre.9.png", path));
		layoutParams.weight = 1;
		linearLayoutBg.addView(linearLayout, layoutParams);
		LayoutParams textParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = DimensionUtil.dip2px(mContext, 20);
		linearLayout.addView(linearLayoutText, textParams);

		ImageView imageView = new ImageView(mContext);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
				mContext, "personer_title.png"));
		LayoutParams imageParmas = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParmas.rightMargin = DimensionUtil.dip2px(mContext, 5);
		linearLayoutBg.addView(imageView, imageParmas);

		return linearLayoutBg;
	}

	/**
	 * The three phone rows are kept so that updatePersonalManageView can switch them when the bind
	 * state changes.
	 */
	private LinearLayout bindPhone;

	private LinearLayout changePhone;

	private LinearLayout canclePhone;

	/***
	 * 个人中心管理帐号布局
	 */
	public View personalManage() {
		ScrollView s = new ScrollView(mContext);
		s.setBackgroundColor(0xffe9e9e9);
		LinearLayout layout = new LinearLayout(mContext);
		LayoutParams p1 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		p1.bottomMargin = DimensionUtil.dip2px(mContext, 5);
		p1.topMargin = DimensionUtil.dip2px(mContext, 5);
		p1.rightMargin = DimensionUtil.dip2px(mContext, 5);
		p1.leftMargin = DimensionUtil.dip2px(mContext, 5);
		p1.weight = 1;

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		// Ids: 1 change password, 2 bind phone, 3 change bound phone, 4 unbind phone.
		ll.addView(managerTitle("修改密码", "chargebackgrd.9.png", 1), p1);

		bindPhone = (LinearLayout) (managerTitle("绑定手机",
				"chargebackgrd.9.png", 2));

		ll.addView(bindPhone, p1);

		changePhone = (LinearLayout) (managerTitle("更换绑定手机",
				"chargebackgrd.9.png", 3));
		ll.addView(changePhone, p1);

		canclePhone = (LinearLayout) (managerTitle("解除手机绑定",
				"chargebackgrd.9.png", 4));

		ll.addView(canclePhone, p1);
		// Called before the rows are shown so they match the current session at creation.
		updatePersonalManageView();
		layout.addView(ll, p1);
		s.addView(layout);
		return s;
	}

	/**
	 * If the session has a non-empty bound mobile, the bind row is hidden and the change and
	 * unbind rows are shown; with no session or an empty number it is the reverse. It does nothing
	 * before personalManage has created the rows.
	 */
	public void updatePersonalManageView() {
		if (bindPhone != null && changePhone != null) {
			if (ZenraVexAppService.mSession != null
					&& !TextUtils.isEmpty(ZenraVexAppService.mSession.bindMobile)) {
				bindPhone.setVisibility(View.GONE);
				changePhone.setVisibility(View.VISIBLE);
				canclePhone.setVisibility(View.VISIBLE);
			} else {
				bindPhone.setVisibility(View.VISIBLE);
				changePhone.setVisibility(View.GONE);
				canclePhone.setVisibility(View.GONE);
			}
		}
	}

	/***
	 * 关于游戏布局
	 */
	private View aboutGame() {
		ScrollView s = new ScrollView(mContext);

		LinearLayout ls = new LinearLayout(mContext);
		LayoutParams lps = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lps.topMargin = DimensionUtil.dip2px(mContext, 5);
		LayoutParams p1 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		p1.bottomMargin = DimensionUtil.dip2px(mContext, 5);
		p1.topMargin = DimensionUtil.dip2px(mContext, 5);
		p1.rightMargin = DimensionUtil.dip2px(mContext, 5);
		p1.leftMargin = DimensionUtil.dip2px(mContext, 5);
		p1.weight = 1;
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		// Id 5 is the only row on the support page.
		ll.addView(managerTitle("联系我们", "chargebackgrd.9.png", 5), p1);

		ls.addView(ll, lps);

		s.addView(ls);

		return s;
	}

	/***
	 * 更多精品游戏布局
	 */
	private View boutqueList() {
		LinearLayout layout = new LinearLayout(mContext);
		mLoadingView = new LoadingView(mContext);
		// Both children fill the same layout. The loading view shows progress from the start and
		// is set to GONE once data arrives, so the list can take the space.
		mLoadingView.showprogress();
		layout.addView(mLoadingView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		listView = new ListView(mContext);
		listView.setFadingEdgeLength(0);
		listView.setDivider(BitmapCache.getInstance().getNinePatchDrawable(
				mContext, "listview_divide.9.png"));
		listView.setDividerHeight(DimensionUtil.dip2px(mContext, 1));
		listView.setBackgroundDrawable(null);
		GradientDrawable pressDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xff15A6EF, 0xff48B8F2,
						0xff6BC7F8 });
		listView.setSelector(pressDrawable);
		layout.addView(listView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		return layout;
	}

	/**
	 * Returns null until AppInfoTask has set an adapter, and also when listView has not been
	 * built.
	 */
	public BaseAdapter getAdapter() {
		return listView != null ? (BaseAdapter) listView.getAdapter() : null;
	}

	class myLine extends View {

		public myLine(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Paint p = new Paint(Paint.DITHER_FLAG);
			p.setColor(0xff000000);
			p.setStrokeWidth(1);
			canvas.drawLine(0, 0, DimensionUtil.dip2px(mContext, 100), 0, p);// 画线
			super.onDraw(canvas);
		}
	}

	public void setPersonalcenteOnClickListenerl(
			View.OnClickListener PersonalcenteOnClickListenerl) {
		this.PersonalcenteOnClickListenerl = PersonalcenteOnClickListenerl;
	}

	/**
	 * listView exists once the constructor returns, so this can be called any time after
	 * construction.
	 */
	public void setListViewOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		listView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onClick(View v) {
		// Row clicks are dropped until setPersonalcenteOnClickListenerl has supplied a listener.
		if (PersonalcenteOnClickListenerl != null) {
			PersonalcenteOnClickListenerl.onClick(v);
		}
	}
}
