/*
 * Checks the scheduling screen. The delay choices become a wall-clock wake-up alarm aimed at the
 * call receiver, the caller name and number are saved when the call is scheduled, a picked contact
 * fills the fields, and a gallery or camera photo is shown as a circle and saved as the caller's
 * photo. scheduleAndGetDelay presses the call button and measures the alarm's delay,
 * chooseInDialog opens the photo dialog and picks one source, and RowsProvider supplies the rows
 * the contacts and media providers would return.
 */
package com.pelvivel.fakecallmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.fourmob.datetimepicker.R.id;
import com.pelvivel.Utility.AppPreference;
import com.pelvivel.ui.AppDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts from its own freshly set-up
	 * screen.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void callNowSchedulesTheAlarmAndSavesTheCaller() {
		((RadioGroup) activity.findViewById(R.id.radio_group)).getChildAt(2).performClick();
		((EditText) activity.findViewById(R.id.name_box)).setText("Alice");
		((EditText) activity.findViewById(R.id.number_box)).setText("5559876");

		// The third choice in the radio group should give a 30 second delay, within a second for
		// the time the click takes.
		assertEquals(30000, scheduleAndGetDelay(), 1000);
		assertEquals("Fake call scheduled after 30 sec", ShadowToast.getTextOfLatestToast());
		assertEquals("Alice", AppPreference.getName(activity));
		assertEquals("5559876", AppPreference.getNumber(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFieldsKeepTheDefaultCaller() {
		// With no choice and no text, the delay is 5 seconds and the default caller is saved.
		assertEquals(5000, scheduleAndGetDelay(), 1000);
		assertEquals("Home", AppPreference.getName(activity));
		assertEquals("5550123456", AppPreference.getNumber(activity));
	}

	@Test
	public void pickedTimeBecomesTheDelayAndAPastTimeIsRefused() {
		TimeZone zone = TimeZone.getDefault();
		// A zone in which it is now 12:00, so that 12:30 is half an hour ahead on the same day.
		long now = Calendar.getInstance().getTimeInMillis();
		// The offset is noon minus the time of day in UTC, so local time is 12:00. For example, at
		// 09:15 UTC the offset is 2 h 45 min; it always lies between minus and plus twelve hours,
		// which fits in an int.
		TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L - now % 86400000L), "noon"));
		try {
			activity.findViewById(R.id.button_setcustom).performClick();
			// Idling runs the fragment transaction that shows the picker.
			shadowOf(Looper.getMainLooper()).idle();
			TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager()
					.findFragmentByTag(MainActivity.TIMEPICKER_TAG);
			assertTrue(picker.getDialog().isShowing());
			((RadialPickerLayout) picker.getView().findViewById(id.time_picker)).setTime(11, 0);
			// 11:00 is an hour before now, so the screen refuses it with a toast.
			picker.getView().findViewById(id.done_button).performClick();
			assertEquals(activity.getString(R.string.not_valid_time), ShadowToast.getTextOfLatestToast());

			activity.findViewById(R.id.button_setcustom).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			((RadialPickerLayout) picker.getView().findViewById(id.time_picker)).setTime(12, 30);
			picker.getView().findViewById(id.done_button).performClick();
			// 12:30 is 30 minutes, or 1800000 ms, after noon.
			assertEquals(1800000, scheduleAndGetDelay(), 1000);
		} finally {
			// The default zone is global, so it is restored even when an assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void pickedContactFillsNameAndNumber() {
		activity.findViewById(R.id.contact).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

		Uri bob = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
		Uri carol = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 8);
		String[] contact = { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID,
				ContactsContract.Contacts.HAS_PHONE_NUMBER };
		// Bob has a phone number and Carol does not; the single phone row answers every phone
		// query, since RowsProvider matches on the uri alone.
		RowsProvider.register(ContactsContract.AUTHORITY).row(bob, contact, "Bob", "7", "1")
				.row(carol, contact, "Carol", "8", "0")
				.row(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, "5554321");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(bob));
		assertEquals("Bob", ((EditText) activity.findViewById(R.id.name_box)).getText().toString());
		assertEquals("5554321", ((EditText) activity.findViewById(R.id.number_box)).getText().toString());

		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(carol));
		// A contact without a phone number leaves a toast instead of filling the fields.
		assertEquals("No contact", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryPhotoShowsAsACircleAndIsSaved() throws Exception {
		Intent pick = chooseInDialog(R.id.button_gallery);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		String photo = writePhoto(new File(activity.getCacheDir(), "gallery.png"));
		Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 5);
		// The media store row maps the picked uri to the photo file, which the screen reads
		// through the DATA column.
		RowsProvider.register(MediaStore.AUTHORITY).row(picked,
				new String[] { MediaStore.Images.Media.DATA }, photo);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertShowsCircle();
		assertEquals(photo, AppPreference.getPath(activity));

		// A uri that the media store has no row for changes nothing.
		Drawable shown = ((ImageView) activity.findViewById(R.id.image)).getDrawable();
		// Id 6 gets the empty cursor, so no path is found.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
				ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 6)));
		assertSame(shown, ((ImageView) activity.findViewById(R.id.image)).getDrawable());
		assertEquals(photo, AppPreference.getPath(activity));
	}

	@Test
	public void cameraPhotoShowsAsACircleAndIsSaved() throws Exception {
		Intent capture = chooseInDialog(R.id.button_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write to the path held in AppDialog.image_path, which the screen
		// reads back when the camera returns.
		assertEquals(AppDialog.image_path, output.getPath());

		// The camera writes the photo where it was asked to.
		new File(AppDialog.image_path).getParentFile().mkdirs();
		writePhoto(new File(AppDialog.image_path));
		// The camera result here carries no data intent, so the photo is found through the saved
		// path alone.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		assertShowsCircle();
		assertEquals(AppDialog.image_path, AppPreference.getPath(activity));
	}

	private long scheduleAndGetDelay() {
		long before = System.currentTimeMillis();
		activity.findViewById(R.id.call_now_button).performClick();
		ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(FakeCallReciever.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The difference includes the few milliseconds the click took, so callers compare with a
		// one-second margin.
		return alarm.getTriggerAtMs() - before;
	}

	private Intent chooseInDialog(int button) {
		activity.findViewById(R.id.image).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Either button dismisses the dialog before starting its activity.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** Writes a red photo, twice as wide as it is high. */
	static String writePhoto(File file) throws Exception {
		// 40 by 20 is far below 256, so decodeFile keeps the full size and getCircularBitmap has a
		// real crop to make.
		Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/**
	 * The 40 by 20 photo crops to a 20 by 20 square, drawn 10 pixels to the left so that its
	 * centre is kept. The corner (0,0) lies outside the circle and stays transparent, while the
	 * centre (10,10) is red.
	 */
	private void assertShowsCircle() {
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
		assertEquals(20, shown.getWidth());
		assertEquals(20, shown.getHeight());
		assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
		assertEquals(Color.RED, shown.getPixel(10, 10));
	}
}
