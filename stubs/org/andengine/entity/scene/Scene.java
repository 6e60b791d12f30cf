// AndEngine stand-in (not the engine's code): the root entity of what is shown; it hands touches to
// its touch areas, with the traversal order and binding that the scene asks for.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mFrontToBack, mBindingOnActionDown, mBindingOnActionMove;
	private ITouchArea mBoundTouchArea;
	private Background mBackground;

	public void setBackground(Background pBackground) { mBackground = pBackground; }
	public void setOnAreaTouchTraversalFrontToBack() { mFrontToBack = true; }
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) { mBindingOnActionDown = pEnabled; }
	public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) { mBindingOnActionMove = pEnabled; }
	/** There is no scene touch listener in this stand-in, so nothing is bound to it. */
	public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean pEnabled) { }
	public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
	public void unregisterTouchArea(ITouchArea pTouchArea) { mTouchAreas.remove(pTouchArea); }

	public void clearTouchAreas() {
		mTouchAreas.clear();
		mBoundTouchArea = null;
	}

	/**
	 * A bound area gets every touch until the finger lifts; otherwise the first area that contains the
	 * touch and takes it, last registered first when traversing front to back.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int action = pSceneTouchEvent.getAction();
		ITouchArea bound = mBoundTouchArea;
		if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
			mBoundTouchArea = null;
		}
		if (bound != null && action != TouchEvent.ACTION_DOWN) {
			return touch(bound, pSceneTouchEvent);
		}
		ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		if (mFrontToBack) {
			Collections.reverse(areas);
		}
		for (ITouchArea area : areas) {
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && touch(area, pSceneTouchEvent)) {
				if (action == TouchEvent.ACTION_DOWN && mBindingOnActionDown
						|| action == TouchEvent.ACTION_MOVE && mBindingOnActionMove) {
					mBoundTouchArea = area;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean touch(ITouchArea pArea, TouchEvent pSceneTouchEvent) {
		float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
