/*
 * Drives the game through the real level screen. startLevel clicks a level button, which stores
 * its tag in SelectLevelActivity.lvlChange, then builds FruitCocktailActivity from the intent that
 * click started. Touches go to the engine's view as a down and an up at a chosen x. sprites and
 * running read the scene's children, so each check is made against the sprites that Animations
 * attached. Looper time is advanced to let one-shot animations end.
 */
package ru.weltarix.slots.Resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void level0MainSceneRunsItsFourAnimationsThreeOfThemLooping() {
		FruitCocktailActivity game = startLevel(R.id.level0);
		assertEquals("level0", SelectLevelActivity.lvlChange);
		List<AnimatedSprite> sprites = sprites(game.getEngine().getScene());
		assertEquals(4, running(sprites).size());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		List<AnimatedSprite> looping = running(sprites);
		assertEquals(3, looping.size());
		for (AnimatedSprite sprite : sprites) {
			// Exactly one sprite stops within two seconds, and it is the one at
			// MAIN_SETSLOT_POS_X; the other three keep looping.
			assertEquals(!looping.contains(sprite), sprite.getX() == Animations.MAIN_SETSLOT_POS_X);
		}
	}

	@Test
	public void level1MainSceneRunsSeeslotAloneInTheWiderAtlas() {
		FruitCocktailActivity game = startLevel(R.id.level1);
		assertEquals("level1", SelectLevelActivity.lvlChange);
		List<AnimatedSprite> sprites = sprites(game.getEngine().getScene());
		assertEquals(1, sprites.size());
		assertEquals(111.1f, sprites.get(0).getX(), 0);
		// Five seconds on it still runs, so SEESLOT loops on this level.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(sprites.get(0).isAnimationRunning());
	}

	@Test
	public void doubleUpPlaysWinOrLossWithItsMessageAtTheTouchAndStopsAllOnLeaving() {
		FruitCocktailActivity game = startLevel(R.id.level0);
		Scene mainScene = game.getEngine().getScene();
		touch(game, 100);
		Scene doubleScene = game.getEngine().getScene();
		List<AnimatedSprite> cards = sprites(doubleScene);
		// The Cards set holds five sprites, and entering the scene starts only ICE.
		assertEquals(5, cards.size());
		assertEquals(1, running(cards).size());
		assertEquals(Animations.MAIN_ICE_POS_X, running(cards).get(0).getX(), 0);

		touch(game, 300);
		// The result is random, so the test finds which of the two was moved to the touch x rather
		// than fixing the outcome.
		boolean win = game.cardsAnimations.getX(AnimationTypes.DOUBLE_WIN) == 300;
		assertTrue(win || game.cardsAnimations.getX(AnimationTypes.DOUBLE_LOSS) == 300);
		List<Float> playing = new ArrayList<Float>();
		for (AnimatedSprite sprite : running(cards)) {
			playing.add(sprite.getX());
		}
		assertEquals(3, playing.size());
		// ICE keeps running beside the result and its message, which sits at LOSS_MSG_POS_X
		// whichever result was played.
		assertTrue(playing.containsAll(Arrays.asList(Animations.MAIN_ICE_POS_X, 300f, Animations.LOSS_MSG_POS_X)));

		touch(game, 200);
		assertSame(mainScene, game.getEngine().getScene());
		for (AnimatedSprite sprite : cards) {
			// Leaving must stop and hide every card sprite, not only the ones that played.
			assertFalse(sprite.isAnimationRunning() || sprite.isVisible());
		}
	}

	@Test
	public void animationRules() {
		FruitCocktailActivity game = startLevel(R.id.level0);
		// A separate Cards set on its own scene, so the game's scenes are not touched.
		Animations cards = new Animations(game, GameType.Cards);
		Scene scene = new Scene();
		cards.attachTo(scene);
		// A type the Cards set does not build reads as x -200.
		assertEquals(-200f, cards.getX(AnimationTypes.EYE_AROUND), 0);

		// stopAnimateExcept keeps the one type and its paired message
		cards.animate(AnimationTypes.ICE);
		cards.animate(AnimationTypes.DOUBLE_WIN, 300);
		cards.stopAnimateExcept(AnimationTypes.DOUBLE_WIN);
		List<AnimatedSprite> running = running(sprites(scene));
		assertEquals(2, running.size());
		assertTrue(Arrays.asList(running.get(0).getX(), running.get(1).getX())
				.containsAll(Arrays.asList(300f, Animations.LOSS_MSG_POS_X)));
		for (AnimatedSprite sprite : sprites(scene)) {
			assertEquals(running.contains(sprite), sprite.isVisible());
		}

		// a loss plays once and ends on its last tile; set shows its first tile again
		cards.animate(AnimationTypes.DOUBLE_LOSS, 60);
		// at finds a sprite by exact x, so 60 must be used by no other sprite.
		AnimatedSprite loss = at(scene, 60);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(loss.isAnimationRunning());
		assertEquals(9, loss.getCurrentTileIndex());
		cards.stopAnimate(AnimationTypes.DOUBLE_LOSS);
		cards.set(AnimationTypes.DOUBLE_LOSS);
		assertTrue(loss.isVisible());
		assertEquals(0, loss.getCurrentTileIndex());

		// setX moves a sprite, keeping its y, and shows its first tile without playing it
		cards.setX(AnimationTypes.DOUBLE_LOSS, 70);
		assertEquals(70, cards.getX(AnimationTypes.DOUBLE_LOSS), 0);
		assertEquals(Animations.DOUBLE_LOSS_POS_Y, loss.getY(), 0);
		assertTrue(loss.isVisible() && !loss.isAnimationRunning());
	}

	private static FruitCocktailActivity startLevel(int button) {
		SelectLevelActivity select = Robolectric.setupActivity(SelectLevelActivity.class);
		select.findViewById(button).performClick();
		return Robolectric.buildActivity(FruitCocktailActivity.class, shadowOf(select).getNextStartedActivity())
				.setup().get();
	}

	private static void touch(FruitCocktailActivity game, float x) {
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		// Sent to the first child of the content view, the engine's surface; the down does the
		// work and the listener ignores the up.
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 400, 0));
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 400, 0));
	}

	private static List<AnimatedSprite> sprites(Scene scene) {
		List<AnimatedSprite> sprites = new ArrayList<AnimatedSprite>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			// Casts every child, so any child that is not an AnimatedSprite throws
			// ClassCastException.
			sprites.add((AnimatedSprite) scene.getChild(i));
		}
		return sprites;
	}

	private static List<AnimatedSprite> running(List<AnimatedSprite> sprites) {
		List<AnimatedSprite> running = new ArrayList<AnimatedSprite>();
		for (AnimatedSprite sprite : sprites) {
			if (sprite.isAnimationRunning())
				running.add(sprite);
		}
		return running;
	}

	private static AnimatedSprite at(Scene scene, float x) {
		for (AnimatedSprite sprite : sprites(scene)) {
			if (sprite.getX() == x)
				return sprite;
		}
		// null when no sprite sits at that x.
		return null;
	}
}
