/*
 * Shows the menu as a separate activity that closes on almost any interaction. The exit button
 * calls ExitApplication's exit and then finishes this screen; touches that no child view consumes
 * also finish it, while a click on the menu panel only shows a hint toast.
 */
package com.zendarel.bubblebrowser;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	private Button bt_exit;
	LinearLayout ll_pop_menu;
	private EditText et_url;
	private RelativeLayout layout_main;
	private WebView wv_surface;
	private boolean blFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		bt_exit = (Button) findViewById(R.id.bt_exit);
		wv_surface = (WebView) findViewById(R.id.wv_surface);

		ll_pop_menu = (LinearLayout) findViewById(R.id.ll_pop_menu);
		// Consuming clicks on the panel keeps them from falling through to onTouchEvent, which
		// would close the menu.
		ll_pop_menu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "点击窗口外部关闭窗口", Toast.LENGTH_SHORT).show();
			}
		});
		
		bt_exit.setOnClickListener(this);
	}

	/**
	 * 绑定设置弹出框按钮动作
	 */
	public void onClick(View v) {
		if(v.getId() == R.id.bt_exit){
			ExitApplication.getInstance().exit();
		}
		// Finishes this screen after the exit call as well.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void quitFullScreen() {
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears only the fullscreen bit, keeping the window's other flags.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/*
	   * (non-Javadoc)
	   * 
	   * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	   */
	  @Override
	  public boolean onTouchEvent(MotionEvent event) {
	    finish();
	    return true;
	  }
}
