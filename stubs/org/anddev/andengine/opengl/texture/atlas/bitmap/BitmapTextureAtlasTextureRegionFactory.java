/* Stand-in for the AndEngine GLES1 API (not served by any registry): same names and signatures, only the members this project calls; keeps state and does not render. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	/** Opens the asset for its size; throws where it is missing or where its region leaves the atlas. */
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTexturePositionX,
			final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap. AssetPath: " + pAssetPath, e);
		}
		if (pTexturePositionX < 0 || pTexturePositionY < 0 || options.outWidth <= 0
				|| pTexturePositionX + options.outWidth > pBitmapTextureAtlas.getWidth()
				|| pTexturePositionY + options.outHeight > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException("Supplied " + pAssetPath + " must not exceed bounds of Texture.");
		}
		return new TiledTextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY,
				options.outWidth, options.outHeight, pTileColumns, pTileRows);
	}
}
