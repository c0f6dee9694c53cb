package com.quarorel.android.lib.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A graphic actor, a button for instance.
 */
public class GraphicActor extends Actor {
	
	// the sprite and the given size
	public Sprite sprite;
	/**
	 * Drawing size, kept apart from the bounds so the picture and the hit area can differ.
	 */
	private float spriteWidth, spriteHeight;

	/**
	 * Constructor
	 * @param s Sprite
	 * @param x Position x
	 * @param y Position y
	 * @param width bounds width
	 * @param height bounds height
	 */
	public GraphicActor(Sprite s, float x, float y, float width, float height) {
		super(x, y, width, height);
		sprite = s;
		spriteWidth = s.getWidth();
		spriteHeight = s.getHeight();
	}
	
	/**
	 * Constructor
	 * Take bounds as the same size as the sprite
	 * @param s Sprite
	 * @param x Position x
	 * @param y Position y
	 */
	public GraphicActor(Sprite s, float x, float y) {
		super(x, y, s.getWidth(), s.getHeight());
		sprite = s;
		spriteWidth = s.getWidth();
		spriteHeight = s.getHeight();
	}
	
	public GraphicActor(Sprite s, Action action, float x, float y, float width, float height) {
		super(action, x, y, width, height);
		sprite = s;
		spriteWidth = s.getWidth();
		spriteHeight = s.getHeight();
	}
	
	public GraphicActor(Sprite s, Action action, float x, float y) {
		super(action, x, y, s.getWidth(), s.getHeight());
		sprite = s;
		spriteWidth = s.getWidth();
		spriteHeight = s.getHeight();
	}
	
	/**
	 * Changes only how big the sprite is drawn, not the clickable bounds.
	 */
	public void setSpriteSize(float width, float height) {
		spriteWidth = width;
		spriteHeight = height;
	}

	@Override
	public void update(float delta) {
		if (state!=STATE_DEAD) {
			// Bounds follow position on each update and stay centred; dead actors are skipped.
			bounds.setX(position.x - bounds.width/2f);
			bounds.setY(position.y - bounds.height/2f);
		}
		
	}

	@Override
	public void draw(SpriteBatch batch) {

		if (state!=STATE_DEAD) {
			// The sprite is stretched to the stored size and centred on position.
			sprite.setBounds(position.x - spriteWidth/2f, position.y - spriteHeight/2f, spriteWidth, spriteHeight);
			sprite.draw(batch);
		}

	}

	@Override
	public void click() {
		// Nothing happens while inactive or without an action; actors built with an action start
		// inactive.
		if (state!=STATE_INACTIVE && action!=null) action.perform();
	}

}
