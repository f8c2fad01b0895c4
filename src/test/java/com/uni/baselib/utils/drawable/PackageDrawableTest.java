/*
 * Builds GradientDrawables through the PackageDrawable builder and its lock, then checks the
 * colour, corner radii, gradient, shape and size they carry. Sizes are given in dp and read back
 * in pixels.
 */
package com.uni.baselib.utils.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.uni.baselib.BaseLibSdk;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * xhdpi sets the density to 2, so every dp value below doubles in pixels.
 */
@Config(qualifiers = "xhdpi")
public class PackageDrawableTest extends AppTestCase {
    @Test
    public void buildsSolidGradientStrokedAndShapedDrawablesInDp() {
        Context context = BaseLibSdk.app;
        GradientDrawable solid = new PackageDrawable().setConer(4).setColor(Color.RED).lock(context).Package();
        assertEquals(Color.RED, solid.getColor().getDefaultColor());
        // One corner value of 4 dp gives all eight radii, an x and a y for each corner, 8 px.
        assertArrayEquals(new float[]{8, 8, 8, 8, 8, 8, 8, 8}, solid.getCornerRadii(), 0);

        PackageDrawable builder = new PackageDrawable().setConer(4, 0, 8, 2)
                .setColor(new int[]{Color.RED, Color.BLUE}, GradientDrawable.Orientation.LEFT_RIGHT);
        PackageDrawable.DrawableLock lock = builder.lock(context);
        // Shape and size are set after lock(), yet the drawable below has them, so Package() reads
        // the builder as it is when called.
        builder.setShape(PackageDrawable.Shape.OVAL).setSize(10, 20);
        GradientDrawable gradient = lock.Package();
        // Radii run top-left, top-right, bottom-right, bottom-left, so the arguments 4, 0, 8, 2
        // land as top-left 4, bottom-left 0, top-right 8 and bottom-right 2 dp, each doubled.
        assertArrayEquals(new float[]{8, 8, 16, 16, 4, 4, 0, 0}, gradient.getCornerRadii(), 0);
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, gradient.getColors());
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, gradient.getOrientation());
        assertEquals(GradientDrawable.OVAL, gradient.getShape());
        // setSize(10, 20) in dp gives 20 by 40 px.
        assertEquals(20, gradient.getIntrinsicWidth());
        assertEquals(40, gradient.getIntrinsicHeight());

        GradientDrawable stroked = new PackageDrawable().setColor(Color.RED).setStroke(true).setStrokeWidth(1)
                .setStrockBackGroundColor(Color.WHITE).lock(context).Package();
        // With the stroke on, the fill is the stroke background colour, not the colour set first.
        assertEquals(Color.WHITE, stroked.getColor().getDefaultColor());
        // With no corner call, all eight radii are zero.
        assertArrayEquals(new float[8], stroked.getCornerRadii(), 0);
    }
}
