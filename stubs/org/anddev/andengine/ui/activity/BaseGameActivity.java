/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/** Loads the engine, the resources, the scene and then completes, in that order, when created. */
public abstract class BaseGameActivity extends Activity {
	private Engine mEngine;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = onLoadEngine();
		final View renderSurfaceView = new View(this);
		renderSurfaceView.setOnTouchListener(this.mEngine);
		setContentView(renderSurfaceView);
		onLoadResources();
		this.mEngine.setScene(onLoadScene());
		onLoadComplete();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();
}
