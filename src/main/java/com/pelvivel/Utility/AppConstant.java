/*
 * Holds the app's storage folder paths and ad keys, and wraps two ad SDK calls so that screens can
 * show ads without handling SDK errors themselves.
 */
package com.pelvivel.Utility;

import android.app.Activity;
import android.os.Environment;

import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;

public class AppConstant {
	
	/**
	 * storeFldrPath1 is a subfolder inside storeFldrPath, and both sit on external storage.
	 */
	public static final String storeFldrPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/FakeCall/";
	public static final String storeFldrPath1 = Environment.getExternalStorageDirectory().getAbsolutePath()+"/FakeCall/FakeCallPhoto/";
	
	
	/*********************************************************/
	// Ad constants
	/*********************************************************/
	public static String ADS_KEY = "YOUR_STARTAPP_APP_ID";
	public static String DEVELOPER_KEY = "YOUR_STARTAPP_DEVELOPER_ID";
	public static final String DEV_HASH = "YOUR_MOBILECORE_DEV_HASH";
	
	
	
	
	
	// If any stickeez ad is ready then it will show
	
	public static void showStickeezWhenReady(final Activity activity) {
		// Any exception from the SDK is swallowed, so a failed ad setup never interrupts the
		// calling screen.
		try{
			MobileCore.setAdUnitEventListener(new AdUnitEventListener() {
	            @Override
	            public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, AdUnitEventListener.EVENT_TYPE type) {
	                // Events for other ad units are ignored, and the stickee shows on the given
	                // activity once a STICKEEZ event arrives.
	                if (adUnit == MobileCore.AD_UNITS.STICKEEZ) {
	                	MobileCore.showStickee(activity);
	                } 
	            }
	        });
		}catch(Exception e){}
	}
	
	public static void showFullAds(final Activity activity) {
		try{
			// The interstitial is requested with the NOT_SET trigger and no result callback.
			MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_SHOW_TRIGGER.NOT_SET, null);
		}catch(Exception e){}
	}


}
