/*
 * Loads sound effects from the app's assets into one shared SoundPool and wraps each returned id
 * in an AndroidSound. While the activity is in front, its volume keys adjust the music stream.
 */
package tw.garbetia.cirruschen.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import tw.garbetia.cirruschen.framework.Audio;
import tw.garbetia.cirruschen.framework.Sound;

/**
 * Short sounds from assets, played through one SoundPool.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		// At most 20 sounds play together; beyond that, SoundPool stops an older stream.
		soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	@Override
	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			// load returns at once and decodes in the background, so a sound played right away may
			// stay silent.
			return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
