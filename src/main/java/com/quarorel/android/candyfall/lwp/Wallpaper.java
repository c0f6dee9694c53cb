/*
 * Renders the wallpaper: a background texture picked by the stored color setting, then three depth
 * layers of falling candies drawn with additive texturing. resize reads the settings file and
 * loads assets on its first call, setting the background, candy sprites and spawn interval that
 * render relies on. Each render spawns a candy when the spawn timer runs out or a shake is sensed,
 * then moves, draws and removes candies layer by layer. offsetChange turns home-screen swipes into
 * wind that lasts one frame, and Candy also reads the static settings for its tint.
 */
package com.quarorel.android.candyfall.lwp;

import android.util.FloatMath;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.util.Random;

public class Wallpaper implements ApplicationListener, AndroidWallpaperListener {
    /**
     * World units kept on the longer screen side, whatever the pixel size.
     */
    public static final int SIZE = 1024;

	public static final int APP_VERSION = 10;

	public static final boolean DEBUG = false;

    // file for storing background settings
	public static final String FILENAME = ".candyfalls-lwp";
	
	public static final String TAG = "Candy Falls! LWP";
	
	private boolean preview;
    public float screenWidth;
    public float screenHeight;
    private OrthographicCamera cam;
    private SpriteBatch batch;
    private Sprite background;
    private Vector2 bgPosition;
    private TextureAtlas atlas;
    private Array<Sprite> candies;
    /**
     * One list per depth, filled by type: 0 near, 1 medium, 2 far.
     */
    private Array<Candy> pickups0;
    private Array<Candy> pickups1;
    private Array<Candy> pickups2;
	private Candy currentPickup;
	
	// background color, sweets amount and falling speed, loaded from settings file
	public static int BACKGROUND_COLOR;
	public static int SWEETS_AMOUNT;
	public static int FALLING_SPEED;
	
	// if background settings changes, repaint
	public static boolean SETTINGS_CHANGED = false;
	

	//time to wait between sweets spawning, depending on user settings
	private float candySpawnInterval;

	// the is the time interval between previous sweet spawn and now
	private float lastCandySpawnTime;

	//last received screen offset
	private float lastOffset;
	
	//variables used to calculate shake
	private float mAccel; // acceleration apart from gravity
	private float mAccelCurrent; // current acceleration including gravity
	private float mAccelLast; // last acceleration including gravity
	
	//wind direction based on screen offset change
	public float wind;
	
	//generator used to choose pickup type and position
	public static final Random rand = new Random();
	
	private AssetManager manager;

	@Override
    public void create() {
    	cam = new OrthographicCamera(screenWidth, screenHeight);
		cam.position.set(screenWidth / 2f, screenHeight / 2f, 0);
		batch = new SpriteBatch();
		bgPosition = new Vector2();
		pickups0 = new Array<Candy>(false, 50);
		pickups1 = new Array<Candy>(false, 50);
		pickups2 = new Array<Candy>(false, 50);
		wind = 0f;
		mAccel = 0f;
		mAccelCurrent = 9.8f;
		mAccelLast = 9.8f;
    }

    @Override
    public void resize(int width, int height) {
        loadSettings();
    	// Assets load on the first call; later calls reload them only in preview with
    	// SETTINGS_CHANGED set.
    	if (manager == null || (preview && SETTINGS_CHANGED)) {
    		loadAssets();
    		SETTINGS_CHANGED = false;
    	}
        // Portrait keeps height at 1024: 720x1280 pixels gives width 576, and the background
        // shifts left by 224 to center it. Landscape keeps width at 1024: 1280x720 gives height
        // 576.
        if (width < height) {
            screenWidth = (float) width / height * SIZE;
            screenHeight = SIZE;
            bgPosition.set(-(SIZE - screenWidth) / 2f, 0);
        } else {
            screenWidth = SIZE;
            screenHeight = (float) height / width * SIZE;
            bgPosition.set(0, -200);
        }
        // Rebuilt here because create ran before the screen size was known.
        cam = new OrthographicCamera(screenWidth, screenHeight);
		cam.position.set(screenWidth / 2f, screenHeight / 2f, 0);
    }

