/*
 * Sets up the engine with a fixed 480 x 800 portrait camera, loads the shared textures and the
 * click sound, and starts on the menu scene. Scenes and ResourcesManager reach the activity
 * through the static instance, so getGameInstance is only usable once onCreate has run. Scenes
 * place sprites through getSize and getAnimatedSprite, which turn percents of the camera into
 * camera units. While the nose doctor scene is shown, the back key goes to that scene's exit
 * dialog instead of closing the activity.
 */
package com.norrerel.nose.doctor.kids.fun;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norrerel.nose.doctor.kids.fun.manager.ResourcesManager;
import com.norrerel.nose.doctor.kids.fun.scene.MenuScene;
import com.norrerel.nose.doctor.kids.fun.scene.NoseDoctorScene;
import com.norrerel.nose.doctor.kids.fun.spritetouch.GameAnimatedSprite;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The game's activity. Sprites are placed in percent of the camera.
 */
public class Game extends SimpleBaseGameActivity {

	/**
	 * Every scene position is measured against this size: getSize scales percents by it, and the
	 * engine maps view touches onto it.
	 */
	private static final int CAMERA_WIDTH = 480, CAMERA_HEIGHT = 800;
	// Google's published sample interstitial unit, which serves test ads only.
	private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
	/**
	 * Replaced by each new activity in onCreate, so it always points at the latest one.
	 */
	private static Game instance;
	private TiledTextureRegion transparentRegion, dialogRegion, helpingImgsRegion;
	/**
	 * Only index 0, the click, is loaded.
	 */
	private Sound[] sound;
	private MenuScene menuScene;

	public static Game getGameInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the instance exists before any engine callback, such as
		// onCreateResources, reaches ResourcesManager, which reads it.
		instance = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Full screen and fixed portrait, with the camera stretched over the whole view.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
	}

	@Override
	protected void onCreateResources() throws IOException {
		ResourcesManager resourcesManager = ResourcesManager.getInstance();
		// Each image is placed at 0, 0 of its own atlas, so the atlas size given must hold the
		// whole image.
		transparentRegion = resourcesManager.getTiledRegion(32, 28, "gfx/splash_screen/trans_img.png", 1, 1);
		// Frames: 0 No, 1 the dialog panel, 2 unused, 3 Yes.
		dialogRegion = resourcesManager.getTiledRegion(512, 128, "gfx/dialog.png", 4, 1);
		// One help image for each of the eight steps.
		helpingImgsRegion = resourcesManager.getTiledRegion(512, 128, "gfx/helping_imgs.png", 4, 2);
		// A missing asset makes createSoundFromAsset throw IOException, which onCreateResources
		// passes on.
		sound = new Sound[] { SoundFactory.createSoundFromAsset(getSoundManager(), this, "mfx/click.wav") };
	}

	@Override
	protected Scene onCreateScene() {
		// Kept in a field so getMenuScene returns this same object; GameTest checks that the
		// engine shows it again after Yes on the exit dialog.
		menuScene = new MenuScene();
		menuScene.createScene();
		return menuScene;
	}

	/**
	 * The back key on the nose doctor scene opens its exit dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NoseDoctorScene noseDoctorScene = NoseDoctorScene.getNoseSceneInstance();
		// The scene comparison limits the dialog to the time that scene is shown; any other key,
		// or the back key on another scene, falls to the activity's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && noseDoctorScene != null
				&& getEngine().getScene() == noseDoctorScene) {
			noseDoctorScene.appearDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public TiledTextureRegion getTransparentResource() {
		return transparentRegion;
	}

	public TiledTextureRegion getDialogResource() {
		return dialogRegion;
	}

	public TiledTextureRegion getHelpingImgsResource() {
		return helpingImgsRegion;
	}

	/**
	 * x and w are percent of the camera's width, y and h of its height.
	 */
	public GameAnimatedSprite getAnimatedSprite(float x, float y, float w, float h, TiledTextureRegion region) {
		// Example: x 50 and w 20 give 240 and 96 camera units, and y 10 gives 80.
		return new GameAnimatedSprite(getSize("w", x), getSize("h", y), getSize("w", w), getSize("h", h), region,
				getVertexBufferObjectManager());
	}

	/**
	 * Percent of the camera's width for "w", else of its height, in camera units.
	 */
	public float getSize(String axis, float percent) {
		// Any axis other than "w" counts as height. For example, ("w", 30) is 480 * 30 / 100 =
		// 144, and ("h", 45) is 360.
		return (axis.equals("w") ? CAMERA_WIDTH : CAMERA_HEIGHT) * percent / 100;
	}

	public void admobInterstitial() {
		// Posts to the UI thread so callers on any thread can use it; each call builds a new ad
		// object and requests an ad for it.
		runOnUiThread(new Runnable() {
			public void run() {
				InterstitialAd interstitialAd = new InterstitialAd(Game.this);
				interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	public SharedPreferences getSharedPreferences() {
		// A preferences file named after the package and private to the app; GameTest writes
		// soundInfo 1 here to turn the click off.
		return getSharedPreferences(getPackageName(), MODE_PRIVATE);
	}

	public Sound[] getSound() {
		return sound;
	}

	public MenuScene getMenuScene() {
		return menuScene;
	}

	public void toastOnUIThread(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Posted to the UI thread because a toast needs a looper thread, and callers may
				// be on engine code.
				Toast.makeText(Game.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
