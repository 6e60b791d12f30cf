// AndEngine stand-in (not the engine's code): changes the x skew.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SkewXModifier extends SingleValueSpanEntityModifier {
	public SkewXModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		pItem.setSkewX(pValue);
	}
}
