package com.kk.jd.browser2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Shapes start page tile images.
 */
public final class BitmapUtils {
    /** Side in pixels of every tile image. */
    private static final int TILE_SIZE = 96;

    /**
     * The image scaled to the tile size, or a blank tile when there is none.
     */
    public static Bitmap prepare(Bitmap bitmap) {
        if (bitmap == null) {
            // A new ARGB_8888 bitmap is fully transparent, so the blank tile shows what lies
            // behind it.
            return Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
        }
        // Aspect ratio is not kept: a 192x96 image is squeezed to 96x96.
        return Bitmap.createScaledBitmap(bitmap, TILE_SIZE, TILE_SIZE, true);
    }

    /**
     * A copy of the image with its corners rounded to the given radius in pixels.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        // Same size as the source; the input bitmap is left unchanged.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader paints the source pixel for pixel; the rounded shape clips it, leaving
        // transparent corners.
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
