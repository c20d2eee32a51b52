package com.zendarel.bubblebrowser;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * Keeps the activities that registered with addActivity, so that exit() can close them all.
 */
public class ExitApplication {
	private static ExitApplication instance = new ExitApplication();
	private List<Activity> activityList = new ArrayList<Activity>();

	private ExitApplication() {
	}

	public static ExitApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every registered activity.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
