/*
 * Checks the menu screen: starting it creates both storage folders, the start button opens the
 * scheduling screen, and the share button offers a send intent through a chooser.
 */
package com.pelvivel.fakecallmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvivel.Utility.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private final MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();

	@Test
	public void startMakesTheFoldersAndOpensScheduling() {
		// Building the menu in the field initializer runs its start-up, which must have made both
		// folders.
		assertTrue(new File(AppConstant.storeFldrPath).isDirectory());
		assertTrue(new File(AppConstant.storeFldrPath1).isDirectory());

		menu.findViewById(R.id.button_start).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareSendsTheTextWithTheStoreLink() {
		menu.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The text is a greeting line, then the share string, then the store link, with no
		// separator after the share string.
		assertEquals("Hey,\n" + menu.getString(R.string.share_text)
				+ "https://play.google.com/store/apps/details?id=com.pelvivel.fakecallmaker&feature=search_result",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
