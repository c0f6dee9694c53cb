/*
 * Android live wallpaper service that creates the Wallpaper listener and starts libGDX with GL20
 * off, which Wallpaper needs because its render calls Gdx.gl10 texture-environment functions.
 */
package com.quarorel.android.candyfall.lwp;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class LiveWallpaper extends AndroidLiveWallpaperService {
	public ApplicationListener wallpaper;
	
    @Override
    public void onCreateApplication() {
            super.onCreateApplication();

            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

            config.useGL20 = false;
            wallpaper = new Wallpaper();
            initialize(wallpaper, config);
            
    }
    
}
