package com.dorlavo.momark;

import static org.junit.Assert.assertEquals;

import com.dorlavo.momark.util.MomarkConfig;
import com.dorlavo.momark.util.MomarkConstants;
import com.dorlavo.momark.util.MomarkSettings;

import org.junit.Test;

/** Runs outside Robolectric, so these classes are initialized here for the first time. */
public class MomarkConfigTest {

	@Test
	public void valueSetAfterTheFirstReadStays() {
		assertEquals("1.1.0", MomarkConfig.appVersion);
		MomarkConfig.openUrl = "http://localhost/ad.json";
		new MomarkSettings();
		new MomarkConstants();
		assertEquals("http://localhost/ad.json", MomarkConfig.openUrl);
	}
}
