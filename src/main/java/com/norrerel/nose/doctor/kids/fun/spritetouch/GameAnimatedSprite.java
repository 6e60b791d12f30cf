/*
 * An AnimatedSprite that carries a name and a click handler, and routes its touches through
 * GameSprite.handOn like GameSprite does, so on a drag the handler gets the GameAnimatedSprite
 * overload.
 */
package com.norrerel.nose.doctor.kids.fun.spritetouch;

import com.norrerel.nose.doctor.kids.fun.interfaces.SpriteClickHandler;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An animated sprite with a name that hands its touches to its click handler.
 */
public class GameAnimatedSprite extends AnimatedSprite {

	private String name;
	private SpriteClickHandler clickHandler;

	public GameAnimatedSprite(float x, float y, float width, float height,
			TiledTextureRegion region, VertexBufferObjectManager manager) {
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
		// Returns false while no handler is set, so the touch is left to other areas of the scene.
		return GameSprite.handOn(event, clickHandler, name, this);
	}
}
