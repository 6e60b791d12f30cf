// AndEngine stand-in (not the engine's code): puts an asset image on an atlas and cuts regions from it.
// The image is opened and its size read, so a missing or unreadable asset fails here.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTextureX, int pTextureY) {
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, size);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot load asset " + pAssetPath, e);
		}
		if (size.outWidth <= 0) {
			throw new IllegalArgumentException("Not an image: " + pAssetPath);
		}
		// This stub only reads the image size and returns a region of that size; the atlas is
		// never given the image, unlike AndEngine, which adds the asset as a source on the atlas.
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		TextureRegion image = createFromAsset(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		float width = image.getWidth() / pTileColumns, height = image.getHeight() / pTileRows;
		TextureRegion[] tiles = new TextureRegion[pTileColumns * pTileRows];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new TextureRegion(pBitmapTextureAtlas, pTextureX + i % pTileColumns * width,
					pTextureY + i / pTileColumns * height, width, height);
		}
		return new TiledTextureRegion(pBitmapTextureAtlas, tiles);
	}
}
