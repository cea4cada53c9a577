/*
 * Streams the download in 8 KB chunks, reporting the running byte count after each chunk. It ends
 * by sending the success or error message through the downloader. Stopping or cancelling is
 * checked before each read, so a halted download closes its streams and sends nothing.
 */
package com.dorlavo.momark.util.download;

import android.net.Uri;
import android.os.Environment;

import com.dorlavo.momark.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Copies the downloader's URL into the .adsdkdata folder on external storage, named after the
 * URL's last path segment.
 */
public class DownloadThread extends Thread {

	private final AssetDownloader downloader;
	private volatile boolean stopped;

	public DownloadThread(AssetDownloader downloader) {
		this.downloader = downloader;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	@Override
	public void run() {
		try {
			URLConnection connection = new URL(downloader.getUrl()).openConnection();
			InputStream in = connection.getInputStream();
			// The total comes from the Content-Length header, which is -1 when the server gives
			// none.
			downloader.setTotal(connection.getContentLength());
			File folder = new File(Environment.getExternalStorageDirectory(), downloader.folderName);
			folder.mkdirs();
			downloader.fileName = Uri.parse(downloader.getUrl()).getLastPathSegment();
			downloader.file = new File(folder, downloader.fileName);
			OutputStream out = new FileOutputStream(downloader.file);
			byte[] buffer = new byte[8192];
			int progress = 0;
			for (int n; !stopped && !downloader.cancelled && (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				progress += n;
				downloader.setProgress(progress);
			}
			out.close();
			in.close();
			// A halted download leaves running unchanged and sends no message; only a full copy
			// reports success.
			if (!stopped && !downloader.cancelled) {
				downloader.setRunning(false);
				downloader.sendSuccessMessage();
			}
		} catch (Exception e) {
			Logger.error("download failed.", e);
			downloader.setRunning(false);
			downloader.sendErrorMessage();
		}
	}
}
