/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
