/*
 * Converts pixels to dp by the system display density, so 300 px at density 2 gives 150.
 */
package com.zenravik;

import android.content.res.Resources;

/**
 * 像素换算
 */
public final class DensityUtils {

    /** Pixels to dp. */
    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
