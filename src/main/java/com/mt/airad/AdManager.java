/*
 * Runs one ad session as a lazily created singleton. The constructor calls init, which checks SDK
 * readiness and the app id, then queues a LoadTask on the background worker timer. A non-empty
 * banner result with code "1" saves its fields, starts a repeating task and schedules an immediate
 * DelayedCheckTask on mainTimer. showAd posts messages to webHandler and reschedules that check.
 * The methods share adState's current ad, webView, adParams and pendingShow, and notifyFinished
 * signals finishHandler at most once.
 */
package com.mt.airad;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
class AdManager {

	/**
	 * Background timer: scheduleLoad and scheduleEvent queue tasks on it with zero delay, and
	 * since a java.util.Timer has one thread they run one after another.
	 */
	protected Timer worker;
	Context context;
	AdConfig config;
	protected AdState adState;
	AdHelper helper;
	/**
	 * Daemon timer for retry and check tasks. restart cancels it and sets it to null;
	 * scheduleAdCheck recreates it, while scheduleRetry and rescheduleTimer do nothing while it is
	 * null.
	 */
	protected Timer mainTimer = null;
	TimerTask checkTask = null;
	private AdStore adStore;
	WebView webView = null;
	HashMap<String, String> adParams = null;
	Handler mapHandler, bannerHandler;
	/**
	 * Set by markPending; checkPending clears it before calling showAd, so each pending request
	 * triggers one show.
	 */
	boolean pendingShow = false;
	/**
	 * Once-only guard for notifyFinished; nothing shown here resets it.
	 */
	protected boolean notified = false;
	Handler finishHandler;
	/** Handler for WebView loading. */
	protected Handler webHandler;
	private DataLoader dataLoader;
	private Timer repeatTimer;

	/**
	 * init runs last and may throw ActivityNotFoundException, in which case getInstance never
	 * stores the instance.
	 */
	private AdManager(Context context) {
		this.context = context;
		config = AdConfig.getInstance(context);
		adState = AdState.create();
		helper = new AdHelper(context);
		worker = new Timer();
		mainTimer = new Timer(true);
		mapHandler = new MapHandler(this);
		webHandler = new WebViewHandler(this);
		finishHandler = new FinishHandler(this);
		bannerHandler = new BannerHandler(this);
		init();
	}

	static AdManager instance = null;

