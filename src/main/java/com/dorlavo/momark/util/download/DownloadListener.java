/*
 * The single callback method, for a download that has finished.
 */
package com.dorlavo.momark.util.download;

public interface DownloadListener {

	void onFinished();
}
