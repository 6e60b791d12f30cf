// AndEngine stand-in (not the engine's code): a short sound, handed on to Android's SoundPool.
package org.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private float mVolume = 1;

	public Sound(SoundManager pSoundManager, int pSoundID) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}

	public void play() {
		mSoundManager.getSoundPool().play(mSoundID, mVolume, mVolume, 1, 0, 1);
	}
}