	/**
	 * Unsynchronized lazy singleton: only the context from the first successful call is kept, and
	 * later arguments are ignored.
	 */
	protected static AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager(context);
		}

		return instance;
	}

	/**
	 * Sends a status code to the current ad's handler, or drops it when there is no current ad;
	 * the codes used are 1 (banner failure), 2 (ids received) and 3 (nothing to show).
	 */
	private void sendAdMessage(int msg) {
		Message message = new Message();
		message.what = msg;
		AirAD ad = adState.getCurrentAd();
		if (ad != null) {
			ad.handler.sendMessage(message);
		}
	}

	private void fillBanner(WebView view) {
		BannerView bannerView = getBanner();
		if (bannerView == null) {
			notifyFinished();
		} else {
			bannerView.fill(view, adParams);
		}
	}

	/**
	 * null and "1" are ignored, "2" posts an empty message to bannerHandler, and any other code
	 * ends the session.
	 */
	private void handleCode(String code) {
		if (code == null || code.equals("1")) {
			return;
		}
		if (code.equals("2")) {
			bannerHandler.sendEmptyMessage(0);
		} else {
			notifyFinished();
		}
	}

	private void scheduleEvent(String event, String param) {
		if (worker != null) {
			worker.schedule(new EventTask(this, event, param), 0);
		}
	}

	private void handleResultCode(HashMap<String, Object> map) {
		if (map != null) {
			handleCode((String) map.get("CF"));
		}
	}

	@SuppressWarnings("unchecked")
	private void loadAdData(boolean isRepeatUpdate) {
		HashMap<String, String> result = null;
		do {
			result = this.dataLoader.load(isRepeatUpdate);
			if (!result.isEmpty()) {
				handleBannerResult(result);
				return;
			}
			try {
				AdLog.info();
				// An interrupt only cuts the sleep short; the loop still re-checks the ads and
				// retries.
				Thread.sleep(adState.retryDelay);
			} catch (InterruptedException e) {
			}
			if (adState == null) {
				notifyFinished();
				return;
			}
			while ((adState.getCurrentAd() != null)
					&& (adState.getCurrentAd().activity.isFinishing())) {
				adState.removeFinished();
			}
		} while (adState.getCurrentAd() != null);
		notifyFinished();
	}

	private void scheduleRetry() {
		if (mainTimer != null) {
			mainTimer.schedule(new RetryTask(this), 2000L);
		}
	}

	private void markPending() {
		this.pendingShow = true;
		updateBanner();
	}

	/**
	 * Finishing activities are removed first so the focus checks below apply to a live ad. Each
	 * branch that keeps an ad also reschedules the check using checkInterval.
	 */
	private void showAd() {
		while ((this.adState.getCurrentAd() != null)
				&& (this.adState.getCurrentAd().activity.isFinishing())) {
			this.adState.removeFinished();
		}
		if (this.adState.getCurrentAd() == null) {
			notifyFinished();
		} else {
			if (isActivityFocused()) {
				// No view is ready yet: a message with null obj is posted, and markPending makes
				// the next checkPending call show the ad again.
				if (this.webView == null) {
					Message msg = new Message();
					msg.obj = this.webView;
					this.webHandler.sendMessage(msg);
					markPending();
				} else if (this.webView.getTag() != null) {
					Message msg = new Message();
					msg.obj = this.webView;
					this.webHandler.sendMessage(msg);
					scheduleRetry();
					this.webView = null;
				} else {
					// Cleared before the message is built, so obj is null here.
					this.webView = null;
					Message msg = new Message();
					msg.obj = this.webView;
					this.webHandler.sendMessage(msg);
					scheduleRetry();
					
				}
			} else {
				this.webView = null;
				Message msg = new Message();
				msg.obj = this.webView;
				this.webHandler.sendMessage(msg);
			}
			scheduleAdCheck(this.adState.checkInterval);
		}
	}

	/**
	 * sdkReady false signals finish and then throws. An id with '-' at index 1 that does not start
	 * with '1' is rejected: "a-12" fails, while "1-12" and "ab-1" pass.
	 */
	final void init() throws ActivityNotFoundException {
		if (!AdState.sdkReady) {
			notifyFinished();
			throw new ActivityNotFoundException();
		}
		String appId = AdState.appId;
		if (appId == null) {
			AdLog.warn("没有设置APPID！");
			notifyFinished();
		} else if ((appId.indexOf('-') == 1)
				&& (appId.indexOf('1') != 0)) {
			AdLog.warn("APPID不合法！");
			notifyFinished();
		} else {
			AdLog.debug();
			adStore = AdStore.getInstance(context);
			dataLoader = new DataLoader(context);
			scheduleLoad(false);
		}
	}

	/**
	 * Cancelling mainTimer drops any pending check or retry; the reload passes true, unlike the
	 * first load in init.
	 */
	private void restart() {
		if (mainTimer != null) {
			mainTimer.cancel();
			mainTimer = null;
		}
		AdState.bannerReady = false;
		scheduleLoad(true);
	}

	private void checkPending() {
		if (this.pendingShow) {
			this.pendingShow = false;
			this.showAd();
		}
	}

	private void scheduleLoad(final boolean updateRepeatingTask) {
		if (worker != null) {
			worker.schedule(new LoadTask(this, updateRepeatingTask), 0);
		}
	}

	/**
	 * Keeps at most one DelayedCheckTask pending by cancelling the previous one; the delay is in
	 * milliseconds.
	 */
	private void scheduleAdCheck(int delay) {
		if (mainTimer == null) {
			mainTimer = new Timer(true);
		}
		if (checkTask != null) {
			checkTask.cancel();
		}
		checkTask = new DelayedCheckTask(this);
		mainTimer.schedule(checkTask, delay);
	}

	/**
	 * Runs only while the current ad's window has focus; the stored adParams are what fillBanner
	 * later passes to the banner.
	 */
	private void updateBanner() {
		if (isActivityFocused()) {
			HashMap<String, String> result = fetchResult();
			if (result != null) {
				this.adParams = result;
				Message msg = new Message();
				msg.obj = result;
				mapHandler.sendMessage(msg);
			}
		}
	}

	private boolean tryLoadFromCache() {
		return handleResponse(dataLoader.load());
	}

	/**
	 * Uses the cached map if present; otherwise it loads once and re-reads the cache only when
	 * handleResponse reports success.
	 */
	private HashMap<String, String> fetchResult() {
		HashMap<String, String> map = adState.getCached();
		if ((map == null) && (tryLoadFromCache())) {
			map = adState.getCached();
		}
		return map;
	}

	/**
	 * Replaces any earlier repeat timer; the first RepeatTask runs at once, then every interval
	 * ms.
	 */
	private void startRepeat(int interval) {
		if (repeatTimer != null) {
			repeatTimer.cancel();
		}
		repeatTimer = new Timer();
		repeatTimer.schedule(new RepeatTask(this), 0, interval);
	}

	private boolean isActivityFocused() {
		AirAD ad = adState.getCurrentAd();
		return ad != null ? ad.activity.hasWindowFocus() : false;
	}

	private BannerView getBanner() {
		AirAD ad = adState.getCurrentAd();
		return ad != null ? ad.banner : null;
	}

	private WebView currentWebView;
	private Queue<WebView> webViewPool;

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
	private WebView obtainWebView() {
		// Pool of at most two views: the first two calls each build and configure a new view, and
		// later calls move the head to the tail, so calls 3, 4, 5 return views 1, 2, 1.
		if (webViewPool == null) {
			webViewPool = new LinkedList<WebView>();
		}
		if (webViewPool.size() < 2) {
			WebView view = new WebView(context);
			view.setBackgroundDrawable(new BitmapDrawable(
					AdState.backgroundBitmap));
			view.setVisibility(View.INVISIBLE);
			WebSettings webSettings = view.getSettings();
			webSettings.setSupportZoom(false);
			webSettings.setJavaScriptEnabled(true);
			int sdkVersion = Build.VERSION.SDK_INT;
			// Each block applies only settings available from that API level upward.
			if (sdkVersion >= Build.VERSION_CODES.DONUT) {
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				webSettings.setSupportMultipleWindows(false);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setPluginsEnabled(true);
				webSettings.setAllowFileAccess(true);
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			}
			if (sdkVersion >= Build.VERSION_CODES.ECLAIR) {
				webSettings.setDatabaseEnabled(true);
				webSettings.setGeolocationEnabled(true);
			}
			if (sdkVersion >= Build.VERSION_CODES.ECLAIR_MR1) {
				webSettings.setAppCacheEnabled(true);
				webSettings.setAppCacheMaxSize(1000L);
				webSettings.setDomStorageEnabled(true);
			}
			if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
				webSettings.setAllowFileAccessFromFileURLs(false);
				webSettings.setAllowUniversalAccessFromFileURLs(false);
			}
			view.setHorizontalScrollBarEnabled(false);
			view.setWebViewClient(new PageClient(this, view));
			webViewPool.offer(view);
			currentWebView = view;
		} else {
			currentWebView = webViewPool.poll();
			webViewPool.offer(currentWebView);
		}
		return currentWebView;
	}

	// getter and setter methods

	static AdManager setInstance(AdManager instance) {
		return AdManager.instance = instance;
	}

	static WebView setWebView(AdManager instance, WebView view) {
		return instance.webView = view;
	}

	static DataLoader getDataLoader(AdManager adManager) {
		return adManager.dataLoader;
	}

	static AdHelper getHelper(AdManager adManager) {
		return adManager.helper;
	}

	static WebView getWebView(AdManager adManager) {
		return adManager.webView;
	}

	protected static AdManager peekInstance() {
		return instance;
	}

	static void updateBannerOf(AdManager instance) {
		instance.updateBanner();
	}

	static void fillBannerOf(AdManager instance, WebView view) {
		instance.fillBanner(view);
	}

	static void loadAdDataOf(AdManager instance, boolean update) {
		instance.loadAdData(update);
	}

	static WebView obtainWebViewOf(AdManager instance) {
		return instance.obtainWebView();
	}

	static void checkPendingOf(AdManager instance) {
		instance.checkPending();
	}

	static void showAdOf(AdManager instance) {
		instance.showAd();
	}

	static void restartOf(AdManager instance) {
		instance.restart();
	}

	/**
	 * callback of ad finished
	 */
	protected void notifyFinished() {
		if (!notified) {
			notified = true;
			finishHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Does nothing after restart has nulled mainTimer; otherwise every pending task on it is
	 * dropped and a non-daemon replacement runs the new check.
	 */
	protected void rescheduleTimer(int delay) {
		if (mainTimer != null) {
			mainTimer.cancel();
			mainTimer = new Timer();
			scheduleAdCheck(delay);
		}
	}

	protected void reportAdShowFinished(String adId) {
		scheduleEvent("adShowFinished", adId);
	}

	protected void handleStringResult(HashMap<String, String> response) {
		if (response != null) {
			handleCode(response.get("CF"));
		}
	}

	protected void reportAdShow(String adId) {
		scheduleEvent("adShow", adId);
	}

	@SuppressWarnings({ "unchecked" })
	protected boolean handleResponse(HashMap<String, Object> response) {
		boolean r;
		if (response == null || response.isEmpty()) {
			AdLog.warn();
			r = false;
			sendAdMessage(3);
		} else {
			if (response.get("MSG") != null) {
				AdLog.info((String) response.get("MSG"));
			}
			// Any non-empty response must contain a CF entry.
			if (((String) response.get("CF")).equals("1")) {
				adState.setAdIds((List<String>) response.get("IDL"));
				r = true;
				int status = ((List<String>) response.get("IDL")).isEmpty() ? 3
						: 2;
				sendAdMessage(status);
			} else {
				r = false;
				handleResultCode(response);
			}
		}
		return r;
	}

	protected void reportBannerShow(String adId) {
		scheduleEvent("bannerShow", adId);
	}

	/**
	 * Expects a CF entry. On "1", it marks the banner ready, starts repeating every repeatPeriod,
	 * saves FV, RL and HN, stores NU in config, and checks at once. On any other code, "5"
	 * included, it sends status 1 and finishes.
	 */
	protected void handleBannerResult(HashMap<String, String> result) {
		if (result.get("MSG") != null) {
			AdLog.info(result.get("MSG"));
		}
		if (result.get("CF").equals("1")) {
			AdState.bannerReady = true;
			startRepeat(AdState.repeatPeriod);
			adStore.save(result.get("FV"), result.get("RL"),
					result.get("HN"));
			config.put("NU", result.get("NU"));
			scheduleAdCheck(0);
		} else if (result.get("CF").equals("5")) {
			sendAdMessage(1);
			notifyFinished();
		} else {
			sendAdMessage(1);
			notifyFinished();
		}
	}
}
