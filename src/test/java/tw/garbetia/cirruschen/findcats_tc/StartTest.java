/*
 * Drives the start flow under Robolectric: the built menu activity is tapped, the Intent it starts
 * is checked, and that same Intent then launches the game for one frame.
 */
package tw.garbetia.cirruschen.findcats_tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the menu, a tap on START while muted, and the game it opens, drawn a frame with the
 * GL stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		Run.reset();
	}

	@Test
	public void startButtonOpensTheModeSelect() {
		Findcats menu = Robolectric.buildActivity(Findcats.class).setup().get();
		Run.tap(menu, 70, 260);
		Run.tap(menu, 237, 115);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("msg"));
		assertEquals("0", intent.getStringExtra("msg2"));

		// Music is set on first, so the false read after the frame shows that the game itself
		// turned it off.
		Settings.musicEnabled = true;
		MainActivity game = Run.game(intent).get();
		Run.frame(game, 0.02f);
		assertFalse(Settings.musicEnabled);
		assertTrue(game.getCurrentScreen() instanceof Screen02);
	}
}
