package com.norrerel.nose.doctor.kids.fun.spritetouch;

import com.norrerel.nose.doctor.kids.fun.interfaces.SpriteClickHandler;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite with a name that hands its touches to its click handler.
 */
public class GameSprite extends Sprite {

	private String name;
	private SpriteClickHandler clickHandler;

	public GameSprite(float x, float y, float width, float height,
			ITextureRegion region, VertexBufferObjectManager manager) {
		super(x, y, width, height, region, manager);
	}

	public void updateCurrentObject(String name) {
		this.name = name;
	}

	public void setClickHandler(SpriteClickHandler clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		return handOn(event, clickHandler, name, this);
	}

	/**
	 * Hands a touch of the named sprite to its handler: action down is a press, move a drag and up a
	 * drop. A sprite without a handler does not take touches.
	 */
	static boolean handOn(TouchEvent event, SpriteClickHandler clickHandler, String name, Sprite sprite) {
		if (clickHandler == null) {
			return false;
		}
		switch (event.getAction()) {
		case TouchEvent.ACTION_DOWN:
			clickHandler.identifyClickButton(event, name);
			break;
		case TouchEvent.ACTION_MOVE:
			if (sprite instanceof GameAnimatedSprite) {
				clickHandler.moveParticularSprite(event, (GameAnimatedSprite) sprite, name);
			} else {
				clickHandler.moveParticularSprite(event, (GameSprite) sprite, name);
			}
			break;
		case TouchEvent.ACTION_UP:
			clickHandler.dropParticularSprite(name);
			break;
		}
		return true;
	}
}
