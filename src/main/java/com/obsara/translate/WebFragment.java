/*
 * Shows one web page in a WebView, the address being passed in through the fragment's arguments.
 * backPress lets the page step back through its own history and reports whether it used the press.
 */
package com.obsara.translate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebFragment extends BaseFragment {
    private WebView webView;

    /**
     * The address goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view builds a fresh WebView, so the page loads again whenever the view is
        // recreated.
        webView = new WebView(getActivity());
        // Links that the page follows open in this WebView, so that its history can go back.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    @Override
    public boolean backPress() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
