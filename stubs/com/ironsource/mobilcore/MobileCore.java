/*
 * Stand-in for the MobileCore ad SDK, which is not available here: it has only the members that
 * the app calls, shows no ads and reports no ad unit events.
 */
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public enum LOG_TYPE {
		DEBUG
	}

	public enum AD_UNITS {
		ALL_UNITS, STICKEEZ
	}

	public enum AD_UNIT_SHOW_TRIGGER {
		NOT_SET
	}

	public static void init(Activity pActivity, String pDevHash, LOG_TYPE pLogType, AD_UNITS... pUnits) {
	}

	public static void setAdUnitEventListener(AdUnitEventListener pListener) {
	}

	public static void showStickee(Activity pActivity) {
	}

	public static void showInterstitial(Activity pActivity, AD_UNIT_SHOW_TRIGGER pTrigger, Object pCallback) {
	}

	public static boolean isStickeeShowing() {
		return false;
	}

	public static boolean isStickeeShowingOffers() {
		return false;
	}

	public static void hideStickee() {
	}
}
