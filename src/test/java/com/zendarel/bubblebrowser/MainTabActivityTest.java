/*
 * Tests of the main browser tab, run under Robolectric and started through the splash just as the
 * app starts. Before each test, the splash is built, the main looper is idled past its delay, and
 * the MainTabActivity it requested is built from that intent. The fields main, web and url are set
 * afresh for every test. The open helper checks which class each new screen's intent names and
 * then builds it. The loaded helper reads back what the tab passed to the web view. Each test
 * clicks buttons or drives the web view's clients, then checks the loaded URL, history moves,
 * toasts and which activities are finishing.
 */
package com.zendarel.bubblebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

/** The main tab as the splash opens it, and the screens that its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
	private MainTabActivity main;
	private WebView web;
	private EditText url;

	@Before
	public void openFromSplash() {
		// The splash posts its hand-off instead of starting the tab during setup, so idling 1300
		// ms is what makes it record the MainTabActivity intent.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		main = open(MainTabActivity.class, splash);
		web = (WebView) main.findViewById(R.id.wv_surface);
		url = (EditText) main.findViewById(R.id.et_url);
	}

	/** Starts the activity that the given one asked the host for, which must be of the given type. */
	private <T extends Activity> T open(Class<T> type, Activity from) {
		// Robolectric removes the intent it returns, so each call reads the next start, and a
		// second call for the same start gets null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private String loaded() {
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void urlBarLoadsAddressOrSearch() {
		url.setText("www.example.com");
		main.findViewById(R.id.bt_search).performClick();
		assertEquals("http://www.example.com", loaded());
		assertEquals(View.VISIBLE, web.getVisibility());
		url.setText("http://www.example.com/a");
		main.findViewById(R.id.bt_search).performClick();
		assertEquals("http://www.example.com/a", loaded());
		url.setText("https://www.example.com");
		main.findViewById(R.id.bt_search).performClick();
		assertEquals("https://www.example.com", loaded());

		// The editor action is sent with the bar focused, as it is when typing. Text containing a
		// space is sent as a search, with the space encoded as %20 in the word parameter.
		shadowOf(main).setCurrentFocus(url);
		url.setText("a b");
		url.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("http://www.baidu.com/from=844b/s?word=a%20b&ts=1839555&t_kt=2813&sa=ib&ms=1", loaded());
	}

	@Test
	public void shortcutsLoadTheirPages() {
		// Parallel arrays: the button at index i must load the page at index i.
		int[] buttons = { R.id.bt_tencent, R.id.bt_baidu, R.id.bt_sina };
		String[] pages = { "http://info.3g.qq.com/g/s?aid=index&g_ut=3&g_f=22316", "http://m.baidu.com/?from=2001a",
				"http://sina.cn/?wm=4007&vt=4" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(pages[i], loaded());
		}
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void backAndForwardMoveThroughHistory() {
		// With no history, the back and forward buttons must call neither goBack nor goForward.
		main.findViewById(R.id.bt_back).performClick();
		main.findViewById(R.id.bt_forward).performClick();
		assertEquals(0, shadowOf(web).getGoBackInvocations() + shadowOf(web).getGoForwardInvocations());

		// After two entries, b is current, so back moves to a and forward returns to b.
		shadowOf(web).pushEntryToHistory("http://a.example/");
		shadowOf(web).pushEntryToHistory("http://b.example/");
		main.findViewById(R.id.bt_back).performClick();
		assertEquals("http://a.example/", web.getUrl());
		main.findViewById(R.id.bt_forward).performClick();
		assertEquals("http://b.example/", web.getUrl());
	}

	@Test
	public void homeOpensNewMainTab() {
		main.findViewById(R.id.bt_main).performClick();
		// Home starts a new MainTabActivity instance instead of reusing the current one.
		assertNotSame(main, open(MainTabActivity.class, main));
	}

	@Test
	public void menuHintOutsideTouchAndExit() {
		// A click inside the popup's layout only shows the hint toast and keeps the menu open.
		main.findViewById(R.id.bt_menu).performClick();
		Activity menu = open(SelectPicPopupWindow.class, main);
		menu.findViewById(R.id.ll_pop_menu).performClick();
		assertEquals("点击窗口外部关闭窗口", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		long now = SystemClock.uptimeMillis();
		// A down touch at (1, 1) counts as outside the popup and finishes it.
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(menu.isFinishing());

		// Exit from a menu opened in a second tab must finish every screen opened so far, not only
		// the menu.
		main.findViewById(R.id.bt_main).performClick();
		Activity home = open(MainTabActivity.class, main);
		home.findViewById(R.id.bt_menu).performClick();
		menu = open(SelectPicPopupWindow.class, home);
		menu.findViewById(R.id.bt_exit).performClick();
		assertTrue(main.isFinishing());
		assertTrue(home.isFinishing());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void progressGoesIntoBar() {
		// Progress reported to the web chrome client goes straight into the horizontal bar; here
		// 42 becomes 42.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 42);
		assertEquals(42, ((ProgressBar) main.findViewById(R.id.pb_horizontal)).getProgress());
	}

	@Test
	public void followedLinkLoadsHereAndShowsInUrlBar() {
		String link = "http://m.example.com/news";
		// Returning true means the tab handles the link itself: it loads the link in the same web
		// view and writes it into the URL bar.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, loaded());
		assertEquals(link, url.getText().toString());
	}
}
