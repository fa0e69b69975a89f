/*
 * Edge treatment carrying start and end coordinates on both axes as plain mutable floats.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

/**
 * 边界状态
 */
public final class BoundsState extends EdgeTreatment implements Cloneable {

    public float startX;
    public float endX;
    public float startY;
    public float endY;

}
