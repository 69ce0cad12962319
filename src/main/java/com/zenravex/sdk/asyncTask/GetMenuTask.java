/*
 * Loads the personal-centre menu and builds its grid page. onPostExecute closes the loading
 * dialog, then on resultCode 0 turns the menu array into a list, wires a PersonalMenuView grid to
 * a MenuAdapter and a click listener, and pushes it onto personalImpl's view stack. On failure it
 * shows a toast and pops the stack instead. Clicks are routed by each entry's type and, for native
 * entries, its id. Both result handling and clicks go through personalImpl, which only the
 * two-argument constructor sets.
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.zenravex.sdk.AccountsSecurityActivity;
import com.zenravex.sdk.NoticeActivity;
import com.zenravex.sdk.SuggestionFeedbackActivity;
import com.zenravex.sdk.adapter.MenuAdapter;
import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.ui.PersonalChangePsw;
import com.zenravex.sdk.ui.PersonalMenuView;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.util.JsonUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GetMenuTask extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private PersonalcenterActivityImpl personalImpl;

	public GetMenuTask(Context context, PersonalcenterActivityImpl impl) {
		this.mContext = context;
		personalImpl = impl;
	}

	public GetMenuTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(mContext).getMenu();
	}

	@Override
	protected void onPostExecute(String jsonString) {
		super.onPostExecute(jsonString);

		Logger.d("GetMenuTask", "菜单选项---" + jsonString);
		// The dialog is closed before parsing, so it also closes when the request fails.
		LoadingDialog.cancleLoadingDialog();

		Result result = JsonUtil.parseJSonObject(Result.class, jsonString);
		if (result != null && result.resultCode == 0) {

			Menu[] menu = JsonUtil.parseJSonArray(Menu.class, jsonString);
			// A null menu array gives an empty list, so the page is still pushed, with an empty
			// grid.
			List<Menu> menuList = new ArrayList<Menu>();
			if (menu == null) {
				Log.e("zenravex", "从后台获取菜单为空");
			} else {
				for (int i = 0; i < menu.length; i++) {
					menuList.add(menu[i]);
				}
			}
			PersonalMenuView personalMenuView = new PersonalMenuView(mContext);
			personalMenuView.setAbstractListener(personalImpl);

			MenuAdapter adapter = new MenuAdapter(mContext, menuList);
			personalMenuView.gridView.setAdapter(adapter);
			personalMenuView.gridView.setOnItemClickListener(new MenuOnItemClickListener(mContext, menuList));
			personalImpl.pushView2Stack(personalMenuView);
		} else {
			// A null result shows a fixed network message; otherwise the server's resultDescr is
			// shown.
			Utils.toastInfo(mContext, result == null ? "网络连接失败，请检查网络设置" : result.resultDescr);
			personalImpl.popViewFromStack();
		}
	}

	/**
	 * Holds the same list that was passed to the adapter, so a click position indexes the entry
	 * drawn at that cell.
	 */
	class MenuOnItemClickListener implements AdapterView.OnItemClickListener {

		private Context mContext;
		private List<Menu> menuList;

		public MenuOnItemClickListener(Context context, List<Menu> menuList) {
			this.mContext = context;
			this.menuList = menuList;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 0 表示iframe类模式，1表示原生界面
			Logger.d("zenravex", "personcenter-----------menu type=" + menuList.get(position).type);
			// For type 0, a new ChargeWebView gets personalImpl as its button listener and a
			// JsBindPhoneInterfaceImpl on its web view, showUrlPage loads the entry, and the page
			// is pushed. Entries whose type is neither 0 nor 1 do nothing when clicked.
			if (menuList.get(position).type == 0) {
				ChargeWebView webViewPage = new ChargeWebView(mContext);
				webViewPage.setButtonClickListener(personalImpl);
				JsBindPhoneInterfaceImpl jsBindPhoneIntenrface = new JsBindPhoneInterfaceImpl(personalImpl);
				webViewPage.webView.addJavascriptInterface(jsBindPhoneIntenrface);
				personalImpl.showUrlPage(webViewPage, menuList.get(position));
				personalImpl.pushView2Stack(webViewPage);
			} else if (menuList.get(position).type == 1) {
				Logger.d("zenravex", "personcenter-----------menu id=" + menuList.get(position).id);
				// Native entries are routed by id. 1 pushes the change-password view, while 2, 4
				// and 6 start activities. 5 shows pageUrl in a new WebView, and any other id
				// does nothing.
				switch (menuList.get(position).id) {
				case 1:
					PersonalChangePsw changePsw = new PersonalChangePsw(mContext, personalImpl);
					personalImpl.pushView2Stack(changePsw);
					break;
				case 2:
					Intent accountIntent = new Intent(mContext, AccountsSecurityActivity.class);
					mContext.startActivity(accountIntent);

					break;
				case 4:
					Log.v("GatMuneTask", "公告");
					Intent noticeIntent = new Intent(mContext, NoticeActivity.class);
					mContext.startActivity(noticeIntent);
					break;
				case 5:
					// Unlike the type 0 path, this is a plain WebView with no JavaScript interface
					// attached.
					WebView web = new WebView(mContext);
					web.loadUrl(menuList.get(position).pageUrl);
					personalImpl.pushView2Stack(web);
					break;
				case 6:
					Log.v("GatMuneTask", "意见反馈");
					Intent feedbackIntent = new Intent(mContext, SuggestionFeedbackActivity.class);
					mContext.startActivity(feedbackIntent);
					break;
				default:
					break;
				}

			}
		}
	}

}
