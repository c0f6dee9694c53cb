package com.quarorel.android.lib.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * An abstract class for Actor objects, inspired by libGDX's Scene2D.
 */
public abstract class Actor {
	
	public final Vector2 position;
	public final Rectangle bounds;
	public int state;
	public float stateTime;
	public Action action;
	
	/**
	 * 999 matches the literal the g2d objects treat as the dead state.
	 */
	public static final int STATE_DEAD = 999;
	public static final int STATE_INACTIVE = 998;
	public static final int STATE_NORMAL = 0;	
	
	
	/**
	 * Constructor
	 * @param action An action to be performed when the actor is clicked. 
	 * @param x Position x
	 * @param y Position y
	 * @param width bounds width
	 * @param height bounds height
	 */
	public Actor (Action action, float x, float y, float width, float height) {
		this(x,y,width,height);
		this.action = action;
		// Actors built with an action start inactive, so click does nothing until the state is
		// changed.
		state = STATE_INACTIVE;
	}
	
	/**
	 * Constructor
	 * @param x Position x
	 * @param y Position y
	 * @param width bounds width
	 * @param height bounds height
	 */
	public Actor (float x, float y, float width, float height) {
		position = new Vector2(x,y);
		// Bounds are centred on x,y, since the rectangle holds its bottom-left corner.
		bounds = new Rectangle(x-width/2f,y-height/2f,width,height);
		state = STATE_NORMAL;
		stateTime = 0f;
	}
	
	/**
	 * Set actor's state
	 * @param state a state, statically accessed from Actor static finals
	 */
	public void setState (int state) {
		this.state = state;
		// Every state change restarts the state timer.
		stateTime = 0f;
	}
	
	public abstract void update(float delta);
	public abstract void draw(SpriteBatch batch);
	public abstract void click();
}
