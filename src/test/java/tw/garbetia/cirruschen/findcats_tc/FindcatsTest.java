/*
 * Robolectric tests of the Findcats launcher menu: what launch shows, its options menu, the music
 * toggle kept across launches, and the exit button. Each test first clears the shared static state
 * with Run.reset. It then builds the activity with setup, which takes it through create, start and
 * resume.
 */
package tw.garbetia.cirruschen.findcats_tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class FindcatsTest {
	@Before
	public void setUp() {
		Run.reset();
	}

	// On a 240x400 screen the 480x800 title is drawn at half size.
	@Test
	@Config(qualifiers = "w240dp-h400dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launcherOpensTheMenu() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.setContext(app);
		// The menu reads this data on create; the assertion below expects 40, the third field, in
		// highscores[1].
		Settings.writeData("false+50+40+30+20+");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Findcats menu = Robolectric.buildActivity(Findcats.class, launch).setup().get();

		// The launcher intent must name Findcats, not MainActivity.
		assertEquals(Findcats.class.getName(), launch.getComponent().getClassName());
		// An ad view is expected as the first child of mainLayout2.
		assertTrue(((ViewGroup) menu.findViewById(R.id.mainLayout2)).getChildAt(0) instanceof AdView);
		// The menu must hold a wake lock while it shows.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(40, Settings.highscores[1]);
		// Draws the menu view into a bitmap the size of the screen, so that single pixels can be
		// sampled.
		Bitmap screen = Bitmap.createBitmap(240, 400, Bitmap.Config.ARGB_8888);
		menu.menuView.draw(new Canvas(screen));
		assertEquals(0xff2e9e44, screen.getPixel(65, 45)); // START
		assertEquals(0xffd6249f, screen.getPixel(15, 110)); // mute icon over MUSIC
	}

	@Test
	public void optionsMenuHasSettings() {
		Findcats menu = Robolectric.buildActivity(Findcats.class).setup().get();
		RoboMenu options = new RoboMenu(menu);
		assertTrue(menu.onCreateOptionsMenu(options));
		assertEquals("Settings", options.findItem(R.id.menu_settings).getTitle());
	}

	@Test
	public void musicButtonMutesAndTheMenuRemembers() {
		ActivityController<Findcats> controller = Robolectric.buildActivity(Findcats.class).setup();
		// Window position 70, 260 is where the music button is expected.
		Run.tap(controller.get(), 70, 260);
		assertTrue(controller.get().menuView.ifMute);
		assertFalse(Settings.musicEnabled);
		controller.pause();

		// musicEnabled is set back to true, so the new menu can only come up muted by reading the
		// choice saved when the first one paused.
		Settings.musicEnabled = true;
		Findcats again = Robolectric.buildActivity(Findcats.class).setup().get();
		assertTrue(again.menuView.ifMute);
		assertFalse(Settings.musicEnabled);
		Run.tap(again, 70, 260);
		assertFalse(again.menuView.ifMute);
		assertTrue(Settings.musicEnabled);
	}

	@Test
	public void exitButtonFinishes() {
		Findcats menu = Robolectric.buildActivity(Findcats.class).setup().get();
		// Window position 200, 360 is where the exit button is expected.
		Run.tap(menu, 200, 360);
		assertTrue(menu.isFinishing());
	}
}
