/*
 * Plays the game through the phone harness: taps, drags and keys go in at screen pixels, and the
 * tests read back the game's fields, the saved preferences and the visible label texts. Most tests
 * start from playAlone, a round with a four-segment snake and nothing else but what the test adds,
 * so each count asserted follows from the objects placed.
 */
package com.pelviza.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

public class SnakeTest extends PhoneCase {
	@Test
	public void theMenuLeadsToPlayScoresAndInfo() {
		// Labels are read in drawing order, so the menu's buttons come first; PLAY, SCORES and
		// INFO sit at y 184, 240 and 296, and 768, 32 goes back.
		assertTrue(phone.screen().startsWith("screen: [PLAY] [SCORES] [INFO]"));
		phone.tap(400, 240);
		assertEquals("scores", game.status);
		phone.tap(768, 32);
		phone.tap(400, 296);
		assertEquals("info", game.status);
		phone.tap(768, 32);
		phone.tap(400, 184);
		assertEquals("game", game.status);
	}

	@Test
	public void theJoystickSteersFoodGrowsTheSnakeAndCrystalsPay() {
		playAlone();
		// A drag 40 px to the right steers the snake right; down and move draw a frame each, and
		// the position is read after them.
		phone.down(80, 400).move(120, 400);
		float x = head().x, y = head().y;
		phone.frames(10).up();
		assertTrue(head().x - x > 25 && Math.abs(head().y - y) < 1);

		// Three items as wide as the head make a segment.
		for (int i = 0; i < 3; i++) {
			item(0, head().x, head().y, 24);
		}
		int money = game.money;
		phone.frames(1);
		// Four segments at the start, plus the one from the three items.
		assertEquals(5, game.masSnake.size);
		// A crystal adds one coin, already in the saved preferences, one particle and a 50 ms
		// vibration.
		item(100, head().x, head().y, 4);
		phone.frames(1);
		assertEquals(money + 1, game.prefs.getInteger("money"));
		assertEquals(1, game.masPar.size);
		Vibrator vibrator = (Vibrator) phone.launcher.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());

