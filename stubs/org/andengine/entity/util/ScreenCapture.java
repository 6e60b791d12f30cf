// AndEngine stand-in (not the engine's code): a screen capture. Nothing is drawn, so the PNG it writes
// is blank, of the asked size.
package org.andengine.entity.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import org.andengine.entity.Entity;

public class ScreenCapture extends Entity {
	public void capture(int pCaptureWidth, int pCaptureHeight, String pFilePath,
			IScreenCaptureCallback pScreenCaptureCallback) {
		Bitmap bitmap = Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(pFilePath)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, e);
			return;
		}
		pScreenCaptureCallback.onScreenCaptured(pFilePath);
	}

	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
