/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.engine.camera;

/** Nothing renders here, so the camera's bounds are not kept. */
public class Camera {
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
