package app.bottombar;

import v1.e_2;

/**
 * 边界状态
 */
public final class BoundsState extends e_2 implements Cloneable {

    public float startX;
    public float endX;
    public float startY;
    public float endY;

}
