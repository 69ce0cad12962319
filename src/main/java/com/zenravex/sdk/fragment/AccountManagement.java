/*
 * Shows one web page inside a pager tab. The factory stores a tab position in the arguments, and
 * onCreateView builds a WebViewPage that is the whole view. onViewCreated runs right after that,
 * maps the position to a fixed address and loads it. The view's visibility follows the pager's
 * menu visibility.
 */
package com.zenravex.sdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenravex.sdk.ui.WebViewPage;

public class AccountManagement extends Fragment {

    private static final String CLASS_NAME = AccountManagement.class.getSimpleName();
    private WebViewPage webViewPage;

    /**
     * The position travels in the arguments Bundle, so it survives the system recreating the
     * fragment.
     */
    public static AccountManagement instantiation(int position) {
        AccountManagement fragment = new AccountManagement();
        Bundle b = new Bundle();
        b.putInt("position", position);
        fragment.setArguments(b);
        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (webViewPage != null) {

            String url = null;
            // Only positions 1 to 5 choose an address; any other value leaves url null, and that
            // null is passed to loadUrl.
            if (getArguments().getInt("position") == 1) {
                url = "http://203.0.113.10:8080/accountManageView";
            } else if (getArguments().getInt("position") == 2) {
                url = "http://www.hao123.com";
            } else if (getArguments().getInt("position") == 3) {
                url = "http://www.sina.com.cn";
            } else if (getArguments().getInt("position") == 4) {
                url = "http://192.168.10.38:8080/sdk/H5/games-home.html";
            } else if (getArguments().getInt("position") == 5) {
                url = "http://www.163.com/";
            }
            webViewPage.loadUrl(url);
        }
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        webViewPage = new WebViewPage(getActivity());
        return webViewPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
