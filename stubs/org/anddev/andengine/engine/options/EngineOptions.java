/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

/** Nothing renders here, so the options are not kept. */
public class EngineOptions {
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
	}

	public static enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}
}
