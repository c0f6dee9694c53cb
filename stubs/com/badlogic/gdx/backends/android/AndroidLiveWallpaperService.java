// Stand-in for libGDX 0.9.9's Android backend (see README): runs an ApplicationListener as a live wallpaper,
// rendering on the main looper with the GL of AndroidStandIn, which draws nothing.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.utils.GdxNativesLoader;

public abstract class AndroidLiveWallpaperService extends WallpaperService {

	private final AndroidStandIn backend = new AndroidStandIn();
	private ApplicationListener listener;

	@Override
	public void onCreate() {
		super.onCreate();
		backend.install();
	}

	/** Called on the first surface change; the subclass calls initialize here. */
	public void onCreateApplication() {
	}

	/**
	 * The config is ignored in this stub, which only keeps the listener; libGDX builds its
	 * application, graphics and input from it.
	 */
	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
	}

	@Override
	public Engine onCreateEngine() {
		return new AndroidWallpaperEngine();
	}

	@Override
	public void onDestroy() {
		if (listener != null) listener.dispose();
		super.onDestroy();
	}

	public class AndroidWallpaperEngine extends Engine implements Runnable, SensorEventListener {

		private final Handler handler = new Handler(Looper.getMainLooper());
		private SensorManager sensors;
		private long lastFrame;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			GdxNativesLoader.load();
			sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (accelerometer != null) sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			backend.width = width;
			backend.height = height;
			if (listener == null) {
				onCreateApplication();
				listener.create();
			}
			listener.resize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (listener == null) return;
			handler.removeCallbacks(this);
			if (visible) {
				if (listener instanceof AndroidWallpaperListener) ((AndroidWallpaperListener) listener).previewStateChange(isPreview());
				listener.resume();
				listener.resize(backend.width, backend.height);
				lastFrame = SystemClock.uptimeMillis();
				handler.postDelayed(this, 16);
			} else {
				listener.pause();
			}
		}

		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			// deltaTime here is whole milliseconds of uptime between posted frames, 0.016 under a
			// paused main looper, while libGDX's Android graphics measures it with System.nanoTime
			// on its render thread.
			backend.deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			listener.render();
			handler.postDelayed(this, 16);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			if (listener instanceof AndroidWallpaperListener) ((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			System.arraycopy(event.values, 0, backend.accelerometer, 0, 3);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(this);
			sensors.unregisterListener(this);
			super.onDestroy();
		}
	}
}
