/*
 * Checks the settings screen against a running wallpaper. A spinner choice is written to the
 * external settings file and flagged for the preview, and hiding then showing the preview picks
 * the new values up. A saved file preselects the spinners, and both images start the same store
 * intent. Spinner selections arrive through posted callbacks, so every choice is followed by a
 * short run of the main looper.
 */
package com.quarorel.android.candyfall.lwp;

import static com.quarorel.android.candyfall.lwp.WallpaperHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.widget.Spinner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * A new LiveWallpaper for each test, created by the field initializer.
	 */
	private final LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);

	/**
	 * The selection alone does not call the listener; the 100 ms of looper time lets the posted
	 * callback reach LiveWallpaperSettings.onItemSelected.
	 */
	private static void choose(Activity settings, int spinner, int item) {
		((Spinner) settings.findViewById(spinner)).setSelection(item);
		run(100);
	}

	@Test
	public void choosingItemsSavesThemAndThePreviewThenDrawsTheNewBackground() throws Exception {
		// The preview engine must exist and have rendered a few frames before the settings screen
		// opens, as it would in the chooser.
		WallpaperService.Engine preview = show(service, true, 720, 1280);
		run(100);
		Activity settings = Robolectric.setupActivity(LiveWallpaperSettings.class);
		// Opening the screen alone must not raise the flag, because the initial selections equal
		// the loaded values.
		assertFalse(Wallpaper.SETTINGS_CHANGED);
		choose(settings, R.id.backgroundColorSpinner, 1);
		choose(settings, R.id.fallingSpeedSpinner, 2);
		choose(settings, R.id.sweetsAmountSpinner, 0);
		// Each choice rewrites the file, so after the three choices it holds the leading 10 line
		// followed by background 1, speed 2 and amount 0, in spinner order.
		assertEquals("10\n1\n2\n0\n", Gdx.files.external(Wallpaper.FILENAME).readString());
		assertTrue(Wallpaper.SETTINGS_CHANGED);

		// On becoming visible again, the engine calls resize, and the assertions below expect that
		// resize to have loaded the new background and spawn interval and cleared the flag.
		preview.onVisibilityChanged(false);
		preview.onVisibilityChanged(true);
		AssetManager assets = ReflectionHelpers.getField(service.wallpaper, "manager");
		assertTrue(assets.isLoaded("background-1.png"));
		// Sweets amount 0 is expected to give one candy every 0.4 s.
		assertEquals(0.4f, (float) ReflectionHelpers.getField(service.wallpaper, "candySpawnInterval"), 0f);
		assertFalse(Wallpaper.SETTINGS_CHANGED);
	}

	@Test
	public void theSpinnersStartAtTheSavedValues() {
		// The file is written before the activity exists, so onCreate's loadSettings reads these
		// values.
		Gdx.files.external(Wallpaper.FILENAME).writeString("10\n2\n0\n1\n", false);
		Activity settings = Robolectric.setupActivity(LiveWallpaperSettings.class);
		assertEquals(2, ((Spinner) settings.findViewById(R.id.backgroundColorSpinner)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) settings.findViewById(R.id.fallingSpeedSpinner)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) settings.findViewById(R.id.sweetsAmountSpinner)).getSelectedItemPosition());
	}

	@Test
	public void eachImageOpensTheGamesStorePage() {
		Activity settings = Robolectric.setupActivity(LiveWallpaperSettings.class);
		for (int image : new int[] {R.id.imageViewCandyFalls, R.id.imageViewGooglePlay}) {
			settings.findViewById(image).performClick();
			// Started intents are queued in order, so each pass reads the one its own click
			// started.
			Intent store = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=com.quarorel.android.candyfall", store.getDataString());
		}
	}
}
