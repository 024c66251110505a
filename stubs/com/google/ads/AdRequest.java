/*
 * Stand-in for the old ad SDK's request, which is sent nowhere.
 */
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * Ignores the id here; the SDK records it to serve test ads.
	 */
	public void addTestDevice(String testDevice) {
	}
}
