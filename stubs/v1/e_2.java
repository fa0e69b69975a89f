// Stand-in for Material's minified edge treatment base class (v1.e_2), which BoundsState extends.
package v1;

public class e_2 {
}
