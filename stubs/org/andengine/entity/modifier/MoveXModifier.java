// AndEngine stand-in (not the engine's code): moves along x.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends SingleValueSpanEntityModifier {
	public MoveXModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		pItem.setX(pValue);
	}
}
