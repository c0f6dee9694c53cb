/*
 * Hit-tests a point against a rectangle using only the point's x and y, so a Vector3's z is
 * ignored.
 */
package com.quarorel.android.lib.utils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class OverlapTester {

	/**
	 * True when the point lies in the rectangle or on its edge.
	 */
	public static boolean pointInRectangle(Rectangle r, Vector3 p) {
		return r.x <= p.x && p.x <= r.x + r.width && r.y <= p.y && p.y <= r.y + r.height;
	}
}
