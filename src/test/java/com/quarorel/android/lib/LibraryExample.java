/*
 * Runs as a plain main program without Android. It loads the natives, installs AndroidStandIn as
 * Gdx's backend and builds one orange texture shared by every sprite. It then updates and draws
 * three frames of a stage and a moving box, and sends four clicks. The button's action only
 * increments a static counter, which click compares before and after to report whether the action
 * ran.
 */
package com.quarorel.android.lib;

import com.badlogic.gdx.backends.android.AndroidStandIn;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.quarorel.android.lib.g2d.RectangleGameObject;
import com.quarorel.android.lib.ui.Action;
import com.quarorel.android.lib.ui.Actor;
import com.quarorel.android.lib.ui.GraphicActor;
import com.quarorel.android.lib.ui.Stage;
import com.quarorel.android.lib.ui.TextActor;

/**
 * An example of the library: a stage with a background, a button and a label, and a box that moves. It draws
 * a few frames through a GL that draws nothing (the backend stand-in), clicks, and prints what happened.
 * Run: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.quarorel.android.lib.LibraryExample
 */
public class LibraryExample {

	/**
	 * Static so the anonymous Action can increment it and click can read it.
	 */
	private static int actionsRun;

	public static void main(String[] args) {
		// Pixmap and Texture need the native libraries, so they must load first.
		GdxNativesLoader.load();
		// Must come before SpriteBatch and Texture, which reach GL and graphics through Gdx.
		new AndroidStandIn().install();
		SpriteBatch batch = new SpriteBatch();
		Pixmap pixmap = new Pixmap(64, 32, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.ORANGE);
		pixmap.fill();
		Texture texture = new Texture(pixmap);

		// A 480 × 320 stage with the texture as its background, drawn through the shared batch.
		Stage stage = new Stage(480f, 320f, new Sprite(texture), batch);
		// Built with an action, so the button starts inactive until setState below.
		GraphicActor button = new GraphicActor(new Sprite(texture), new Action() {
			@Override
			public void perform() {
				actionsRun++;
			}
		}, 240f, 160f);
		TextActor label = new TextActor(new BitmapFont(), "Start", 240f, 110f, 120f, BitmapFont.HAlignment.CENTER);
		stage.actors.add(button);
		stage.actors.add(label);
		// velocity (2, 1) at delta 1/60 moves the box by exactly (2, 1) per frame: (42, 41), (44,
		// 42), (46, 43).
		RectangleGameObject box = new RectangleGameObject(new Sprite(texture), 40f, 40f);
		box.velocity.set(2f, 1f);

		for (int frame = 1; frame <= 3; frame++) {
			box.update(1f / 60f);
			// Actors update before the batch draws, so each frame draws the positions just
			// computed.
			for (Actor actor : stage.actors) actor.update(1f / 60f);
			// All drawing happens between begin and end.
			batch.begin();
			stage.drawBackground();
			stage.draw();
			box.draw(batch);
			batch.end();
			System.out.printf("frame %d: box at (%.0f, %.0f), bounds %s%n", frame, box.position.x, box.position.y, box.bounds);
		}
		System.out.println("button bounds " + button.bounds + ", label bounds " + label.bounds);
		// The first two clicks run nothing: the button is still inactive, and the second point
		// misses it anyway.
		click(stage, 240f, 160f, "inside the button, which starts inactive");
		click(stage, 400f, 300f, "outside the button");
		// Activating the button makes the third click run its action; the fourth still misses.
		button.setState(Actor.STATE_NORMAL);
		click(stage, 240f, 160f, "inside the button, now active");
		click(stage, 400f, 300f, "outside the button");
	}

	private static void click(Stage stage, float x, float y, String where) {
		int before = actionsRun;
		stage.click(new Vector3(x, y, 0f));
		System.out.printf("click at (%.0f, %.0f), %s: %s%n", x, y, where, actionsRun > before ? "the button's action ran" : "nothing ran");
	}
}
