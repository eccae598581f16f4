package com.pelvivel.fakecallmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.Utility.AppPreference;
import com.pelvivel.Utility.FunUtil;

/**
 * This is the ringing screen that the alarm opens. It shows the saved caller and rings while it
 * is shown; answering opens AnsweringActivity, declining closes it.
 */
public class IncomingCall extends Activity implements OnClickListener{
	Button answer_button;
	Button decline_button;
	ImageView imageView;
	TextView name_text;
	TextView number_text;
	MediaPlayer player;
	/**
	 * Only the answer button sets this. It tells onDestroy whether the keyguard is left to
	 * AnsweringActivity.
	 */
	boolean answered;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.incomingcall);
		
		name_text = (TextView)findViewById(R.id.name_text);
		number_text = (TextView)findViewById(R.id.phone_number);
		imageView = (ImageView)findViewById(R.id.imageView1);
		answer_button = (Button)findViewById(R.id.button_answer);
		decline_button = (Button)findViewById(R.id.button_decline);
		
		name_text.setText(""+AppPreference.getName(this));
		number_text.setText(""+AppPreference.getNumber(this));
		answer_button.setOnClickListener(this);
		decline_button.setOnClickListener(this);
		
		// The placeholder stays when no photo was saved.
		Bitmap mBitmap = FunUtil.decodeFile(AppPreference.getPath(this));
		if(mBitmap!=null){
			imageView.setImageBitmap(mBitmap);
		}
	}

	@Override
	public void onClick(View view) {
		// Both buttons finish this screen. Answering also opens the answered call first.
		if(view==answer_button){
			answered = true;
			startActivity(new Intent(this, AnsweringActivity.class));
		}
		finish();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		// The player is made here and released in onPause, so each return to the screen starts the
		// ringtone again from the beginning.
		player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		// Without a default ringtone there is no player, and the call goes on silently.
		if(player!=null){
			player.setLooping(true);
			player.start();
		}
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Answering, declining or leaving the screen all pause it, so the ringing stops here.
		if(player!=null){
			player.release();
			player = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A call left unanswered is over, unless the screen is only being recreated. An answered
		// call leaves the keyguard to AnsweringActivity.
		if(isFinishing() && !answered){
			FakeCallReciever.reenableKeyguard();
		}
	}

}
