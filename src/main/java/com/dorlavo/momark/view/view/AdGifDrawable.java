/*
 * Decodes the GIF once and redraws itself continuously, picking the frame from uptime modulo the
 * movie's length.
 */
package com.dorlavo.momark.view.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Plays a GIF's frames by the clock.
 */
public class AdGifDrawable extends Drawable {

	private final Movie movie;

	public AdGifDrawable(byte[] gif) {
		movie = Movie.decodeByteArray(gif, 0, gif.length);
	}

	@Override
	public void draw(Canvas canvas) {
		// decodeByteArray returns null for bytes it can't decode; such a drawable draws nothing
		// and reports -1 sizes.
		if (movie == null) {
			return;
		}
		int duration = movie.duration();
		// For a 1200 ms GIF at uptime 5000 ms, the frame at 200 ms is shown; a zero duration
		// always shows time 0.
		movie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
		movie.draw(canvas, getBounds().left, getBounds().top);
		invalidateSelf();
	}

	@Override
	public int getIntrinsicWidth() {
		return movie == null ? -1 : movie.width();
	}

	@Override
	public int getIntrinsicHeight() {
		return movie == null ? -1 : movie.height();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
