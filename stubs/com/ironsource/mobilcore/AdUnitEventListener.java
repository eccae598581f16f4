/*
 * Stand-in for the MobileCore ad SDK, which is not available here: it has only the members that
 * the app calls.
 */
package com.ironsource.mobilcore;

public interface AdUnitEventListener {

	enum EVENT_TYPE {
	}

	void onAdUnitEvent(MobileCore.AD_UNITS pAdUnit, EVENT_TYPE pType);
}
