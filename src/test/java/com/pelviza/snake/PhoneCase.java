package com.pelviza.snake;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app opened on the stand-in phone, what the ad stand-in printed, and a few moves of a player. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneCase {
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	final PrintStream out = System.out;
	Phone phone;
	Snake game;

	@Before
	public void open() {
		System.setOut(new PrintStream(printed, true));
		phone = new Phone().open();
		game = phone.game();
	}

	@After
	public void restore() {
		System.setOut(out);
	}

	String printed() {
		return printed.toString();
	}

	/** Taps the centre of an actor on the HUD's stage. */
	void tap(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		phone.tap(centre.x, Phone.H - centre.y);
	}

	/** PLAY on the menu, then the daily bonus splash closed if it came. */
	void play() {
		phone.tap(400, 184);
		if (game.splash) {
			phone.tap(514, 159);
		}
	}

	/** A round with no enemies, no food but what a test places, and no effect of a crystal eaten before. */
	void playAlone() {
		play();
		game.maxSnakes = 0;
		game.maxItems = 0;
		game.masSnakes.clear();
		game.masItems.clear();
		game.masPar.clear();
	}

	GameObject head() {
		return game.masSnake.get(0);
	}

	/** An item at x, y: food of the given width, or a crystal (type 100); AddItem makes one in ten a crystal. */
	void item(int type, float x, float y, float width) {
		game.AddItem(0, x, y, width);
		game.masItems.peek().type = type;
		game.masItems.peek().width = width;
	}

	/** An enemy whose head lies at x, y, heading for the player. */
	GameObject enemy(float x, float y) {
		game.AddSnake(x, y);
		return game.masSnakes.peek();
	}
}
