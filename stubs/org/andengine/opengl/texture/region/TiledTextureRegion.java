// AndEngine stand-in (not the engine's code): numbered tiles of a texture, for animated sprites.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion implements ITextureRegion {
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(BitmapTextureAtlas pTexture, ITextureRegion... pTextureRegions) {
		mTextureRegions = pTextureRegions;
	}

	public int getTileCount() {
		return mTextureRegions.length;
	}
}
