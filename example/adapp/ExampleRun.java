/*
 * Runs ExampleActivity under Robolectric against an AdServer serving files from a temporary
 * folder, then prints the text the momark view shows and the page the airad banner last loaded.
 * The files are written first, and both SDKs' static server URLs are pointed at the server before
 * the activity builds its ad views. The server starts only after the window has focus. The main
 * looper is then idled until both ad views have a child, since their results are posted to the
 * main thread.
 */
package adapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlavo.momark.util.MomarkConfig;
import com.mt.airad.AirAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;

import adserver.AdServer;

/**
 * Starts ExampleActivity against the stand-in ad server and prints what its two ad views show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageFinishingWebView.class)
public class ExampleRun {

	/**
	 * Each served file is written as UTF-8 under the given name in the folder.
	 */
	private static void write(File folder, String name, String text) throws Exception {
		Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void run() throws Exception {
		File folder = Files.createTempDirectory("ads").toFile();
		// The momark answer has two text lines, an interval and one PNG used as both picture and
		// icon; with no visible key, no GIF drawable is made.
		write(folder, "ad.json", "{type:0, ads:['Play Star Quest', 'Free coins every day'],"
				+ " clickUrl:'http://click.example/quest', interval:30, imageUrl:'banner.png', iconUrl:'banner.png'}");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(new File(folder, "banner.png")));
		// Files named after the airad request paths init, list and ad, and after the three events,
		// each answering with CF set.
		write(folder, "init", "{CF:'1', FV:'1', RL:'0', HN:'demo', NU:'0'}");
		write(folder, "list", "{CF:'1', IDL:['spring-sale']}");
		write(folder, "ad", "<html><body>Spring sale</body></html>");
		for (String event : new String[] { "adShow", "bannerShow", "adShowFinished" }) {
			write(folder, event, "{CF:'1'}");
		}
		AdServer server = new AdServer(folder);
		// Set before the activity is built, since its ad views are created in onCreate.
		MomarkConfig.openUrl = server.baseUrl() + "ad.json";
		AirAD.serverUrl = server.baseUrl();

		// The device: the app holds GET_TASKS, from the library's manifest, and its activity is on top.
		Context app = RuntimeEnvironment.getApplication();
		// PermissionUtil.getPermissions reads this requestedPermissions list from the package
		// info.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.requestedPermissions = new String[] { Manifest.permission.GET_TASKS };
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, ExampleActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));

		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup()
				.windowFocusChanged(true).get();
		// The server answers once the window has focus, as a device's network is slower than its
		// window; until then the requests wait on its port.
		server.start();
		ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
		layout = (ViewGroup) layout.getChildAt(0);
		// Each SDK view wraps the ad in its first child: AdView's AdContainerView and AirAD's
		// BannerView.
		ViewGroup momark = (ViewGroup) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
		ViewGroup airad = (ViewGroup) ((ViewGroup) layout.getChildAt(1)).getChildAt(0);
		// Polls at most 500 times, 20 ms apart (about 10 s), running posted main-thread work until
		// both wrappers have a child.
		for (int i = 0; i < 500 && (momark.getChildCount() == 0 || airad.getChildCount() == 0); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The container's first child is the content view; its child 1 is the layout of text
		// lines, as AdPictureTextView builds it.
		ViewGroup content = (ViewGroup) momark.getChildAt(0);
		ViewGroup lines = (ViewGroup) content.getChildAt(1);
		System.out.println("momark shows " + content.getClass().getSimpleName() + ": "
				+ ((TextView) lines.getChildAt(0)).getText() + " / " + ((TextView) lines.getChildAt(1)).getText());
		// PageFinishingWebView loads nothing, so what is printed is the last URL the banner asked
		// for.
		System.out.println("airad shows " + shadowOf((WebView) airad.getChildAt(0)).getLastLoadedUrl());
		server.stop();
	}
}
