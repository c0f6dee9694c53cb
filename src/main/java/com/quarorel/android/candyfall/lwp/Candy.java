/*
 * A falling sweet whose depth factor scales its drawn size and fall speed. Wallpaper calls init,
 * then sets its position and sprite. After that it calls update and draw each frame until the
 * candy drops below -PICKUP_SIZE and takes state 999, the value Wallpaper removes on.
 */
package com.quarorel.android.candyfall.lwp;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quarorel.android.lib.g2d.CircleGameObject;

public class Candy extends CircleGameObject {
	
	// size of the sweets (multiplied by magnification)
	public static final float PICKUP_SIZE = 40f*2f;
	
	//magnification factor based on distance
	public static final float DISTANCE_NEAR = 1f;
	public static final float DISTANCE_MEDIUM = 0.75f;
	public static final float DISTANCE_FAR = 0.5f;
	
	public int type;
	public float initialVelocity;
	public float distance;
	
	// used to give color to the sprites
	private float luminance;

	public Candy() {
		super(null, 0f, 0f, PICKUP_SIZE/2f);
	}
	
	@Override
	public void update(float dt) {
		// Horizontal velocity loses 10% per call, so wind pushes from Wallpaper fade out; the
		// damping is per frame, not scaled by dt.
		velocity.scl(0.9f, 1f);
		// 4 degrees per 1/60 s, e.g. 8 degrees when dt is 1/30.
		rotation += 4f * dt*60f;
		rotation %= 360f;
		super.update(dt);
        if (position.y < -PICKUP_SIZE) { 
        	setState(999);
        }
	}

	//distance is the float from 0 (far) to 1 (near)
	public void init(int type, float fallingSpeed, float distance, float luminance) {
		this.type = type;
        position.set(0f, 0f);
        accel.set(0f, 0f);
        this.rotation = 0f;
        // Negative so the candy falls; e.g. speed 8 at DISTANCE_FAR gives -4.
        initialVelocity = -fallingSpeed*(distance);
        velocity.set(0f, initialVelocity);
        this.distance = distance;
        this.luminance = luminance;
		setState(0);
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		sprite.setRotation(rotation);
		sprite.setOrigin(PICKUP_SIZE/2f * distance, PICKUP_SIZE/2f * distance);
		sprite.setSize(PICKUP_SIZE * distance, PICKUP_SIZE * distance);
		
		switch (Wallpaper.BACKGROUND_COLOR) {
		case 0:
			sprite.setColor(luminance, luminance*0.1f, luminance*0.1f, 1f);
			break;
		case 1:
			sprite.setColor(luminance*0.1f, luminance*0.1f, luminance, 1f);
			break;
		case 2:
			sprite.setColor(luminance*0.1f, luminance, luminance*0.1f, 1f);
			break;						
		}
		
		super.draw(batch);
	}

}
