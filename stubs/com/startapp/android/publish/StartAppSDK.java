/*
 * Stand-in for the StartApp ad SDK, which is not available here: it has only the members that the
 * app calls, and it shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context pContext, String pDeveloperId, String pAppId, boolean pReturnAds) {
	}
}
