/*
 * Builds the animated sprites for one game screen, keyed by AnimationTypes, all cut from one
 * texture atlas whose size depends on the game type and the chosen level. The constructor picks
 * the asset folder from SelectLevelActivity.lvlChange, loads tiled regions, hides every sprite and
 * uploads the atlas; the caller then attaches the sprites with attachTo and drives them with
 * animate, stopAnimate and set. DOUBLE_WIN and DOUBLE_LOSS each carry a message sprite that is
 * started and stopped with them. A type not loaded for the current game type is quietly ignored by
 * every method, since each one checks the map lookup for null.
 */
package ru.weltarix.slots.Resident;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Controller for animations
 */
public class Animations {
	private boolean isHelm = false;

	/**
	 * Frame duration in milliseconds, used when a type has no entry in the speed map.
	 */
	private final static int DEFAULT_SPEED = 200;

	private final BitmapTextureAtlas animTextureAtlas;
	private final BaseGameActivity activity;
	/**
	 * Holds only the types loaded by the constructor, so lookups for any other type return null.
	 */
	private Map<AnimationTypes, AnimatedSprite> animations;
	/**
	 * Per-type frame duration in milliseconds, filled in step with the animations map.
	 */
	private Map<AnimationTypes, Integer> speed;

	/**
	 * Folder for assets shared by all levels, unlike strlevel, which changes with the chosen
	 * level.
	 */
	String strCommon = "common/";

	// animation positions
	public static final float LOSS_MSG_POS_X       			    = 206f, LOSS_MSG_POS_Y          		= 423f;
	public static final float DOUBLE_LOSS_POS_X             = 104f, DOUBLE_LOSS_POS_Y           = 490f;
	// main game
	public static final float MAIN_SEESLOT_POS_X			= 104f, MAIN_SEESLOT_POS_Y          = 475f;
	public static final float MAIN_CLOSE_POS_X				= 164f, MAIN_CLOSE_POS_Y            = 472f;
	public static final float MAIN_AROUND_POS_X				= 169f, MAIN_AROUND_POS_Y           = 497f;
	public static final float MAIN_ICE_POS_X				= 0f,	MAIN_ICE_POS_Y              = 491f;
	public static final float MAIN_SETSLOT_POS_X			= 106f, MAIN_SETSLOT_POS_Y          = 476f;

