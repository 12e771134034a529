// Stand-in for the phone (see README): its screen, GL thread, touch panel and keys, around the
// real libGDX Android backend and the real launcher, on Robolectric.
package com.pelviza.snake;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Opens the app as a phone would and plays the part of its GL thread: 800x480 landscape, 60
 * frames a second in real time. Run alone, it takes its commands from the property "phone".
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	static final int W = 800, H = 480;
	static final long FRAME = 1_000_000_000L / 60;
	final GL20 gl = NoGL.create();
	ActivityController<AndroidLauncher> controller;
	AndroidLauncher launcher;
	AndroidGraphics graphics;
	long downTime, drawn;
	float lastX, lastY;

	/** Opens the app and draws its first frame. */
	public Phone open() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		graphics = (AndroidGraphics) launcher.getGraphics();
		graphics.setGL20(gl);
		graphics.onSurfaceChanged((GL10) gl, W, H);
		return frames(1);
	}

	public Snake game() {
		return (Snake) launcher.getApplicationListener();
	}

	/**
	 * Draws n frames, 60 a second. The backend reads Robolectric's clock, in milliseconds, which
	 * the frames move on at 60 a second, running what the main thread was handed meanwhile.
	 */
	public Phone frames(int n) {
		for (int i = 0; i < n; i++) {
			long next = System.nanoTime() + FRAME;
			graphics.onDrawFrame((GL10) gl);
			drawn++;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(drawn * 1000 / 60 - (drawn - 1) * 1000 / 60));
			long wait = next - System.nanoTime();
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return this;
	}

	/** Runs a lifecycle step while another thread draws frames, as the GL thread goes on drawing. */
	private void withGLThread(Runnable step) {
		AtomicBoolean drawing = new AtomicBoolean(true);
		Thread thread = new Thread(() -> {
			while (drawing.get()) {
				graphics.onDrawFrame((GL10) gl);
				try {
					Thread.sleep(16);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		thread.start();
		try {
			step.run();
		} finally {
			drawing.set(false);
			try {
				thread.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		lastX = x;
		lastY = y;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}

	public Phone down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		return this;
	}

	public Phone move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
		return this;
	}

	public Phone up() {
		touch(MotionEvent.ACTION_UP, lastX, lastY);
		return this;
	}

	public Phone tap(float x, float y) {
		return down(x, y).up();
	}

	/** A key by its Android KEYCODE_ number: down, one frame, up, one frame. */
	public Phone key(int code) {
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			graphics.getView().dispatchKeyEvent(new KeyEvent(action, code));
			frames(1);
		}
		return this;
	}

	public Phone pause() {
		withGLThread(() -> controller.pause());
		return this;
	}

	public Phone resume() {
		controller.resume();
		return frames(1);
	}

	public Phone back() {
		launcher.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Finishes and destroys the activity, as the system does once it is finished. */
	public Phone close() {
		launcher.finish();
		withGLThread(() -> controller.pause().stop().destroy());
		return this;
	}

	public Phone relaunch() {
		close();
		return open();
	}

	/** The text of each visible Label on the game's stages, in drawing order, and the banner's state. */
	public String screen() {
		StringBuilder out = new StringBuilder("screen:");
		Snake game = game();
		for (Stage stage : new Stage[] { game.stageBG, game.stage2, game.stage }) {
			labels(stage.getRoot(), out);
		}
		return out.append(" banner=").append(launcher.adMob.isShown() ? "shown" : "hidden").toString();
	}

	private void labels(Actor actor, StringBuilder out) {
		if (!actor.isVisible()) {
			return;
		}
		if (actor instanceof Label) {
			out.append(" [").append(((Label) actor).getText()).append(']');
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				labels(child, out);
			}
		}
	}

	/** Every saved preference of the game. */
	public String prefs() {
		StringBuilder out = new StringBuilder("prefs:");
		for (Map.Entry<String, ?> e : new TreeMap<>(Gdx.app.getPreferences("snake").get()).entrySet()) {
			out.append(' ').append(e.getKey()).append('=').append(e.getValue());
		}
		return out.toString();
	}

	/** The next activity the app started that was not yet taken, or null. */
	public Intent opened() {
		return shadowOf(launcher).getNextStartedActivity();
	}

	/** Opens the app and runs the commands in the property "phone", separated by ';'. */
	@Test
	public void run() throws Exception {
		String commands = System.getProperty("phone", "").trim();
		open();
		if (commands.isEmpty()) {
			commands = "frames 60; screen";
		}
		for (String command : commands.split(";")) {
			String[] word = command.trim().split("\\s+");
			switch (word[0]) {
				case "frames": frames(Integer.parseInt(word[1])); break;
				case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				case "down": down(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				case "move": move(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				case "up": up(); break;
				case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + word[1])); break;
				case "screen": System.out.println(screen()); break;
				case "prefs": System.out.println(prefs()); break;
				case "pause": pause(); break;
				case "resume": resume(); break;
				case "back": back(); break;
				case "relaunch": relaunch(); break;
				default: throw new IllegalArgumentException("unknown command: " + command.trim());
			}
			Intent intent = opened();
			if (intent != null) {
				System.out.println("opened: " + intent.getAction() + " " + intent.getDataString());
			}
		}
	}
}
