/*
 * Test helpers shared with the other wallpaper tests through static import, plus one demo test
 * that prints what happens. show is the entry point. It fakes the system's binding of an engine,
 * then calls onCreate, sends a resting accelerometer reading, changes the surface and makes the
 * engine visible, in that order. After that, run advances the main looper so the engine's 16 ms
 * frames render, and candies and allCandies read the wallpaper's private candy arrays by
 * reflection. Nothing renders until show has made the engine visible and run is called.
 */
package com.quarorel.android.candyfall.lwp;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.widget.Spinner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * The start (README): plays Android's part for the live wallpaper under Robolectric. It binds LiveWallpaper,
 * makes its engine, gives it a surface, an accelerometer and frames on the main looper, scrolls the home
 * screen, shakes the phone, opens the settings screen over the chooser's preview, and prints what the
 * wallpaper holds. Run: mvn -B -q test -Dtest=WallpaperHost
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

	/**
	 * A device lying flat: gravity only on z.
	 */
	static final float[] AT_REST = {0f, 0f, 9.8f};

	/** Binds the engine as the home screen (preview false) or the wallpaper chooser (preview true) does. */
	static WallpaperService.Engine show(LiveWallpaper service, boolean preview, int width, int height) throws Exception {
		// Skips the calling test instead of failing it when the native libraries cannot load on
		// this machine.
		assumeTrue("libGDX 0.9.9 has natives for x86 only", nativesLoad());
		// The accelerometer must be registered with the shadow SensorManager before the engine's
		// onCreate, which only listens when a default accelerometer exists.
		SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		WallpaperService.Engine engine = service.onCreateEngine();
		// Engine.isPreview reads the attachment that the system gives an engine when it binds it.
		Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object attachment = ((Unsafe) theUnsafe.get(null)).allocateInstance(
				Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper"));
		ReflectionHelpers.setField(attachment, "mIsPreview", preview);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", attachment);
		// onCreate registers the sensor listener, so the resting reading sent next reaches the
		// backend's accelerometer values.
		engine.onCreate(engine.getSurfaceHolder());
		accelerate(service, AT_REST);
		// The first surface change creates the wallpaper and sizes it; the resting reading is
		// already in place by then.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
		// Becoming visible posts the first frame 16 ms ahead; frames only run when run advances
		// the looper.
		engine.onVisibilityChanged(true);
		return engine;
	}

	/**
	 * Catches Throwable because a failed native load throws an Error such as UnsatisfiedLinkError,
	 * not an Exception.
	 */
	static boolean nativesLoad() {
		try {
			GdxNativesLoader.load();
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	static void accelerate(Context context, float... values) {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A copy is sent, so the shared AT_REST array is never handed out as an event's values.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values.clone()).build());
	}

	/**
	 * Advances the paused main looper's clock and runs every task due. With frames posted every 16
	 * ms, run(1000) renders 62 frames (16 ms × 62 = 992 ms).
	 */
	static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The candies of one depth: 0 near, 1 medium, 2 far. */
	static Array<Candy> candies(Wallpaper wallpaper, int depth) {
		// Reads the private fields pickups0, pickups1 and pickups2 of the wallpaper.
		return ReflectionHelpers.getField(wallpaper, "pickups" + depth);
	}

	static Set<Candy> allCandies(Wallpaper wallpaper) {
		// An identity set counts two distinct candies separately even if equals would call them
		// equal, so a candy is recognised as new only by reference.
		Set<Candy> all = Collections.newSetFromMap(new IdentityHashMap<Candy, Boolean>());
		for (int depth = 0; depth < 3; depth++) {
			for (Candy candy : candies(wallpaper, depth)) all.add(candy);
		}
		return all;
	}

	@Test
	public void start() throws Exception {
		// A fixed seed makes the printed candy positions repeatable from run to run.
		Wallpaper.rand.setSeed(1);
		LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
		WallpaperService.Engine engine = show(service, false, 720, 1280);
		Wallpaper wallpaper = (Wallpaper) service.wallpaper;
		System.out.printf("surface 720 x 1280 -> world %.0f x %.0f%n", wallpaper.screenWidth, wallpaper.screenHeight);
		for (int second = 1; second <= 3; second++) {
			run(1000);
			System.out.printf("after %d s: background %d, falling speed %d, sweets amount %d%n", second,
					Wallpaper.BACKGROUND_COLOR, Wallpaper.FALLING_SPEED, Wallpaper.SWEETS_AMOUNT);
			String[] depths = {"near", "medium", "far"};
			for (int depth = 0; depth < 3; depth++) {
				StringBuilder where = new StringBuilder();
				for (Candy candy : candies(wallpaper, depth)) where.append(String.format(" (%.0f, %.0f)", candy.position.x, candy.position.y));
				System.out.printf("  %s: %d candies%s%n", depths[depth], candies(wallpaper, depth).size, where);
			}
		}

		float[] before = new float[3];
		// peek is the last candy in each depth's array; the same candies are read again after the
		// scroll.
		for (int depth = 0; depth < 3; depth++) before[depth] = candies(wallpaper, depth).peek().velocity.x;
		// xOffset 0.25 with a step of 0.25 and a pixel offset of -180 stand for the second home
		// screen of a 720-pixel-wide display.
		engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, -180, 0);
		System.out.printf("scroll to the next home screen: wind %.2f%n", wallpaper.wind);
		run(16);
		for (int depth = 0; depth < 3; depth++) {
			System.out.printf("  depth %d: sideways speed %.2f -> %.2f%n", depth, before[depth], candies(wallpaper, depth).peek().velocity.x);
		}

		// Snapshot of the candies before the jolt, so the candies spawned by the shake can be
		// counted by identity afterwards.
		Set<Candy> known = allCandies(wallpaper);
		// A reading of 30 on z is a jolt well above gravity; AT_REST is restored so the shake does
		// not continue.
		accelerate(service, 0f, 0f, 30f);
		run(500);
		accelerate(service, AT_REST);
		int spawned = 0;
		for (Candy candy : allCandies(wallpaper)) if (!known.contains(candy)) spawned++;
		System.out.printf("shake, then 0.5 s: %d candies spawned (at rest: one every %.2f s)%n", spawned,
				ReflectionHelpers.getField(wallpaper, "candySpawnInterval"));

		// The home-screen engine is hidden and destroyed before the chooser's service is started.
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		service.onDestroy();
		System.out.println("home screen wallpaper hidden and destroyed");

		// A second service plays the wallpaper chooser; its engine is bound with preview true.
		LiveWallpaper chooser = Robolectric.setupService(LiveWallpaper.class);
		WallpaperService.Engine preview = show(chooser, true, 720, 1280);
		run(500);
		Activity settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
		Spinner colour = settings.findViewById(R.id.backgroundColorSpinner);
		// Moves to the next background item; the 100 ms run lets the selection callback save it.
		colour.setSelection(Wallpaper.BACKGROUND_COLOR + 1);
		run(100);
		System.out.printf("settings screen over the preview: background %s; settings file: %s%n", colour.getSelectedItem(),
				Gdx.files.external(Wallpaper.FILENAME).readString().replace('\n', ' '));
		// Hiding and showing the preview makes its engine resize, which is where the new
		// background is picked up.
		preview.onVisibilityChanged(false);
		preview.onVisibilityChanged(true);
		AssetManager assets = ReflectionHelpers.getField(chooser.wallpaper, "manager");
		// Only the background for the current setting is expected to be loaded, so exactly one
		// line should print.
		for (int i = 0; i < 3; i++) {
			if (assets.isLoaded("background-" + i + ".png")) System.out.println("preview visible again, draws background-" + i + ".png");
		}
		preview.onVisibilityChanged(false);
		preview.onDestroy();
		chooser.onDestroy();
	}
}
