/*
 * Builds a feedback form in code under the shared title bar: a multi-line content field, a
 * single-line contact field and a submit button. Submit checks the network, copies both fields
 * into a Suggestion, disables the button, shows a progress dialog and runs FeedbackTask. The task
 * sends the Suggestion through GetDataImpl off the main thread. onPostExecute dismisses the
 * dialog, re-enables the button and toasts the outcome, closing the screen only on resultCode 0.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenravex.sdk.entity.Suggestion;
import com.zenravex.sdk.ui.DialogHelper;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Utils;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.http.network.NetworkImpl;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdkall.frame.util.JsonUtil;

/**
 * 意见反馈 (user centre menu 6): the typed content and contact go to the server (request 23).
 */
public class SuggestionFeedbackActivity extends Activity implements View.OnClickListener {

	/**
	 * This matches the id that addTitleBar gives the back image, so the switch below recognises
	 * it.
	 */
	public static final int ID_BACK = NoticeActivity.ID_BACK;
	public static final int ID_SUBMIT = 101;

	public EditText contentEdit;
	public EditText contactEdit;
	private Button submit;
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffefefef);

		NoticeActivity.addTitleBar(this, root, "意见反馈", this);

		int margin = DimensionUtil.dip2px(this, 20);
		contentEdit = new EditText(this);
		contentEdit.setHint("请输入您的意见或建议");
		contentEdit.setGravity(Gravity.TOP);
		contentEdit.setMinLines(5);
		contentEdit.setTextSize(16);
		contentEdit.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(this, "chargebackgrd2.9.png"));
		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.setMargins(margin, margin, margin, 0);
		root.addView(contentEdit, llp);

		contactEdit = new EditText(this);
		contactEdit.setHint("联系方式（QQ或手机号）");
		contactEdit.setSingleLine();
		contactEdit.setTextSize(16);
		contactEdit.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(this, "chargebackgrd2.9.png"));
		LayoutParams llp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp1.setMargins(margin, margin / 2, margin, 0);
		root.addView(contactEdit, llp1);

		submit = new Button(this);
		submit.setId(ID_SUBMIT);
		submit.setText("提 交");
		submit.setTextSize(18);
		submit.setTextColor(Color.WHITE);
		submit.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
		submit.setOnClickListener(this);
		LayoutParams llp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp2.setMargins(margin, margin, margin, 0);
		root.addView(submit, llp2);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_BACK:
			finish();
			break;
		case ID_SUBMIT:
			// When offline, a toast is shown and nothing is sent; the button stays enabled.
			if (!NetworkImpl.isNetworkConnected(this)) {
				Utils.toastInfo(this, "网络连接失败，请检查网络设置");
				break;
			}
			Suggestion suggestion = new Suggestion();
			// Fields are sent as typed. Empty content or contact is not rejected here.
			suggestion.content = contentEdit.getText().toString();
			suggestion.contact = contactEdit.getText().toString();
			// Disabling the button blocks a second submit while the task runs. onPostExecute
			// re-enables it whatever the result.
			submit.setEnabled(false);
			mDialog = DialogHelper.showProgress(this, "正在提交...", false);
			new FeedbackTask(suggestion).execute();
			break;
		default:
			break;
		}
	}

	class FeedbackTask extends AsyncTask<Void, Void, String> {
		private Suggestion suggestion;

		FeedbackTask(Suggestion suggestion) {
			this.suggestion = suggestion;
		}

		@Override
		protected String doInBackground(Void... params) {
			return GetDataImpl.getInstance(SuggestionFeedbackActivity.this).SuggestionFeedback(suggestion);
		}

		@Override
		protected void onPostExecute(String json) {
			// The dialog is dismissed first, in every outcome, including a null result.
			mDialog.dismiss();
			submit.setEnabled(true);
			Result result = JsonUtil.parseJSonObject(Result.class, json);
			if (result == null) {
				Utils.toastInfo(SuggestionFeedbackActivity.this, "网络繁忙，请重试");
			} else if (result.resultCode != 0) {
				Utils.toastInfo(SuggestionFeedbackActivity.this, result.resultDescr);
			} else {
				// On success, an empty description toasts "提交成功", and otherwise the server's text
				// is toasted.
				Utils.toastInfo(SuggestionFeedbackActivity.this, TextUtils.isEmpty(result.resultDescr) ? "提交成功" : result.resultDescr);
				// The screen closes only on success, so after an error the typed text stays for a
				// retry.
				finish();
			}
		}
	}
}
