// AndEngine stand-in (not the engine's code): loads a sound from the app's assets.
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath)
			throws IOException {
		try (AssetFileDescriptor descriptor = pContext.getAssets().openFd(pAssetPath)) {
			return new Sound(pSoundManager, pSoundManager.getSoundPool().load(descriptor, 1));
		}
	}
}
