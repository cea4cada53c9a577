/*
 * Runs on the main looper, so it may set the downloader's text view. Message 1 sets the text and
 * then notifies the listener, message 2 only sets the text, and any other code is ignored.
 */
package com.dorlavo.momark.util.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Reports a download's end on the main thread: 1 is success, 2 failure.
 */
public class DownloadHandler extends Handler {

	private final AssetDownloader downloader;

	public DownloadHandler(AssetDownloader downloader) {
		super(Looper.getMainLooper());
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			downloader.getTextView().setText("下载完成");
			downloader.notifyListener();
		} else if (msg.what == 2) {
			downloader.getTextView().setText("下载失败");
		}
	}
}
