/*
 * Runs the slot game on AndEngine, which calls onLoadEngine, onLoadResources, onLoadScene and
 * onLoadComplete in that order. Both Animations sets therefore exist before their scenes are
 * built, and both scenes exist before the main one starts animating. One touch listener serves
 * both scenes and tells them apart by reference. doublePlayed carries the double-up round between
 * touches, so presses go from the main scene to double-up, play one random result, then go back.
 */
package ru.weltarix.slots.Resident;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game: the main scene with the level's animations; a touch opens the double-up scene, where
 * a touch plays a win or a loss at its x and the next one goes back.
 */
public class FruitCocktailActivity extends BaseGameActivity implements Scene.IOnSceneTouchListener {
	public static final String Fb_Page_id = "314159265358979";
	public static final String FB_Wall_Message = "I have won";

	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	/**
	 * GameTest reads cardsAnimations directly, which these package-level fields allow.
	 */
	Animations mainAnimations, cardsAnimations;
	private Scene mainScene, doubleScene;
	private boolean doublePlayed;
	private final Random random = new Random();

	@Override
	public Engine onLoadEngine() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Full screen and portrait, with the 480 by 800 ratio kept whatever the screen size.
		return new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera));
	}

	@Override
	public void onLoadResources() {
		mainAnimations = new Animations(this, GameType.Main);
		cardsAnimations = new Animations(this, GameType.Cards);
	}

	@Override
	public Scene onLoadScene() {
		mainScene = new Scene();
		mainAnimations.attachTo(mainScene);
		mainScene.setOnSceneTouchListener(this);
		doubleScene = new Scene();
		cardsAnimations.attachTo(doubleScene);
		doubleScene.setOnSceneTouchListener(this);
		return mainScene;
	}

	@Override
	public void onLoadComplete() {
		mainAnimations.animate(AnimationTypes.EYE_AROUND);
		mainAnimations.animate(AnimationTypes.EYE_CLOSE);
		mainAnimations.animate(AnimationTypes.SEESLOT);
		mainAnimations.animate(AnimationTypes.SETSLOT);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		// Only a press counts; the up of the same tap returns false, so one tap is one step.
		if (!touchEvent.isActionDown())
			return false;
		if (scene == mainScene) {
			// Reset on entry, so the first press in the double-up scene plays a result and the
			// second one leaves.
			doublePlayed = false;
			getEngine().setScene(doubleScene);
			cardsAnimations.animate(AnimationTypes.ICE);
		} else if (!doublePlayed) {
			doublePlayed = true;
			cardsAnimations.animate(random.nextBoolean() ? AnimationTypes.DOUBLE_WIN : AnimationTypes.DOUBLE_LOSS,
					touchEvent.getX());
		} else {
			cardsAnimations.stopAnimateAll();
			getEngine().setScene(mainScene);
		}
		return true;
	}
}
