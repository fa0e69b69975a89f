package a1;

import android.content.res.Resources;

/**
 * 像素换算
 */
public final class i_2 {

    /** Pixels to dp. */
    public static float z(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
