/*
 * Drives MainActivity through Run. Each test picks a mode on the mode select, then taps stones and
 * advances frames on the Robolectric clock. It reads ScreenG01's private fields by reflection to
 * find the target and the stones. Settings is reset before each test and read afterwards to check
 * the mode rules and the score.
 */
package tw.garbetia.cirruschen.findcats_tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mode select and the play screen, touched through the GL view.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Before
	public void setUp() {
		Run.reset();
	}

	@Test
	public void modeButtonsSetTheRulesAndStartPlay() {
		// Row i holds the expected notTimeLimited and notAutoRefresh for button i; Run.play places
		// buttons 0 and 1 in the upper row, 2 and 3 in the lower, and even numbers on the left.
		boolean[][] flags = { { false, false }, { true, false }, { false, true }, { true, true } };
		for (int button = 0; button < 4; button++) {
			MainActivity game = Run.play(button).get();
			assertTrue(game.getCurrentScreen() instanceof ScreenG01);
			assertEquals(flags[button][0], Settings.notTimeLimited);
			assertEquals(flags[button][1], Settings.notAutoRefresh);
		}
	}

	@Test
	public void modeSelectIgnoresTapsBesideItsButtonsAndStartsMusicAfterASecond() {
		MainActivity game = Run.game(new Intent().putExtra("msg", "0").putExtra("msg2", "0")).get();
		// World point 160, 200 lies between the four mode buttons, so the screen must stay on
		// Screen02.
		Run.touch(game, 160, 200, 320, 480);
		// 0.9 s and then 0.2 s more fall on either side of the one-second delay before the music
		// starts.
		Run.frame(game, 0.9f);
		assertTrue(game.getCurrentScreen() instanceof Screen02);
		assertFalse(Assets.midiPlaying);
		Run.frame(game, 0.2f);
		assertTrue(Assets.midiPlaying);
	}

	// Chance mode without auto refresh.
	@Test
	public void hitsScoreWithAGrowingMultiplierAndAMissCostsAChance() {
		MainActivity game = Run.play(3).get();
		ScreenG01 screen = (ScreenG01) game.getCurrentScreen();
		// Cloned, so that a reshuffle done in place still shows up as a difference.
		int[] layout = ((int[]) Run.field(screen, "stoneCats")).clone();
		Run.hitTarget(game);
		// The first hit, with a multiplier of 1, scores 10.
		assertEquals(10, Settings.currentScore);
		assertFalse(Arrays.equals(layout, (int[]) Run.field(screen, "stoneCats")));

		Run.hitTarget(game); // ignored while the layout shuffles
		assertEquals(10, Settings.currentScore);
		// 1.1 s lets the shuffle finish so taps count again.
		Run.frame(game, 1.1f);
		Run.hitTarget(game);
		// The second hit scores 20, so the multiplier has grown to 2: 10 + 20 = 30.
		assertEquals(30, Settings.currentScore);

		Run.frame(game, 1.1f);
		Run.miss(game);
		assertEquals(9, Run.field(screen, "hitChances"));
		Run.hitTarget(game);
		// After the miss the next hit scores only 10, 30 + 10 = 40, so in this mode a miss resets
		// the multiplier as well as costing one of the ten chances.
		assertEquals(40, Settings.currentScore);
	}

	@Test
	public void timedModeMissesCostNoChance() {
		MainActivity game = Run.play(2).get();
		Run.miss(game);
		assertEquals(10, Run.field(game.getCurrentScreen(), "hitChances"));
		assertEquals(1, Run.field(game.getCurrentScreen(), "scoreTimes"));
	}

	@Test
	public void hiddenStone30IsHitThroughThePreviewAndDoublesTheMultiplier() {
		MainActivity game = Run.play(3).get();
		ScreenG01 screen = (ScreenG01) game.getCurrentScreen();
		// Taps the preview when the target is not stone 30, and stone 0 when it is, so either way
		// the tap misses.
		Run.tapStone(game, (Integer) Run.field(screen, "whichStone") == 30 ? 0 : -1);
		assertEquals(9, Run.field(screen, "hitChances"));
		// Every fifth to tenth hit makes stone 30 the target.
		for (int hits = 0; (Integer) Run.field(screen, "whichStone") != 30; hits++) {
			// Fails if stone 30 has not come up within eleven hits.
			assertTrue(hits <= 10);
			Run.hitTarget(game);
			Run.frame(game, 1.1f);
		}
		int score = Settings.currentScore;
		int multiplier = (Integer) Run.field(screen, "scoreTimes");
		Run.hitTarget(game);
		// For example, with a multiplier of 4 the hit adds 40 and the multiplier becomes 8.
		assertEquals(score + 10 * multiplier, Settings.currentScore);
		assertEquals(2 * multiplier, Run.field(screen, "scoreTimes"));
	}

	@Test
	public void tenMissesEndChanceModeAndSixtySecondsEndTimedMode() {
		MainActivity game = Run.play(3).get();
		// After 61 s, button 3's mode is still playing, because it has no time limit.
		Run.frame(game, 61);
		for (int i = 0; i < 10; i++) {
			assertTrue(game.getCurrentScreen() instanceof ScreenG01);
			Run.miss(game);
		}
		// The switch to Screen03 shows on the frame after the tenth miss.
		Run.frame(game, 0.02f);
		assertTrue(game.getCurrentScreen() instanceof Screen03);

		game = Run.play(0).get();
		// 59 s is under the 60-second limit; 2 s more end it, and one more frame makes the switch.
		Run.frame(game, 59);
		Run.frame(game, 0.02f);
		assertTrue(game.getCurrentScreen() instanceof ScreenG01);
		Run.frame(game, 2);
		Run.frame(game, 0.02f);
		assertTrue(game.getCurrentScreen() instanceof Screen03);
	}

	@Test
	public void autoRefreshReshufflesAfterFourSeconds() {
		// Buttons 1 and 3: the flags above give auto refresh to the first only.
		for (int button = 1; button <= 3; button += 2) {
			MainActivity game = Run.play(button).get();
			int[] layout = ((int[]) Run.field(game.getCurrentScreen(), "stoneCats")).clone();
			// 4.1 s passes the four-second refresh, and 0.15 s more lets the new layout apply.
			Run.frame(game, 4.1f);
			Run.frame(game, 0.15f);
			boolean reshuffled = !Arrays.equals(layout,
					(int[]) Run.field(game.getCurrentScreen(), "stoneCats"));
			assertEquals(!Settings.notAutoRefresh, reshuffled);
		}
	}
}
