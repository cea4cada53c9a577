package adapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dorlavo.momark.view.view.AdView;
import com.mt.airad.AirAD;

/**
 * An app's screen with a momark ad view and an airad banner.
 */
public class ExampleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AirAD.setAppId("demo-app");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new AdView(this));
		layout.addView(new AirAD(this));
		setContentView(layout);
	}
}
