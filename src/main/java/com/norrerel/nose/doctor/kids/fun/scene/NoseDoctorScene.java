/*
 * Runs one AndEngine scene in which the player drags tools, one after another, over a baby sprite
 * to clear overlays on its nose, then gets three end buttons. createResource loads the texture
 * regions and must run before createScene, which builds the sprites in an order where later
 * helpers attach to earlier ones. Touches come back through the SpriteClickHandler methods.
 * moveParticularSprite follows a drag and fades, moves or hides the overlay the tool touches.
 * dropParticularSprite checks whether that overlay is cleared and, if so, unlocks the next tool.
 * identifyClickButton handles taps on the dialog, the placed syringe and the end buttons, and it
 * shares the save and share flags with the screen-capture callbacks.
 */
package com.norrerel.nose.doctor.kids.fun.scene;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.norrerel.nose.doctor.kids.fun.Game;
import com.norrerel.nose.doctor.kids.fun.interfaces.SpriteClickHandler;
import com.norrerel.nose.doctor.kids.fun.manager.ResourcesManager;
import com.norrerel.nose.doctor.kids.fun.manager.SceneManager;
import com.norrerel.nose.doctor.kids.fun.spritetouch.GameAnimatedSprite;
import com.norrerel.nose.doctor.kids.fun.spritetouch.GameSprite;

import java.io.File;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.modifier.SkewXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticIn;
import org.andengine.util.modifier.ease.EaseExponentialOut;

/**
 * Keeps itself in a static field, so getNoseSceneInstance returns the scene whose createResource
 * ran last, or null before any has run.
 */
public class NoseDoctorScene extends Scene implements SpriteClickHandler {
	
	/**
	 * All of these are built by the helpers of createScene. The array lengths are fixed there
	 * (swell 1, blood 1, waterInNose 2, germ 3, hair 4, icon 8, helpingImg 8, finalIcon 3), and
	 * the handlers index them directly, so a length change means changing those indexes too.
	 */
	private GameAnimatedSprite bg, lowerBar, baby, swell[], finalIcon[],
			dirtyTissue, waterDirt, water, noButton, yesButton, icePiece,
			waterPipe, scissors, picker, dialog, injection, injectionTail,
			injectionMixture, injectionOnBody, injectionMixtureOnBody,
			injectionTailOnBody, noseInjuryRemover, germKiller, blood[],
			crack, injuryDirt, injectionDirt, tissue, transImgForScissors,
			transImgForPicker, transImgForNoseInjuryRemover,
			transImgForKiller, injectionOther, injectionOtherOnBody,
			transImgForDialog,  icon[], germ[], waterInNose[], hair[],helpingImg[];
	private static NoseDoctorScene instance;
	private TiledTextureRegion noseScreenRegion, dialogRegion, transImgRegion,transImgRegionForDialog,
			finalButtonRegion;	
	private Game activity;
	/**
	 * Starts as the output directory made by makeDirectory, and captureImage appends the file name
	 * to it; sharePic later replaces it with the image file itself.
	 */
	private File armDoctorGame;
	/**
	 * Both start false in init. The one that is pressed first is set before its capture starts and
	 * is cleared again only by a failed capture, so at most one successful capture happens per
	 * scene build.
	 */
	private boolean saveButtonClick, shareButtonClick;
	private TiledTextureRegion helpingImgsRegion;
	
	public static NoseDoctorScene getNoseSceneInstance() {
		return instance;
	}
	
	/**
	 * Must run before createScene, because every sprite helper reads these regions and the
	 * activity field set here.
	 */
	public void createResource() {
		instance = this;
		activity = Game.getGameInstance();
		// The dialog and help-image regions are taken ready-made from the activity rather than
		// loaded here.
		transImgRegionForDialog = activity.getTransparentResource();
		dialogRegion = activity.getDialogResource();
		noseScreenRegion = getResourceManager().getAnimatedRegion(
				"gfx/nose_doctor_screen/", "nose_doctor_screen.xml",
				new int[] { 0 }, 50);
		transImgRegion = getResourceManager().getTiledRegion(32, 28,
				"gfx/splash_screen/trans_img.png", 1, 1);
		finalButtonRegion = getResourceManager().getAnimatedRegion(
				"gfx/final_screen/", "final_screen.xml", new int[] { 0 }, 6);
		helpingImgsRegion = activity.getHelpingImgsResource();
	}
	
	private ResourcesManager getResourceManager() {
		return ResourcesManager.getInstance();
	}

	public TiledTextureRegion getNoseScreenResource() {
		return noseScreenRegion;
	}
	
	/**
	 * Order matters: baby() must run before dirt(), which attaches to baby; tool() before
	 * transImg(), which attaches to scissors, picker, noseInjuryRemover and germKiller; dialog()
	 * last, so its full-screen overlay is attached last and drawn above everything else.
	 */
	public void createScene() {
		// Runs first so that the touch-binding settings are in place before any touch area is
		// registered below.
		actionsOnScene();
		makeDirectory();
		// Clears both capture flags, so a rebuilt scene allows a new save or share capture.
		init();
		bg();
		baby();
		lowerBar();
		dirt();
		tool();
		icon();
		transImg();
		finalIcon();
		helpingImg();
		activity.admobInterstitial();
		dialog();
	}
	
	/**
	 * Creates the capture folder under the external storage root only when it is missing; the
	 * result of mkdir is not checked.
	 */
	private void makeDirectory() {
		armDoctorGame = new File(Environment.getExternalStorageDirectory()
				+ "/GameFun");
		if (!armDoctorGame.exists()) {
			armDoctorGame.mkdir();
		}
	}
	
	private void init() {
		saveButtonClick = false;
		shareButtonClick = false;
	}
	
