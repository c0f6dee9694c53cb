/*
 * Drives home-screen and preview engines through WallpaperHost and checks the wallpaper's
 * behaviour from outside. The tests cover the spawn rate and removal of candies, the world size
 * per orientation, sideways wind from scrolling, spawning on a shake, and loading, defaulting and
 * rewriting of the settings file. Each test gets its own LiveWallpaper from the field initializer.
 * Time is counted in 16 ms frames, so run(1000) renders 62 frames.
 */
package com.quarorel.android.candyfall.lwp;

import static com.quarorel.android.candyfall.lwp.WallpaperHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private final LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);

	private Wallpaper wallpaper() {
		// The service creates the wallpaper on its first surface change, so this is only non-null
		// after show.
		return (Wallpaper) service.wallpaper;
	}

	private int count() {
		// Candies of all three depths, counted by identity.
		return allCandies(wallpaper()).size();
	}

	@Test
	public void candiesSpawnAtTheIntervalFallNearFasterAndAreDroppedAFullSizeBelowTheBottom() throws Exception {
		show(service, false, 720, 1280);
		run(1000);
		// Sweets amount 1: a candy every 0.25 s, so 3 in the first 62 frames of 16 ms.
		assertEquals(3, count());
		// Iteration order of the identity set is unspecified, so first is some candy, not
		// necessarily the oldest.
		Candy first = allCandies(wallpaper()).iterator().next();
		while (allCandies(wallpaper()).contains(first)) {
			// While first remains, every candy must still be at or above minus one candy size; a
			// candy is only dropped once it is a full size below the bottom.
			for (Candy candy : allCandies(wallpaper())) assertTrue(candy.position.y >= -Candy.PICKUP_SIZE);
			run(16);
		}
		assertTrue(first.position.y < -Candy.PICKUP_SIZE);
		// After the loop the near candies are expected to fall at least 4 per frame and the far
		// ones slower.
		for (Candy near : candies(wallpaper(), 0)) assertTrue(near.velocity.y <= -4f);
		for (Candy far : candies(wallpaper(), 2)) assertTrue(far.velocity.y > -4f);
	}

	@Test
	public void portraitKeepsTheHeightAndLandscapeTheWidth() throws Exception {
		WallpaperService.Engine engine = show(service, false, 720, 1280);
		// Portrait keeps a world height of 1024 and scales the width by the aspect: 1024 × 720 /
		// 1280 = 576.
		assertEquals(576f, wallpaper().screenWidth, 1e-3f);
		assertEquals(1024f, wallpaper().screenHeight, 0f);
		assertEquals(new Vector2(-224f, 0f), ReflectionHelpers.getField(wallpaper(), "bgPosition"));
		// Turning the surface to 1280 × 720 swaps the roles: the width is kept at 1024 and the
		// height becomes 576.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1280, 720);
		assertEquals(1024f, wallpaper().screenWidth, 0f);
		assertEquals(576f, wallpaper().screenHeight, 1e-3f);
		assertEquals(new Vector2(0f, -200f), ReflectionHelpers.getField(wallpaper(), "bgPosition"));
	}

	@Test
	public void scrollingPushesCandiesSidewaysByDepthButNotInThePreview() throws Exception {
		// A fixed seed makes the depths of the spawned candies repeatable; the loop below needs
		// every depth to hold a candy after three seconds.
		Wallpaper.rand.setSeed(7);
		WallpaperService.Engine engine = show(service, false, 720, 1280);
		run(3000);
		engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -360, 0);
		run(16);
		// A larger offset gives a wind of -step; the candy damps its sideways speed by 10% in the same frame.
		float[] push = {-0.25f * 2f * 0.9f, -0.25f * 0.9f, -0.25f * 0.5f * 0.9f};
		for (int depth = 0; depth < 3; depth++) {
			assertFalse(candies(wallpaper(), depth).size == 0);
			for (Candy candy : candies(wallpaper(), depth)) assertEquals(push[depth], candy.velocity.x, 1e-5f);
		}
		// Moving back to the smaller offset 0.25 turns the wind to +step.
		engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, -180, 0);
		assertEquals(0.25f, wallpaper().wind, 0f);

		LiveWallpaper chooser = Robolectric.setupService(LiveWallpaper.class);
		WallpaperService.Engine preview = show(chooser, true, 720, 1280);
		// The preview engine reports preview true when shown, and the same scroll then leaves the
		// wind at 0.
		preview.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -360, 0);
		assertEquals(0f, ((Wallpaper) chooser.wallpaper).wind, 0f);
	}

	@Test
	public void aShakeSpawnsACandyEveryFrame() throws Exception {
		show(service, false, 720, 1280);
		run(1000);
		int before = count();
		accelerate(service, 0f, 0f, 30f);
		// 160 ms is exactly 10 frames of 16 ms.
		run(160);
		// The jolt keeps the shake measure at or above 2 for about 22 frames: each of these 10 spawns a candy.
		assertEquals(before + 10, count());
	}

	@Test
	public void aMissingOrBrokenSettingsFileGivesTheDefaultsAndIsWrittenAnew() {
		// A non-default value in memory shows that the defaults written come from the load, not
		// from the current fields.
		Wallpaper.BACKGROUND_COLOR = 2;
		Wallpaper.loadSettings();
		assertEquals("10\n0\n1\n1\n", Gdx.files.external(Wallpaper.FILENAME).readString());
		// The third line is not a number and the fourth is missing. The whole file is replaced by
		// defaults, so the valid background 2 is lost too.
		Gdx.files.external(Wallpaper.FILENAME).writeString("10\n2\nfast\n", false);
		Wallpaper.loadSettings();
		assertEquals("10\n0\n1\n1\n", Gdx.files.external(Wallpaper.FILENAME).readString());
		assertEquals(1, Wallpaper.FALLING_SPEED);
	}

	@Test
	public void theSavedSettingsPickTheBackgroundAndTheSpawnInterval() throws Exception {
		Gdx.files.external(Wallpaper.FILENAME).writeString("10\n2\n0\n2\n", false);
		show(service, false, 720, 1280);
		AssetManager assets = ReflectionHelpers.getField(wallpaper(), "manager");
		// Only the background picked by the setting is loaded.
		assertTrue(assets.isLoaded("background-2.png"));
		assertFalse(assets.isLoaded("background-0.png"));
		run(1000);
		// Sweets amount 2: a candy every 0.1 s, so every 7th frame of 16 ms.
		assertEquals(8, count());
		// The falling speed is taken from the file as written.
		assertEquals(0, Wallpaper.FALLING_SPEED);
	}
}
