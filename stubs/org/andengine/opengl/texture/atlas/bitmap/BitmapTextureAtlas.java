// AndEngine stand-in (not the engine's code): a texture that images from assets are put on.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
		mTextureManager = pTextureManager;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void load() {
		mTextureManager.loadTexture(this);
	}
}
