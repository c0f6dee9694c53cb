/*
 * Unit tests of the two concrete game objects, worked with exact numbers. They cover movement per
 * frame scaled to 60 fps, bounds that follow the position, reset, and a zero rotation reaching the
 * sprite. No GL is needed, because the sprites are null or a Sprite subclass whose draw only
 * records its rotation.
 */
package com.quarorel.android.lib;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quarorel.android.lib.g2d.CircleGameObject;
import com.quarorel.android.lib.g2d.RectangleGameObject;

import org.junit.Test;

public class GameObjectTest {

	@Test
	public void movesByVelocityAndAccelerationPerFrameAtSixtyFps() {
		// A null sprite is enough for update and bounds.
		CircleGameObject circle = new CircleGameObject(null, 10f, 20f, 5f);
		circle.velocity.set(1f, 2f);
		circle.accel.set(0f, -1f);
		circle.update(1f / 60f);
		// Delta 1/60 gives a factor of 1: velocity (1, 2) + (0, -1) = (1, 1), so the position goes
		// from (10, 20) to (11, 21).
		assertEquals(11f, circle.position.x, 1e-4f);
		assertEquals(21f, circle.position.y, 1e-4f);
		// Half a second is 30 frames: the velocity grows by 30 accelerations, then moves 30 times.
		circle.update(0.5f);
		assertEquals(-29f, circle.velocity.y, 1e-3f);
		assertEquals(41f, circle.position.x, 1e-3f);
		assertEquals(21f - 29f * 30f, circle.position.y, 1e-2f);
		// A circle's bounds are centred on its position.
		assertEquals(circle.position.x, circle.bounds.x, 0f);
		assertEquals(circle.position.y, circle.bounds.y, 0f);
		assertEquals(5f, circle.bounds.radius, 0f);
	}

	@Test
	public void rectangleBoundsStayCentredAndResetPutsTheObjectBackAtRestAndAlive() {
		RectangleGameObject box = new RectangleGameObject(null, 100f, 50f, 32f, 16f);
		box.velocity.set(2f, 0f);
		box.update(1f / 60f);
		// The box moves to (102, 50). Its bounds sit half a size below and left of the position:
		// 102 − 16 = 86 and 50 − 8 = 42.
		assertEquals(86f, box.bounds.x, 1e-4f);
		assertEquals(42f, box.bounds.y, 1e-4f);
		box.setState(999);
		// reset also moves the bounds, without a further update: (0 − 16, 0 − 8).
		box.reset(0f, 0f);
		assertEquals(0, box.state);
		assertEquals(0f, box.velocity.len(), 0f);
		assertEquals(-16f, box.bounds.x, 0f);
		assertEquals(-8f, box.bounds.y, 0f);
		// Velocity and acceleration are zeroed, so an update after reset leaves the box where it
		// is.
		box.update(1f / 60f);
		assertEquals(0f, box.position.len(), 0f);
	}

	@Test
	public void aRotationBackAtZeroDrawsTheSpriteUnrotated() {
		final float[] drawnRotation = new float[1];
		// The overridden draw ignores the batch, which is why draw(null) works below.
		Sprite sprite = new Sprite() {
			@Override
			public void draw(SpriteBatch batch, float alpha) {
				drawnRotation[0] = getRotation();
			}
		};
		CircleGameObject circle = new CircleGameObject(sprite, 0f, 0f, 5f);
		RectangleGameObject box = new RectangleGameObject(sprite, 0f, 0f, 5f, 5f);
		circle.rotation = 90f;
		// Each draw is expected to push the object's current rotation to the sprite, including a
		// zero after a non-zero value.
		circle.draw(null);
		assertEquals(90f, drawnRotation[0], 0f);
		circle.rotation = 0f;
		circle.draw(null);
		assertEquals(0f, drawnRotation[0], 0f);
		// Both objects share one sprite, so the box's zero must overwrite the 30 it set itself.
		box.rotation = 30f;
		box.draw(null);
		box.rotation = 0f;
		box.draw(null);
		assertEquals(0f, drawnRotation[0], 0f);
	}
}
