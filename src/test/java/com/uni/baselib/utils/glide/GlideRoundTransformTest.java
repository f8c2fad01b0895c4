/*
 * Loads a served picture through Glide into an ImageView with GlideRoundTransform and reads the
 * resulting pixels, with and without a stroke. NATIVE graphics mode makes the bitmap hold really
 * drawn pixels, so alpha and colour can be checked.
 */
package com.uni.baselib.utils.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRoundTransformTest extends AppTestCase {
    /**
     * Waits until the 64 by 64 picture, not the placeholder, is on the view and returns its
     * bitmap. override(64, 64) fixes the size that the pixel checks below assume.
     */
    private Bitmap load(GlideRoundTransform transform) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        Glide.with(activity).load(server.store().url("face/1.png")).override(64, 64)
                .transform(transform)
                .apply(new GlideRoundTransform.RequestOptionsStrategy()).into(image);
        // The placeholder shows first (48 px); then the picture.
        AppHost.await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void pictureFromTheServerGetsRoundedCorners() {
        // As the album list loads a child's cover.
        Bitmap bitmap = load(new GlideRoundTransform(RuntimeEnvironment.getApplication(), 20));
        // The corners at (0, 0) and (63, 63) are cut away to transparent by the radius of 20.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(0, Color.alpha(bitmap.getPixel(63, 63)));
        assertEquals(255, Color.alpha(bitmap.getPixel(32, 32)));
        // The middle of the top edge stays opaque, so only the corners are rounded.
        assertEquals(255, Color.alpha(bitmap.getPixel(32, 0)));
    }

    @Test
    public void strokeIsDrawnAlongTheRoundedEdge() {
        // As the moments screen loads a face with a 2 dp border.
        Bitmap bitmap = load(new GlideRoundTransform(RuntimeEnvironment.getApplication(), 20, true, 2, Color.RED));
        // The middles of the top and left edges carry the red stroke, while the corner stays clear
        // and the centre shows the picture.
        assertEquals(Color.RED, bitmap.getPixel(32, 0));
        assertEquals(Color.RED, bitmap.getPixel(0, 32));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertNotEquals(Color.RED, bitmap.getPixel(32, 32));
    }
}
