/*
 * Mirrors MomarkConstants field for field, with an identical static initializer that writes into
 * MomarkConfig rather than into its own fields. Whichever of the two classes is initialized first
 * sets the MomarkConfig values, and initializing the other writes the same values again. Its own
 * fields are not assigned in this file.
 */
package com.dorlavo.momark.util;

/**
 * Defines static variables for constants used in sdk.
 */
public class MomarkSettings {

	public static String initPath;
	public static String mePath;
	public static String zhongwenPath;
	public static String clientPath;
	public static String adPath;
	public static String clickPath;
	public static String infoPath;
	public static String logsPath;
	public static String messPath;

	public static String appVersion;
	public static String reservedPathA;
	public static int unsetValue;
	public static String openUrl;
	public static int reservedInt;

	public static String emptyText;
	public static int zeroCode;

	public static String reservedTextA;
	public static String reservedTextB;
	public static String reservedTextC;

	public static String reservedTextD;
	
	public static String reservedTextE;

	public static String reservedTextF;

	// initializes the shared configuration values in MomarkConfig
	static {
		// Runs once, at the first initialization of MomarkSettings. Changing a value here without
		// changing MomarkConstants lets the final MomarkConfig value depend on which class loads
		// last.
		MomarkConfig.initPath = "init.php";
		MomarkConfig.mePath = "me.php";
		MomarkConfig.zhongwenPath = "zhongwen";
		MomarkConfig.clientPath = "client";
		MomarkConfig.adPath = "ad";
		MomarkConfig.clickPath = "click";
		MomarkConfig.infoPath = "info";
		MomarkConfig.logsPath = "logs";
		MomarkConfig.messPath = "mess";
		MomarkConfig.appVersion = "1.1.0";
		MomarkConfig.unsetValue = -1;
		MomarkConfig.openUrl = "http://open.sdkhost.example/init.php";
		MomarkConfig.emptyText = "";
		MomarkConfig.zeroCode = 0;
	}

}
