/*
 * Checks Stage.click and actor bounds with fixed numbers. A click runs the action of every active
 * actor whose bounds contain the point, edges included. An actor's bounds are recomputed around
 * its position on update until the actor is dead. The stage gets no background or batch because
 * nothing is drawn.
 */
package com.quarorel.android.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.quarorel.android.lib.ui.Actor;
import com.quarorel.android.lib.ui.GraphicActor;
import com.quarorel.android.lib.ui.Stage;
import com.quarorel.android.lib.ui.TextActor;

import org.junit.Test;

public class StageTest {

	@Test
	public void clickRunsTheActionOfEachActiveActorUnderThePoint() {
		final int[] clicks = new int[3];
		// A 50 × 50 button at (100, 100) has bounds x and y from 75 to 125.
		GraphicActor button = new GraphicActor(new Sprite(), () -> clicks[0]++, 100f, 100f, 50f, 50f);
		// The label's bounds span x 90 to 130 and y 90 to 110.
		TextActor label = new TextActor(null, "label", 110f, 100f, 40f, 20f);
		// Setting the action after construction leaves the label active, as the first click shows.
		label.action = () -> clicks[1]++;
		// other is active but far from every click point, so its counter must stay 0.
		GraphicActor other = new GraphicActor(new Sprite(), () -> clicks[2]++, 300f, 300f, 50f, 50f);
		other.setState(Actor.STATE_NORMAL);
		Stage stage = new Stage(480f, 320f, null, null);
		stage.actors.add(button);
		stage.actors.add(label);
		stage.actors.add(other);

		// The button and the label overlap here; the button was built with an action, so it starts inactive.
		stage.click(new Vector3(110f, 100f, 0f));
		assertArrayEquals(new int[] {0, 1, 0}, clicks);
		button.setState(Actor.STATE_NORMAL);
		// Both now run, so the button and the label are each counted once more.
		stage.click(new Vector3(110f, 100f, 0f));
		assertArrayEquals(new int[] {1, 2, 0}, clicks);
		// The button's top right corner counts as inside; the label ends below it.
		stage.click(new Vector3(125f, 125f, 0f));
		assertArrayEquals(new int[] {2, 2, 0}, clicks);
	}

	@Test
	public void actorsKeepTheirBoundsCentredOnTheirPositionUntilDead() {
		// A 50 × 20 button moved to (200, 50) gets bounds starting at 200 − 25 = 175 and 50 − 10 =
		// 40 after update.
		GraphicActor button = new GraphicActor(new Sprite(), 100f, 100f, 50f, 20f);
		button.position.set(200f, 50f);
		button.update(0f);
		assertEquals(175f, button.bounds.x, 0f);
		assertEquals(40f, button.bounds.y, 0f);
		button.setState(Actor.STATE_DEAD);
		button.position.set(0f, 0f);
		// Once dead, update no longer moves the bounds, so they stay at the last computed place.
		button.update(0f);
		assertEquals(175f, button.bounds.x, 0f);
	}
}
