/*
 * Tests of the launcher splash, run under Robolectric. When online, it shows its version and then
 * hands off to the main tab after a delay. When there is no active network, it shows a dialog
 * instead. One dialog button opens a settings screen and the other only closes the splash.
 */
package com.zendarel.bubblebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

/** Starts the app as the host does: SplashActivity, the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void onlineShowsVersionThenOpensMainTab() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());

		// Nothing is started right after setup; the hand-off waits for the delayed post that the
		// idle below runs.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		// After starting the main tab, the splash finishes, so back does not return to it.
		assertTrue(splash.isFinishing());
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		assertNotNull(main.findViewById(R.id.et_url));
	}

	@Test
	public void offlineDialogOpensSettingsOrOnlyCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the state in which the splash reports being offline and shows
		// the dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设置网络", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work that the button click posts, so the settings intent exists before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(splash).getNextStartedActivity();
		// The settings screen is named by an explicit package and class, not by a settings action.
		assertEquals("com.android.settings", settings.getComponent().getPackageName());
		assertEquals("com.android.settings.MiuiSettings", settings.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// A new splash is built because the previous one is already finishing.
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After the negative button, the main tab never starts, even after the full delay, and the
		// splash still finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
