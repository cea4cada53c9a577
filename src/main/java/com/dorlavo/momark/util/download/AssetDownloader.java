/*
 * Keeps the state of one download: source URL, owning AdTextView, request, a TextView to update,
 * progress counters and an optional listener. start hands this object to a new DownloadThread.
 * Results go back through DownloadHandler as messages, what 1 for success and 2 for error, and
 * notifyListener reports completion to the listener.
 */
package com.dorlavo.momark.util.download;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dorlavo.momark.util.AdTextView;

import java.io.File;

public class AssetDownloader {
	String url;
	File file;
	String folderName = ".adsdkdata";
	String fileName;
	boolean running = false;
	boolean cancelled = false;
	DownloadListener listener;
	TextView textView;
	DownloadThread worker;
	private int progress;
	private int total;
	AdTextView owner;
	DownloadRequest request;
	int percent;
	Handler handler = new DownloadHandler(this);

	public AssetDownloader(String url, AdTextView owner,
			DownloadRequest request, TextView view) {
		this.url = url;
		this.owner = owner;
		this.request = request;
		this.textView = view;
	}

	public void start() {

		// An earlier worker is only flagged to stop, not waited for, so it can briefly run
		// alongside the new one.
		if (worker != null) {
			worker.setStopped(true);
		}
		worker = new DownloadThread(this);
		worker.start();
		setRunning(true);
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public DownloadRequest getRequest() {
		return request;
	}

	public TextView getTextView() {
		return textView;
	}

	public void notifyListener() {
		// With no listener set, completion is silently dropped.
		if (listener != null) {
			listener.onFinished();
		}

	}

	public void setProgress(int progress) {
		this.progress = progress;
		// Integer percentage computed with truncation: progress 250 of total 1000 gives 25.
		// setTotal must have stored a nonzero total first, or this divides by zero. progress * 100
		// overflows int once progress exceeds 21,474,836.
		this.percent = progress * 100 / total;

	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;

	}

	public void sendErrorMessage() {

		Message msg = new Message();
		msg.what = 2;

		handler.sendMessage(msg);
	}

	public String getUrl() {

		return this.url;
	}

	public int getProgress() {
		return progress;
	}

	public void sendSuccessMessage() {

		Message msg = new Message();
		msg.what = 1;

		handler.sendMessage(msg);
	}

	public AdTextView getOwner() {
		return owner;
	}

}
