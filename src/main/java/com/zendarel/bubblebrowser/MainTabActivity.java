package com.zendarel.bubblebrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainTabActivity extends Activity {
	private Button bt_search, bt_back, bt_forward, bt_main;
	private EditText et_url;
	private RelativeLayout layout_main;
	private TextView tvtitle;
	private WebView wv_surface;
	private ProgressBar pb_horizontal;

	/**
	 * Holds the last address built by search; each call overwrites it.
	 */
	String url_text = "";

	public View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, while the custom title layout can only be installed
		// after the content view is set, as done below.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 设置自定义标题
		// This instance is only passed to search, which does not read its argument.
		view = new MultiTouchView(this);
		setContentView(R.layout.main_serface);

		// Modify the argument2 to add the title bar layout
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);

		// Registers this screen with the shared ExitApplication instance that the menu's exit
		// action calls.
		ExitApplication.getInstance().addActivity(this);
		wv_surface = (WebView) findViewById(R.id.wv_surface);
		et_url = (EditText) findViewById(R.id.et_url);
		pb_horizontal = (ProgressBar) findViewById(R.id.pb_horizontal);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);

		setWebStyle();
		wv_surface.setWebChromeClient(new MyWebChromeClient(this));

		// 点击地址输入框时，全选文本
		et_url.setSelectAllOnFocus(true);
		et_url.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					et_url.setFocusable(false);
				}
				// Returning false leaves the touch to the field's default handling, so focusing
				// and select-all still happen.
				return false;
			}
		});

		et_url.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Accepts the keyboard's send action or a hardware Enter; event is null for plain
				// IME actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					pb_horizontal.setVisibility(View.VISIBLE);
					search(view);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Hides the keyboard once the page load has been started.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					handled = true;
				}

				return handled;
			}
		});

		// Tapping the background closes the soft keyboard.
		layout_main.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void click_new_page() {
		Intent intent = new Intent();
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "分享，下载地址");
		startActivity(intent);
	}

	/**
	 * 点击top bottom bar back的按钮
	 * 
	 * @param view
	 */
	public void bt_back(View view) {
		// Only navigates when history exists, so a press on the first page does nothing.
		if (wv_surface.canGoBack()) {
			wv_surface.goBack();
		}
	}

	/**
	 * 点击bottom bar forward 的按钮
	 * 
	 * @param view
	 */
	public void bt_forward(View view) {
		if (wv_surface.canGoForward()) {
			wv_surface.goForward();
		}
	}

	private void setWebStyle() {
		wv_surface.getSettings().setJavaScriptEnabled(true);
		wv_surface.getSettings().setSupportZoom(true);
		wv_surface.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv_surface.requestFocus();
		// Installs the client that keeps link clicks inside this WebView.
		wv_surface.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * 绑定搜索按钮动作在搜索按钮动作中绑定
	 * 
	 * @param view
	 */
	public void search(View view) {
		pb_horizontal.setVisibility(View.VISIBLE);
		wv_surface.setVisibility(View.VISIBLE);
		String url_head = "http://";
		url_text = et_url.getText().toString().trim();
		if (url_text.contains("www.")) {
			if (!url_text.contains("http://") && !url_text.contains("https://"))
				url_text = url_head.concat(url_text);
			wv_surface.loadUrl(url_text);
		} else {
			// Anything else, including "example.com", is sent as a search query; Uri.encode
			// escapes it, so "hello world" becomes "hello%20world".
			url_text = "http://www.baidu.com/from=844b/s?word=" + Uri.encode(url_text)
					+ "&ts=1839555&t_kt=2813&sa=ib&ms=1";
			wv_surface.loadUrl(url_text);
		}
	}

	public void click_tencent(View view) {
		pb_horizontal.setVisibility(View.VISIBLE);
		// Re-shows the WebView if it was made invisible, then opens a fixed start page.
		if (wv_surface.getVisibility() == View.INVISIBLE)
			wv_surface.setVisibility(View.VISIBLE);
		wv_surface.loadUrl("http://info.3g.qq.com/g/s?aid=index&g_ut=3&g_f=22316");
	}

	public void click_baidu(View view) {
		pb_horizontal.setVisibility(View.VISIBLE);
		if (wv_surface.getVisibility() == View.INVISIBLE)
			wv_surface.setVisibility(View.VISIBLE);
		wv_surface.loadUrl("http://m.baidu.com/?from=2001a");
	}

	public void click_sina(View view) {
		pb_horizontal.setVisibility(View.VISIBLE);
		if (wv_surface.getVisibility() == View.INVISIBLE)
			wv_surface.setVisibility(View.VISIBLE);
		wv_surface.loadUrl("http://sina.cn/?wm=4007&vt=4");
	}

	public void click_main(View view) {
		Intent intent = new Intent();
		// Starts a fresh instance of this activity by class name, stacked on top of the current
		// one.
		intent.setClassName(this, "com.zendarel.bubblebrowser.MainTabActivity");
		startActivity(intent);
	}

	public void click_menu(View view) {
		// Opens the menu as its own activity.
		Intent intent = new Intent(MainTabActivity.this, SelectPicPopupWindow.class);
		startActivity(intent);
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from handling the navigation itself, which is why
			// the URL is loaded here explicitly and then mirrored into the address field.
			view.loadUrl(url);
			et_url.setText(url);
			return true;
		}
	}
}
