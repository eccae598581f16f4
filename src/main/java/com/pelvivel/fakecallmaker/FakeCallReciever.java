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
	private KeyguardManager.KeyguardLock mLock;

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
		// acquire() has no timeout, and this receiver never releases the lock. With
		// ON_AFTER_RELEASE set, the screen stays on briefly after any later release.
		mWakelock.acquire(); // wake up!

		// Get KeyguardManager to disable keyguard.
		KeyguardManager kManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		mLock = kManager.newKeyguardLock("");
		mLock.disableKeyguard(); // disable keyguard

		// The resolver is stored statically because setBoolean is static. It must be assigned
		// before setLockPatternEnabled is called.
		sResolver = context.getContentResolver();

		// Enable AutoLock
		setLockPatternEnabled(true);

		Intent i = new Intent();
		i = new Intent(context, IncomingCall.class);
		i.setAction("com.example.fakecall.MyService");
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static void setLockPatternEnabled(boolean enabled) {
		setBoolean(Settings.System.LOCK_PATTERN_ENABLED, enabled);
	}

	private static void setBoolean(String systemSettingKey, boolean enabled) {
		Settings.System.putInt(sResolver, systemSettingKey, (enabled ? 1 : 0));
	}

}
