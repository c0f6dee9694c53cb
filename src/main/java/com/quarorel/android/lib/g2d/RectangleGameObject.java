package com.quarorel.android.lib.g2d;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class RectangleGameObject extends TransitionGameObject {

	/** Object bounds **/
	public final Rectangle bounds;
	
	/**
	 * Rectangle game's objects constructor
	 * @param s Sprite with this object's texture
	 * @param x initial x position
	 * @param y initial y position
	 */
	public RectangleGameObject(Sprite s, float x, float y) {
		super(s, x, y);
		// Rectangle stores its bottom-left corner, so it is shifted by half the size to centre it
		// on x,y: a 32x16 sprite at (100,50) gets its corner at (84,42).
		bounds = new Rectangle(x-s.getWidth()/2f, y-s.getHeight()/2f, s.getWidth(), s.getHeight());
	}
	
	/**
	 * Rectangle game's objects constructor
	 * @param s Sprite with this object's texture
	 * @param x initial x position
	 * @param y initial y position
	 * @param boundsw bounds width
	 * @param boundsh bounds height
	 */
	public RectangleGameObject(Sprite s, float x, float y, float boundsw, float boundsh) {
		super(s, x, y);
		bounds = new Rectangle(x-boundsw/2f, y-boundsh/2f, boundsw, boundsh);
	}

	@Override
	public void draw(SpriteBatch batch) {

		// 999 is the dead state
		if (state!=999) {
			if (rotation!=0f) {
				sprite.setOrigin(sprite.getWidth()/2f,sprite.getHeight()/2f);
				sprite.setRotation(rotation);
			}
			if (scale!=1f) sprite.setScale(scale);
			// Position is the centre, so the sprite is moved back by half its size; width and
			// height stay as they are.
			sprite.setBounds(position.x-sprite.getWidth()/2f, position.y-sprite.getHeight()/2f, sprite.getWidth(), sprite.getHeight());
			sprite.draw(batch, alpha);
			sprite.setScale(1f);
			sprite.setRotation(0f);
		}
		
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Keeps the rectangle centred on position; its size never changes here.
		bounds.setX(position.x - bounds.width/2f);
		bounds.setY(position.y - bounds.height/2f);
	}

	@Override
	public void reset(float x, float y) {
		super.reset(x, y);
		bounds.setX(position.x - bounds.width/2f);
		bounds.setY(position.y - bounds.height/2f);
	}

}
