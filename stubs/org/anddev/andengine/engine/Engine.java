/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	private final TextureManager mTextureManager = new TextureManager();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/** Hands a touch on the game's view to the current scene. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(TouchEvent.obtain(pMotionEvent.getX(),
				pMotionEvent.getY(), pMotionEvent.getAction(), pMotionEvent.getPointerId(0), pMotionEvent));
	}
}