	/**
	 * Every help image shrinks from its current scale to 0 over 0.2 s. Then the chosen one also
	 * gets a 1.3 s grow from 0 to 1 with exponential ease-out; it is registered after the shrink,
	 * so on each update its value is applied last.
	 */
	private void appearHelp( int helpImgId ){
		for (int i = 0; i < helpingImg.length; i++) {
			helpingImg[i].registerEntityModifier(new ScaleModifier(0.2f, helpingImg[i].getScaleX(),0));
		}
		helpingImg[helpImgId].registerEntityModifier(new ScaleModifier(1.3f,0,1,EaseExponentialOut.getInstance()));
	}
	
	/**
	 * Eight help images are stacked at the same spot, each showing tile i. Only image 0 keeps
	 * scale 1, so the help for the first step shows at the start, and appearHelp(i) swaps in the
	 * later ones.
	 */
	private void helpingImg() {
		helpingImg = new GameAnimatedSprite[8];
		for (int i = 0; i < helpingImg.length; i++) {
			helpingImg[i] = activity.getAnimatedSprite(74, 66, 25, 15,
					helpingImgsRegion);
			attachChild(helpingImg[i]);
			helpingImg[i].animate(new long[] { 1 }, new int[] { i });
			if( i>0 ){
				helpingImg[i].setScale(0);
			}
		}
	}
	
	/**
	 * Three end buttons at x 8, 38 and 68 (30 * i + 8), showing tiles 0, 2 and 4. They start at y
	 * 150, and the germKiller drop slides them to 89. Their names, such as "2zzzzcon", put 'z' as
	 * the second character, which the three handlers test for.
	 */
	private void finalIcon() {
		finalIcon = new GameAnimatedSprite[3];
		for (int i = 0; i < finalIcon.length; i++) {
			finalIcon[i] = activity.getAnimatedSprite(30 * i + 8, 150,
					24, 10, finalButtonRegion);
			performActionsOnSprite(finalIcon[i], i + "zzzzcon");
			registerTouchArea(finalIcon[i]);
			finalIcon[i].animate(new long[] { 1 }, new int[] { 2 * i });
		}
	}
	
	/**
	 * Small children in the parent's local coordinates. The move handler tests collisions against
	 * these instead of the whole tool, so only that spot of each tool works.
	 */
	private void transImg() {
		transImgForScissors = activity.getAnimatedSprite(5, 0, 4, 2, transImgRegion);
		scissors.attachChild(transImgForScissors);
		transImgForPicker = activity.getAnimatedSprite(1, -0.5f, 2, 1,
				transImgRegion);
		picker.attachChild(transImgForPicker);
		transImgForNoseInjuryRemover = activity.getAnimatedSprite(2.9f, 0, 2,
				1, transImgRegion);
		noseInjuryRemover.attachChild(transImgForNoseInjuryRemover);
		transImgForKiller = activity.getAnimatedSprite(3, 0, 2, 1,
				transImgRegion);
		germKiller.attachChild(transImgForKiller);

	}

	/**
	 * Every tool starts hidden and is shown only when the move handler drags it. water is attached
	 * directly, so it has no name or click handler and only follows waterPipe.
	 */
	private void tool() {

		water = activity.getAnimatedSprite(20, 82, 20, 8, noseScreenRegion);
		attachChild(water);
		water.animate(new long[] { 50, 50 }, new int[] { 8, 9 });
		water.setVisible(false);
		water.setRotation(20);
		waterPipe = activity
				.getAnimatedSprite(-4, 85, 30, 70, noseScreenRegion);
		performActionsOnSprite(waterPipe, "waterPipe");
		// waterPipe is the only tool given a touch area here; each later tool is registered only
		// when the step before it is finished.
		registerTouchArea(waterPipe);
		waterPipe.animate(new long[] { 1 }, new int[] { 42 });
		waterPipe.setVisible(false);
		tissue = activity.getAnimatedSprite(30, 85, 13, 10, noseScreenRegion);
		performActionsOnSprite(tissue, "tissue");
		tissue.animate(new long[] { 1 }, new int[] { 47 });
		tissue.setVisible(false);
		dirtyTissue = activity
				.getAnimatedSprite(0, 0, 13, 7, noseScreenRegion);
		// dirtyTissue is a child of tissue, so it moves with the tissue; it starts at alpha 0.
		tissue.attachChild(dirtyTissue);
		dirtyTissue.animate(new long[] { 1 }, new int[] { 48 });
		dirtyTissue.setAlpha(0f);
		icePiece = activity.getAnimatedSprite(58, 85, 17, 10, noseScreenRegion);
		performActionsOnSprite(icePiece, "icePiece");
		icePiece.animate(new long[] { 1 }, new int[] { 46 });
		icePiece.setVisible(false);
		// transImg() attaches to scissors, so scissors must exist before that call.
		scissors = activity.getAnimatedSprite(78, 80, 15, 20, noseScreenRegion);
		performActionsOnSprite(scissors, "scissors");
		scissors.animate(new long[] { 1 }, new int[] { 37 });
		scissors.setVisible(false);
		picker = activity
				.getAnimatedSprite(12, 80, 4, 15, noseScreenRegion);
		performActionsOnSprite(picker, "picker");
		picker.animate(new long[] { 1 }, new int[] { 6 });
		picker.setVisible(false);
		// Builds both syringes between picker and noseInjuryRemover. Their touch areas are
		// registered only when the picker step is done.
		injection();
		noseInjuryRemover = activity.getAnimatedSprite(58, 78, 8, 16,
				noseScreenRegion);
		performActionsOnSprite(noseInjuryRemover, "noseInjuryRemover");
		noseInjuryRemover.animate(new long[] { 1 }, new int[] { 40 });
		noseInjuryRemover.setVisible(false);
		germKiller = activity.getAnimatedSprite(82, 85, 9, 15, noseScreenRegion);
		performActionsOnSprite(germKiller, "germKiller");
		germKiller.animate(new long[] { 1 }, new int[] { 5 });
		germKiller.setRotation(-50);
		germKiller.setVisible(false);
	}
	
