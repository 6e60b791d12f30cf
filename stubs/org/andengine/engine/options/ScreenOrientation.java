// AndEngine stand-in (not the engine's code): the screen orientation an engine asks for.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
