// Stand-in for the minified androidx.core accessibility view command (i0.e_2).
package i0;

import android.view.View;

public interface e_2 {
    boolean a(View view);
}