	/**
	 * Builds two syringes. injection is the one the player drags. injectionOnBody stays fixed at
	 * (49, 50) and takes its place once the dragged one touches injectionDirt. Each syringe has a
	 * tail, a mixture at alpha 0 and an overlay child that uses the same tile as the syringe body.
	 */
	private void injection() {
		injection = activity.getAnimatedSprite(34, 80, 10, 12, noseScreenRegion);
		// Attached before performActionsOnSprite, so that method sees a parent and does not attach
		// it again.
		attachChild(injection);
		performActionsOnSprite( injection, "injection" );
		injection.animate(new long[] { 1 }, new int[] { 34 });
		injection.setRotation(30);
		injection.setVisible( false );
		injectionTail = activity.getAnimatedSprite(1.5f, 4, 7.5f, 12,
				noseScreenRegion);
		injection.attachChild( injectionTail );
		// Gets its own name, and the move handler treats "injectionTail" like "injection", so
		// grabbing the tail drags the whole syringe, since the tail is a child of it.
		performActionsOnSprite( injectionTail, "injectionTail" );
		injectionTail.animate(new long[] { 1 }, new int[] { 36 });
		injectionMixture = activity.getAnimatedSprite(1.5f, 3.2f, 7.2f, 4.8f,
				noseScreenRegion);
		injection.attachChild( injectionMixture );
		injectionMixture.animate(new long[] { 1 }, new int[] { 35 });
		injectionMixture.setAlpha(0f);
		injectionOther = activity.getAnimatedSprite(0, 0, 10, 12,
				noseScreenRegion);
		injection.attachChild( injectionOther );
		injectionOther.animate(new long[] { 1 }, new int[] { 34 });
		
		injectionOnBody = activity.getAnimatedSprite(49, 50, 10, 12,
				noseScreenRegion);
		attachChild( injectionOnBody );
		// The body copy is named too, because a tap on it or its tail starts the injection in
		// identifyClickButton.
		performActionsOnSprite( injectionOnBody, "injectionOnBody" );
		injectionOnBody.animate(new long[] { 1 }, new int[] { 34 });
		injectionOnBody.setRotation(30);
		injectionOnBody.setVisible(false);
		
		injectionTailOnBody = activity.getAnimatedSprite(1.5f, 4, 7.5f, 12,
				noseScreenRegion);
		injectionOnBody.attachChild( injectionTailOnBody );
		performActionsOnSprite( injectionTailOnBody, "injectionTailOnBody" );
		injectionTailOnBody.animate(new long[] { 1 }, new int[] { 36 });
		injectionMixtureOnBody = activity.getAnimatedSprite(1.5f, 4, 7.2f, 4.8f,
				noseScreenRegion);
		injectionOnBody.attachChild(injectionMixtureOnBody);
		injectionMixtureOnBody.animate(new long[] { 1 }, new int[] { 35 });
		injectionMixtureOnBody.setAlpha(0f);
		injectionOtherOnBody = activity.getAnimatedSprite(0, 0, 10, 12,
				noseScreenRegion);
		injectionOnBody.attachChild( injectionOtherOnBody );
		injectionOtherOnBody.animate(new long[] { 1 }, new int[] { 34 });
		
	}

	/**
	 * Every overlay is a child of baby, so its coordinates are local to the baby sprite. Each
	 * overlay is cleared by one tool: waterDirt by waterPipe, blood and waterInNose by tissue,
	 * swell by icePiece, hair by scissors, crack by picker, injectionDirt by the syringe,
	 * injuryDirt by noseInjuryRemover and the germs by germKiller.
	 */
	private void dirt() {

		germ = new GameAnimatedSprite[3];
		germ[0] = activity.getAnimatedSprite(33, 40, 3, 2, noseScreenRegion);
		germ[1] = activity.getAnimatedSprite(55, 38, 4, 3, noseScreenRegion);
		germ[2] = activity.getAnimatedSprite(58, 42, 3, 2, noseScreenRegion);
		for (int i = 0; i < germ.length; i++) {
			baby.attachChild(germ[i]);
			germ[i].animate(new long[] { 1 }, new int[] { i + 14 });
			// The germs wobble in a loop with delays of 1, 2 and 3 s, so they do not move in step.
			rotateSprite(germ[i], i + 1);
		}
		waterDirt = activity
				.getAnimatedSprite(40, 27, 17, 10, noseScreenRegion);
		baby.attachChild(waterDirt);
		waterDirt.animate(new long[] { 1 }, new int[] { 43 });

		injuryDirt = activity
				.getAnimatedSprite(33, 39, 8, 5, noseScreenRegion);
		baby.attachChild(injuryDirt);
		injuryDirt.animate(new long[] { 1 }, new int[] { 12 });
		
		swell = new GameAnimatedSprite[1];
		swell[0] = activity
				.getAnimatedSprite(43, 27, 13, 7, noseScreenRegion);
		for (int i = 0; i < swell.length; i++) {
			baby.attachChild(swell[i]);
			swell[i].animate(new long[] { 1 }, new int[] { 17 });
		}
		injectionDirt = activity
		.getAnimatedSprite(54, 38, 8, 5, noseScreenRegion);
		baby.attachChild(injectionDirt);
		injectionDirt.animate(new long[] { 1 }, new int[] { 39 });
		
		// ---------------------------------- Hair
		hair = new GameAnimatedSprite[4];
		hair[0] = activity.getAnimatedSprite(37, 43, 5, 3, noseScreenRegion);
		hair[1] = activity.getAnimatedSprite(32, 40, 6, 3, noseScreenRegion);
		hair[2] = activity.getAnimatedSprite(52, 38, 4, 3, noseScreenRegion);
		hair[3] = activity.getAnimatedSprite(57, 41, 4, 3, noseScreenRegion);
		for (int i = 0; i < hair.length; i++) {
			baby.attachChild(hair[i]);
			hair[i].animate(new long[] { 1 }, new int[] { 10 });
		}
		crack = activity.getAnimatedSprite(61, 40, 3, 5, noseScreenRegion);
		baby.attachChild(crack);
		crack.animate(new long[] { 1 }, new int[] { 11 });
		crack.setScaleX(-1);
		crack.setRotation(10);
		blood = new GameAnimatedSprite[1];
		blood[0] = activity.getAnimatedSprite(33, 40, 13, 9, noseScreenRegion);
		for (int i = 0; i < blood.length; i++) {
			baby.attachChild(blood[i]);
			blood[i].animate(new long[] { 1 }, new int[] { 45 });
		}
		waterInNose = new GameAnimatedSprite[2];
		waterInNose[0] = activity.getAnimatedSprite(31, 42, 10, 6,
				noseScreenRegion);
		waterInNose[1] = activity.getAnimatedSprite(56, 42, 10, 6,
				noseScreenRegion);
		// Mirrored horizontally to fit the other nostril.
		waterInNose[1].setScaleX(-1); 
		for (int i = 0; i < waterInNose.length; i++) {
			baby.attachChild(waterInNose[i]);
			waterInNose[i].animate(new long[] { 1 }, new int[] { 41 });
			// Starts invisible and fades in while the water stream hits waterDirt, which gives the
			// tissue step something to wipe.
			waterInNose[i].setAlpha(0f);
		}
		
	}
	
