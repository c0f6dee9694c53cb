/*
 * Shows the three wallpaper settings as spinners whose item positions are the stored values, and
 * saves a new choice at once. onCreate loads the saved values into Wallpaper's static fields,
 * selects them in the spinners and only then attaches the listener. After that, each changed
 * selection updates the matching field, rewrites the whole settings file and raises
 * Wallpaper.SETTINGS_CHANGED for the running preview. Tapping either image starts a view intent.
 */
package com.quarorel.android.candyfall.lwp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * The settings screen, opened from the wallpaper chooser while the preview runs.
 */
public class LiveWallpaperSettings extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// Must run before showSetting, which reads the static fields; otherwise the spinners would
		// show whatever the fields held before the file was read.
		Wallpaper.loadSettings();
		showSetting(R.id.backgroundColorSpinner, Wallpaper.BACKGROUND_COLOR);
		showSetting(R.id.fallingSpeedSpinner, Wallpaper.FALLING_SPEED);
		showSetting(R.id.sweetsAmountSpinner, Wallpaper.SWEETS_AMOUNT);
		findViewById(R.id.imageViewCandyFalls).setOnClickListener(this);
		findViewById(R.id.imageViewGooglePlay).setOnClickListener(this);
	}

	/**
	 * The spinner's item position is the setting's value, so value must be a valid index into that
	 * spinner's items.
	 */
	private void showSetting(int id, int value) {
		Spinner spinner = findViewById(id);
		spinner.setSelection(value);
		// A spinner reports its current selection to its listener once it is laid out. That first
		// call therefore arrives with the loaded value, which onItemSelected ignores.
		spinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.backgroundColorSpinner:
			// An unchanged position returns early, so neither the initial callback nor a repeated
			// choice rewrites the file or raises SETTINGS_CHANGED.
			if (Wallpaper.BACKGROUND_COLOR == position) return;
			Wallpaper.BACKGROUND_COLOR = position;
			break;
		case R.id.fallingSpeedSpinner:
			if (Wallpaper.FALLING_SPEED == position) return;
			Wallpaper.FALLING_SPEED = position;
			break;
		case R.id.sweetsAmountSpinner:
			if (Wallpaper.SWEETS_AMOUNT == position) return;
			Wallpaper.SWEETS_AMOUNT = position;
			break;
		}
		// Only reached after a field really changed; all three values are written together.
		Wallpaper.saveSettings();
		// the preview reloads its assets on its next resize
		Wallpaper.SETTINGS_CHANGED = true;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		// both images advertise the game: open its store page
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quarorel.android.candyfall")));
	}
}
