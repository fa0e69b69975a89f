package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 底栏平移倾听器
 */
public final class BottomBarTranslationListener extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int offset;

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        floatingActionButton.setTranslationX(this.bar.getFabTranslationX(offset));

        FloatingActionButton.a_2 listener = new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                bar.getClass();
            }
        };

        floatingActionButton.k(listener, true);
    }

    public BottomBarTranslationListener(BottomAppBar bar, int offset) {
        this.bar = bar;
        this.offset = offset;

    }
}
