/*
 * Drives the real activity under Robolectric. Each test starts from the launcher intent, taps and
 * drags on the engine's view in camera units, and idles the main looper so the engine's timed
 * ticks run. Scene state is read through reflection on private sprite fields. play taps the
 * centred Play button and returns the nose doctor scene, and treatNose plays all eight steps in
 * order; the later tests rely on that order and on each hold being long enough for its goal.
 */
package com.norrerel.nose.doctor.kids.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norrerel.nose.doctor.kids.fun.scene.MenuScene;
import com.norrerel.nose.doctor.kids.fun.scene.NoseDoctorScene;
import com.norrerel.nose.doctor.kids.fun.spritetouch.GameAnimatedSprite;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app from its launcher intent and plays it with touches given in camera units (480 x 800). */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Game game;
	private View view;

	@Before
	public void start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norrerel.nose.doctor.kids.fun");
		game = Robolectric.buildActivity(Game.class, launch).setup().get();
		// The content view's first child is the view that the touches are sent to.
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int action, float x, float y) {
		// Converts camera units to view pixels, the reverse of the engine's touch mapping. For
		// example, x 240 on a 960-pixel-wide view becomes 480, which the engine scales back to
		// 240.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth() / 480, y * view.getHeight() / 800, 0));
	}

	/** Presses at the first point, drags through the others, waits, then lifts. */
	private void drag(float seconds, float... points) {
		// points come in x, y pairs: the first pair is the press, each later pair is a move, and
		// the lift happens at the last pair.
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		}
		// The wait comes before the lift, so the tool stays on its goal while the engine ticks.
		idle(seconds);
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
	}

	private void tap(float x, float y) {
		// Down then up at one point, with no moves and no wait.
		drag(0, x, y);
	}

	private void idle(float seconds) {
		// Advances the paused main looper's clock and runs each task that falls due, including
		// every 16 ms engine tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	private NoseDoctorScene play() {
		tap(240, 400);
		// The tap reaches MenuScene, which switches the engine's scene at once, so the cast sees
		// the new scene.
		return (NoseDoctorScene) game.getEngine().getScene();
	}

	private static GameAnimatedSprite sprite(NoseDoctorScene scene, String name, int... index) {
		Object field = ReflectionHelpers.getField(scene, name);
		// With no index this reads a single sprite field; with one index it reads that element of
		// a sprite-array field.
		return index.length == 0 ? (GameAnimatedSprite) field : ((GameAnimatedSprite[]) field)[index[0]];
	}

	/** The eight steps, each dragged onto its goal and held until the goal is met. */
	private void treatNose() {
		drag(2.1f, 50, 720, 113.6f, 406.4f); // water on the dirt
		touch(MotionEvent.ACTION_DOWN, 170, 710); // tissue on the blood and left nostril, then the right one
		touch(MotionEvent.ACTION_MOVE, 218, 490);
		idle(2.1f);
		touch(MotionEvent.ACTION_MOVE, 328, 490);
		idle(2.1f);
		touch(MotionEvent.ACTION_UP, 328, 490);
		drag(3.1f, 300, 710, 244, 356); // ice on the swelling
		drag(1.6f, 400, 700, 212.2f, 585, 188.2f, 561, 284.2f, 545, 308.2f, 569); // scissors on each hair
		drag(0, 65, 700, 348.2f, 510); // picker on the crack
		// The syringe is dropped first, and a separate tap at 250, 440 then acts on it.
		drag(0, 180, 700, 318, 470); // syringe onto its dirt, then tapped
		tap(250, 440);
		idle(2.1f);
		drag(3.1f, 290, 700, 204.1f, 515); // injury remover on the injury
		drag(0.6f, 410, 720, 202.6f, 481, 308.2f, 465, 322.6f, 497); // germ killer on each germ
		idle(3.2f);
	}

	@Test
	public void startShowsMenu() {
		assertEquals(Game.class.getName(), game.getIntent().getComponent().getClassName());
		assertTrue(game.getEngine().getScene() instanceof MenuScene);
		assertSame(game.getMenuScene(), game.getEngine().getScene());
	}

	@Test
	public void playOpensNoseDoctorScene() {
		NoseDoctorScene scene = play();
		assertSame(NoseDoctorScene.getNoseSceneInstance(), scene);
		// Opening the scene creates the GameFun folder on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "GameFun").isDirectory());
		assertEquals(1, sprite(scene, "helpingImg", 0).getScaleX(), 0);
		assertEquals(0, sprite(scene, "helpingImg", 1).getScaleX(), 0);
		// finalIcon 0 starts at 1200, below the 800-high camera; after treatNose it sits at 712.
		assertEquals(1200, sprite(scene, "finalIcon", 0).getY(), 0.01);
		assertEquals(0, sprite(scene, "transImgForDialog").getScaleX(), 0);
		idle(4.1f);
		// After about four seconds, icon 3 has reached full scale.
		assertEquals(1, sprite(scene, "icon", 3).getScaleX(), 0.001);
	}

	@Test
	public void treatingTheNoseUnlocksEachStepAndEndsOnTheFinalIcons() {
		NoseDoctorScene scene = play();
		treatNose();
		// 960 is twice the camera width, so the germ killer has left the screen.
		assertEquals(960, sprite(scene, "germKiller").getX(), 0.01);
		assertEquals(0, sprite(scene, "helpingImg", 7).getAlpha(), 0);
		for (int i = 0; i < 3; i++) {
			assertEquals(712, sprite(scene, "finalIcon", i).getY(), 0.01);
		}
		assertEquals(1440, sprite(scene, "icon", 0).getY(), 0.01);
		int babyFrame = sprite(scene, "baby").getCurrentTileIndex();
		assertTrue(babyFrame == 3 || babyFrame == 4);
	}

	@Test
	public void toolDroppedBeforeItsGoalUnlocksNothing() {
		NoseDoctorScene scene = play();
		drag(0.5f, 50, 720, 113.6f, 406.4f);
		// A half-second hold is too short, so the dirt stays visible and the pipe stays on screen.
		// The tissue, dragged with no hold, is back at its start of 144, which is 30 percent of
		// 480.
		assertTrue(sprite(scene, "waterDirt").getAlpha() > 0.1f);
		assertTrue(sprite(scene, "waterPipe").getX() < 480);
		drag(0, 170, 710, 218, 490);
		assertEquals(144, sprite(scene, "tissue").getX(), 0.01);
	}

	@Test
	public void moreGamesOpensTheStoreOrElseTheWebPage() {
		play();
		treatNose();
		tap(90, 750);
		// On the first tap the store link is started directly.
		assertEquals("market://developer?id=Sample+Studio", shadowOf(game).getNextStartedActivity().getDataString());
		String web = "https://play.google.com/store/apps/developer?id=Sample+Studio";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With a browser registered and activity checks on, a start with no handler fails, so the
		// store link fails and the web page opens instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(90, 750);
		assertEquals(web, shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void savePictureCapturesOnceThenOnlyToasts() throws IOException {
		NoseDoctorScene scene = play();
		treatNose();
		File folder = new File(Environment.getExternalStorageDirectory(), "GameFun");
		// Replacing the folder with a plain file makes the save fail.
		assertTrue(folder.delete() && folder.createNewFile());
		tap(240, 750);
		assertEquals("Picture could not be saved", ShadowToast.getTextOfLatestToast());
		// Making it a folder again lets the save succeed.
		assertTrue(folder.delete() && folder.mkdir());
		tap(240, 750);
		File picture = new File(Environment.getExternalStorageDirectory(), "GameFun/ArmDoctorGame.png");
		assertTrue(picture.length() > 0);
		assertTrue(sprite(scene, "finalIcon", 1).isVisible());
		assertEquals("Picture is saved in directry GameFun", ShadowToast.getTextOfLatestToast());
		picture.delete();
		// Once a picture is saved, a tap only toasts; the deleted file shows it is not written
		// again.
		tap(240, 750);
		assertFalse(picture.exists());
		assertEquals("Pic has been saved in directory GameFun", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharePictureSendsThePngThroughAChooserAndLaterResendsIt() {
		play();
		treatNose();
		tap(380, 750);
		// The short idle lets the posted share work run before the chooser is read.
		idle(0.1f);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(picture.length() > 0);
		picture.delete();
		// A second share starts a chooser again without rewriting the deleted file.
		tap(380, 750);
		idle(0.1f);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(game).getNextStartedActivity().getAction());
		assertFalse(picture.exists());
	}

	@Test
	public void backKeyOpensExitDialogWhereNoQuitsAndYesReturnsToMenu() {
		NoseDoctorScene scene = play();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.5f);
		SecurityManager securityManager = System.getSecurityManager();
		// The dialog's No calls System.exit. This manager turns the exit into an exception the
		// test can catch, and allows every other permission check.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			tap(330, 420);
			fail("No did not quit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so that later tests run with the usual manager.
			System.setSecurityManager(securityManager);
		}
		// Yes at 130, 420 brings back the menu, and Play then builds a new scene.
		tap(130, 420);
		assertSame(game.getMenuScene(), game.getEngine().getScene());
		assertNotSame(scene, play());
	}

	@Test
	public void pressesClickUnlessSoundIsOff() {
		play();
		// Reads the shadow pool's record of played sounds through reflection.
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(
				shadowOf(game.getSoundManager().getSoundPool()), "playedSounds");
		tap(50, 720);
		assertEquals(1, played.size());
		// The click plays at volume 0.3.
		assertEquals(0.3f, played.get(0).leftVolume, 0);
		// soundInfo 1 in the app's preferences silences the click.
		game.getSharedPreferences().edit().putInt("soundInfo", 1).commit();
		tap(50, 720);
		assertEquals(1, played.size());
	}
}
