/*
 * Builds AndEngine texture regions from asset images through one shared instance. It reaches the
 * assets and the texture manager through Game's static activity, so it works only after
 * Game.onCreate. getTiledRegion cuts one image into equal tiles, while getAnimatedRegion builds
 * frames of any size from a texture-pack XML spread over several atlases. Each atlas is loaded as
 * soon as its image is placed.
 */
package com.norrerel.nose.doctor.kids.fun.manager;

import com.norrerel.nose.doctor.kids.fun.Game;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads texture regions from the assets.
 */
public class ResourcesManager {

	private static final ResourcesManager instance = new ResourcesManager();

	public static ResourcesManager getInstance() {
		return instance;
	}

	/**
	 * Reads a texture-pack data file in folder: each texture element is a page, an image in the same
	 * folder, and each of its region elements a frame. The first frameCount frames of the listed pages,
	 * in order, make the region.
	 */
	public TiledTextureRegion getAnimatedRegion(String folder, String xmlFile, int[] pages, int frameCount) {
		Game activity = Game.getGameInstance();
		ArrayList<TextureRegion> frames = new ArrayList<TextureRegion>();
		BitmapTextureAtlas firstAtlas = null;
		// Every failure inside becomes one IllegalArgumentException that names the file. That
		// includes a missing file, bad XML, a page index past the end of the list, or an attribute
		// that is not a number.
		try (InputStream in = activity.getAssets().open(folder + xmlFile)) {
			NodeList textures = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("texture");
			for (int page : pages) {
				Element texture = (Element) textures.item(page);
				BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(),
						number(texture, "width"), number(texture, "height"));
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, activity,
						folder + texture.getAttribute("file"), 0, 0);
				atlas.load();
				// The returned region is tied to the first page's atlas, though each frame keeps
				// the atlas it was cut from.
				if (firstAtlas == null) {
					firstAtlas = atlas;
				}
				NodeList regions = texture.getElementsByTagName("region");
				// Stops adding frames once frameCount is reached, though later pages still get an
				// atlas loaded. For example, pages {0, 1} with 10 regions each and frameCount 12
				// take 10 frames from page 0 and 2 from page 1.
				for (int i = 0; i < regions.getLength() && frames.size() < frameCount; i++) {
					Element region = (Element) regions.item(i);
					frames.add(new TextureRegion(atlas, number(region, "x"), number(region, "y"),
							number(region, "width"), number(region, "height")));
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read " + folder + xmlFile, e);
		}
		// Having fewer frames than asked for is an error, not a shorter region.
		if (frames.size() < frameCount) {
			throw new IllegalArgumentException(folder + xmlFile + " has " + frames.size() + " of "
					+ frameCount + " frames");
		}
		return new TiledTextureRegion(firstAtlas, frames.toArray(new TextureRegion[0]));
	}

	private static int number(Element element, String attribute) {
		// A missing or non-integer attribute makes parseInt throw, and the try in
		// getAnimatedRegion turns that into its IllegalArgumentException.
		return Integer.parseInt(element.getAttribute(attribute));
	}

	/**
	 * Cuts one image of the assets into columns x rows tiles.
	 */
	public TiledTextureRegion getTiledRegion(int atlasWidth, int atlasHeight, String assetPath, int columns,
			int rows) {
		Game activity = Game.getGameInstance();
		// Each call makes a new atlas, so no two images share one.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(), atlasWidth, atlasHeight);
		TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity,
				assetPath, 0, 0, columns, rows);
		atlas.load();
		return region;
	}
}
