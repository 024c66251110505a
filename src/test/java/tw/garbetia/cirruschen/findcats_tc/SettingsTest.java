/*
 * Checks how Settings keeps the music and voice flags and the five high scores, which live in
 * static fields: saved as lines through the game's FileIO, saved as a '+'-joined string by
 * writeData, and ranked by addScore. Tests write those fields directly, so each one starts from
 * Run.reset.
 */
package tw.garbetia.cirruschen.findcats_tc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.garbetia.cirruschen.framework.FileIO;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() {
		Run.reset();
		Settings.setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void lineFileRoundTripsThroughTheGamesFileIO() throws Exception {
		FileIO files = Run.game(new Intent()).get().getFileIO();
		Settings.musicEnabled = false;
		System.arraycopy(new int[] { 50, 40, 30, 20, 10 }, 0, Settings.highscores, 0, 5);
		Settings.save(files);
		Run.reset();
		Settings.load(files);
		assertFalse(Settings.musicEnabled);
		assertTrue(Settings.voiceEnabled);
		assertArrayEquals(new int[] { 50, 40, 30, 20, 10 }, Settings.highscores);

		OutputStream out = files.writeFile(Settings.file);
		// Lines go music, voice, then scores; the non-number "seven" must end the read, so the
		// later 5 is ignored and slots two to five keep the values loaded above.
		out.write("true\nfalse\n7\nseven\n5\n".getBytes());
		out.close();
		Settings.load(files);
		assertTrue(Settings.musicEnabled);
		assertFalse(Settings.voiceEnabled);
		assertArrayEquals(new int[] { 7, 40, 30, 20, 10 }, Settings.highscores);
	}

	@Test
	public void addScoreKeepsTheTopFiveDescending() {
		// Eight scores go in: both 30s are kept, while 20, 10 and 5 fall out.
		for (int score : new int[] { 30, 10, 50, 20, 40, 5, 30, 60 })
			Settings.addScore(score);
		assertArrayEquals(new int[] { 60, 50, 40, 30, 30 }, Settings.highscores);
	}

	@Test
	public void dataFileRoundTrips() {
		System.arraycopy(new int[] { 50, 40, 30, 20 }, 0, Settings.highscores, 0, 4);
		Settings.writeData();
		Run.reset();
		Settings.musicEnabled = false;
		// The string carries only four scores, so the fifth slot is not stored and reads back as
		// 0.
		assertEquals("true+50+40+30+20+", Settings.readData());
		assertTrue(Settings.musicEnabled);
		assertArrayEquals(new int[] { 50, 40, 30, 20, 0 }, Settings.highscores);
	}

	@Test
	public void readDataKeepsTheDefaultsWithoutAFileOrOnAShortString() {
		Settings.musicEnabled = false;
		Settings.highscores[0] = 7;
		// With no data file readData returns "0"; a string with three scores is too short and
		// changes nothing.
		assertEquals("0", Settings.readData());
		Settings.writeData("true+50+40+30+");
		Settings.readData();
		assertFalse(Settings.musicEnabled);
		assertEquals(7, Settings.highscores[0]);
	}
}
