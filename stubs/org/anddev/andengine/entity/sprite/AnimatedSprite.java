/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.entity.sprite;

import android.os.SystemClock;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Frames follow the clock: a looping animation runs until stopped, another one ends on its last tile. */
public class AnimatedSprite extends Entity {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning, mLoop;
	private long mFrameDuration, mAnimationStart;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop) {
		this.mFrameDuration = pFrameDurationEach;
		this.mLoop = pLoop;
		this.mAnimationStart = SystemClock.uptimeMillis();
		this.mAnimationRunning = true;
		return this;
	}

	public void stopAnimation() {
		this.mCurrentTileIndex = getCurrentTileIndex();
		this.mAnimationRunning = false;
	}

	public boolean isAnimationRunning() {
		if (this.mAnimationRunning && !this.mLoop && frame() >= this.mTileCount) {
			this.mAnimationRunning = false;
			this.mCurrentTileIndex = this.mTileCount - 1;
		}
		return this.mAnimationRunning;
	}

	public int getCurrentTileIndex() {
		return isAnimationRunning() ? (int) (frame() % this.mTileCount) : this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	private long frame() {
		return (SystemClock.uptimeMillis() - this.mAnimationStart) / this.mFrameDuration;
	}
}
