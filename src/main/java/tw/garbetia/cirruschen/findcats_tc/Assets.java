/*
 * Holds the game's shared graphics, sounds and music player in static fields that screens read
 * directly. load() builds one atlas texture from items.png and cuts rectangular regions, a
 * three-frame star animation and a bitmap font out of it. It then loads three sound clips and
 * opens a JET file on the platform JetPlayer. reload() rebuilds only the atlas, and playSound()
 * plays a clip only while Settings.voiceEnabled is on.
 */
package tw.garbetia.cirruschen.findcats_tc;

import android.media.JetPlayer;

import tw.garbetia.cirruschen.framework.Sound;
import tw.garbetia.cirruschen.framework.gl.Animation;
import tw.garbetia.cirruschen.framework.gl.Font;
import tw.garbetia.cirruschen.framework.gl.Texture;
import tw.garbetia.cirruschen.framework.gl.TextureRegion;
import tw.garbetia.cirruschen.framework.impl.GLGame;

public class Assets {
	/* 所有圖案 */
	public static Texture items;
	public static TextureRegion play;
	public static TextureRegion playDirectly;
	public static TextureRegion arrow;
	public static TextureRegion mainmenu;
	public static TextureRegion agree;
	public static TextureRegion challenge;
	public static TextureRegion reward;
	public static TextureRegion information;
	public static TextureRegion musicOn;
	public static TextureRegion voiceOn;
	public static TextureRegion musicOff;
	public static TextureRegion voiceOff;
	public static TextureRegion moreGames;
	public static TextureRegion sentence01;
	public static TextureRegion gameOver;
	public static TextureRegion timeUp;
	public static Animation star;

	public static Font font;

	// 按鈕音效
	public static Sound clickSound;
	// 貓叫聲
	public static Sound catSound;
	// 貓叫聲
	public static Sound catSound2;
	public static Sound applause;
	public static Sound voice_001;
	public static Sound voice_002;
	public static Sound voice_003;
	public static Sound voice_004;
	public static Sound voice_005;
	public static Sound voice_006;
	public static Sound correctVoice_001;
	public static Sound correctVoice_002;
	public static Sound correctVoice_003;
	public static Sound wrongVoice_001;
	public static JetPlayer midiPlayer;
	/**
	 * Shared flag that screens set true after calling midiPlayer.play() and false after pausing or
	 * requeuing, so the next frame knows whether to start music.
	 */
	public static boolean midiPlaying = false;
	/**
	 * Set only as the last step of load(), so it stays false if any earlier step throws.
	 */
	public static boolean hasCreated = false;

	public static void load(GLGame game) {
		items = new Texture(game, "items.png", 1);

		// Each region is a pixel rectangle of the atlas, given as x, y, width and height.
		play = new TextureRegion(items, 0, 0, 96, 96);
		playDirectly = new TextureRegion(items, 395, 96, 96, 96);
		arrow = new TextureRegion(items, 180, 300, 192, 64);
		mainmenu = new TextureRegion(items, 228, 0, 84, 65);
		agree = new TextureRegion(items, 191, 0, 96, 96);
		challenge = new TextureRegion(items, 285, 0, 96, 96);
		reward = new TextureRegion(items, 379, 0, 96, 96);
		information = new TextureRegion(items, 0, 96, 96, 96);
		moreGames = new TextureRegion(items, 128, 0, 100, 60);
		musicOn = new TextureRegion(items, 192, 97, 96, 96);
		musicOff = new TextureRegion(items, 0, 0, 128, 128);
		voiceOn = new TextureRegion(items, 192, 192, 96, 96);
		voiceOff = new TextureRegion(items, 288, 192, 96, 96);
		sentence01 = new TextureRegion(items, 0, 192, 176, 300);
		timeUp = new TextureRegion(items, 0, 125, 200, 52);
		gameOver = new TextureRegion(items, 0, 177, 200, 52);
		// Each frame is shown for 0.3 time units, in the listed order, so the cell at x=78 comes
		// before the ones at x=0 and x=156.
		star = new Animation(0.3f, new TextureRegion(items, 78, 195, 78, 78),
				new TextureRegion(items, 0, 195, 78, 78), new TextureRegion(
						items, 156, 195, 78, 78));

		font = new Font(items, 224, 80, 16, 16, 20);

		clickSound = game.getAudio().newSound("coin.ogg");
		catSound = game.getAudio().newSound("cat_sound.ogg");
		catSound2 = game.getAudio().newSound("cat_sound2.ogg");

		// getJetPlayer returns the single JetPlayer of the process; loading the JET file here
		// makes its segments available to the queueJetSegment calls in the screens.
		midiPlayer = JetPlayer.getJetPlayer();//get jet player reference
		// load the JET file from the raw resources
		midiPlayer.loadJetFile(game.getResources().openRawResourceFd(R.raw.findcat));

		hasCreated = true;
	}

	/**
	 * Regions keep their reference to the same Texture object, so only the texture itself needs
	 * rebuilding, not the regions.
	 */
	public static void reload() {
		items.reload();
	}

	/**
	 * Volume 1 is full volume; screens that also test Settings.musicEnabled first need both flags
	 * on before a clip plays.
	 */
	public static void playSound(Sound sound) {
		if (Settings.voiceEnabled)
			sound.play(1);
	}

}
