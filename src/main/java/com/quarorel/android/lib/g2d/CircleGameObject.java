package com.quarorel.android.lib.g2d;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class CircleGameObject extends TransitionGameObject {

	/** Object bounds **/
	public final Circle bounds;
	
	/**
	 * Circle game's objects constructor
	 * @param s Sprite with this object's texture
	 * @param x initial x position
	 * @param y initial y position
	 */
	public CircleGameObject(Sprite s, float x, float y) {
		super(s, x, y);
		// Default radius is half the sprite width, so a 64-pixel-wide sprite gets a radius of 32;
		// the height is ignored.
		bounds = new Circle(x, y, s.getWidth()*0.5f);
	}
	
	/**
	 * Circle game's objects constructor
	 * @param s Sprite with this object's texture
	 * @param x initial x position
	 * @param y initial y position
	 * @param radius The bound sphere's radius
	 */
	public CircleGameObject(Sprite s, float x, float y, float radius) {
		super(s, x, y);
		bounds = new Circle(x, y, radius);
	}
	
	@Override
	public void draw(SpriteBatch batch) {

		// 999 is the dead state
		if (state!=999) {
			if (rotation!=0f) {
				// Origin at the sprite centre so the rotation turns around the object's position.
				sprite.setOrigin(sprite.getWidth()/2f,sprite.getHeight()/2f);
				sprite.setRotation(rotation);
			}
			if (scale!=1f) sprite.setScale(scale);
			sprite.setPosition(position.x-sprite.getWidth()/2f, position.y-sprite.getHeight()/2f);
			sprite.draw(batch, alpha);
			// Scale and rotation are reset after drawing, so they only apply to this draw call.
			sprite.setScale(1f);
			sprite.setRotation(0f);
		}
		
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Recentre the circle on the moved position; the radius stays unchanged.
		bounds.set(position.x, position.y, bounds.radius);
	}

	@Override
	public void reset(float x, float y) {
		super.reset(x, y);
		bounds.set(position.x, position.y, bounds.radius);
	}

}
