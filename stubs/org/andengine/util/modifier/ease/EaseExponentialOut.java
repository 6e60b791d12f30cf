// AndEngine stand-in (not the engine's code): fast start, slowing exponentially towards the end.
package org.andengine.util.modifier.ease;

public class EaseExponentialOut implements IEaseFunction {
	private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

	public static EaseExponentialOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		return pSecondsElapsed >= pDuration ? 1 : 1 - (float) Math.pow(2, -10 * pSecondsElapsed / pDuration);
	}
}