	/**
	 * Eight icons in two rows of four that share x positions 2, 27, 52 and 77 at y 87; for example
	 * icon 5 sits at 2 + 1 * 25 = 27. Icon i shows tile 2i + 18, and its drag switches it to 2i +
	 * 19. Icons 0–3 scale in with durations 0.01, 1.01, 2.01 and 3.01 s. Icons 4–7 stay at scale 0
	 * until the scissors step, and only icon 0 wobbles at the start.
	 */
	private void icon() {
		icon = new GameAnimatedSprite[8];
		for (int i = 0; i < icon.length; i++) {
			icon[i] = activity.getAnimatedSprite(2 + (i % 4) * 25, 87, 20.5f,
					12, noseScreenRegion);
			icon[i].animate(new long[] { 1 }, new int[] { i * 2 + 18 });
			icon[i].setSkew(5);
			icon[i].setScale(0);
			if( i==0 ){
				rotateSprite( icon[i], 1 );
			}
			if( i<4 ){
				scaleInIcon( i+0.01f, icon[i] );
			}
		}
		// Attached in reverse order, so icons 0–3 are drawn above icons 4–7, which share their
		// positions.
		for (int i = icon.length-1; i>=0 ; i--) {
			performActionsOnSprite(icon[i], i + "iiiiicon");
		}
	}
	
