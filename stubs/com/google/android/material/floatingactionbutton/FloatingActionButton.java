// Stand-in for Material's FloatingActionButton: its visibility listener and show call.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** Shows the button, then tells the listener. */
    public void k(a_2 listener, boolean fromUser) {
        setVisibility(VISIBLE);
        if (listener != null) listener.b();
    }

    public abstract static class a_2 {
        /** The button has been hidden. */
        public void a(FloatingActionButton fab) {
        }

        /** The button has been shown. */
        public void b() {
        }
    }
}
