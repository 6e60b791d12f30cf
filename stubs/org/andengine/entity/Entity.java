// AndEngine stand-in (not the engine's code): a node of the scene tree. Nothing is drawn; position,
// scale about the scale centre, rotation, skew, alpha, visibility, children and modifiers are kept.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private float mX, mY, mScaleX = 1, mScaleY = 1, mRotation, mSkewX, mAlpha = 1;
	private boolean mVisible = true;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getScaleX() { return mScaleX; }
	public void setScaleX(float pScaleX) { mScaleX = pScaleX; }
	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public float getSkewX() { return mSkewX; }
	public void setSkewX(float pSkewX) { mSkewX = pSkewX; }
	public void setSkew(float pSkew) { mSkewX = pSkew; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public boolean hasParent() { return mParent != null; }
	public void setCullingEnabled(boolean pCullingEnabled) { /* nothing is drawn */ }
	public float getScaleCenterX() { return 0; }
	public float getScaleCenterY() { return 0; }

	public void attachChild(Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public void detachChildren() {
		for (Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	/** Back to visible, unscaled, unturned, unskewed and opaque, with no modifiers, children too. */
	public void reset() {
		mVisible = true;
		mScaleX = mScaleY = mAlpha = 1;
		mRotation = mSkewX = 0;
		clearEntityModifiers();
		for (Entity child : mChildren) {
			child.reset();
		}
	}

	/** Scales about the scale centre, then moves, through every parent. Rotation and skew are left out. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float x = mX + getScaleCenterX() + (pX - getScaleCenterX()) * mScaleX;
		float y = mY + getScaleCenterY() + (pY - getScaleCenterY()) * mScaleY;
		return mParent == null ? new float[] { x, y } : mParent.convertLocalToSceneCoordinates(x, y);
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		return new float[] { (p[0] - mX - getScaleCenterX()) / mScaleX + getScaleCenterX(),
				(p[1] - mY - getScaleCenterY()) / mScaleY + getScaleCenterY() };
	}

	/** One engine tick: the modifiers, finished ones removed, then the children. */
	public void onUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
