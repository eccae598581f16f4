/*
 * Stand-in for the StartApp ad SDK, which is not available here: it has only the members that the
 * app calls, and it shows no ads.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

	public enum Theme {
		ASHEN_SKY
	}

	public SplashConfig setTheme(Theme pTheme) {
		return this;
	}

	public SplashConfig setLogo(int pResId) {
		return this;
	}

	public SplashConfig setAppName(String pName) {
		return this;
	}
}
