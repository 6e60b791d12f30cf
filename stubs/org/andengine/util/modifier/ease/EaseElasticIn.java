// AndEngine stand-in (not the engine's code): a growing spring swing that ends on the target.
package org.andengine.util.modifier.ease;

public class EaseElasticIn implements IEaseFunction {
	private static final EaseElasticIn INSTANCE = new EaseElasticIn();

	public static EaseElasticIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float p = pSecondsElapsed / pDuration - 1;
		if (p <= -1 || p >= 0) {
			return p + 1;
		}
		return (float) (-Math.pow(2, 10 * p) * Math.sin((p - 0.075) * 2 * Math.PI / 0.3));
	}
}