    @Override
    public void render() {
        float dt = Gdx.graphics.getDeltaTime();
        
        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        
        batch.begin();
        batch.enableBlending();
        background.setPosition(bgPosition.x, bgPosition.y);
        background.draw(batch);
        // Runs once per frame so mAccel is current before updateAndRenderPickups checks it.
        updateShake();
        batch.end();
        
        // draw the sweets with an additive texture environment
        // Candies are drawn with additive texturing. The mode is restored to modulate afterwards
        // so the background in the next frame draws normally.
        Gdx.gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_ADD);
        
        batch.begin();
        batch.enableBlending();
        updateAndRenderPickups(dt);
        batch.end();
        
        Gdx.gl10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        
        //reset wind value
        wind = 0f;
    } 

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    	manager.dispose();
    	batch.dispose();
    }

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		if (!preview) {
			// A shrinking offset gives wind +xOffsetStep and any other gives -xOffsetStep; e.g.
			// five pages have step 0.25, so one swipe pushes 0.25 for a single frame.
			if (xOffset < lastOffset) wind = xOffsetStep;
			else wind = -xOffsetStep;
			lastOffset = xOffset;
		}
	}

	@Override
	public void previewStateChange(boolean isPreview) {
		preview = isPreview;
	}

	private void updateAndRenderPickups(float dt) {
		// generate a new pickup sprite every candySpawnInterval in seconds
		lastCandySpawnTime += dt;
		// A shake spawns one candy every frame while mAccel stays at 2 or above; either trigger
		// resets the timer.
		if (lastCandySpawnTime >= candySpawnInterval || mAccel >= 2f) {
			lastCandySpawnTime = 0f;
			currentPickup = generatePickup();
			switch (currentPickup.type) {
			case 0: pickups0.add(currentPickup); break;
			case 1: pickups1.add(currentPickup); break;
			case 2: pickups2.add(currentPickup); break;
			}
		}
		
        // update and draw every pickup type, in reverse order so that the last
        // arrayList will get drawn over older graphics
		int i;
		// Far layer first so nearer candies draw over it. Walking backwards keeps removeIndex
		// safe: these unordered arrays move the last element into the freed slot, which was
		// already visited.
		for (i=pickups2.size;--i>=0;) {
			currentPickup = pickups2.get(i);
			// Wind is scaled by depth for parallax: 0.5x far, 1x medium, 2x near.
			currentPickup.velocity.add(wind*0.5f, 0f);
            currentPickup.update(dt);
            currentPickup.draw(batch);
            // Removed only after its last draw.
            if (currentPickup.state == 999) {
            	pickups2.removeIndex(i);
            }
		}
		for (i=pickups1.size;--i>=0;) {
			currentPickup = pickups1.get(i);
			currentPickup.velocity.add(wind, 0f);
            currentPickup.update(dt);
            currentPickup.draw(batch);
            if (currentPickup.state == 999) {
            	pickups1.removeIndex(i);
            }
		}
		for (i=pickups0.size;--i>=0;) {
			currentPickup = pickups0.get(i);
			currentPickup.velocity.add(wind*2f, 0f);
            currentPickup.update(dt);
            currentPickup.draw(batch);
            if (currentPickup.state == 999) {
            	pickups0.removeIndex(i);
            }
		}
	}
	
	// creates a sweet with random type, speed, position and sprite
	public Candy generatePickup() {
        // With GL_ADD the sprite color is added to the texture, so near candies (luminance 0) show
        // the plain texture. Far ones are lifted toward the background's hue; e.g. background 0
        // adds (0.2, 0.02, 0.02).
        int type = rand.nextInt(3);
        float distance = 1.0f;
        float luminance = 0f;
        switch (type) {
        case 0: 
        	distance = Candy.DISTANCE_NEAR;
        	luminance = 0f;
        	break;
        case 1: 
        	distance = Candy.DISTANCE_MEDIUM;
        	luminance = 0.1f;
        	break;
        case 2: 
        	distance = Candy.DISTANCE_FAR;
        	luminance = 0.2f;
        	break;
        }
        // Uniform in [FALLING_SPEED+3, 2*(FALLING_SPEED+3)); the default 1 gives 4 to 8 before
        // init scales it by distance.
        float speed = FALLING_SPEED+3 + rand.nextFloat() * (FALLING_SPEED+3);
        Candy pickup = new Candy();
        pickup.init(type, speed, distance, luminance);
        // Starts one PICKUP_SIZE above the top edge so it enters from off screen.
        pickup.position.set(generateRandomPosition(), screenHeight+Candy.PICKUP_SIZE);

        // Candies share the Sprite objects in candies; Candy.draw sets rotation, size, origin and,
        // for colors 0 to 2, color before each draw.
        pickup.sprite = getRandomPickupSprite();

        return pickup;
	}

	public float generateRandomPosition() {
        return rand.nextFloat() * screenWidth;
	}

	public Sprite getRandomPickupSprite() {
		return candies.get(rand.nextInt(candies.size));
	}
	
	
	private void updateShake() {
		// update smartphone motion
		float x = Gdx.input.getAccelerometerX();
		float y = Gdx.input.getAccelerometerY();
		float z = Gdx.input.getAccelerometerZ();
		mAccelLast = mAccelCurrent;
		// Magnitude of the accelerometer vector, about 9.8 at rest, matching create's starting
		// values.
		mAccelCurrent = FloatMath.sqrt(x*x + y*y + z*z);
		float delta = mAccelCurrent - mAccelLast;
		// Decaying sum of changes: a jump from 9.8 to 13.8 that is then held gives 4, 3.6, 3.24
		// and so on, staying at 2 or above for seven frames.
		mAccel = mAccel * 0.9f + delta;
	}
	
	private void loadAssets() {
		// A reload frees the previous assets, and the candies that still draw with them.
		if (manager != null) {
			manager.dispose();
			pickups0.clear();
			pickups1.clear();
			pickups2.clear();
		}
		manager = new AssetManager();
        TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;
        manager.load("pack.atlas", TextureAtlas.class);
        switch (BACKGROUND_COLOR) {
		case 0:
			manager.load("background-0.png", Texture.class, params);
			break;
		case 1:
			manager.load("background-1.png", Texture.class, params);
			break;
		case 2:
			manager.load("background-2.png", Texture.class, params);
			break;						
        }
        
        // Blocks until both loads finish, so the get calls below succeed.
        manager.finishLoading();
        atlas = manager.get("pack.atlas", TextureAtlas.class);
        candies = atlas.createSprites();
        switch (BACKGROUND_COLOR) {
		case 0:
			background = new Sprite(manager.get("background-0.png", Texture.class));
			break;
		case 1:
			background = new Sprite(manager.get("background-1.png", Texture.class));
			break;
		case 2:
			background = new Sprite(manager.get("background-2.png", Texture.class));
			break;						
        }
        
        // These give 2.5, 4 and 10 candies per second; any other value leaves candySpawnInterval
        // unchanged.
        switch (SWEETS_AMOUNT) {
		case 0:
			candySpawnInterval = 0.400f;
			break;
		case 1:
			candySpawnInterval = 0.250f;
			break;
		case 2:
			candySpawnInterval = 0.100f;
			break;						
        }
	}
	
    public static void loadSettings() {
    	BufferedReader in = null;
    	try {
			in = Gdx.files.external(FILENAME).reader(64);
			// The version line saveSettings wrote is parsed only so that a non-number fails, then
			// discarded.
			Integer.parseInt(in.readLine());
			
			BACKGROUND_COLOR = Integer.parseInt(in.readLine());
			FALLING_SPEED = Integer.parseInt(in.readLine());
			SWEETS_AMOUNT = Integer.parseInt(in.readLine());
		} catch (Exception e) {
			// Any failure lands here, including a missing file or a short one where readLine
			// returns null and parseInt throws. Fields already parsed are overwritten by these
			// defaults, and the file is rewritten.
			BACKGROUND_COLOR = 0;
			FALLING_SPEED = 1;
			SWEETS_AMOUNT = 1;
			saveSettings();
		} finally {
			closeQuietly(in);
		}
	}
    
	public static void saveSettings() {
		 BufferedWriter out = null;
		 try {
			 // writer(false) overwrites the file; write errors are swallowed, so the settings may
			 // stay only in memory.
			 out = new BufferedWriter(Gdx.files.external(FILENAME).writer(false));
			 out.write(Integer.toString(APP_VERSION));
			 out.write("\n");
			 out.write(Integer.toString(BACKGROUND_COLOR));
			 out.write("\n");
			 out.write(Integer.toString(FALLING_SPEED));
			 out.write("\n");
			 out.write(Integer.toString(SWEETS_AMOUNT));
			 out.write("\n");
		 } catch (Exception e) {
		 } finally {
			 closeQuietly(out);
		 }
	}
	
	private static void closeQuietly(Closeable closeable){
		 if (closeable != null){
		 try {
			 closeable.close();
		 } catch (IOException e) {}
		 } 
	}
}
