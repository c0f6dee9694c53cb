// Stand-in for libGDX 0.9.9's Android backend (see README): answers what libGDX and the wallpaper ask of
// Gdx.graphics, Gdx.input, Gdx.files and Gdx.gl. Its GL10 draws nothing: every call that it does not
// answer returns 0, false or null.
package com.badlogic.gdx.backends.android;

import android.os.Environment;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AndroidStandIn implements InvocationHandler {

	public float deltaTime;
	public int width, height;
	public final float[] accelerometer = new float[3];

	/** Hands this stand-in to Gdx as its GL, graphics, input and files. */
	public void install() {
		Gdx.gl = Gdx.gl10 = as(GL10.class);
		Gdx.graphics = as(Graphics.class);
		Gdx.input = as(Input.class);
		Gdx.files = as(Files.class);
	}

	private <T> T as(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "getDeltaTime": case "getRawDeltaTime": return deltaTime;
		case "getWidth": return width;
		case "getHeight": return height;
		case "getGLCommon": case "getGL10": return Gdx.gl10;
		case "getAccelerometerX": return accelerometer[0];
		case "getAccelerometerY": return accelerometer[1];
		case "getAccelerometerZ": return accelerometer[2];
		// An internal file that is not on disk is read from the classpath by libGDX itself.
		case "internal": return new FileHandle((String) args[0], FileType.Internal) {};
		case "classpath": return new FileHandle((String) args[0], FileType.Classpath) {};
		case "external": return new FileHandle((String) args[0], FileType.External) {};
		case "getExternalStoragePath": return Environment.getExternalStorageDirectory().getPath() + "/";
		}
		Class<?> type = method.getReturnType();
		// Slot 0 of a new one-element array is that primitive's zero or false, boxed, so
		// unanswered numeric or boolean calls never return an unboxable null; libGDX answers them
		// from the device.
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}
}