	/**
	 * Scales the icon in from 0 to 1 over duration, after a fixed 1 s delay.
	 */
	private void scaleInIcon( float duration, GameAnimatedSprite sprite ) {
		// For example, scaleInIcon(2.01f, icon[2]) keeps the icon at scale 0 for 1 s and brings it
		// to full size 3.01 s after the call.
		sprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1),
				new ScaleModifier(duration, 0, 1, EaseExponentialOut.getInstance())));
	}
	

	/**
	 * Loops forever: it waits for the delay, skews X from the skew read at registration to -15
	 * over 0.5 s, then back over 0.5 s. Icons start with skew 5, so they go 5 → -15 → 5. The move
	 * handler stops it by clearing modifiers and zeroing rotation and skew.
	 */
	private void rotateSprite(GameAnimatedSprite sprite, float delay) {
		sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new DelayModifier(delay), new SkewXModifier(0.5f, sprite
						.getSkewX(), -15), new SkewXModifier(0.5f, -15, sprite
						.getSkewX()))));
	}
	

	/**
	 * Idle loop shows tile 0 for 4000 ms and tile 1 for 200 ms. A drag switches to tile 2, a drop
	 * restores this loop, and the final germKiller drop uses tiles 3 and 4.
	 */
	private void baby() {
		baby = activity.getAnimatedSprite(2, 10, 96, 86, noseScreenRegion);
		attachChild(baby);
		baby.animate(new long[] { 4000, 200 }, new int[] { 0, 1 });
	}
	
	private void lowerBar() {
		lowerBar = activity
				.getAnimatedSprite(0, 85, 100, 15, noseScreenRegion);
		attachChild(lowerBar);
		lowerBar.animate(new long[] { 1 }, new int[] { 44 });
	}
	
	/**
	 * Re-registers the three dialog touch areas, shows the overlay at scale 1, then grows the
	 * dialog from 0 to 1 while spinning it 720° over 0.4 s. Modifiers are cleared first, so a
	 * repeated call restarts the animation.
	 */
	public void appearDialog() {
		registerTouchArea( transImgForDialog );
		registerTouchArea( yesButton );
		registerTouchArea( noButton);
		transImgForDialog.setScale(1);
		dialog.clearEntityModifiers();
		dialog.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.4f,
				0, 1), new RotationModifier(0.4f, 0, 720)));
	}
	
	/**
	 * Built last so the full-screen overlay and its buttons sit on top. Everything starts at scale
	 * 0 until appearDialog. The overlay's branch in identifyClickButton only plays the click
	 * sound.
	 */
	private void dialog() {
		transImgForDialog = activity.getAnimatedSprite(0, 0, 100, 100, transImgRegionForDialog);
		performActionsOnSprite(transImgForDialog, "transImgForDialog");
		registerTouchArea( transImgForDialog );
		transImgForDialog.animate(new long[] { 1 }, new int[] { 0 });
		transImgForDialog.setScale(0);
		dialog = activity.getAnimatedSprite(5, 30, 90, 40, dialogRegion);
		transImgForDialog.attachChild(dialog);
		dialog.animate(new long[] { 1 }, new int[] { 1 });
		dialog.setScale(0);
		yesButton = activity.getAnimatedSprite(9, 19, 30, 7,
				dialogRegion);
		dialog.attachChild(yesButton);
		performActionsOnSprite(yesButton, "yesButton");
		registerTouchArea( yesButton );
		yesButton.animate(new long[] { 1 }, new int[] { 3 });
		noButton = activity
				.getAnimatedSprite(50, 19, 30, 7, dialogRegion);
		dialog.attachChild(noButton);
		performActionsOnSprite(noButton, "noButton");
		registerTouchArea( noButton );
		noButton.animate(new long[] { 1 }, new int[] { 0 });
	}
	
	/**
	 * Front-to-back traversal gives the topmost, last attached touch area the event first. With
	 * binding on down and move, a dragged tool keeps getting move and up events even when the
	 * finger leaves its bounds.
	 */
	private void actionsOnScene() {
		reset();
		setCullingEnabled( true );		  
		setOnAreaTouchTraversalFrontToBack();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled( true );
	}
	
	/**
	 * The name given here is the string passed back to the three handlers. A sprite that already
	 * has a parent, such as yesButton under dialog, stays under it. Touch areas are registered
	 * separately.
	 */
	private void performActionsOnSprite(GameAnimatedSprite sprite,
			String name) {
		sprite.updateCurrentObject(name);
		sprite.setClickHandler(this);
		if (!sprite.hasParent()) {
			attachChild(sprite);
		}
	}
	
	/**
	 * Full-screen tile 13, attached first so it is drawn beneath everything else.
	 */
	private void bg() {
		bg = activity.getAnimatedSprite(0, 0, 100, 100, noseScreenRegion);
		attachChild(bg);
		bg.animate(new long[] { 1 }, new int[] { 13 });
	}
	
	private SceneManager getSceneManager() {
		return SceneManager.getInstance();
	}
	
	@Override
	public void identifyClickButton(TouchEvent event, String name) {
		  
		// The click sound plays unless the stored "soundInfo" is 1; a missing key reads as 0, so
		// sound is on by default.
		if (activity.getSharedPreferences().getInt("soundInfo", 0) != 1) {
			activity.getSound()[0].setVolume(0.3f);
			activity.getSound()[0].play();
		}
		if (name.equals("transImgForDialog")) {
		} else if (name.equals("yesButton")) {
			// Clears this scene, rebuilds the menu scene and switches to it.
			getSceneManager().clearCurrentScene( this );
			activity.getMenuScene().createScene();
			getSceneManager().setScene(
					activity.getMenuScene());
		} else if (name.equals("noButton")) {
			System.exit(0);
		} else if ( name.equals("injectionTailOnBody") || name.equals("injectionOnBody") ) { 
			// Both body touch areas are removed first, so another tap cannot start the injection
			// again.
			unregisterTouchArea( injectionOnBody );
			unregisterTouchArea( injectionTailOnBody );
			// Over 1 s the tail moves down by getSize("h", 4), the mixture fades in over 2 s, and
			// injectionDirt fades out over 2 s. The listener on that fade ends the step.
			injectionTailOnBody.registerEntityModifier(new MoveYModifier(1, injectionTailOnBody.getY(), injectionTailOnBody.getY()+activity.getSize("h", 4)));
			injectionMixtureOnBody.registerEntityModifier(new AlphaModifier(2, 0f, 1f));
			injectionDirt.registerEntityModifier(new AlphaModifier(2f, 1f, 0f, new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					// Both syringes are moved away from the baby to x getSize("h", 200).
					injection.setX(activity.getSize("h", 200));  
					injectionOnBody.setX(activity.getSize("h", 200));
					// noseInjuryRemover joins the tool chain here, when the injection finishes,
					// not in dropParticularSprite.
					registerTouchArea( noseInjuryRemover );
					rotateSprite( icon[6], 1 );
					appearHelp( 6 );
				}
			}));  
		} else if (name.substring(1, 2).equals("z")) {
			// final icons are named "<index>zzzzcon"
			int finalIconIndex = Integer.parseInt(name.substring(0, 1));
			// Switches to the pressed tile 2i + 1; for example index 2 shows tile 5.
			finalIcon[finalIconIndex].animate(new long[] { 1 },
					new int[] { finalIconIndex * 2 + 1 });
			if (finalIconIndex == 0) {
				try {
					// Opens the store app with the market URI. If no activity handles it,
					// ActivityNotFoundException is thrown and the same page opens with the web
					// URL.
					activity.startActivity(new Intent(
						Intent.ACTION_VIEW, Uri
								.parse("market://developer?id=Sample+Studio")));
				} catch (ActivityNotFoundException exception) {
					activity.startActivity(new Intent(
						Intent.ACTION_VIEW, Uri
								.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
				}
			} else if (finalIconIndex == 1) {
				// Only the first save or share press captures the screen (again after a failed capture), and it sets its flag.
				// Later saves only show a toast; a later share resends the existing file.
				if (saveButtonClick == false
						&& shareButtonClick == false) {
					saveButtonClick = true;
					for (int i = 0; i < finalIcon.length; i++) {
						finalIcon[i].setVisible(false);
					}
					captureImage("takePic");
				} else {
					activity
							.toastOnUIThread("Pic has been saved in directory GameFun");
				}

			}
			// A separate if, not else-if, but index 1 and index 2 cannot both match.
			if (finalIconIndex == 2) {
				if (saveButtonClick == false
						&& shareButtonClick == false) {
					// The end buttons are hidden so they do not appear in the captured picture;
					// the capture callbacks show them again.
					shareButtonClick = true;
					for (int i = 0; i < finalIcon.length; i++) {
						finalIcon[i].setVisible(false);
					}
					captureImage("share");
				} else {
					// The flag is already set, so the file from the earlier capture is sent again
					// without taking a new one.
					sharePic();
				}
			}
		}
	}
	
	/**
	 * Runs on the engine's update thread. It rebuilds the path from the storage root, using the
	 * same folder and file name as captureImage, and sends it as an image/png stream through a
	 * chooser.
	 */
	private void sharePic() {
		activity.runOnUpdateThread(new Runnable() {
			public void run() {
				armDoctorGame = new File(Environment
						.getExternalStorageDirectory() + "/GameFun/ArmDoctorGame.png");
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri
						.fromFile(armDoctorGame));
				sendIntent.setType("image/png");
				activity.startActivity(Intent.createChooser(sendIntent,
						"Picture Share"));
			}
		});
	}
	
	/**
	 * The ScreenCapture entity is attached to the scene so it can grab a frame while the scene
	 * draws. The size is getSize("w", 100) by getSize("h", 100), and the PNG is written into the
	 * folder made by makeDirectory. A mode of "share" sends the file after capture; any other mode
	 * shows a toast.
	 */
	private void captureImage(final String mode) {
		String path = armDoctorGame.getAbsolutePath() + "/ArmDoctorGame.png";
		ScreenCapture screenCapture = new ScreenCapture();
		attachChild(screenCapture);
		screenCapture.capture((int)activity.getSize("w", 100), (int)activity.getSize("h", 100), path,
				new ScreenCapture.IScreenCaptureCallback() {

					@Override
					public void onScreenCaptured(String pFilePath) {

						// Icons come back after every capture, as they do on failure.
						for (int i = 0; i < finalIcon.length; i++) {
							finalIcon[i].setVisible(true);
						}
						if (mode.equals("share")) {
							sharePic();
						} else {
							activity
									.toastOnUIThread("Picture is saved in directry GameFun");
						}
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath, Exception pException) {
						for (int i = 0; i < finalIcon.length; i++) {
							finalIcon[i].setVisible(true);
						}
						// Nothing was written: the next save or share press tries again.
						saveButtonClick = false;
						shareButtonClick = false;
						activity.toastOnUIThread("Picture could not be saved");
					}

				});
	}	
	
	/**
	 * Called when a dragged sprite is released. It skips the same names as the move handler: the
	 * dialog parts, "arrow" and the end buttons.
	 */
	@Override
	public void dropParticularSprite(String name) {
		if (name.equals("transImgForDialog") || name.equals("yesButton")
				|| name.equals("noButton") || name.equals("arrow")
				|| name.substring(1, 2).equals("z")) {
		} else {
			// Dropping a tool returns the baby to its idle frames 0 and 1. Each branch below moves
			// on only when its goal is met: it parks the tool off-screen, starts the wobble on the
			// next step's icon, shows that step's help image and registers the next tool's touch
			// area. The chain is waterPipe, tissue, icePiece, scissors, picker, injection, then
			// noseInjuryRemover (registered when the injection finishes), then germKiller.
			baby.animate(new long[] { 4000, 200 }, new int[] { 0, 1 });
			if (name.equals("waterPipe")) {
				water.setVisible(false);
				waterDirt.clearEntityModifiers();
				// The fade started while dragging stops when modifiers are cleared, so alpha stays
				// where it got to. For example, a 1 s pass over the dirt leaves about 0.5, and the
				// pipe must be dragged again before the 0.1 threshold is reached.
				if (waterDirt.getAlpha() <= 0.1f) {
					waterPipe.setX(activity.getSize("w", 200));
					water.setX(activity.getSize("w", 200));
					rotateSprite(icon[1], 1);
					appearHelp( 1 );
					registerTouchArea(tissue);
				}
			} else if (name.equals("tissue")) {
				tissue.clearEntityModifiers();
				dirtyTissue.clearEntityModifiers();
				for (int i = 0; i < blood.length; i++) {
					blood[i].clearEntityModifiers();
				}
				for (int i = 0; i < waterInNose.length; i++) {
					waterInNose[i].clearEntityModifiers();
				}
				// All three must be almost gone: the single blood overlay and both nostrils'
				// water.
				if (blood[0].getAlpha() <= 0.1f
						&& waterInNose[0].getAlpha() <= 0.1f
						&& waterInNose[1].getAlpha() <= 0.1f) {
					for (int i = 0; i < blood.length; i++) {
						blood[i].setX(activity.getSize("w", 200));
					}
					tissue.setX(activity.getSize("w", 200));
					registerTouchArea(icePiece);
					rotateSprite(icon[2], 1);
					appearHelp( 2 );
				}

			} else if (name.equals("icePiece")) {
				for (int i = 0; i < swell.length; i++) {
					swell[i].clearEntityModifiers();
				}
				if (swell[0].getAlpha() <= 0.1f) {
					// This step parks by Y, moving the swell and the ice to getSize("h", 180)
					// instead of moving them along X.
					swell[0].setY(activity.getSize("h", 180));
					icePiece.setY(activity.getSize("h", 180));
					registerTouchArea(scissors);
					rotateSprite(icon[3], 1);
					appearHelp( 3 );
				}
			} else if (name.equals("scissors")) {
				scissors.animate(new long[] { 1 }, new int[] { 37 });
				// Each hair falls to 130 in the move handler once it is cut, so the step ends only
				// when all four are below getSize("h", 44).
				if ((hair[0].getY() > activity.getSize("h", 44) && hair[1].getY() > activity.getSize("h", 44) && hair[2].getY() > activity.getSize("h", 44) && hair[3].getY() > activity.getSize("h", 44))) {
					// The scissors are parked to the left at getSize("w", -100), unlike the other
					// tools, which go to the right.
					scissors.setX(activity.getSize("w", -100));
					registerTouchArea(picker);
					rotateSprite(icon[4], 1);
					appearHelp( 4 );
					// The first row slides out to x 180. The second row scales in with durations
					// of 0.5, 1.5, 2.5 and 3.5 s (i + 0.5 - 4), each after the 1 s delay in
					// scaleInIcon.
					for (int i = 0; i < 4; i++) {
						icon[i].registerEntityModifier(new MoveXModifier(0.5f, icon[i].getX(),
								activity.getSize("w", 180)));
					}
					for (int i = 4; i < 8; i++) {
						scaleInIcon( i+0.5f-4, icon[i] );
					}
				}
			} 
			else if (name.equals("picker")) {
				// The move handler hides the crack at once when the picker's small child touches
				// it.
				if (crack.isVisible() == false) {
					picker.setX(activity.getSize("w", 200));
					crack.setX(activity.getSize("w", 200));
					// Both touch areas are needed because either name drags the syringe.
					registerTouchArea( injection );
					registerTouchArea(injectionTail);
					rotateSprite(icon[5], 1);
					appearHelp( 5 );
				}
			}  
			else if (name.equals("noseInjuryRemover")) {
				injuryDirt.clearEntityModifiers();
				if (injuryDirt.getAlpha() <= 0.1f) {
					injuryDirt.setX(activity.getSize("w", 200));
					noseInjuryRemover.setX(activity.getSize("w", 200));
					rotateSprite(icon[7], 1);
					appearHelp( 7 );
					registerTouchArea(germKiller);
				}
			} else if (name.equals("germKiller")) {
				// The germs shrink in the move handler, and the step is done when every germ's X
				// scale is at most 0.2.
				if (germ[0].getScaleX() <= 0.2f && germ[1].getScaleX() <= 0.2f
						&& germ[2].getScaleX() <= 0.2f) {
					germKiller.setX(activity.getSize("w", 200));
					for (int i = 0; i < germ.length; i++) {
						germ[i].setX(activity.getSize("w", 200));
					}
					for (int i = 0; i < icon.length; i++) {
						// All eight icons drop to y 180 over 1 s with elastic ease-in, and the
						// help images are hidden by alpha 0.
						icon[i].registerEntityModifier( new MoveYModifier(1, icon[i].getY(), activity.getSize("h", 180), EaseElasticIn.getInstance()) );
					}
					for (int i = 0; i < helpingImg.length; i++) {
						helpingImg[i].setAlpha( 0 );
					}
					// After a 1 s delay the end buttons slide to y 89, taking about 0, 1 and 2 s
					// (i + 0.0001).
					for (int i = 0; i < finalIcon.length; i++) {
						finalIcon[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1), new MoveYModifier(i+0.0001f, finalIcon[i].getY(),
								activity.getSize("h", 89), EaseExponentialOut.getInstance())));
					}
					baby.animate(new long[] { 4000, 200 }, new int[] { 3,4 });
				}
			}
		}
	}
	
	/**
	 * Every sprite this scene creates is a GameAnimatedSprite, and this overload for GameSprite
	 * does nothing.
	 */
	@Override
	public void moveParticularSprite(TouchEvent event, GameSprite sprite,
			String nameOfSprite) {
	}

	/**
	 * Called for each move of a dragged sprite. It puts the tool under the finger, stops its
	 * icon's wobble and switches the icon to its active tile. It starts fading an overlay while
	 * the tool touches it and clears the fade otherwise, so progress is made only while they
	 * overlap.
	 */
	@Override
	public void moveParticularSprite(TouchEvent event, GameAnimatedSprite sprite,
			String nameOfSprite) {
		if (nameOfSprite.equals("transImgForDialog")
				|| nameOfSprite.equals("yesButton")
				|| nameOfSprite.equals("noButton")
				|| nameOfSprite.equals("arrow")
				|| nameOfSprite.substring(1, 2).equals("z")) {
		} else {
			// While any tool is dragged the baby shows tile 2; the drop handler brings back the
			// idle loop.
			baby.animate(new long[] { 1 }, new int[] { 2 });
			if (nameOfSprite.equals("waterPipe")) {
				icon[0].animate(new long[] { 1 }, new int[] { 19 });
				sprite.setVisible( true );
				water.setVisible(true);
				icon[0].clearEntityModifiers();
				icon[0].setRotation(0);
				icon[0].setSkew(0);
				sprite.setPosition(event.getX()
						- activity.getSize("w", 10), event.getY()
						- activity.getSize("h", 10));
				water.setPosition(sprite.getX() + activity.getSize("w", 28), sprite.getY()
						- activity.getSize("h", 3.3f));
				// The pipe cannot rise above getSize("h", 23). It is pinned at 23.2, and the
				// stream is moved to a smaller offset (23, -3) from the pipe.
				if (sprite.getY() < activity.getSize("h", 23)) {
					sprite.setY(activity.getSize("h", 23.2f));
					water.setPosition(sprite.getX() + activity.getSize("w", 23), sprite.getY()
							- activity.getSize("h", 3));
				}
				// Each move starts a 2 s fade from the current alpha: the dirt fades out while
				// both nostrils' water fades in.
				if (water.collidesWith(waterDirt)
						&& waterDirt.getAlpha() > 0f) {
					waterDirt.registerEntityModifier(new AlphaModifier(2f,
							waterDirt.getAlpha(), 0f));
					waterInNose[0].registerEntityModifier(new AlphaModifier(2f,
							waterInNose[0].getAlpha(), 1f));
					waterInNose[1].registerEntityModifier(new AlphaModifier(2f,
							waterInNose[1].getAlpha(), 1f));

				} else {
					waterDirt.clearEntityModifiers();
					waterInNose[0].clearEntityModifiers();
					waterInNose[1].clearEntityModifiers();
				}
			} else if (nameOfSprite.equals("tissue")) {
				icon[1].clearEntityModifiers();
				icon[1].setRotation(0);
				icon[1].setSkew(0);
				tissue.setVisible(true);
				icon[1].animate(new long[] { 1 }, new int[] { 21 });
				tissue.setPosition(event.getX()
						- activity.getSize("w", 10), event.getY()
						- activity.getSize("h", 10)); 
				for (int i = 0; i < blood.length; i++) {
					if (tissue.collidesWith(blood[i])
							&& blood[i].getAlpha() > 0f) {
						blood[i].registerEntityModifier(new AlphaModifier(2f,
								blood[i].getAlpha(), 0f));
					} else {
						blood[i].clearEntityModifiers();
					}
				}
				// else-if: only one nostril fades at a time, and waterInNose[0] is tested first
				// when the tissue touches both.
				if (tissue.collidesWith(waterInNose[0])
						&& waterInNose[0].getAlpha() > 0f) {
					waterInNose[0].registerEntityModifier(new AlphaModifier(2,
							waterInNose[0].getAlpha(), 0f));
				} else if (tissue.collidesWith(waterInNose[1])
						&& waterInNose[1].getAlpha() > 0f) {
					waterInNose[1].registerEntityModifier(new AlphaModifier(2f,
							waterInNose[1].getAlpha(), 0f));
				} else {
					waterInNose[0].clearEntityModifiers();
					waterInNose[1].clearEntityModifiers();
				}
			} else if (nameOfSprite.equals("icePiece")) {
				icon[2].clearEntityModifiers();
				icon[2].setRotation(0);
				icon[2].setSkew(0);
				sprite.setVisible( true );
				icon[2].animate(new long[] { 1 }, new int[] { 23 });
				sprite.setPosition(event.getX()
						- activity.getSize("w", 5), event.getY()
						- activity.getSize("h", 7));
				for (int i = 0; i < swell.length; i++) {
					if (icePiece.collidesWith(swell[i])
							&& swell[i].getAlpha() > 0f) {
						// The swell fades more slowly than the other overlays, taking 3 s from its
						// current alpha.
						swell[i].registerEntityModifier(new AlphaModifier(3f,
								swell[i].getAlpha(), 0f));
					} else {
						swell[i].clearEntityModifiers();
					}
				}
			} else if (nameOfSprite.equals("scissors")) {
				icon[3].clearEntityModifiers();
				icon[3].setRotation(0);
				icon[3].setSkew(0);
				sprite.setVisible( true );
				icon[3].animate(new long[] { 1 }, new int[] { 25 });
				sprite.setPosition(event.getX()
						- activity.getSize("w", 10), event.getY()
						- activity.getSize("h", 20));
				for (int i = 0; i < hair.length; i++) {
					// Collision uses the small child transImgForScissors, so only that part of the
					// scissors cuts, not their whole bounds. The snip plays frames 37, 38, 37 three times.
					if (transImgForScissors.collidesWith(hair[i])) {
						scissors.animate(
								new long[] { 100, 100, 100 },
								new int[] { 37, 38, 37 }, 3);
						// A hair not yet cut waits 1 s, then falls to getSize("h", 130) over 0.5
						// s. A hair already below 44 is skipped, so it does not get another fall.
						if( hair[i].getY() <= activity.getSize("h", 44) ){
							hair[i].registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1),new MoveYModifier( 0.5f, hair[i].getY(), activity.getSize("h", 130)) ));
						}
					}
				}
			} else if (nameOfSprite.equals("picker")) {
				icon[4].clearEntityModifiers();
				icon[4].setRotation(0);
				icon[4].setSkew(0);
				icon[4].animate(new long[] { 1 }, new int[] { 27 });
				sprite.setVisible( true );
				sprite.setPosition(event.getX()
						- activity.getSize("w", 10), event.getY()
						- activity.getSize("h", 12));
				// The crack is hidden at once instead of fading, and the picker switches to tile
				// 7.
				if (transImgForPicker.collidesWith(crack)) {
					crack.setVisible(false);
					picker.animate(new long[] { 1 }, new int[] { 7 });
				}
			} else if (nameOfSprite.equals("injectionTail")
					|| nameOfSprite.equals("injection")) {
				icon[5].clearEntityModifiers();
				icon[5].setRotation(0);
				icon[5].setSkew(0);
				icon[5].animate(new long[] { 1 }, new int[] { 29 });
				injection.setVisible(true);
				injection.setPosition(event.getX()
						- activity.getSize("w", 10), event.getY()
						- activity.getSize("h", 10));
				// Once the dragged syringe touches injectionDirt, it is hidden and the fixed body
				// copy is shown. The touch areas are swapped, so the next tap reaches the
				// injectionOnBody branch of identifyClickButton.
				if (injection.collidesWith(injectionDirt)) {
					unregisterTouchArea(injectionTail);
					registerTouchArea(injectionTailOnBody);
					registerTouchArea(injectionOnBody);
					injection.setVisible(false);
					injectionOnBody.setVisible( true );
					unregisterTouchArea( injection);
					unregisterTouchArea( injectionTail );
				}
			} else if (nameOfSprite.equals("noseInjuryRemover")) {
				icon[6].animate(new long[] { 1 }, new int[] { 31 });
				sprite.setVisible( true );
				icon[6].clearEntityModifiers();
				icon[6].setRotation(0);
				icon[6].setSkew(0);
				sprite.setPosition(event.getX()
						- activity.getSize("w", 10), event.getY()
						- activity.getSize("h", 15));
				if (transImgForNoseInjuryRemover
						.collidesWith(injuryDirt)
						&& injuryDirt.getAlpha() > 0f) {
					// Fades over 3 s while the remover's small child touches injuryDirt and the
					// dirt still has alpha.
					injuryDirt.registerEntityModifier(new AlphaModifier(3f,
							injuryDirt.getAlpha(), 0f));
				} else {
					injuryDirt.clearEntityModifiers();
				}
			} else if (nameOfSprite.equals("germKiller")) {
				icon[7].animate(new long[] { 1 }, new int[] { 33 });
				sprite.setVisible( true );
				icon[7].clearEntityModifiers();
				icon[7].setRotation(0);
				icon[7].setSkew(0);
				germKiller.setPosition(event.getX()
						- activity.getSize("w", 10), event.getY()
						- activity.getSize("h", 10));
				for (int i = 0; i < germ.length; i++) {
					// Only a germ still at full scale starts a 0.5 s shrink to 0, so once a germ
					// is shrinking, later moves do not add another modifier to it.
					if (transImgForKiller.collidesWith(germ[i])
							&& germ[i].getScaleX() >= 1f) {
						germ[i].registerEntityModifier(new ScaleModifier(0.5f, germ[i].getAlpha(), 0f));
					}
				}
			}
		}
	}
	
}
