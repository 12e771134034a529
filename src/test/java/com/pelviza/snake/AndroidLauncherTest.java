/*
 * Checks the launcher around the game: a full-screen window, the game view with a bottom-centred
 * banner, the game's calls for interstitial and rewarded video ads, the store link, and the banner
 * following the activity. Each ad load and show prints one line on System.out, so the tests judge
 * order and timing by the text from printed().
 */
package com.pelviza.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.junit.Test;

public class AndroidLauncherTest extends PhoneCase {
	@Test
	public void opensFullScreenWithTheGameViewAndTheBannerAtTheBottomCentre() {
		AndroidLauncher launcher = phone.launcher;
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(phone.graphics.getView(), launcher.layout.getChildAt(0));
		assertSame(launcher.layout, launcher.adMob.getParent());
		int[] rules = ((RelativeLayout.LayoutParams) launcher.adMob.getLayoutParams()).getRules();
		// getRules is indexed by rule verb, and a nonzero entry means that rule is set on the
		// banner.
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 && rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
		// Loads are posted to the main looper, and the first frame drawn in open idles it, which
		// prints both lines.
		assertTrue(printed().contains("ads: interstitial loaded") && printed().contains("ads: rewarded video loaded"));
	}

	@Test
	public void theGameAsksForItsAds() {
		play();
		// The banner is hidden during a round; 768, 32 leaves the round for the menu, where the
		// banner shows again.
		assertEquals(View.GONE, phone.launcher.adMob.getVisibility());
		phone.tap(768, 32);
		assertEquals(View.VISIBLE, phone.launcher.adMob.getVisibility());

		play();
		game.EndGame("lose");
		phone.frames(61);
		assertTrue(printed().contains("ads: interstitial shown"));
		// The x2 button of the result splash plays the rewarded video, and the next one loads.
		phone.tap(286, 159);
		// Only lines after the show count; had no show been printed, indexOf would give -1 and
		// substring would throw.
		String after = printed().substring(printed().indexOf("ads: rewarded video shown"));
		assertTrue(after.contains("ads: rewarded video loaded"));
		// The interstitial is used up: the next round's end loads it, the one after shows it.
		game.EndGame("lose");
		// Each frame idles the main looper, which runs a posted load and prints its line.
		phone.frames(1);
		game.EndGame("lose");
		phone.frames(1);
		assertTrue(printed().endsWith("ads: interstitial loaded\nads: interstitial shown\n"));
	}

	@Test
	public void theRockingImageOpensTheStorePage() {
		phone.tap(672, 240);
		Intent intent = phone.opened();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.ballsort", intent.getDataString());
	}

	@Test
	public void theBannerFollowsTheActivityAndBackFinishesIt() {
		phone.pause().resume();
		assertTrue(printed().contains("ads: banner paused\nads: banner resumed"));
		phone.back();
		assertTrue(phone.launcher.isFinishing());
		phone.close();
		assertTrue(printed().contains("ads: banner destroyed"));
		assertFalse(phone.launcher.adMob.isShown());
	}
}
