package com.norrerel.nose.doctor.kids.fun.interfaces;

import com.norrerel.nose.doctor.kids.fun.spritetouch.GameAnimatedSprite;
import com.norrerel.nose.doctor.kids.fun.spritetouch.GameSprite;

import org.andengine.input.touch.TouchEvent;

/**
 * Gets the touches of the named sprites: a press, a drag and a drop.
 */
public interface SpriteClickHandler {

	public void identifyClickButton(TouchEvent event, String name);

	public void moveParticularSprite(TouchEvent event, GameSprite sprite, String nameOfSprite);

	public void moveParticularSprite(TouchEvent event, GameAnimatedSprite sprite, String nameOfSprite);

	public void dropParticularSprite(String name);
}
