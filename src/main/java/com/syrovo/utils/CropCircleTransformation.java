/*
 * Glide passes the loaded bitmap to transform. Output is a square whose side is the shorter source
 * side, with the centred square of the source drawn in as an anti-aliased circle. The requested
 * output width and height are not used.
 */
package com.syrovo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the centre square of an image to a circle.
 */
public class CropCircleTransformation extends BitmapTransformation {

    public CropCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // These are the offsets of the square inside the source. For example, a 400x300 image
        // gives size 300, left 50 and top 0.
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;

        // A pooled bitmap of that size is reused when one exists, which saves an allocation.
        // Otherwise a new bitmap is created.
        Bitmap bitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            // Shifting the shader by the negative offsets makes canvas point (0,0) sample source
            // point (left, top), so the circle shows the centre square.
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(bitmap);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so the id must change whenever the drawing output
        // changes.
        return "CropCircleTransformation()";
    }
}
