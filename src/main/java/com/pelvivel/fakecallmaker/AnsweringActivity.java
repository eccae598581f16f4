/*
 * Shows the in-call screen for an answered fake call: the caller's name, number and photo from
 * AppPreference, plus a running mm:ss timer. A Timer thread posts a Runnable every second to a
 * handler on the main thread, and that Runnable advances count, sec and min through getTime.
 * Releasing the end-call button finishes the activity. onDestroy then cancels the timer and, when
 * the activity is finishing, restores the keyguard through FakeCallReciever.
 */
package com.pelvivel.fakecallmaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.Utility.AppConstant;
import com.pelvivel.Utility.AppPreference;
import com.pelvivel.Utility.FunUtil;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Timer;
import java.util.TimerTask;

public class AnsweringActivity extends Activity implements OnTouchListener{
	ImageView button_icon_end_call;
	ImageView imageView;
	TextView name_text;
	TextView number_text;
	LinearLayout layout;
	TextView time_tick;
	Timer timer;
	/**
	 * count is the total number of ticks, and sec and min are the shown clock. getTime takes the
	 * minute rollover from count.
	 */
	int count = 0;
	int min = 0;
	int sec = 0;
	Handler handler = new Handler();
	/**
	 * This ad object is told about onResume and onPause below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, AppConstant.DEVELOPER_KEY, AppConstant.ADS_KEY, true);
		MobileCore.init(this, AppConstant.DEV_HASH, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
		setContentView(R.layout.answercall);
		
		button_icon_end_call = (ImageView)findViewById(R.id.button_icon_end_call);
		layout = (LinearLayout)findViewById(R.id.end_call_back);
		name_text = (TextView)findViewById(R.id.name_text);
		number_text = (TextView)findViewById(R.id.phone_number);
		
		// Prefixing "" turns a null value into the text "null" instead of throwing.
		name_text.setText(""+AppPreference.getName(this));
		number_text.setText(""+AppPreference.getNumber(this));
		button_icon_end_call.setOnTouchListener(this);
		time_tick = (TextView)findViewById(R.id.time_tick);
		timer = new Timer();
		// This runs every second from the start. The timer thread only posts, and the count and
		// the TextView are updated on the main thread through the handler.
		timer.schedule(new MyTimer(), 0, 1000);
		imageView =(ImageView)findViewById(R.id.imageView1);
		
		// showImage only checks for null, so an empty path still goes to decodeFile. An exception
		// or a null bitmap leaves the layout's own image in place.
		showImage(AppPreference.getPath(this));
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// ACTION_DOWN highlights the button background, and ACTION_UP restores it and ends the
		// call. Returning true keeps the later events of the gesture coming, so ACTION_UP arrives.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			layout.setBackgroundResource(R.drawable.icon_bg_sel);
			break;
			
		case MotionEvent.ACTION_UP:
			layout.setBackgroundResource(R.drawable.icon_bg_un);
			finish();
			break;
		}
		return true;
	}
	
	/**
	 * Runs on the Timer's background thread, so it only posts to the handler, which was created on
	 * the main thread.
	 */
	class MyTimer extends TimerTask{

		@Override
		public void run() {
			handler.post(runnable);
		}
		
	}
	
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Each tick shows time as mm:ss with zero padding, e.g. min 3 and sec 7 give "03:07".
			// The count is kept here on the main thread, so it moves in step with sec.
			count++;
			String time = getTime();
			time_tick.setText(time);
		}
	};

	
	/**
	 * Called once per tick, after count++. sec rises 1..59, and when count reaches a multiple of
	 * 60, sec resets to 0 and min rises. For example, count 60 gives "01:00" and count 61 gives
	 * "01:01".
	 */
	private String getTime(){
		sec++;
		if(count%60 == 0){
			sec = 0;
			min++;
		}
		
		String time = "";
		// Minutes are padded only below 10, so 100 minutes shows as "100:".
		if(min<10){
			time="0"+min+":";
		}else{
			time = min+":";
		}
		
		if(sec<10){
			time+="0"+sec;
		}else{
			time += sec;
		}
		return time;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the timer thread, so no further ticks are scheduled.
		if (timer != null){
			timer.cancel();
			timer = null;
		}
		// The call is over, unless the screen is only being recreated.
		if (isFinishing()){
			FakeCallReciever.reenableKeyguard();
		}
	}
	
	@Override
    protected void onResume() {
		super.onResume();
    	startAppAd.onResume();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
	
	
	private void showImage(String pPath){
		try{
			if(pPath!=null){
				Bitmap mBitmap = FunUtil.decodeFile(pPath);
				if(mBitmap!=null){
					imageView.setImageBitmap(mBitmap);
				}
			}
		}catch(Exception e){
			
		}
	}

}
