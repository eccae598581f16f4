/*
 * Setup screen for a fake call. The user picks a delay (a preset radio button or the time picker),
 * a caller name and number (typed, or taken from contacts) and a photo (from camera or gallery).
 * Pressing call now sets an alarm that broadcasts to FakeCallReciever after the chosen number of
 * seconds. It also saves a non-empty name and number to AppPreference and closes the screen.
 * onCreate clears the preferences, so each setup starts from the defaults, and a photo path is
 * saved as soon as an image comes back.
 */
package com.pelvivel.fakecallmaker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelvivel.Utility.AppConstant;
import com.pelvivel.Utility.AppPreference;
import com.pelvivel.Utility.ContactInfo;
import com.pelvivel.Utility.FunUtil;
import com.pelvivel.ui.AppDialog;
import com.ironsource.mobilcore.MobileCore;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Calendar;

public class MainActivity extends FragmentActivity implements
		OnTimeSetListener {
	private Button button;
	private Button custom_time;
	private RadioGroup time_group;
	private RadioButton r1; // 5
	private RadioButton r2; // 15
	private RadioButton r3; // 30
	private RadioButton r4; // 45
	private RadioButton r5; // 60
	private EditText name, number;
	private ImageButton pick_contact;
	/**
	 * Delays in seconds, indexed by the radio ids 0..4 set in onCreate, so the checked id is used
	 * directly as an index.
	 */
	private int[] time = { 5, 15, 30, 45, 60 };
	/**
	 * The delay passed to scheduleCall. It starts at 5 and is set from time[] on call now, or by
	 * onTimeSet.
	 */
	private int custom_time_value = 5;
	private ImageView pic_image;
	private StartAppAd startAppAd = new StartAppAd(this);

	public static final String TIMEPICKER_TAG = "timepicker";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppPreference.clear(this);	
		StartAppSDK.init(this, AppConstant.DEVELOPER_KEY, AppConstant.ADS_KEY, true);
		MobileCore.init(this, AppConstant.DEV_HASH, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
		setContentView(R.layout.scheduled);
		
		
		Calendar calendar = Calendar.getInstance();
		final TimePickerDialog timePickerDialog = TimePickerDialog
				.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE), false, false);
		custom_time = (Button) findViewById(R.id.button_setcustom);
		custom_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				timePickerDialog.setCloseOnSingleTapMinute(false);
				timePickerDialog.show(getSupportFragmentManager(),
						TIMEPICKER_TAG);
				// Only logs the current time. The delay itself is worked out when the picker
				// reports back in onTimeSet.
				Calendar c = Calendar.getInstance();
				int hr = c.get(Calendar.HOUR_OF_DAY);
				int min = c.get(Calendar.MINUTE);
				System.out.println("<<<current time=" + hr);
				System.out.println("<<<min=" + min);

			}
		});

		time_group = (RadioGroup) findViewById(R.id.radio_group);

		r1 = (RadioButton) findViewById(R.id.button_5);
		// Setting the ids to 0..4 lets getCheckedRadioButtonId index time[]. r1 starts checked,
		// which gives a 5 second default.
		r1.setId(0);
		r1.setChecked(true);
		r2 = (RadioButton) findViewById(R.id.button_15);
		r2.setId(1);
		r3 = (RadioButton) findViewById(R.id.button_30);
		r3.setId(2);
		r4 = (RadioButton) findViewById(R.id.button_45);
		r4.setId(3);
		r5 = (RadioButton) findViewById(R.id.button_60);
		r5.setId(4);

		button = (Button) findViewById(R.id.call_now_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = time_group.getCheckedRadioButtonId();
				// -1 means no radio is checked, which happens after onTimeSet clears the group,
				// and the picker's custom_time_value is then used.
				if (id >= 0) {
					custom_time_value = time[id];
				}
				// The alarm fires at least 5 seconds later, so the saves below happen before the
				// answering screen reads the values.
				scheduleCall(custom_time_value);
				// Empty boxes are not saved, so the AppPreference defaults remain.
				if (!name.getEditableText().toString().equalsIgnoreCase("")) {
					AppPreference.setName(MainActivity.this, name
							.getEditableText().toString());
				}
				if (!number.getEditableText().toString().equalsIgnoreCase("")) {
					AppPreference.setNumber(MainActivity.this, number
							.getEditableText().toString());
				}
				finish();
			}
		});

		name = (EditText) findViewById(R.id.name_box);

		number = (EditText) findViewById(R.id.number_box);

		pick_contact = (ImageButton) findViewById(R.id.contact);

		pick_contact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pickContact();

			}
		});
		@SuppressWarnings("deprecation")
		final Display display = getWindowManager().getDefaultDisplay();
		// The screen size sizes the photo dialog to half the width and a third of the height. For
		// example, 1080x1920 gives 540x640.
		final float width = display.getWidth();
		final float height = display.getHeight();
		pic_image = (ImageView) findViewById(R.id.image);
		pic_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppDialog.showOptionDialog(MainActivity.this,
						(int) (3 * width / 6.0f), (int) height / 3);
			}
		});
		
		
	}

	private void scheduleCall(int time) {
		Intent intent = new Intent(this, FakeCallReciever.class);
		// The fixed request code with flags 0 gives an equal PendingIntent each time, and
		// AlarmManager.set replaces an earlier alarm for it. So only one fake call is pending at a
		// time.
		PendingIntent sender = PendingIntent.getBroadcast(
				getApplicationContext(), 1222222, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The alarm is set on the wall clock at now plus time*1000 ms, for example 30 gives 30000,
		// and it wakes the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ time * 1000, sender); // Setting seconds
		Toast.makeText(this, "Fake call scheduled after " + time + " sec",
				Toast.LENGTH_LONG).show();

	}

	/**
	 * Request codes: 30 is for contacts. The results handled below use 10 for a camera photo and
	 * 20 for a gallery photo.
	 */
	private static int PICK_CONTACT_REQUEST = 30;

	private void pickContact() {
		Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == PICK_CONTACT_REQUEST) {
				String[] str = ContactInfo.getContactInfo(this, data);
				name.getEditableText().clear();
				number.getEditableText().clear();

				// setText leaves the box empty for a missing name or number, so the default caller
				// is kept.
				name.setText(str[0]);
				number.setText(str[1]);
			} else if (requestCode == 10) {
				// photo taken with the camera
				String path = AppDialog.image_path;
				showImage(path);
				AppPreference.setImagePath(this, path);

			} else if (requestCode == 20) {
				// photo picked from the gallery
				String mImagePath = FunUtil.getGalleryPath(this, data);
				if(mImagePath!=null){
					showImage(mImagePath);
					AppPreference.setImagePath(this, mImagePath);
				}
			}
		}
	}

	private void showImage(String path){
		try{
			Bitmap mBitmap = FunUtil.decodeFile(path);
			// Any failure while decoding or cropping is swallowed, and the previous image stays
			// shown.
			mBitmap = FunUtil.getCircularBitmap(mBitmap);
			pic_image.setImageBitmap(mBitmap);
		}catch(Exception e){}
	}
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		// Clearing the radios makes call now use custom_time_value instead of a preset.
		time_group.clearCheck();
		Calendar calendar = Calendar.getInstance();
		int hr = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		// The difference from now in seconds, ignoring seconds and date. For example, picking
		// 14:30 at 14:10 gives 20*60 = 1200, and an earlier time gives a negative value.
		int value = (((hourOfDay - hr) * 60 * 60) + ((minute - min) * 60));

		// A non-positive value only shows a toast and is not stored, so the delay stays as it was.
		if (value <= 0) {
			Toast.makeText(this,
					"" + getResources().getString(R.string.not_valid_time),
					Toast.LENGTH_SHORT).show();
		} else {
			custom_time_value = value;
		}

	}
	
	@Override
    protected void onResume() {
		super.onResume();

		// An interstitial is requested on every resume, including the return from the contact
		// picker or the camera.
		AppConstant.showFullAds(this);
    	startAppAd.onResume();

    	AppConstant.showStickeezWhenReady(this);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();

		// The stickee is hidden when the screen leaves the foreground, and onResume registers the
		// listener again.
		if (MobileCore.isStickeeShowing() || MobileCore.isStickeeShowingOffers()) {
	        MobileCore.hideStickee();
	    }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls the ad object's back-press handling when the screen is destroyed.
		startAppAd.onBackPressed();
	}

}
