// AndEngine stand-in (not the engine's code): changes the scale on both axes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends SingleValueSpanEntityModifier {
	public ScaleModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public ScaleModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEaseFunction) {
		super(pDuration, pFrom, pTo, null, pEaseFunction);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		pItem.setScale(pValue);
	}
}
