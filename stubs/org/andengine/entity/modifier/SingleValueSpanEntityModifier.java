// AndEngine stand-in (not the engine's code): moves one value from a start to an end over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends DelayModifier {
	private final float mFrom, mTo;
	private final IEaseFunction mEaseFunction;

	protected SingleValueSpanEntityModifier(float pDuration, float pFrom, float pTo,
			IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
		super(pDuration, pListener);
		mFrom = pFrom;
		mTo = pTo;
		mEaseFunction = pEaseFunction;
	}

	@Override
	protected void onManagedUpdate(IEntity pItem) {
		float percentage = mEaseFunction == null ? mSecondsElapsed / mDuration
				: mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
		onSetValue(pItem, mFrom + (mTo - mFrom) * percentage);
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);
}
