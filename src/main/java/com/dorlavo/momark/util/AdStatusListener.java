/*
 * Redeclares both AdStatusCallback methods with the same signatures and adds nothing new.
 */
package com.dorlavo.momark.util;

import com.dorlavo.momark.view.view.AdView;

/**
 * 广告状态的callback
 */
public interface AdStatusListener extends AdStatusCallback {

	void onConnectFailed(AdView view);

	void onAdViewSwitchedAd(AdView view);
}
