package com.quarorel.android.lib.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.quarorel.android.lib.utils.OverlapTester;

/**
 * A Stage class, inspired by libGDX's Scene2D classes.
 * Stage represents a scene screen that contains a background and
 * actions that react to user input.
 * Stage has a reference to the global SpriteBatch, very usefull.
 */
public class Stage {
	
	public final Array<Actor> actors;
	private float width, height;
	public Sprite background;
	private SpriteBatch renderer;
	
	/**
	 * Constructor
	 * @param width Screen width
	 * @param height Screen height
	 * @param s Background image
	 * @param renderer The global SpriteBatch
	 */
	public Stage (float width, float height, Sprite s, SpriteBatch renderer) {
		actors = new Array<Actor>();
		this.width = width;
		this.height = height;
		background = s;
		this.renderer = renderer;
	}

	
	/**
	 * Click mechanism
	 * @param touchPoint a vector containing user input
	 */
	public void click(Vector3 touchPoint) {
		// The size is read once before the loop. Every actor under the point is clicked, in array
		// order, not only the topmost one.
		for (int i=0, len=actors.size; i<len; i++) {
			if (OverlapTester.pointInRectangle(actors.get(i).bounds, touchPoint))
				actors.get(i).click();
		}
	}

	/**
	 * Draw the background
	 */
	public void drawBackground() {
		// The background is stretched to the stage size on every call.
		background.setSize(width, height);
		background.draw(renderer);
	}

	/**
	 * Draw method. Draws all the actors.
	 */
	public void draw() {
		// Actors are drawn in array order, so later ones appear on top.
		for (int i=0, len=actors.size; i<len; i++) {
			actors.get(i).draw(renderer);
		}
	}
}
