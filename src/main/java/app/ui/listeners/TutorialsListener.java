/*
 * Holds only a reference to its tutorials fragment and handles no events.
 */
package app.ui.listeners;

import com.lorreria.jzyjtcq.ui.fragment.TutorialsFragment;

public final class TutorialsListener {
    public final TutorialsFragment fragment;

    public TutorialsListener(TutorialsFragment fragment) {
        this.fragment = fragment;
    }
}