		// 60 frames are one second on the timer; the HUD also shows the size and the money.
		phone.frames(60);
		assertTrue(phone.screen().contains("[Size: 5] [" + (money + 1) + "]") && phone.screen().contains("[00:00:01]"));
	}

	@Test
	public void boostDoublesTheSpeedFromTenSegmentsAndShedsTheTail() {
		playAlone();
		phone.down(600, 300);
		assertEquals(head().speedOrg, head().speed, 0);
		phone.up();
		for (int i = 0; i < 8; i++) {
			game.AddSnakeBody(game.masSnake.peek());
		}
		phone.down(600, 300);
		assertEquals(2 * head().speedOrg, head().speed, 0);
		// 4 + 8 = 12 segments boost to twice the speed; 30 frames of boost shed one segment, 12 to
		// 11, left behind as the only item.
		phone.frames(30);
		assertEquals(11, game.masSnake.size);
		assertEquals(1, game.masItems.size);
		phone.up();
		assertEquals(head().speedOrg, head().speed, 0);
	}

	@Test
	public void anEnemyOnThePlayersBodyDiesAndIsEatenAndEnemiesRefill() {
		playAlone();
		GameObject tail = game.masSnake.peek();
		GameObject enemy = enemy(tail.x, tail.y - 20);
		// A three-part enemy placed 20 px over the player's tail; one frame with its head on the
		// player's body kills it.
		enemy.body.truncate(3);
		phone.frames(1);
		assertTrue(enemy.dead);

		// Turned back down, the player eats the body that lies below its tail.
		phone.down(80, 400).move(80, 440).frames(30).up();
		// The eaten enemy leaves the list and the player grows from 4 to 5.
		assertEquals(0, game.masSnakes.size);
		assertEquals(5, game.masSnake.size);

		game.maxSnakes = 32;
		game.maxItems = 256;
		phone.frames(61);
		assertTrue(game.masSnakes.size > 0 && game.masItems.size > 0);
	}

	@Test
	public void enemiesDieOnALiveBodyEatTheDeadAndTurnAtTheBorder() {
		playAlone();
		// Each enemy heads for the player with its body behind it, so a head at 400 lies on the
		// body of an enemy at 340.
		GameObject hit = enemy(400, 0), alive = enemy(340, 0);
		GameObject eater = enemy(-400, 0), food = enemy(-340, 0);
		// food is dead before the frame, so eater, whose head lies on food's body, eats it instead
		// of dying.
		game.SetSnakeDead(food);
		int length = eater.body.size, left = food.body.size;
		GameObject turner = enemy(game.wMap - 30, 300);
		// Angle 0 points along +x, 30 px from the right border; a negative cosine after one frame
		// means it has turned back.
		turner.angle = 0;
		phone.frames(1);

		assertTrue(hit.dead && !alive.dead && !eater.dead);
		assertTrue(food.body.size < left);
		assertEquals(left - food.body.size, eater.body.size - length);
		assertTrue(Math.cos(Math.toRadians(turner.angle)) < 0);
	}

	@Test
	public void leavingTheMapEndsTheRoundAndTheSplashPaysTheSizeBonus() {
		playAlone();
		for (int i = 0; i < 41; i++) {
			game.AddSnakeBody(game.masSnake.peek());
		}
		int money = game.money;
		head().y = game.hMap - 1;
		phone.frames(1);
		assertTrue(game.pause && game.splash);
		phone.frames(61);
		assertTrue(phone.screen().contains("[GAME OVER!] [Size: 45] [SIZE BONUS: 2]"));
		assertEquals(money + 2, game.prefs.getInteger("money"));

		// The x2 button: saved money goes from money + 2 to money + 6, the size 4 + 41 = 45
		// becomes the first score, and a new four-segment round starts unpaused.
		phone.tap(286, 159);
		assertEquals(money + 6, game.prefs.getInteger("money"));
		assertEquals(45, game.prefs.getInteger("scores1"));
		assertEquals(4, game.masSnake.size);
		assertFalse(game.pause || game.splash);
	}

	@Test
	public void touchingALiveEnemyEndsTheRoundAndCloseStartsAFreshOne() {
		playAlone();
		enemy(head().x + 10, head().y + 10);
		phone.frames(62);
		assertTrue(phone.screen().contains("[GAME OVER!] [Size: 4] [SIZE BONUS: 0]"));
		phone.tap(514, 159);
		assertFalse(game.pause || game.splash);
		assertEquals(4, game.prefs.getInteger("scores1"));
	}

	@Test
	public void theExtraLifeKillsTheNextEnemyOnceARound() {
		playAlone();
		// 768, 88 turns on the extra life, so this enemy dies instead of the round ending.
		phone.tap(768, 88);
		GameObject enemy = enemy(head().x + 10, head().y + 10);
		phone.frames(1);
		assertTrue(enemy.dead);
		assertFalse(game.splash);

		phone.tap(768, 88);
		enemy(head().x + 10, head().y + 10);
		phone.frames(1);
		assertTrue(game.splash);
	}

	@Test
	public void theDailyBonusPaysOnceADay() {
		phone.tap(400, 184);
		assertTrue(phone.screen().contains("[DAILY BONUS] [" + game.money + "]"));
		int bonus = game.money;
		game.maxItems = 0;
		game.masItems.clear();
		assertTrue(bonus >= 5 && bonus <= 20);
		phone.tap(286, 159);
		// On the daily bonus splash the x2 button saves three times the bonus, so a bonus of 10
		// becomes 30.
		assertEquals(3 * bonus, game.prefs.getInteger("money"));
		assertFalse(game.pause);

		// Back to the menu and PLAY again the same day shows no splash and pays nothing more.
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.tap(400, 184);
		assertFalse(game.splash);
		assertEquals(3 * bonus, game.money);
	}

	@Test
	public void thePauseButtonStopsAndResumesTheRound() {
		playAlone();
		phone.tap(32, 32);
		float y = head().y;
		phone.frames(10);
		assertEquals(y, head().y, 0);
		phone.tap(32, 32);
		assertTrue(head().y > y);
	}

	@Test
	public void eachSettingTogglesAndIsSaved() {
		play();
		phone.tap(88, 32);
		assertTrue(game.pauseOption);
		for (int i = 0; i < 3; i++) {
			tap(game.grpSet.findActor("lbl" + i));
		}
		assertTrue(phone.screen().contains("[MUSIC OFF] [SOUND OFF] [VIBRATION OFF]"));
		assertFalse(game.music.isPlaying());
		assertTrue(phone.prefs().contains("music=false") && phone.prefs().contains("sound=false")
				&& phone.prefs().contains("vibrate=false"));
		tap(game.grpSet.findActor("lbl0"));
		assertTrue(game.music.isPlaying());
		// Here 768, 32 closes the settings and clears the pause they set, instead of leaving the
		// round.
		phone.tap(768, 32);
		assertFalse(game.grpSet.isVisible() || game.pauseOption);
	}

	@Test
	public void theShopSellsWhatIsAffordableAndSelectsWhatIsOwned() {
		playAlone();
		game.money = 25;
		phone.tap(32, 88);
		GameObject owned = game.masShop.get(0), cheap = game.masShop.get(1), dear = game.masShop.get(2);
		// With 25 coins item 2 is too dear, drawn at half alpha, and a tap changes nothing; item 1
		// then costs 20, leaving 5, and is selected at once.
		assertEquals(0.5f, dear.img.getColor().a, 0);
		tap(dear.img);
		assertEquals(25, game.money);
		assertEquals(0, game.gameColor);

		tap(cheap.img);
		assertEquals(5, game.money);
		assertEquals(1, head().color);
		tap(owned.img);
		tap(cheap.img);
		assertEquals(5, game.money);
		// The trailing spaces end each value, so color=10 or money=50 would not match.
		assertTrue(phone.prefs().contains("buyColor2=true") && phone.prefs().contains("color=1 ")
				&& phone.prefs().contains("money=5 "));

		int[] items = { 10, 8, 10, 18 };
		for (int i = 3; i >= 0; i--) {
			tap(game.grpShop.findActor("tab" + i));
			assertEquals(items[i], game.masShop.size);
		}
		// Reopening a tab, even the one already open, must not leave new managed textures behind.
		int textures = Texture.getNumManagedTextures();
		tap(game.grpShop.findActor("tab3"));
		tap(game.grpShop.findActor("tab3"));
		tap(game.grpShop.findActor("tab0"));
		assertEquals(textures, Texture.getNumManagedTextures());
		tap(game.masShop.get(1).img);
		tap(game.masShop.get(0).img);
		assertEquals(0, game.gameColor);
	}

	@Test
	public void theRankTableRanksByLengthAndItsButtonHidesIt() {
		playAlone();
		// Enemy bodies of 4 and 8 around a player of 4 + 2 = 6 rank the player second of three,
		// the row drawn cyan.
		enemy(600, 600).body.truncate(4);
		enemy(-600, -600).body.truncate(8);
		game.AddSnakeBody(game.masSnake.peek());
		game.AddSnakeBody(game.masSnake.peek());
		phone.frames(1);
		assertTrue(phone.screen().contains("[1.] [8] [2.] [6] [3.] [4]"));
		assertTrue(phone.screen().contains("[Rank: 2 / 3]"));
		assertEquals(Color.CYAN, game.masRankStats.get(1).lbl.getColor());

		phone.tap(712, 32);
		assertFalse(game.grpRank.isVisible());
		assertTrue(phone.prefs().contains("showRank=false"));
	}

	@Test
	public void theScoresScreenListsTheSavedTopTenInOrder() {
		String[][] rounds = { { "30", "00:00:01" }, { "50", "00:00:02" }, { "10", "00:00:03" }, { "30", "00:00:04" } };
		for (String[] round : rounds) {
			game.score = Integer.parseInt(round[0]);
			game.GameTime = round[1];
			game.SaveScores();
		}
		phone.relaunch();
		game = phone.game();
		phone.tap(400, 240);
		// Sorted by score, the later of the two tied 30s first, and the places up to 10 filled
		// with 0 and 00:00:00.
		assertTrue(phone.screen().contains("[1.] [Place] [50] [00:00:02] [2.] [Place] [30] [00:00:04] [3.] [Place] [30] [00:00:01] "
				+ "[4.] [Place] [10] [00:00:03] [5.] [Place] [0] [00:00:00]"));
		assertTrue(phone.screen().contains("[10.] [Place] [0] [00:00:00] banner"));
	}

	@Test
	public void theInfoScreenShowsTheHelpAndTheCredits() {
		phone.tap(400, 296);
		assertTrue(phone.screen().contains("[Slither and eat to grow longer.] [Do not touch other snakes.] "
				+ "[Touch the screen to speed up.] [Ivan Petrov (c) 2016] [www.studio.example]"));
	}

	@Test
	public void backClosesAnOverlayFirstThenReturnsToTheMenu() {
		play();
		// Back closes an open overlay first, settings then shop, and only a back with none open
		// leaves the round.
		phone.tap(88, 32).key(KeyEvent.KEYCODE_BACK);
		assertFalse(game.grpSet.isVisible());
		phone.tap(32, 88).key(KeyEvent.KEYCODE_BACK);
		assertFalse(game.grpShop.isVisible());
		assertEquals("game", game.status);
		phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals("menu", game.status);

		play();
		phone.tap(768, 32);
		assertTrue(phone.screen().startsWith("screen: [PLAY] [SCORES] [INFO]"));
	}

	@Test
	public void keysRestartTheRoundHideTheControlsAndChangeTheGround() {
		playAlone();
		game.AddSnakeBody(game.masSnake.peek());
		phone.frames(61).key(KeyEvent.KEYCODE_C);
		assertFalse(game.grpCtrl.isVisible());
		phone.key(KeyEvent.KEYCODE_PLUS);
		assertEquals(1, game.gameGround);
		// Going down the ground stops at 0, and a PLUS at 17 leaves it at 17.
		phone.key(KeyEvent.KEYCODE_MINUS).key(KeyEvent.KEYCODE_MINUS);
		assertEquals(0, game.gameGround);
		game.gameGround = 17;
		phone.key(KeyEvent.KEYCODE_PLUS);
		assertEquals(17, game.gameGround);

		// The 61 frames before put the timer past zero, so 00:00:00 here shows the restart reset
		// it.
		phone.key(KeyEvent.KEYCODE_R);
		assertEquals(4, game.masSnake.size);
		assertEquals("00:00:00", game.GameTime);
	}

	@Test
	public void progressComesBackAtTheNextLaunch() {
		playAlone();
		phone.tap(88, 32);
		tap(game.grpSet.findActor("lbl0"));
		phone.tap(768, 32);
		game.money = 100;
		phone.tap(32, 88);
		// Item 3 is bought with 100 coins and 60 come back after the relaunch, so it costs 40.
		tap(game.masShop.get(3).img);
		game.score = 7;
		game.SaveScores();
		phone.relaunch();
		game = phone.game();

		assertEquals(60, game.money);
		assertFalse(game.isMusic);
		assertTrue(game.masBuyColor.get(3));
		assertEquals(3, game.gameColor);
		assertEquals(7, game.masScores.get(0).score);
	}
}
