/*
 * Stand-in for the StartApp ad SDK, which is not available here: it has only the members that the
 * app calls, and it shows no ads.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

	public StartAppAd(Context pContext) {
	}

	public static void showSlider(Activity pActivity) {
	}

	public static void showSplash(Activity pActivity, Bundle pSavedInstanceState, SplashConfig pConfig) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}
}
