// AndEngine stand-in (not the engine's code): a part of a texture that a sprite shows.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
}
