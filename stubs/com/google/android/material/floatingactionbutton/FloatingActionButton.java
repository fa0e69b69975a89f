// Stand-in for Material's FloatingActionButton: its visibility listener and show call.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** Shows the button, then tells the listener. */
    public void show(OnVisibilityChangedListener listener, boolean fromUser) {
        setVisibility(VISIBLE);
        // Here onShown takes no argument, while Material's listener method receives the button.
        if (listener != null) listener.onShown();
    }

    public abstract static class OnVisibilityChangedListener {
        /** The button has been hidden. */
        public void onHidden(FloatingActionButton fab) {
        }

        /** The button has been shown. */
        public void onShown() {
        }
    }
}
