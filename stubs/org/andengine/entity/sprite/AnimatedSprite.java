// AndEngine stand-in (not the engine's code): a sprite that steps through tiles of a tiled region.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount, mCurrentTileIndex;
	private float mMillisElapsed, mTotalMillis;

	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	/** Loops for ever; each frame is a tile index shown for its duration in milliseconds. */
	public void animate(long[] pFrameDurations, int[] pFrames) {
		animate(pFrameDurations, pFrames, -1);
	}

	/** Plays the frames pLoopCount times, or for ever when it is negative, then stays on the last. */
	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		for (int frame : pFrames) {
			if (frame < 0 || frame >= mTileCount) {
				throw new IllegalArgumentException("No tile " + frame + " of " + mTileCount);
			}
		}
		mFrameDurations = pFrameDurations;
		mTotalMillis = 0;
		for (long duration : pFrameDurations) {
			mTotalMillis += duration;
		}
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mMillisElapsed = 0;
		mCurrentTileIndex = pFrames[0];
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mFrames != null) {
			mMillisElapsed += pSecondsElapsed * 1000;
			if (mLoopCount >= 0 && mMillisElapsed >= mTotalMillis * mLoopCount) {
				mCurrentTileIndex = mFrames[mFrames.length - 1];
				mFrames = null;
			} else {
				float t = mMillisElapsed % mTotalMillis;
				int i = 0;
				while (t >= mFrameDurations[i]) {
					t -= mFrameDurations[i++];
				}
				mCurrentTileIndex = mFrames[i];
			}
		}
		super.onUpdate(pSecondsElapsed);
	}
}
