/*
 * Tests AirAD and AdManager under Robolectric against a local AdServer that serves init, list, ad
 * and event answer files. AdState keeps static fields that carry over from test to test, so setUp
 * shortens the retry delay, clears bannerReady and drops leftover ads. start sets the app id and
 * builds the AirAD, which makes a running AdManager. loading and finishPage walk an ad through the
 * two pooled WebViews. They play the WebView's part by handing PageClient its finished page.
 */
package com.mt.airad;

import static com.dorlavo.momark.MomarkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AirADTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private AdServer server;
	private Activity activity;
	private AirAD ad;

	@Before
	public void setUp() throws Exception {
		server = new AdServer(folder.getRoot());
		server.start();
		AirAD.serverUrl = server.baseUrl();
		// A short retry delay, so retried requests come back quickly enough for waitFor.
		AdState.retryDelay = 50;
		AdState.checkInterval = 3000;
		AdState.bannerReady = false;
		AdState state = AdState.create();
		// Removes ads left by an earlier test until none is current.
		while (state.getCurrentAd() != null) {
			state.removeFinished();
		}
		activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
		// CF '1' is the answer the tests treat as success; FV, HN and NU are expected to be saved
		// in the airad preferences.
		serve("init", "{CF:'1', FV:'f1', RL:'r1', HN:'h1', NU:'n1'}");
		// Three ad ids, expected to load in list order.
		serve("list", "{CF:'1', IDL:['a1', 'a2', 'a3']}");
		serve("ad", "<html>ad</html>");
		for (String event : new String[] { "adShow", "bannerShow", "adShowFinished" }) {
			serve(event, "{CF:'1'}");
		}
	}

	@After
	public void tearDown() {
		// Ending the manager also lets RepeatTask cancel itself, since it stops once peekInstance
		// no longer returns its manager.
		if (AdManager.peekInstance() != null) {
			AdManager.peekInstance().notifyFinished();
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.stop();
	}

	private void serve(String name, String body) throws Exception {
		Files.write(new File(folder.getRoot(), name).toPath(), body.getBytes("UTF-8"));
	}

	private AdManager start(String appId) {
		AirAD.setAppId(appId);
		ad = new AirAD(activity);
		return AdManager.peekInstance();
	}

	private static String saved(String key) {
		SharedPreferences preferences = org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("airad", 0);
		return preferences.getString(key, null);
	}

	/** The WebView, other than shown, that the next ad is loaded into, once its page is asked for. */
	private static WebView loading(AdManager manager, WebView shown) throws Exception {
		// Reads the private currentWebView and waits until it is set, differs from shown and has
		// been given a URL.
		Field field = AdManager.class.getDeclaredField("currentWebView");
		field.setAccessible(true);
		final WebView[] view = new WebView[1];
		waitFor(() -> (view[0] = (WebView) field.get(manager)) != null && view[0] != shown
				&& shadowOf(view[0]).getLastLoadedUrl() != null);
		return view[0];
	}

	/** Hands the page's client its finished page, as a WebView would, and waits for the show. */
	private void finishPage(WebView view) throws Exception {
		// PageClient tags the view with the id query parameter and rechecks pending shows; the
		// wait holds until WebViewHandler puts the view on the banner.
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
		waitFor(() -> ad.banner.getChildAt(0) == view);
	}

	@Test
	public void startsAndSavesTheStartUpAnswer() throws Exception {
		start("demo");
		assertEquals("demo", AdState.appId);
		assertTrue(AdState.sdkReady);
		// Waits for NU, then checks the other start-up values saved with it.
		waitFor(() -> "n1".equals(saved("NU")));
		assertTrue(AdState.bannerReady);
		assertEquals("f1", saved("FV"));
		assertEquals("h1", saved("HN"));
	}

	@Test
	public void appIdRules() throws Exception {
		// A null id and "2-x" are each expected to end the manager and log their own warning under
		// the AirAD tag; "1-x" is accepted.
		for (String appId : new String[] { null, "2-x" }) {
			ShadowLog.clear();
			start(appId);
			waitFor(() -> AdManager.peekInstance() == null);
			String warning = appId == null ? "没有设置APPID！" : "APPID不合法！";
			assertTrue(ShadowLog.getLogsForTag("AirAD").stream().anyMatch(log -> warning.equals(log.msg)));
		}
		start("1-x").notifyFinished();
		waitFor(() -> AdManager.peekInstance() == null);
		AdState.sdkReady = false;
		// With sdkReady cleared, getInstance is expected to throw ActivityNotFoundException.
		try {
			AdManager.getInstance(activity);
			fail();
		} catch (ActivityNotFoundException expected) {
		}
	}

	@Test
	public void failedStartUpAnswerHidesTheBannerAndFinishes() throws Exception {
		// CF '0' is expected to hide the banner and end the manager.
		serve("init", "{CF:'0', MSG:'closed'}");
		start("demo");
		waitFor(() -> AdManager.peekInstance() == null);
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void noAnswerIsRetriedWhileTheActivityLives() throws Exception {
		// The first init requests get 404 until the file is written again 300 ms later;
		// bannerReady then shows that the request was retried.
		new File(folder.getRoot(), "init").delete();
		start("demo");
		Thread.sleep(300);
		serve("init", "{CF:'1', FV:'f1', RL:'r1', HN:'h1', NU:'n1'}");
		waitFor(() -> AdState.bannerReady);
		new File(folder.getRoot(), "init").delete();
		// Restarts while init is missing again; finishing the activity must still end the manager.
		AdManager.restartOf(AdManager.peekInstance());
		activity.finish();
		waitFor(() -> AdManager.peekInstance() == null);
	}

	@Test
	public void showsTheLoadedAdsInTurn() throws Exception {
		AdManager manager = start("demo");
		WebView first = loading(manager, null);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(shadowOf(first).getLastLoadedUrl().startsWith(server.baseUrl() + "ad?id=a1"));
		finishPage(first);
		WebView second = loading(manager, first);
		assertTrue(shadowOf(second).getLastLoadedUrl().startsWith(server.baseUrl() + "ad?id=a2"));
		finishPage(second);
	}

	@Test
	public void emptyListHidesTheBanner() throws Exception {
		serve("list", "{CF:'1', IDL:[]}");
		start("demo");
		waitFor(() -> ad.getVisibility() == View.GONE);
	}

	@Test
	public void webViewPoolRotates() {
		AdManager manager = start("demo");
		// Two pooled views handed out in turn: a, b, a, b.
		WebView a = AdManager.obtainWebViewOf(manager);
		WebView b = AdManager.obtainWebViewOf(manager);
		assertNotSame(a, b);
		assertSame(a, AdManager.obtainWebViewOf(manager));
		assertSame(b, AdManager.obtainWebViewOf(manager));
	}

	@Test
	public void shownAdIsReportedAndCode2ReloadsTheStartUpAnswer() throws Exception {
		AdManager manager = start("demo");
		waitFor(() -> "f1".equals(saved("FV")));
		Field repeat = AdManager.class.getDeclaredField("repeatTimer");
		repeat.setAccessible(true);
		Timer first = (Timer) repeat.get(manager);
		// CF '2' on adShow is expected to fetch init again, seen when the new FV f2 is saved.
		serve("adShow", "{CF:'2'}");
		serve("init", "{CF:'1', FV:'f2', RL:'r1', HN:'h1', NU:'n1'}");
		finishPage(loading(manager, null));
		waitFor(() -> "f2".equals(saved("FV")));
		try {
			// Timer.schedule throws IllegalStateException on a cancelled Timer, so this proves the
			// old repeat timer was stopped.
			first.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 0);
			fail("the first repeat timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void eventResultCodes() throws Exception {
		AdManager manager = start("demo");
		HashMap<String, String> answer = new HashMap<String, String>();
		answer.put("CF", "1");
		// CF '1' keeps the manager running, while an unknown code such as '9' is expected to end
		// it.
		manager.handleStringResult(answer);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(manager, AdManager.peekInstance());
		answer.put("CF", "9");
		manager.handleStringResult(answer);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(AdManager.peekInstance());
	}
}
