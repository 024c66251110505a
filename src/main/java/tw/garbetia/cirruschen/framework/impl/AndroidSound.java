/*
 * Plays one SoundPool id at the same volume on both channels.
 */
package tw.garbetia.cirruschen.framework.impl;

import android.media.SoundPool;

import tw.garbetia.cirruschen.framework.Sound;

public class AndroidSound implements Sound {
	SoundPool soundPool;
	int soundId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public void play(float volume) {
		// Priority 0, no loop, normal rate.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
