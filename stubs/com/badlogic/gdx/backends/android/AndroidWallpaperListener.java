// Stand-in for libGDX 0.9.9's Android backend (see README): the calls that a live wallpaper's listener gets.
package com.badlogic.gdx.backends.android;

public interface AndroidWallpaperListener {

	void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

	void previewStateChange(boolean isPreview);
}
