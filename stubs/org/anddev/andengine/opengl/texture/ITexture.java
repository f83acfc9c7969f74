/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();
}
