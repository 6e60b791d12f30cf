// AndEngine stand-in (not the engine's code): the base game activity. It makes the engine from the
// options, loads the resources, shows the first scene in a plain view whose touches go to the engine,
// and runs the engine while the activity is resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources() throws IOException;

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		try {
			onCreateResources();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		View view = new View(this);
		view.setOnTouchListener(mEngine);
		setContentView(view);
		mEngine.setScene(onCreateScene());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		mEngine.stop();
		super.onPause();
	}

	public Engine getEngine() { return mEngine; }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public SoundManager getSoundManager() { return mEngine.getSoundManager(); }
	public void runOnUpdateThread(Runnable pRunnable) { mEngine.runOnUpdateThread(pRunnable); }
}
