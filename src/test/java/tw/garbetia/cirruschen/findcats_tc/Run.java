/*
 * Helpers shared by the tests. They reset the static game state, start MainActivity and call its
 * Renderer methods by hand, and advance Robolectric's clock between frames. They also turn world
 * positions on a screen's camera into window taps on a 480x800 surface. Stone positions and the
 * current target are read from the current screen's private fields.
 */
package tw.garbetia.cirruschen.findcats_tc;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import renderer.NullGL;

/**
 * Does the render thread's part with the GL stand-in, and touches an activity's window as a
 * finger would.
 */
final class Run {
	/**
	 * One GL10 from NullGL.create(), shared by every callback.
	 */
	static final GL10 GL = NullGL.create();

	/** Settings and Assets are static, so each test starts from the program's own defaults. */
	static void reset() {
		Settings.musicEnabled = true;
		Settings.voiceEnabled = true;
		Arrays.fill(Settings.highscores, 0);
		Settings.currentScore = 0;
		Settings.notTimeLimited = true;
		Settings.notAutoRefresh = true;
		Assets.hasCreated = false;
		Assets.midiPlaying = false;
	}

	/** Starts MainActivity with the Intent the menu sent and creates its surface. */
	static ActivityController<MainActivity> game(Intent intent) {
		ActivityController<MainActivity> controller = Robolectric
				.buildActivity(MainActivity.class, intent).setup();
		// The first onSurfaceCreated is what makes the start screen.
		surface(controller.get());
		return controller;
	}

	static void surface(MainActivity game) {
		game.onSurfaceCreated(GL, null);
		// 480x800 is the window size that touch assumes.
		game.onSurfaceChanged(GL, 480, 800);
	}

	/** One frame, drawn seconds after the previous one on Robolectric's clock. */
	static void frame(MainActivity game, float seconds) {
		// SystemClock.sleep advances Robolectric's clock, which onDrawFrame reads through
		// elapsedRealtimeNanos; the cast drops fractions of a millisecond.
		SystemClock.sleep((long) (seconds * 1000));
		game.onDrawFrame(GL);
	}

	/** Down and up at a window position. */
	static void tap(Activity activity, float x, float y) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A tap at a world point of a camera width x height, y up, then a frame. */
	static void touch(MainActivity game, float x, float y, float width, float height) {
		// Example: world 160, 240 on a 320x480 camera becomes window 240, 400; y is flipped
		// because the window counts downwards.
		tap(game, x / width * 480, (1 - y / height) * 800);
		// A zero-second frame lets the screen handle the tap without game time passing.
		frame(game, 0);
	}

	/** The game as the menu's start button opens it, past the mode select's button 0 to 3. */
	static ActivityController<MainActivity> play(int button) {
		ActivityController<MainActivity> controller = game(
				new Intent().putExtra("msg", "0").putExtra("msg2", "0"));
		// Buttons sit at x 100 or 220 and y 250 or 150 on the mode select's 320x480 camera.
		touch(controller.get(), button % 2 == 0 ? 100 : 220, button < 2 ? 250 : 150, 320, 480);
		return controller;
	}

	/** Taps the stone showing the preview's cat, or the preview when that is hidden stone 30. */
	static void hitTarget(MainActivity game) {
		int target = (Integer) field(game.getCurrentScreen(), "whichStone");
		tapStone(game, target == 30 ? -1 : target);
	}

	/** Taps a stone that is not the target. */
	static void miss(MainActivity game) {
		// Stone 0, or stone 1 when stone 0 is the target.
		tapStone(game, (Integer) field(game.getCurrentScreen(), "whichStone") == 0 ? 1 : 0);
	}

	/** Stone -1 is the preview. */
	static void tapStone(MainActivity game, int stone) {
		if (stone < 0) {
			// The preview sits at world 239, 680 on a 480x800 camera.
			touch(game, 239, 680, 480, 800);
			return;
		}
		movingStone position = ((movingStone[]) field(game.getCurrentScreen(), "mStone"))[stone];
		// Taps 45 and 50 world units past the stone's stored x and y.
		touch(game, position.x + 45, position.y + 50, 480, 800);
	}

	static Object field(Object object, String name) {
		try {
			// getDeclaredField sees only fields declared by the screen's own class, not inherited
			// ones, and setAccessible opens private fields.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			// A field that cannot be found or read fails the test as an AssertionError.
			throw new AssertionError(e);
		}
	}
}
