/*
 * Shows a registration web page inside the app, with JavaScript enabled and a progress bar that is
 * visible until loading reaches 100 and then hidden. Links clicked in the page load in the same
 * WebView.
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

public class RegistActivity extends BaseActivity {
	private WebView webView;
	private ProgressBar webViewBar;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.regist_layout);
	}

	@Override
	protected void findViewById() {
		webView = (WebView) findViewById(R.id.gallary_info_web);
		webViewBar = (ProgressBar) findViewById(R.id.pb_life_detail_web);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
		webView.loadUrl("https://www.app.example/register.html");
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// 显示加载进度条

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Values below 100 keep the bar visible and update it. At 100 it is removed from
				// the layout.
				if (newProgress == 100) {
					webViewBar.setVisibility(View.GONE);
				} else {
					webViewBar.setVisibility(View.VISIBLE);
					webViewBar.setProgress(newProgress);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				webView.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View v) {

	}
}
