/*
 * Tests AdView and AssetDownloader under Robolectric against a local AdServer that serves files
 * written into a temporary folder. Each test writes the answer file first, then drives a view or
 * downloader and idles the main looper so posted work runs before asserting. The listener set by
 * adView records callbacks into heard, and most assertions check that list or the view tree the ad
 * was put into. The refresh tests fake the running tasks and the GET_TASKS permission. The
 * download tests read the copied file back from external storage.
 */
package com.dorlavo.momark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavo.momark.core.AdResponse;
import com.dorlavo.momark.util.AdStatusListener;
import com.dorlavo.momark.util.MomarkConfig;
import com.dorlavo.momark.util.download.AssetDownloader;
import com.dorlavo.momark.util.download.DownloadRequest;
import com.dorlavo.momark.util.refresh.AdRefreshThread;
import com.dorlavo.momark.view.view.AdGifView;
import com.dorlavo.momark.view.view.AdPictureTextView;
import com.dorlavo.momark.view.view.AdPictureView;
import com.dorlavo.momark.view.view.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MomarkTest {

	/**
	 * Base64 text that setUp decodes into anim.gif, so the GIF test has an image file to load.
	 */
	static final String GIF = "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private AdServer server;
	private Activity activity;
	/**
	 * Synchronized because listener callbacks and the waitFor checks may run on different threads.
	 */
	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		server = new AdServer(folder.getRoot());
		server.start();
		// Points the fetch URL at the local server, so each command reads whatever serve last
		// wrote to ad.json.
		MomarkConfig.openUrl = server.baseUrl() + "ad.json";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A 4x4 PNG saved as pic.png, the image, icon and button file that PICTURE_TEXT names.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(new File(folder.getRoot(), "pic.png")));
		Files.write(new File(folder.getRoot(), "anim.gif").toPath(), Base64.decode(GIF, 0));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Overwrites ad.json, so the next fetch sees the new answer.
	 */
	private void serve(String json) throws Exception {
		Files.write(new File(folder.getRoot(), "ad.json").toPath(), json.getBytes("UTF-8"));
	}

	private AdView adView() {
		AdView view = new AdView(activity);
		view.setAdStatusCallback(new AdStatusListener() {
			@Override
			public void onConnectFailed(AdView view) {
				heard.add("failed");
			}

			@Override
			public void onAdViewSwitchedAd(AdView view) {
				heard.add("switched");
			}
		});
		activity.setContentView(view);
		return view;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// At most 500 rounds of 20 ms each; every round idles the main looper so posted callbacks
		// can change what done sees.
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Fails the test if done still does not hold after the last round.
		assertTrue(done.call());
	}

	private static Object shown(AdView view) {
		// Expects the AdView's first child to be a container whose first child is the ad content.
		return ((ViewGroup) view.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Type 0 is the answer the tests expect to show as an AdPictureTextView, with its ads entries
	 * as text lines and a refresh interval of 30.
	 */
	static final String PICTURE_TEXT = "{type:0, ads:['Play now', 'Free coins'], clickUrl:'http://click.example/a',"
			+ " interval:30, imageUrl:'pic.png', iconUrl:'pic.png', buttonUrl:'pic.png'}";

	@Test
	public void sendCommandShowsTheAdFetchedBefore() throws Exception {
		AdView view = adView();
		serve(PICTURE_TEXT);
		AdResponse first = view.sendCommand();
		assertEquals(30, first.config.getRefreshInterval());
		assertNotNull(first.images.getIconBitmap());
		// No side icon is named in the answer, so none is expected.
		assertNull(first.images.getSideIconBitmap());
		shadowOf(Looper.getMainLooper()).idle();
		AdPictureTextView content = (AdPictureTextView) shown(view);
		// First text line in the content's second child, a LinearLayout.
		TextView line = (TextView) ((LinearLayout) content.getChildAt(1)).getChildAt(0);
		assertEquals("Play now", line.getText().toString());
		// Exactly one switch and no failure after the first command.
		assertEquals(Collections.singletonList("switched"), heard);

		serve("{type:1, visible:false, interval:30, imageUrl:'pic.png'}");
		view.sendCommand();
		shadowOf(Looper.getMainLooper()).idle();
		// The type-1 answer just fetched is not yet expected on screen; only the next command
		// shows it as an AdPictureView.
		assertTrue(shown(view) instanceof AdPictureTextView);
		view.sendCommand();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(view) instanceof AdPictureView);
	}

	@Test
	public void clickOnTheButtonOpensTheClickUrl() throws Exception {
		AdView view = adView();
		serve(PICTURE_TEXT);
		view.sendCommand();
		shadowOf(Looper.getMainLooper()).idle();
		((ViewGroup) view.getChildAt(0)).getChildAt(1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://click.example/a", intent.getDataString());
	}

	@Test
	public void gifAdShowsAsGifView() throws Exception {
		AdView view = adView();
		serve("{type:1, visible:true, interval:30, imageUrl:'anim.gif'}");
		assertNotNull(view.sendCommand().images.getGifDrawable());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(view) instanceof AdGifView);
	}

	@Test
	public void unreachableServerIsReported() throws Exception {
		AdView view = adView();
		// With the server stopped, sendCommand is expected to return null and to report
		// onConnectFailed once.
		server.stop();
		assertNull(view.sendCommand());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("failed"), heard);
	}

	private void onTop(boolean getTasks) throws Exception {
		serve(PICTURE_TEXT);
		if (getTasks) {
			// Only when getTasks is set does the package claim GET_TASKS, which is the one
			// difference between the two refresh tests.
			shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(
					activity.getPackageName()).requestedPermissions = new String[] {
					Manifest.permission.GET_TASKS };
		}
		// The faked task list puts this activity on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, activity.getClass());
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		adView();
	}

	@Test
	public void refreshThreadShowsAnAdWhileTheAppIsOnTop() throws Exception {
		onTop(true);
		// No sendCommand is made here, so the switch must come from the background refresh.
		waitFor(() -> heard.contains("switched"));
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		new AdView(next);
		// Reads the static adViews map of AdRefreshThread; after a view is built for a second
		// activity, that activity is expected to be its only key.
		Field bound = AdRefreshThread.class.getDeclaredField("adViews");
		bound.setAccessible(true);
		assertEquals(Collections.singleton(next), ((Map<?, ?>) bound.get(null)).keySet());
	}

	@Test
	public void noRefreshWithoutGetTasks() throws Exception {
		onTop(false);
		// Waits a second with no permission and expects no callback at all.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(heard.isEmpty());
	}

	@Test
	public void downloaderCopiesTheFileIntoAdsdkdata() throws Exception {
		byte[] data = new byte[300000];
		// Fixed seed 1 gives the same 300000 bytes on every run.
		new Random(1).nextBytes(data);
		Files.write(new File(folder.getRoot(), "asset.bin").toPath(), data);
		TextView text = new TextView(activity);
		// The server ignores the query, yet the copy is expected at .adsdkdata/asset.bin, so the
		// saved name is expected to leave ?v=2 out.
		AssetDownloader downloader = new AssetDownloader(server.baseUrl() + "asset.bin?v=2",
				null, new DownloadRequest(), text);
		downloader.setListener(() -> heard.add("finished"));
		downloader.start();
		waitFor(() -> heard.contains("finished"));
		assertEquals("下载完成", text.getText().toString());
		// Progress is expected to equal the full 300000 bytes.
		assertEquals(data.length, downloader.getProgress());
		assertArrayEquals(data, Files.readAllBytes(new File(
				Environment.getExternalStorageDirectory(), ".adsdkdata/asset.bin").toPath()));
	}

	@Test
	public void downloaderReportsAMissingFile() throws Exception {
		TextView text = new TextView(activity);
		AssetDownloader downloader = new AssetDownloader(server.baseUrl() + "missing.bin",
				null, new DownloadRequest(), text);
		downloader.setListener(() -> heard.add("finished"));
		downloader.start();
		// Waits on the text instead of heard, because the listener is expected not to fire when
		// the file is missing.
		waitFor(() -> text.getText().length() > 0);
		assertEquals("下载失败", text.getText().toString());
		assertTrue(heard.isEmpty());
	}
}
