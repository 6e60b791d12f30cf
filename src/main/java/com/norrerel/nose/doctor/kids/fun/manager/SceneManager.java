package com.norrerel.nose.doctor.kids.fun.manager;

import com.norrerel.nose.doctor.kids.fun.Game;

import org.andengine.entity.scene.Scene;

/**
 * Switches the scene that the engine shows.
 */
public class SceneManager {

	private static final SceneManager instance = new SceneManager();

	public static SceneManager getInstance() {
		return instance;
	}

	/**
	 * Takes off what the scene had on it: children, touch areas and modifiers.
	 */
	public void clearCurrentScene(Scene scene) {
		scene.detachChildren();
		scene.clearTouchAreas();
		scene.clearEntityModifiers();
	}

	public void setScene(Scene scene) {
		Game.getGameInstance().getEngine().setScene(scene);
	}
}
