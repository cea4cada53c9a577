package com.dorlavo.momark;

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
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavo.momark.core.AdResponse;
import com.dorlavo.momark.util.AdStatusCallback;
import com.dorlavo.momark.util.AdStatusListener;
import com.dorlavo.momark.util.MomarkConfig;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	static final String GIF = "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private AdServer server;
	private Activity activity;
	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		server = new AdServer(folder.getRoot());
		server.start();
		MomarkConfig.openUrl = server.baseUrl() + "ad.json";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Files.write(new File(folder.getRoot(), "pic.png").toPath(), png.toByteArray());
		Files.write(new File(folder.getRoot(), "anim.gif").toPath(), Base64.decode(GIF, 0));
	}

	@After
	public void tearDown() {
		server.stop();
	}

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

	private static Object shown(AdView view) {
		return ((ViewGroup) view.getChildAt(0)).getChildAt(0);
	}

	static final String PICTURE_TEXT = "{type:0, ads:['Play now', 'Free coins'], clickUrl:'http://click.example/a',"
			+ " interval:30, imageUrl:'pic.png', iconUrl:'pic.png', buttonUrl:'pic.png'}";

	@Test
	public void sendCommandShowsTheAdFetchedBefore() throws Exception {
		AdView view = adView();
		serve(PICTURE_TEXT);
		AdResponse first = view.sendCommand();
		assertEquals(30, first.config.getRefreshInterval());
		assertNotNull(first.images.getIconBitmap());
		assertNull(first.images.getSideIconBitmap());
		shadowOf(Looper.getMainLooper()).idle();
		AdPictureTextView content = (AdPictureTextView) shown(view);
		TextView line = (TextView) ((LinearLayout) content.getChildAt(1)).getChildAt(0);
		assertEquals("Play now", line.getText().toString());
		assertEquals(Collections.singletonList("switched"), heard);

		serve("{type:1, visible:false, interval:30, imageUrl:'pic.png'}");
		view.sendCommand();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(view) instanceof AdPictureTextView);
		view.sendCommand();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(view) instanceof AdPictureView);
	}
}
