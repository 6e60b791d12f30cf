// AndEngine stand-in (not the engine's code): runs its modifiers together until all are done.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;

	/**
	 * An empty list is accepted here and counts as finished at once; AndEngine's ParallelModifier
	 * throws instead.
	 */
	public ParallelEntityModifier(IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		for (IEntityModifier modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		for (IEntityModifier modifier : mModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
