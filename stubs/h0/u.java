// Stand-in for the minified androidx.core ViewCompat part that the app's files name h0.u; hands on to ViewCompat.
package h0;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class u {

    public static void h(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }

    public static final class e_2 {
        public static int d(View view) {
            return ViewCompat.getLayoutDirection(view);
        }
    }

    public static final class h_2 {
        public static void c(View view) {
            ViewCompat.requestApplyInsets(view);
        }
    }
}
