// AndEngine stand-in (not the engine's code): moves along y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public MoveYModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEaseFunction) {
		super(pDuration, pFrom, pTo, null, pEaseFunction);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		pItem.setY(pValue);
	}
}
