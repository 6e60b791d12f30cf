// AndEngine stand-in (not the engine's code): a change over time, advanced by engine ticks in seconds.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Returns the seconds used of those given. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
