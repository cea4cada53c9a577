package adapp;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's WebView under Robolectric, which loads no page: each page it is asked for is
 * reported finished at once.
 */
@Implements(WebView.class)
public class PageFinishingWebView extends ShadowWebView {

	@RealObject
	private WebView webView;

	@Implementation
	@Override
	protected void loadUrl(final String url) {
		super.loadUrl(url);
		new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().onPageFinished(webView, url));
	}
}
