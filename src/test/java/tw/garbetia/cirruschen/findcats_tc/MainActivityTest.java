/*
 * Checks how MainActivity starts and what its screens do outside play: the information screen and
 * its buttons, the result screen at time up, asset loading that happens only once, and textures
 * and music coming back after pause and resume. Each test resets the static Settings and Assets
 * with Run.reset and reaches GL only through Run.
 */
package tw.garbetia.cirruschen.findcats_tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.FileInputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tw.garbetia.cirruschen.framework.Sound;
import tw.garbetia.cirruschen.framework.gl.Texture;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void setUp() {
		Run.reset();
	}

	@Test
	public void informationButtonOpensTheInformationScreen() {
		Findcats menu = Robolectric.buildActivity(Findcats.class).setup().get();
		// 400, 260 is the menu's information button; its intent must carry msg 0 and msg2 3, which
		// MainActivity turns into ScreenI01.
		Run.tap(menu, 400, 260);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals("0", intent.getStringExtra("msg"));
		assertEquals("3", intent.getStringExtra("msg2"));
		assertTrue(Run.game(intent).get().getCurrentScreen() instanceof ScreenI01);
	}

	// Timed mode without auto refresh keeps its record in highscores[2].
	@Test
	public void timeUpShowsTheResultAndATapLeaves() {
		// A stored record of 5 that the run's 10 points must beat.
		Settings.highscores[2] = 5;
		MainActivity game = Run.play(2).get();
		Run.hitTarget(game);
		// 61 s runs the timer out, and the next frame switches to Screen03.
		Run.frame(game, 61);
		Run.frame(game, 0.02f);
		assertTrue(game.getCurrentScreen() instanceof Screen03);

		// The music returns after a second on the result screen, and only highscores[2] takes the
		// new record.
		Run.frame(game, 1.1f);
		assertTrue(Assets.midiPlaying);
		assertEquals(10, Settings.highscores[2]);
		assertEquals(0, Settings.highscores[0]);
		assertFalse(game.isFinishing());
		// A tap at the centre must finish the activity.
		Run.touch(game, 240, 400, 480, 800);
		assertTrue(game.isFinishing());
	}

	@Test
	public void informationScreenButtons() {
		MainActivity game = Run.game(new Intent().putExtra("msg2", "3")).get();
		// The button at world 39, 254 on a 320x480 camera opens a chooser around a view intent and
		// leaves the activity running.
		Run.touch(game, 39, 254, 320, 480);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith("https://play.google.com/store/"));
		assertFalse(game.isFinishing());

		// The button at world 39, 184 finishes the activity.
		Run.touch(game, 39, 184, 320, 480);
		assertTrue(game.isFinishing());
	}

	@Test
	public void openBrowserPrefixesABareAddress() {
		MainActivity game = Run.game(new Intent().putExtra("msg2", "3")).get();
		// An address without a scheme must get the http scheme in front.
		ScreenI01.openBrowser(game, "example.com/cats");
		Intent chooser = shadowOf(game).getNextStartedActivity();
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://example.com/cats", view.getDataString());
	}

	@Test
	public void assetsLoadOnceAndLaterSurfacesReloadTheAtlas() throws Exception {
		MainActivity game = Run.game(new Intent()).get();
		// every region, the atlas, the font and the JET player; load makes three of the sounds
		for (Field field : Assets.class.getFields()) {
			// Sounds are skipped here and checked one by one below, and a boolean field comes back
			// boxed, never null.
			if (field.getType() != Sound.class && field.getType() != boolean.class)
				assertNotNull(field.getName(), field.get(null));
		}
		assertNotNull(Assets.clickSound);
		assertNotNull(Assets.catSound);
		assertNotNull(Assets.catSound2);
		Texture items = Assets.items;
		Object font = Assets.font, clickSound = Assets.clickSound;
		// A second surface must keep the same Texture, Font and sound objects; only the atlas is
		// uploaded again.
		Run.surface(game);
		assertSame(items, Assets.items);
		assertSame(font, Assets.font);
		assertSame(clickSound, Assets.clickSound);

		final int[] played = { 0 };
		Sound sound = new Sound() {
			public void play(float volume) {
				played[0]++;
			}
		};
		// playSound must play only while voiceEnabled is set.
		Settings.voiceEnabled = false;
		Assets.playSound(sound);
		assertEquals(0, played[0]);
		Settings.voiceEnabled = true;
		Assets.playSound(sound);
		assertEquals(1, played[0]);
	}

	@Test
	public void pauseAndResumeRemakeTheTexturesAndMusic() throws Exception {
		ActivityController<MainActivity> controller = Run.play(3);
		MainActivity game = controller.get();
		ScreenG01 screen = (ScreenG01) game.getCurrentScreen();
		Texture background = screen.backgroundImage;
		assertTrue(Assets.midiPlaying);

		// Pausing must stop the music and save Settings to the private file data as the text
		// asserted below.
		controller.pause();
		assertFalse(Assets.midiPlaying);
		assertEquals("true+0+0+0+0+", Settings.loadTextFile(new FileInputStream(game.getFileStreamPath("data"))));

		controller.resume();
		// The Renderer callbacks are called by hand, so Run.surface stands for the surface that
		// follows a resume.
		Run.surface(game);
		assertSame(screen, game.getCurrentScreen());
		// The same screen object, but with a new background Texture made when it resumed.
		assertNotSame(background, screen.backgroundImage);
		assertTrue(Assets.midiPlaying);
	}
}
