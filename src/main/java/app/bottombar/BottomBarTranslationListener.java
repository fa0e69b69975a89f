/*
 * Moves a floating action button to a new horizontal position while it is hidden. Once the hide
 * finishes, its X translation is taken from the bar for the stored offset, and the button is shown
 * again.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 底栏平移倾听器
 */
public final class BottomBarTranslationListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar bar;
    public final int offset;

    @Override
    public final void onHidden(FloatingActionButton floatingActionButton) {
        // The position is set while the button is invisible, so it reappears already at its target
        // place instead of sliding while visible.
        floatingActionButton.setTranslationX(this.bar.getFabTranslationX(offset));

        FloatingActionButton.OnVisibilityChangedListener listener = new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public final void onShown() {
                bar.getClass();
            }
        };

        floatingActionButton.show(listener, true);
    }

    public BottomBarTranslationListener(BottomAppBar bar, int offset) {
        this.bar = bar;
        this.offset = offset;

    }
}
