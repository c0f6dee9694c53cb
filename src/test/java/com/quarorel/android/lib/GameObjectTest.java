package com.quarorel.android.lib;

import static org.junit.Assert.assertEquals;

import com.quarorel.android.lib.g2d.CircleGameObject;
import com.quarorel.android.lib.g2d.RectangleGameObject;

import org.junit.Test;

public class GameObjectTest {

	@Test
	public void movesByVelocityAndAccelerationPerFrameAtSixtyFps() {
		CircleGameObject circle = new CircleGameObject(null, 10f, 20f, 5f);
		circle.velocity.set(1f, 2f);
		circle.accel.set(0f, -1f);
		circle.update(1f / 60f);
		assertEquals(11f, circle.position.x, 1e-4f);
		assertEquals(21f, circle.position.y, 1e-4f);
		// Half a second is 30 frames: the velocity grows by 30 accelerations, then moves 30 times.
		circle.update(0.5f);
		assertEquals(-29f, circle.velocity.y, 1e-3f);
		assertEquals(41f, circle.position.x, 1e-3f);
		assertEquals(21f - 29f * 30f, circle.position.y, 1e-2f);
		assertEquals(circle.position.x, circle.bounds.x, 0f);
		assertEquals(circle.position.y, circle.bounds.y, 0f);
		assertEquals(5f, circle.bounds.radius, 0f);
	}

	@Test
	public void rectangleBoundsStayCentredAndResetPutsTheObjectBackAtRestAndAlive() {
		RectangleGameObject box = new RectangleGameObject(null, 100f, 50f, 32f, 16f);
		box.velocity.set(2f, 0f);
		box.update(1f / 60f);
		assertEquals(86f, box.bounds.x, 1e-4f);
		assertEquals(42f, box.bounds.y, 1e-4f);
		box.setState(999);
		box.reset(0f, 0f);
		assertEquals(0, box.state);
		assertEquals(0f, box.velocity.len(), 0f);
		assertEquals(-16f, box.bounds.x, 0f);
		assertEquals(-8f, box.bounds.y, 0f);
		box.update(1f / 60f);
		assertEquals(0f, box.position.len(), 0f);
	}
}
