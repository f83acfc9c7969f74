/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.entity;

import java.util.ArrayList;

public class Entity implements IEntity {
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private boolean mVisible = true;
	protected float mX, mY;

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void attachChild(final IEntity pEntity) {
		this.mChildren.add(pEntity);
	}
}