	public Animations(BaseGameActivity activity, GameType gameType){
		this.activity = activity;
		int x = 256, y = 256;
		String strlevel;

		// The value "change" means no level was picked and falls back to the level0 folder; any
		// other value is used as the folder name, e.g. "level2" becomes "level2/".
		if(!SelectLevelActivity.lvlChange.equals("change"))
			strlevel = SelectLevelActivity.lvlChange + "/";
		else
			strlevel = "level0/";
		
		// Base atlas size per game type; a type without a case keeps 256x256.
		switch (gameType) {
		case Main:
			x = 1024; y = 512;
			break;
		case Cards:
			x = 1024; y = 512;
			break;
		case Check:
			x = 1024; y = 512;
			break;
		case Roulette:
			x = 2048; y = 1024;
			break;
		}

		// levels other than the default one need extra atlas width
		if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0"))
			this.animTextureAtlas = new BitmapTextureAtlas(x, y, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		else
			this.animTextureAtlas = new BitmapTextureAtlas(x + 1024, y, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.animations = new HashMap<AnimationTypes, AnimatedSprite>();
		this.speed = new HashMap<AnimationTypes, Integer>();

		switch (gameType) {
		case Main:
			if(SelectLevelActivity.lvlChange.equals("change") || SelectLevelActivity.lvlChange.equals("level0")){
				// Each region sits at its own pixel offset in the atlas so the tiles do not
				// overlap; the last two numbers are frame columns and rows, e.g. EyeAround.png is
				// 7 frames in one row starting at (0,0).
				animations.put(AnimationTypes.EYE_AROUND, new AnimatedSprite(168f, MAIN_AROUND_POS_Y,
						BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strlevel + "data/animation/EyeAround.png", 0, 0, 7, 1)));
				speed.put(AnimationTypes.EYE_AROUND, DEFAULT_SPEED);

				animations.put(AnimationTypes.EYE_CLOSE, new AnimatedSprite(MAIN_CLOSE_POS_X, 484f,
						BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strlevel + "data/animation/CloseEye.png", 203, 0, 10, 1)));
				speed.put(AnimationTypes.EYE_CLOSE, DEFAULT_SPEED);

				animations.put(AnimationTypes.SEESLOT, new AnimatedSprite(MAIN_SEESLOT_POS_X, MAIN_SEESLOT_POS_Y,
						BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strlevel + "data/animation/seeslot.png", 0, 24, 5, 2)));
				speed.put(AnimationTypes.SEESLOT, DEFAULT_SPEED);

				animations.put(AnimationTypes.SETSLOT, new AnimatedSprite(MAIN_SETSLOT_POS_X, MAIN_SETSLOT_POS_Y,
						BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strlevel + "data/animation/setslot.png", 0, 188, 7, 1)));
				speed.put(AnimationTypes.SETSLOT, DEFAULT_SPEED);
			}
			else{
				// On a non-default level only SEESLOT is loaded, as a 10x2 frame grid played at
				// 100 ms per frame; the atlas for Main is then 2048x512.
				animations.put(AnimationTypes.SEESLOT, new AnimatedSprite(111.1f, 459.9f,
						BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strlevel + "data/animation/seeslot.png", 0, 24, 10, 2)));
				speed.put(AnimationTypes.SEESLOT, 100);
			}
			break;
		// The two message sprites come from the level folder, while the win and lose animations
		// come from the shared common folder.
		case Cards:
			animations.put(AnimationTypes.DOUBLE_LOSS_MSG, new AnimatedSprite(LOSS_MSG_POS_X, LOSS_MSG_POS_Y,
					BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strlevel + "data/msg/loss.png",0, 0, 5, 1)));
			speed.put(AnimationTypes.DOUBLE_LOSS_MSG, 150);

			animations.put(AnimationTypes.DOUBLE_WIN_MSG, new AnimatedSprite(LOSS_MSG_POS_X, LOSS_MSG_POS_Y,
					BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strlevel + "data/msg/win_msg.png", 0, 50, 5, 1)));
			speed.put(AnimationTypes.DOUBLE_WIN_MSG, 150);

			animations.put(AnimationTypes.DOUBLE_WIN, new AnimatedSprite(DOUBLE_LOSS_POS_X, DOUBLE_LOSS_POS_Y,
					BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strCommon + "data/double/anim/win.png", 0, 100, 9, 1)));
			speed.put(AnimationTypes.DOUBLE_WIN, 150);

			animations.put(AnimationTypes.DOUBLE_LOSS, new AnimatedSprite(DOUBLE_LOSS_POS_X, DOUBLE_LOSS_POS_Y,
					BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strCommon + "data/double/anim/lose.png", 468, 100, 10, 1)));
			speed.put(AnimationTypes.DOUBLE_LOSS, 150);

			animations.put(AnimationTypes.ICE, new AnimatedSprite(MAIN_ICE_POS_X, MAIN_ICE_POS_Y,
					BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.animTextureAtlas, activity, strlevel + "data/animation/ice_dbl.png", 0, 168, 4, 2)));
			speed.put(AnimationTypes.ICE, DEFAULT_SPEED);
			break;
		default:
			break;
		}

		// turn off all animations...they will be switched on when put into action
		Iterator<AnimatedSprite> m_it = this.animations.values().iterator();
		while (m_it.hasNext()) {
			m_it.next().setVisible(false);
		}
		// The atlas is uploaded only after every region has been placed in it.
		this.activity.getEngine().getTextureManager().loadTexture(this.animTextureAtlas);
	}

	public boolean isHelm() {
		return isHelm;
	}

	public void setHelm(boolean isHelm) {
		this.isHelm = isHelm;
	}

	/**
	 * Attaches exactly the sprites built by the constructor, so it must be called after
	 * construction and before any sprite can be seen.
	 */
	public void attachTo(Scene scene) {
		Iterator<AnimationTypes> key = this.animations.keySet().iterator();
		while (key.hasNext()) {
			AnimationTypes type = key.next();
			scene.attachChild(this.animations.get(type));
		}
	}

	/**
	 * Moves the sprite horizontally, keeping its y, then starts it as animate(type) does.
	 */
	public void animate(AnimationTypes type, float x) {
		final AnimatedSprite sprite = this.animations.get(type);
		if (sprite != null) {
			sprite.setPosition(x, sprite.getY());
			animate(type);
		}
	}

	/**
	 * Plays at the type's stored frame duration, or DEFAULT_SPEED if none; e.g. DOUBLE_WIN plays
	 * once at 150 ms per frame and then starts DOUBLE_WIN_MSG the same way.
	 */
	public void animate(AnimationTypes type) {
		int speed;
		if(this.speed.get(type) == null)
			speed = DEFAULT_SPEED;
		else
			speed = this.speed.get(type).intValue();
		boolean repeat = false;
		// Only these four types loop; every other type plays its frames once and stops.
		switch (type) {
		/* Main */
		case EYE_CLOSE:
		case EYE_AROUND:
		case SEESLOT:
		case ICE: 
			repeat = true;
			break;
		}

		AnimatedSprite sprite = this.animations.get(type);
		if (sprite != null) {
			// A sprite already running is not restarted, so repeated calls do not reset it to its
			// first frame.
			if (!sprite.isAnimationRunning()) {
				if (!sprite.isVisible()) {
					sprite.setVisible(true);
				}
				sprite.animate(speed, repeat);
			}
            // The paired message is started even when the main sprite was already running; it is
            // itself skipped if it is running.
            switch (type) {
            case DOUBLE_LOSS:
                animate(AnimationTypes.DOUBLE_LOSS_MSG);
                break;
            case DOUBLE_WIN:
                animate(AnimationTypes.DOUBLE_WIN_MSG);
                break;
            }
		}
	}

	public void stopAnimate(AnimationTypes type) {
		AnimatedSprite sprite = this.animations.get(type);
		if (sprite != null) {
			if (sprite.isAnimationRunning()) {			
				sprite.stopAnimation();
			}
			// The sprite is hidden even when it was not running, so this also clears a frame shown
			// by set or setX.
			sprite.setVisible(false);
            // Recursion goes only one level deep, because the message types have no pair of their
            // own.
            switch (type) {
            case DOUBLE_LOSS:
                stopAnimate(AnimationTypes.DOUBLE_LOSS_MSG);
                break;
            case DOUBLE_WIN:
                stopAnimate(AnimationTypes.DOUBLE_WIN_MSG);
                break;
            }
		}
	}

	/**
	 * Stopping DOUBLE_LOSS or DOUBLE_WIN also stops its message, which is then stopped again when
	 * the loop reaches it; this only hides it a second time.
	 */
	public void stopAnimateAll() {
		Iterator<AnimationTypes> m_it = this.animations.keySet().iterator();
		while (m_it.hasNext()) {
			stopAnimate(m_it.next());
		}
	}

	/**
	 * E.g. stopAnimateExcept(DOUBLE_WIN) on the Cards screen keeps DOUBLE_WIN and DOUBLE_WIN_MSG
	 * but hides DOUBLE_LOSS, DOUBLE_LOSS_MSG and ICE. Passing DOUBLE_WIN_MSG instead still hides
	 * the message, because stopping DOUBLE_WIN cascades to it.
	 */
	public void stopAnimateExcept(AnimationTypes type) {
		Iterator<AnimationTypes> m_it = this.animations.keySet().iterator();
		while (m_it.hasNext()) {
			AnimationTypes key = m_it.next();
			// The kept type's paired message is kept too.
			if(type != key && !(type == AnimationTypes.DOUBLE_WIN && key == AnimationTypes.DOUBLE_WIN_MSG)
					&& !(type == AnimationTypes.DOUBLE_LOSS && key == AnimationTypes.DOUBLE_LOSS_MSG)){
				stopAnimate(key);
			}
		}
	}

	/* Returns the sprite's x position, or -200 if there is no such animation */
	public float getX(AnimationTypes type) {
		AnimatedSprite sprite = this.animations.get(type);
		if (sprite == null) {
			return -200f;
		}
		return sprite.getX();
	}

	/* Allows the sprite to be repositioned between animations */
	public void setX(AnimationTypes type, float x) {
		AnimatedSprite sprite = this.animations.get(type);
		if (sprite != null) {
			// Shows the first frame but does not stop an animation that is already running.
			sprite.setCurrentTileIndex(0);
			sprite.setPosition(x, sprite.getY());
			sprite.setVisible(true);
		}
	}

	/* Resets the sprite to its first tile and shows it */
	public void set(AnimationTypes type) {
		// The same as setX without moving the sprite; a running animation keeps going from frame
		// 0.
		AnimatedSprite sprite = this.animations.get(type);
		if (sprite != null) {
			sprite.setCurrentTileIndex(0);
			sprite.setVisible(true);
		}
	}
}
