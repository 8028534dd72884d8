/*
 * Shows a report page in a WebView. processLogic reads the Form passed as the "form" extra, loads
 * its report URL with JavaScript on, and keeps a progress bar in step with loading. The
 * BaseActivity hooks fill the layout, find the views and then wire the back button, whose click in
 * onClickEvent closes the screen.
 */
package com.fenvotra.hotelhelper.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenvotra.hotelhelper.R;
import com.fenvotra.hotelhelper.base.BaseActivity;
import com.fenvotra.hotelhelper.vo.Form;

/** 报表详情: shows the report page of the extra "form". */
public class FormDetailActivity extends BaseActivity {
	/**
	 * Holds the report page; the WebViewClient below loads link clicks back into it.
	 */
	private WebView webView;
	private ProgressBar webViewBar;
	private View back_bt;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.table_info_layout);
	}

	@Override
	protected void findViewById() {
		webView = (WebView) findViewById(R.id.wv_form_detail);
		webViewBar = (ProgressBar) findViewById(R.id.pb_form_detail);
		back_bt = findViewById(R.id.back_bt);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
		// The extra must have been put as a Serializable Form under the key "form".
		Form form = (Form) getIntent().getSerializableExtra("form");
		webView.loadUrl(form.getReportUrl());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// 显示加载进度条

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the page is done and the bar is hidden. Any lower value shows the bar
				// again, so a link that starts a new load brings it back.
				if (newProgress == 100) {
					webViewBar.setVisibility(View.GONE);
				} else {
					webViewBar.setVisibility(View.VISIBLE);
					webViewBar.setProgress(newProgress);
				}
			}
		});
		// Links open in this WebView, not in an external browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				// Returning true tells the WebView that the app has handled the URL itself, here
				// by loading it into the same view.
				return true;
			}
		});
	}

	@Override
	protected void setListener() {
		back_bt.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
		default:
			break;
		}
	}
}
