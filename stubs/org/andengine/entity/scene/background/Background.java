// AndEngine stand-in (not the engine's code): a scene's plain colour behind everything.
package org.andengine.entity.scene.background;

public class Background {
	private final float mRed, mGreen, mBlue;

	public Background(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
