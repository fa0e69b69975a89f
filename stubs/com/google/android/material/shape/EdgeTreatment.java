// Stand-in for Material's EdgeTreatment, the base class that BoundsState extends.
package com.google.android.material.shape;

/**
 * Empty here, while Material's EdgeTreatment draws a straight edge in getEdgePath.
 */
public class EdgeTreatment {
}
