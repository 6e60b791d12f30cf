// AndEngine stand-in (not the engine's code): changes the alpha.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public AlphaModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
		super(pDuration, pFrom, pTo, pListener, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		pItem.setAlpha(pValue);
	}
}
