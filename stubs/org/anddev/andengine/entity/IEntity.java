/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.entity;

public interface IEntity {
	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public float getX();

	public float getY();
}
