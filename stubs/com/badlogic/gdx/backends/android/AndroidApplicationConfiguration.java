// Stand-in for libGDX 0.9.9's Android backend (see README): the one setting that the wallpaper gives.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {

	/** Whether to ask for OpenGL ES 2.0; the stand-in always serves a GL10 that draws nothing. */
	public boolean useGL20 = false;
}
