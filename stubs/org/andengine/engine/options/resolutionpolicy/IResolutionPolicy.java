// AndEngine stand-in (not the engine's code): how the camera fits the view.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
