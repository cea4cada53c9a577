/*
 * Declares public static fields for server paths, a version string and assorted text and int
 * values. Its static initializer writes fixed values into MomarkConfig's fields of the same names,
 * not into these fields. Nothing in this file assigns the fields declared here, so they keep Java
 * defaults (null or 0). MomarkSettings carries the same declarations and the same initializer.
 */
package com.dorlavo.momark.util;

public class MomarkConstants {
	
	public static String initPath;
	public static String mePath;
	public static String zhongwenPath;
	public static String clientPath;
	public static String adPath;
	public static String clickPath;
	public static String infoPath;
	public static String logsPath;
	public static String messPath;

	/**
	 * reservedPathA, reservedInt and the reservedText fields receive no value in the initializer
	 * below.
	 */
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
		// This block runs once, when MomarkConstants is first initialized, for example on the
		// first read of one of its static fields. MomarkConfig gets these values from here only
		// after that point.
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
