/*
 * RelativeLayout that shows one ad and forwards taps on it. The constructor builds a
 * click-handling action button. updateContent rebuilds all children from the current response: it
 * picks a text-over-picture, GIF or picture content view from adInfo, adds that view, then adds
 * the action button over it. onClick passes the tap to the content view's performAdClick. The next
 * response only has its tracker status set.
 */
package com.dorlavo.momark.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlavo.momark.core.AdResponse;
import com.dorlavo.momark.util.AdTextView;
import com.dorlavo.momark.util.DensityUtil;
import com.dorlavo.momark.util.Logger;
import com.dorlavo.momark.view.view.AdActionButton;
import com.dorlavo.momark.view.view.AdContentView;
import com.dorlavo.momark.view.view.AdGifDrawable;
import com.dorlavo.momark.view.view.AdGifView;
import com.dorlavo.momark.view.view.AdImageView;
import com.dorlavo.momark.view.view.AdPictureTextView;
import com.dorlavo.momark.view.view.AdPictureView;
import com.dorlavo.momark.view.view.AdView;

public class AdContainerView extends RelativeLayout implements View.OnClickListener {

	AdView adView;
	private AdContentView contentView;
	boolean ready = true;
	private AdActionButton actionButton;
	private LayoutParams buttonLayoutParams;
	private AdImageView backgroundView;
	Context context;

	public AdContainerView(Context context, AdView adView) {
		super(context);
		this.context = context;
		this.adView = adView;
		initViews();

	}

	public void initViews() {
		LinearLayout.LayoutParams wrappedLayoutParams = new LinearLayout.LayoutParams(
				adView.getAdWidth() / 2, 60);
		wrappedLayoutParams.gravity = Gravity.CENTER;

		// Both dimensions fill the parent, so the button added last covers the whole container and
		// receives the taps.
		buttonLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		buttonLayoutParams.alignWithParent = true;

		actionButton = new AdActionButton(context);
		actionButton.setOnClickListener(this);

	}

	public void updateContent(AdResponse currentAdResponse,
			AdResponse nextAdResponse) {

		// Both responses' trackers are set to 1 before any view work.
		currentAdResponse.tracker.setStatus(1);

		nextAdResponse.tracker.setStatus(1);

		// Clears the previous content view's children before the field is replaced or reused
		// below.
		if (contentView != null) {
			contentView.removeAllViews();
		}
		// The config's ImageView converts the button bitmap into a drawable, which becomes the
		// action button's background.
		ImageView button = currentAdResponse.config.getButtonView();
		button.setImageBitmap(currentAdResponse.config.getButtonBitmap());
		actionButton.setBackgroundDrawable(button.getDrawable());
		backgroundView = new AdImageView(context);
		// Drops the old content view and button so they can be added again below in a fixed order.
		removeAllViews();

		switch (currentAdResponse.adInfo.getHeight()) { // 控制adtype 加载那个广告的逻辑
		case 0: {
			Logger.debug("viewmanager.refreshpic",
					"-------------------------------pictext");

			AdTextView textView = new AdTextView(context);
			textView.setTextColor(Color.WHITE);
			// getAds must hold at least two CharSequence elements. With fewer, get throws
			// IndexOutOfBoundsException; with other types, the cast throws ClassCastException.
			textView.setText((CharSequence) currentAdResponse.adInfo.getAds().get(0));
			textView.setSingleLine(true);
			textView.getPaint().setFakeBoldText(true);
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// Single line with marquee ellipsizing lets a long title scroll instead of wrapping.
			textView.setMarqueeRepeatLimit(1000);

			TextView subtitleView = new TextView(context);
			subtitleView.setText((CharSequence) currentAdResponse.adInfo.getAds().get(1));

			// As with the button, the response's ImageViews only turn bitmaps into drawables; new
			// ImageViews display those drawables as backgrounds.
			ImageView iconView = currentAdResponse.images.getIconView();
			iconView.setImageBitmap(currentAdResponse.images.getIconBitmap());

			ImageView iconImageView = new ImageView(context);
			iconImageView.setBackgroundDrawable(iconView.getDrawable());

			ImageView sideIconView = currentAdResponse.images.getSideIconView();
			sideIconView.setImageBitmap(currentAdResponse.images.getSideIconBitmap());

			ImageView sideIconImageView = new ImageView(context);
			sideIconImageView.setBackgroundDrawable(sideIconView.getDrawable());

			AdAccessoryView accessoryView = new AdAccessoryView(
					context);

			contentView = new AdPictureTextView(context, currentAdResponse);
			// setContent receives these five views by position, so reordering the array changes
			// what it finds at each index.
			contentView.setContent( // 显示带文字的图片 正文
					new Object[] { iconImageView, textView, subtitleView,
							sideIconImageView, accessoryView });

			ImageView pictureView = currentAdResponse.images.getPictureView();
			pictureView.setImageBitmap(currentAdResponse.images.getPictureBitmap());
			contentView.setBackgroundDrawable(pictureView.getDrawable());
			// All three branches mark the new content view as not loaded.
			contentView.setLoaded(false);
			break;
		}
		case 1: {
			// Within height 1, a visible adInfo selects the GIF drawable and otherwise the still
			// picture bitmap.
			if (currentAdResponse.adInfo.isVisible()) {
				Logger.debug("viewmanager.refreshpic",
						"-------------------------------gif");

				AdGifDrawable adDrawable = currentAdResponse.images.getGifDrawable();

				contentView = new AdGifView(context, currentAdResponse); //  显示gif
				contentView.setContent(new Object[] { adDrawable });
				contentView.setLoaded(false);
			} else {
				Logger.debug("viewmanager.refreshpic",
						"-------------------------------pic");

				ImageView imageView = new ImageView(context);

				imageView.setImageBitmap(currentAdResponse.images.getPictureBitmap());

				ImageView pictureImageView = new ImageView(context);
				pictureImageView.setBackgroundDrawable(imageView.getDrawable());

				contentView = new AdPictureView(context, currentAdResponse);
				contentView.setContent(new Object[] { pictureImageView }); //  显示图片
				contentView.setLoaded(false);
			}

			break;

		}
		}

		// For a height other than 0 or 1, no branch runs, and contentView keeps the previous,
		// already emptied view, or is null on a first call and throws here. The view is detached
		// from any former parent because Android's addView rejects a child that already has one.
		if (contentView.getParent() != null) {

			((RelativeLayout) contentView.getParent()).removeView(contentView);
		}

		// If 1 dp converts to 2 px, an ad height of 100 px gives a content height of 98 px.
		addView(contentView, new LayoutParams(
				LayoutParams.FILL_PARENT,
				adView.getAdHeight() - DensityUtil.dip2px(context, 1)));

		if (actionButton.getParent() != null) {
			((RelativeLayout) actionButton.getParent())
					.removeView(actionButton);
		}

		setBackgroundColor(Color.rgb(0, 134, 224));
		// Added after the content view, so the button draws on top and gets touches first.
		addView(actionButton, buttonLayoutParams);

	}

	@Override
	public void onClick(View v) {

		// Dispatches by runtime type; a null contentView or any other type makes the click do
		// nothing.
		if (contentView instanceof AdPictureTextView) {
			((AdPictureTextView) contentView).performAdClick();
		} else if (contentView instanceof AdPictureView) {
			((AdPictureView) contentView).performAdClick();
		} else if (contentView instanceof AdGifView) {

			((AdGifView) contentView).performAdClick();
		}

	}

}
