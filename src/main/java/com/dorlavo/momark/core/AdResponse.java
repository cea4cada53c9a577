/*
 * Holds one fetched ad for the momark views: the parsed AdInfo, the decoded bitmaps and GIF in
 * Images, and the button bitmap and refresh interval in Config. Config and Images are inner
 * classes, so their ImageViews are made with the response's context. That context is set in the
 * constructor before either is created. Each ImageView is made once per response and handed out by
 * its getter.
 */
package com.dorlavo.momark.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorlavo.momark.model.AdInfo;
import com.dorlavo.momark.view.view.AdGifDrawable;

/**
 * One ad as the server answered it: its info and its decoded images. An image the answer doesn't
 * name stays null.
 */
public class AdResponse {

	public final AdInfo adInfo = new AdInfo();
	public final Config config;
	public final Tracker tracker = new Tracker();
	public final Images images;
	private final Context context;

	public AdResponse(Context context) {
		this.context = context;
		config = new Config();
		images = new Images();
	}

	public class Config {
		private final ImageView buttonView = new ImageView(context);
		public Bitmap buttonBitmap;

		/**
		 * In seconds.
		 */
		public int getRefreshInterval() {
			// Read from AdInfo at each call, so it follows whatever interval the answer set.
			return adInfo.getInterval();
		}

		public ImageView getButtonView() {
			return buttonView;
		}

		public Bitmap getButtonBitmap() {
			return buttonBitmap;
		}
	}

	public static class Tracker {
		/**
		 * Package-private, so code in this package reads what setStatus stored.
		 */
		int status;

		public void setStatus(int status) {
			this.status = status;
		}
	}

	public class Images {
		private final ImageView iconView = new ImageView(context);
		private final ImageView sideIconView = new ImageView(context);
		private final ImageView pictureView = new ImageView(context);
		public Bitmap iconBitmap;
		public Bitmap sideIconBitmap;
		public Bitmap pictureBitmap;
		public AdGifDrawable gifDrawable;

		public ImageView getIconView() {
			return iconView;
		}

		public Bitmap getIconBitmap() {
			return iconBitmap;
		}

		public ImageView getSideIconView() {
			return sideIconView;
		}

		public Bitmap getSideIconBitmap() {
			return sideIconBitmap;
		}

		public ImageView getPictureView() {
			return pictureView;
		}

		public Bitmap getPictureBitmap() {
			return pictureBitmap;
		}

		public AdGifDrawable getGifDrawable() {
			return gifDrawable;
		}
	}
}
