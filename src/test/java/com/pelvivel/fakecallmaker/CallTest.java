/*
 * Drives the fake call from end to end on Robolectric: the alarm set by the scheduling screen
 * fires the receiver, which opens the ringing screen, and answering it leads to the answered call,
 * whose timer and end button are checked. Along the way the tests check the wake lock, the
 * keyguard state read through keyguardEnabled, the looping ringtone and the caller details saved
 * in AppPreference. The activities run through ActivityController, so pause, stop and destroy come
 * in the order a device would call them.
 */
package com.pelvivel.fakecallmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.Utility.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theAlarmWakesTheScreenAndOpensTheIncomingCall() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.call_now_button).performClick();
		// Sending the scheduled alarm's pending intent reaches the receiver only once the main
		// looper is idled on the next line.
		shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(IncomingCall.class.getName(), call.getComponent().getClassName());
		// The receiver starts the ringing screen from a context that is not an activity, and
		// Android needs the new-task flag for that.
		assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		// The alarm must hold the screen awake and lift the keyguard before the call shows.
		assertFalse(keyguardEnabled());

		// Answering keeps the keyguard lifted; it comes back when the answered call ends.
		ActivityController<IncomingCall> ringing = Robolectric.buildActivity(IncomingCall.class, call).setup();
		ringing.get().findViewById(R.id.button_answer).performClick();
		// Destroying the answered ringing screen must leave the keyguard off, because the answered
		// call still needs it lifted.
		ringing.pause().stop().destroy();
		assertFalse(keyguardEnabled());
		ActivityController<AnsweringActivity> answered = Robolectric.buildActivity(AnsweringActivity.class).setup();
		// The activity is finished first, so its destroy counts as the real end of the call and
		// the keyguard comes back.
		answered.get().finish();
		answered.pause().stop().destroy();
		assertTrue(keyguardEnabled());

		// The phone may sleep again a minute after the alarm.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		assertFalse(wakeLock.isHeld());
	}

	/**
	 * Reads the keyguard state as Robolectric's shadow lock records it; the tests expect the app's
	 * disable and re-enable calls to show up here.
	 */
	private boolean keyguardEnabled() {
		return shadowOf(((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("")).isEnabled();
	}

	@Test
	public void incomingCallShowsTheCallerRingsAndOpensTheAnsweredCall() throws Exception {
		AppPreference.setName(context, "Alice");
		AppPreference.setNumber(context, "5559876");
		AppPreference.setImagePath(context, MainActivityTest.writePhoto(new File(context.getCacheDir(), "photo.png")));
		// The default ringtone uri is given a 1000 ms clip with no preparation delay in the shadow
		// media player, so MediaPlayer.create returns a player for the ringing checks below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));

		ActivityController<IncomingCall> controller = Robolectric.buildActivity(IncomingCall.class).setup();
		IncomingCall call = controller.get();
		assertEquals("Alice", ((TextView) call.findViewById(R.id.name_text)).getText().toString());
		assertEquals("5559876", ((TextView) call.findViewById(R.id.phone_number)).getText().toString());
		assertTrue(((ImageView) call.findViewById(R.id.imageView1)).getDrawable() instanceof BitmapDrawable);
		MediaPlayer ringing = call.player;
		assertTrue(ringing.isPlaying() && ringing.isLooping());

		call.findViewById(R.id.button_answer).performClick();
		assertEquals(AnsweringActivity.class.getName(),
				shadowOf(call).getNextStartedActivity().getComponent().getClassName());
		assertTrue(call.isFinishing());
		controller.pause();
		// Pausing releases the player, which leaves its shadow in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringing).getState());
	}

	@Test
	public void declineClosesWithoutAnswering() {
		// The receiver is run directly with an empty intent, and the ringing screen is then built
		// from the intent it started.
		new FakeCallReciever().onReceive(context, new Intent());
		Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<IncomingCall> controller = Robolectric.buildActivity(IncomingCall.class, ringing).setup();
		IncomingCall call = controller.get();
		// No photo was saved, so the placeholder stays.
		assertFalse(((ImageView) call.findViewById(R.id.imageView1)).getDrawable() instanceof BitmapDrawable);
		call.findViewById(R.id.button_decline).performClick();
		assertTrue(call.isFinishing());
		// Declining starts nothing, and destroying the finished, unanswered screen turns the
		// keyguard back on.
		assertNull(shadowOf(call).getNextStartedActivity());
		controller.pause().stop().destroy();
		assertTrue(keyguardEnabled());
	}

	@Test
	public void answeredCallCountsTheTimeAndEndsOnRelease() throws Exception {
		AppPreference.setName(context, "Alice");
		AnsweringActivity call = Robolectric.buildActivity(AnsweringActivity.class).setup().get();
		assertEquals("Alice", call.name_text.getText().toString());
		assertEquals("5550123456", call.number_text.getText().toString());

		// The timer ticks at once and then every second. The test stops it after its first ticks,
		// then ticks for it up to a minute.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Sleeping gives the timer time to tick, and idling the main looper runs whatever it
		// posted; the loop ends at the first counted second.
		while (call.count == 0) {
			Thread.sleep(10);
			looper.idle();
		}
		call.timer.cancel();
		looper.idle();
		// After the cancel and a last idle, the label shows the seconds counted so far, such as
		// 00:01 for a count of 1.
		assertEquals(String.format("00:%02d", call.count), call.time_tick.getText().toString());
		while (call.count < 60) {
			// Each run adds one second until the count reaches 60, which shows as 01:00.
			call.new MyTimer().run();
			looper.idle();
		}
		assertEquals("01:00", call.time_tick.getText().toString());

		long now = SystemClock.uptimeMillis();
		call.button_icon_end_call.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Pressing the end button alone does not end the call; only lifting the finger does.
		assertFalse(call.isFinishing());
		call.button_icon_end_call.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(call.isFinishing());
	}
}
