// AndEngine stand-in (not the engine's code): the camera stretched over the whole view.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
