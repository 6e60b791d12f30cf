// AndEngine stand-in (not the engine's code): keeps the textures that are loaded.
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
	private final ArrayList<Object> mTexturesLoaded = new ArrayList<Object>();

	public void loadTexture(Object pTexture) {
		mTexturesLoaded.add(pTexture);
	}
}
