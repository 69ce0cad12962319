/*
 * Builds the notice screen in code: a title bar, a LoadingView and a scrolling vertical list.
 * onCreate ends by starting NoticeTask, which fetches notices of type 3 through GetDataImpl off
 * the main thread and fills the list in onPostExecute. The same JSON is parsed twice: as a Result
 * for its code and description, and as a Notice array for the entries. Any click other than the
 * back image reloads. addTitleBar is static and also used by SuggestionFeedbackActivity.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.ui.LoadingView;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Utils;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdkall.frame.util.JsonUtil;

/**
 * 公告 (user centre menu 4): the game notices of request 22, each title above its content.
 */
public class NoticeActivity extends Activity implements View.OnClickListener {

	/**
	 * This is the back image's id. SuggestionFeedbackActivity reuses it, so its ID_SUBMIT of 101
	 * must stay different.
	 */
	public static final int ID_BACK = 100;

	private LinearLayout noticeList;
	private LoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffefefef);

		addTitleBar(this, root, "公告", this);

		loadingView = new LoadingView(this);
		root.addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ScrollView scrollView = new ScrollView(this);
		root.addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		noticeList = new LinearLayout(this);
		noticeList.setOrientation(LinearLayout.VERTICAL);
		int padding = DimensionUtil.dip2px(this, 20);
		noticeList.setPadding(padding, padding / 2, padding, padding / 2);
		scrollView.addView(noticeList, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setContentView(root);

		loadNotices();
	}

	private void loadNotices() {
		// Progress is shown before the task starts. onPostExecute then either shows the retry
		// button or hides the whole loading view.
		loadingView.showprogress();
		new NoticeTask().execute();
	}

	@Override
	public void onClick(View v) {
		// Every other click reloads. The only other listener handed over here is the activity
		// passed to loadingView.showBtn.
		if (v.getId() == ID_BACK) {
			finish();
		} else {
			loadNotices();
		}
	}

	private void addNotice(String title, String content) {
		TextView titleText = new TextView(this);
		titleText.setText(title);
		titleText.setTextSize(18);
		titleText.setTextColor(0xff7cb600);
		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The top margin separates each notice's title from the content above it.
		llp.topMargin = DimensionUtil.dip2px(this, 10);
		noticeList.addView(titleText, llp);
		TextView contentText = new TextView(this);
		contentText.setText(content);
		contentText.setTextSize(16);
		contentText.setTextColor(0xff5c5c5c);
		noticeList.addView(contentText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/** The green title bar of the user centre's activities: the title and the back image (ID_BACK). */
	static void addTitleBar(Activity activity, LinearLayout root, String text, View.OnClickListener listener) {
		RelativeLayout titleLayout = new RelativeLayout(activity);
		titleLayout.setBackgroundColor(0xff7cb600);
		// The bar is 50 dp tall and spans the full width; the title is centred and the back image
		// sits 14 dp from the left.
		root.addView(titleLayout, LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(activity, 50));
		TextView title = new TextView(activity);
		title.setText(text);
		title.setTextSize(22);
		title.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(title, rlp);
		ImageView back = new ImageView(activity);
		back.setId(ID_BACK);
		back.setImageDrawable(BitmapCache.getInstance().getDrawable(activity, "fanhui_03.png"));
		back.setOnClickListener(listener);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp1.leftMargin = DimensionUtil.dip2px(activity, 14);
		titleLayout.addView(back, rlp1);
	}

	class NoticeTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			Notice notice = new Notice();
			notice.type = 3;
			return GetDataImpl.getInstance(NoticeActivity.this).getNotice(notice);
		}

		@Override
		protected void onPostExecute(String json) {
			// A null result shows the retry button and leaves the list untouched.
			Result result = JsonUtil.parseJSonObject(Result.class, json);
			if (result == null) {
				// 网络不给力 点击刷新
				loadingView.showBtn(NoticeActivity.this);
				return;
			}
			loadingView.allviewgone();
			// On a non-zero code, the description is toasted. The list is cleared only after this
			// check, so entries already shown stay.
			if (result.resultCode != 0) {
				Utils.toastInfo(NoticeActivity.this, result.resultDescr);
				return;
			}
			// The list is cleared before filling, so a reload replaces entries instead of
			// appending.
			noticeList.removeAllViews();
			Notice[] notices = JsonUtil.parseJSonArray(Notice.class, json);
			// A null or empty array shows a single centred "暂无公告".
			if (notices == null || notices.length == 0) {
				TextView empty = new TextView(NoticeActivity.this);
				empty.setText("暂无公告");
				empty.setGravity(Gravity.CENTER_HORIZONTAL);
				noticeList.addView(empty, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				return;
			}
			for (Notice notice : notices) {
				addNotice(notice.title, notice.content);
			}
		}
	}
}
