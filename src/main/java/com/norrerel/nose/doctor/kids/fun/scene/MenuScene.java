/*
 * Builds the opening scene: a plain background and one Play sprite, with the scene itself as the
 * sprite's click handler. A press on Play empties this scene, then builds a nose doctor scene by
 * calling createResource before createScene, and hands it to the engine. Drags and drops are
 * ignored.
 */
package com.norrerel.nose.doctor.kids.fun.scene;

import com.norrerel.nose.doctor.kids.fun.Game;
import com.norrerel.nose.doctor.kids.fun.interfaces.SpriteClickHandler;
import com.norrerel.nose.doctor.kids.fun.manager.ResourcesManager;
import com.norrerel.nose.doctor.kids.fun.manager.SceneManager;
import com.norrerel.nose.doctor.kids.fun.spritetouch.GameAnimatedSprite;
import com.norrerel.nose.doctor.kids.fun.spritetouch.GameSprite;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * The first scene: a plain background and a Play button that opens a new nose doctor scene.
 */
public class MenuScene extends Scene implements SpriteClickHandler {

	public void createScene() {
		Game activity = Game.getGameInstance();
		setBackground(new Background(0.55f, 0.8f, 0.95f));
		// The button is centred, since 30 + 40 / 2 = 50 and 45 + 10 / 2 = 50. It sits at 144, 360
		// and is 192 x 80 camera units, around the point 240, 400 that GameTest taps.
		GameSprite play = new GameSprite(activity.getSize("w", 30), activity.getSize("h", 45),
				activity.getSize("w", 40), activity.getSize("h", 10), ResourcesManager.getInstance()
						.getTiledRegion(256, 64, "gfx/menu/play.png", 1, 1),
				activity.getVertexBufferObjectManager());
		// This name is what identifyClickButton matches; without the handler set next, GameSprite
		// would let touches pass.
		play.updateCurrentObject("play");
		play.setClickHandler(this);
		attachChild(play);
		// Without a registered touch area, the scene would not route touches to the sprite.
		registerTouchArea(play);
	}

	@Override
	public void identifyClickButton(TouchEvent event, String name) {
		if (name.equals("play")) {
			// Clearing first detaches Play and unregisters its touch area, so later touches on
			// this scene no longer reach this handler.
			SceneManager.getInstance().clearCurrentScene(this);
			NoseDoctorScene noseDoctorScene = new NoseDoctorScene();
			noseDoctorScene.createResource();
			noseDoctorScene.createScene();
			SceneManager.getInstance().setScene(noseDoctorScene);
		}
	}

	@Override
	public void moveParticularSprite(TouchEvent event, GameSprite sprite, String nameOfSprite) {
	}

	@Override
	public void moveParticularSprite(TouchEvent event, GameAnimatedSprite sprite, String nameOfSprite) {
	}

	@Override
	public void dropParticularSprite(String name) {
	}
}
