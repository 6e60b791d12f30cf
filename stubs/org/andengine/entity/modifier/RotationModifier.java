// AndEngine stand-in (not the engine's code): turns, in degrees.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends SingleValueSpanEntityModifier {
	public RotationModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		pItem.setRotation(pValue);
	}
}
