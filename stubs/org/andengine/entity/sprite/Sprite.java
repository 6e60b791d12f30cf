// AndEngine stand-in (not the engine's code): a rectangle that shows a texture region; nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements ITouchArea {
	private final float mWidth, mHeight;
	private final ITextureRegion mTextureRegion;

	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureRegion = pTextureRegion;
	}

	@Override
	public float getScaleCenterX() { return mWidth / 2; }

	@Override
	public float getScaleCenterY() { return mHeight / 2; }

	/** Left, top, right and bottom in scene units; a negative scale mirrors, so the corners are sorted. */
	private float[] getSceneRectangle() {
		float[] a = convertLocalToSceneCoordinates(0, 0), b = convertLocalToSceneCoordinates(mWidth, mHeight);
		return new float[] { Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]) };
	}

	public boolean collidesWith(Sprite pOther) {
		float[] a = getSceneRectangle(), b = pOther.getSceneRectangle();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] a = getSceneRectangle();
		return a[0] < pX && pX < a[2] && a[1] < pY && pY < a[3];
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
