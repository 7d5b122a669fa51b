/*
 * Keeps one android.hardware.Camera in the camera field and uses its flash as a torch by rewriting
 * the flash mode in the camera's parameters. setCallback must come first: it registers this view
 * for surface events and opens the camera, so surfaceCreated can later bind the preview to this
 * surface's holder. releaseCamera frees the camera and nulls the field, and the next startPreview
 * opens it again. Every method checks for null, so without a camera every call does nothing.
 */
package com.prisaro.android.zeusflashlight;

import java.io.IOException;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// Holds the camera whose flash is the torch, with its preview on this surface.
public class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

	public interface Callback {
		void cameraReady();

		void cameraNotAvailable();
	}

	Camera camera;

	public PreviewSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Opens the camera and tells the callback whether it could.
	public void setCallback(Callback callback) {
		getHolder().addCallback(this);
		openCamera();
		if (camera != null)
			callback.cameraReady();
		else
			callback.cameraNotAvailable();
	}

	private void openCamera() {
		if (camera == null) {
			try {
				// Camera.open() throws a RuntimeException when the camera is in use or can't be
				// reached; the catch leaves the field null, so setCallback reports
				// cameraNotAvailable.
				camera = Camera.open();
			} catch (RuntimeException e) {
				camera = null;
			}
		}
	}

	public void lightOn() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void lightOff() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	// Reopens the camera if it was released and starts the preview.
	public void startPreview() {
		openCamera();
		if (camera != null) {
			try {
				camera.setPreviewDisplay(getHolder());
			} catch (IOException e) {
				e.printStackTrace();
			}
			camera.startPreview();
		}
	}

	public void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
