/*
 * Holds the motion state shared by the game objects and advances it once per frame. That state is
 * a position, velocity and acceleration, plus rotation, scale, alpha and a state code. Subclasses
 * supply draw and read these public fields. update changes velocity before position, and reset
 * zeroes the motion but keeps the sprite, rotation, scale and alpha.
 */
package com.quarorel.android.lib.g2d;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of the game objects: a sprite that moves by its velocity and acceleration.
 */
public abstract class TransitionGameObject {

	/** The sprite, may be set after construction **/
	public Sprite sprite;
	/**
	 * The three vectors are final and mutated in place, so callers holding a reference see every
	 * update.
	 */
	public final Vector2 position;
	public final Vector2 velocity;
	public final Vector2 accel;
	public float rotation;
	public float scale;
	public float alpha;
	/** 0 is alive, 999 is dead **/
	public int state;

	/**
	 * Game's objects constructor
	 * @param s Sprite with this object's texture, or null
	 * @param x initial x position
	 * @param y initial y position
	 */
	public TransitionGameObject(Sprite s, float x, float y) {
		sprite = s;
		position = new Vector2(x, y);
		velocity = new Vector2();
		accel = new Vector2();
		rotation = 0f;
		scale = 1f;
		alpha = 1f;
		state = 0;
	}

	/**
	 * Velocity is updated first and then used for the position in the same call. With velocity (1,
	 * 2), acceleration (0, -1) and delta 1/60, the factor is 1: velocity becomes (1, 1) and the
	 * position moves by (1, 1).
	 */
	public void update(float delta) {
		// Velocity and acceleration are amounts per frame at 60 fps, scaled by delta*60.
		velocity.add(accel.x * delta*60f, accel.y * delta*60f);
		position.add(velocity.x * delta*60f, velocity.y * delta*60f);
	}

	public abstract void draw(SpriteBatch batch);

	/**
	 * Puts the object back at x,y, at rest and alive.
	 */
	public void reset(float x, float y) {
		// Rotation, scale, alpha and the sprite are left as they were.
		position.set(x, y);
		velocity.set(0f, 0f);
		accel.set(0f, 0f);
		state = 0;
	}

	public void setState(int state) {
		this.state = state;
	}
}
