/*
 * Shows a splash screen with the app version, then either opens MainTabActivity or asks the user
 * to fix the network. When a connection is active the layout fades in over 500 ms and a Handler
 * posts LoadMainTabTask 1300 ms later; otherwise a dialog offers a settings screen or cancel, and
 * both choices finish the splash.
 */
package com.zendarel.bubblebrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SplashActivity extends Activity {
	private RelativeLayout mRelativeLayoutSplash;
	private TextView tv_version;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		mRelativeLayoutSplash = (RelativeLayout) findViewById(R.id.mRelativeLayoutSplash);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText(getVersion());

		if (isNetworkConnected()) {
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(500);
			mRelativeLayoutSplash.setAnimation(fadeIn);
			mRelativeLayoutSplash.startAnimation(fadeIn);

			// The Handler is created on the main thread, so the task runs there; 1300 ms leaves
			// the 500 ms fade time to finish before switching.
			new Handler().postDelayed(new LoadMainTabTask(), 1300);
		} else {
			showSetNetworkDialog();
		}
	}

	/**
	 * Show a dialog which indicator the user to open network setting
	 */
	private void showSetNetworkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置网络");
		builder.setMessage("网络错误，请检查网络状态！");
		builder.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				// Opens a specific settings activity by package and class name, then finishes the
				// splash.
				intent.setClassName("com.android.settings", "com.android.settings.MiuiSettings");
				startActivity(intent);
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();

	}
/**
 * To judge whether the network is connected?
 * @return true
 * 			 false
 */
	private boolean isNetworkConnected() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// No active network yields null, which counts as disconnected.
		if (info != null)
			return info.isConnected();
		return false;
	}

	/**
	 * getVersion
	 * 
	 * @return Current version name
	 */
	private String getVersion() {
		String version = "Version ";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, the text stays "Version " with no name after it.
			version += packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Load the main tab.
	 *
	 */
	private class LoadMainTabTask implements Runnable {

		public void run() {
			Intent intent = new Intent(SplashActivity.this, MainTabActivity.class);
			startActivity(intent);
			// Finishing removes the splash from the back stack, so Back from the main screen does
			// not return here.
			finish();
		}
	}
}
