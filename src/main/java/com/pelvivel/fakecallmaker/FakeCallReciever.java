package com.pelvivel.fakecallmaker;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * This runs when the scheduled alarm fires. It wakes the screen, lifts the keyguard and starts
 * IncomingCall as a new task, because a receiver has no task of its own.
 */
public class FakeCallReciever extends BroadcastReceiver {


	private PowerManager.WakeLock mWakelock;
	private static KeyguardManager.KeyguardLock sLock;

	private static ContentResolver sResolver;

	@Override
	public void onReceive(Context context, Intent intent) {

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		mWakelock = pm.newWakeLock(
				(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE),
				"wakelock");
		// The lock times out after a minute of ringing. With ON_AFTER_RELEASE set, the screen
		// stays on briefly after that.
		mWakelock.acquire(60 * 1000); // wake up!

		// Get KeyguardManager to disable keyguard.
		KeyguardManager kManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		sLock = kManager.newKeyguardLock("");
		sLock.disableKeyguard(); // disable keyguard

		// The resolver is stored statically because setBoolean is static. It must be assigned
		// before setLockPatternEnabled is called.
		sResolver = context.getContentResolver();

		// Enable AutoLock
		setLockPatternEnabled(true);

		Intent i = new Intent(context, IncomingCall.class);
		i.setAction("com.example.fakecall.MyService");
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * The call screens call this when the call ends, so the keyguard that the alarm lifted comes
	 * back.
	 */
	static void reenableKeyguard() {
		if (sLock != null) {
			sLock.reenableKeyguard();
		}
	}

	public static void setLockPatternEnabled(boolean enabled) {
		setBoolean(Settings.System.LOCK_PATTERN_ENABLED, enabled);
	}

	private static void setBoolean(String systemSettingKey, boolean enabled) {
		Settings.System.putInt(sResolver, systemSettingKey, (enabled ? 1 : 0));
	}

}
