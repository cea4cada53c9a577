package com.dorlavo.momark.util;

/**
 * The shared configuration values. MomarkConstants and MomarkSettings write them when they are
 * initialized; both are initialized here, before any value is read, so a value set afterwards
 * stays.
 */
public class MomarkConfig {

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
	public static int unsetValue;
	public static String openUrl;
	public static String emptyText;
	public static int zeroCode;

	static {
		new MomarkConstants();
		new MomarkSettings();
	}

}
