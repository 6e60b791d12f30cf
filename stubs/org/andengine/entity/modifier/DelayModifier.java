// AndEngine stand-in (not the engine's code): a modifier that only lasts; also the base of the timed ones.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier implements IEntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;
	private boolean mStarted, mFinished;
	private final IEntityModifierListener mListener;

	public DelayModifier(float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(float pDuration, IEntityModifierListener pListener) {
		mDuration = pDuration;
		mListener = pListener;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onManagedUpdate(pItem);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	protected void onManagedUpdate(IEntity pItem) {
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = mFinished = false;
	}
}
