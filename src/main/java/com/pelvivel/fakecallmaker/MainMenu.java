/*
 * Entry screen that initializes both ad SDKs, creates the app folders, and shows a splash and a
 * slider ad. The start button opens the setup screen MainActivity. The share button builds a text
 * message containing the store link for this package and opens a chooser to send it.
 */
package com.pelvivel.fakecallmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.pelvivel.Utility.AppConstant;
import com.pelvivel.Utility.FunUtil;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class MainMenu extends Activity implements OnClickListener{
	
	private Button start_button, share_button;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, AppConstant.DEVELOPER_KEY, AppConstant.ADS_KEY, true);
		MobileCore.init(this, AppConstant.DEV_HASH, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
		setContentView(R.layout.main_menu);
		// Runs on every launch, before the user can open the setup screen.
		FunUtil.createFolder();
		init();
		StartAppAd.showSlider(this);
		// The splash gets savedInstanceState and a config holding the app icon and the app name
		// from resources.
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
					.setTheme(SplashConfig.Theme.ASHEN_SKY)
					.setLogo(R.drawable.app_icon)
					.setAppName(getResources().getString(R.string.app_name)));
	}

	private void init(){
		start_button = (Button)findViewById(R.id.button_start);
		share_button = (Button)findViewById(R.id.button_share);
		start_button.setOnClickListener(this);
		share_button.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View view) {

		// One listener serves both buttons, so the view is matched by identity against the stored
		// fields.
		if(view==start_button){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}

		else if(view==share_button){
			showShareOption(getResources().getString(R.string.share_text), getApplicationContext().getPackageName());
		}
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
        AppConstant.showStickeezWhenReady(this);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
		// Hides a showing stickee when the menu leaves the foreground. onResume registers the
		// listener again.
		if (MobileCore.isStickeeShowing() || MobileCore.isStickeeShowingOffers()) {
	        MobileCore.hideStickee();
	    }
	}
	
	/**
	 * Builds "Hey,\n", then the share text, then the store URL with the package name, for example
	 * "...details?id=a.b&feature=search_result". No separator is added before the link, so any
	 * space has to come from Content.
	 */
	private String showShareOption(String Content,String PkgName){
		String mailBody="";
		mailBody += "Hey,\n";
		mailBody += Content;
		mailBody += "https://play.google.com/store/apps/details?id=";
		mailBody += PkgName;
		mailBody += "&feature=search_result";

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
		// createChooser shows a picker titled "Share using" each time, rather than going straight
		// to a default app.
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
		return mailBody;
	}
	


}
