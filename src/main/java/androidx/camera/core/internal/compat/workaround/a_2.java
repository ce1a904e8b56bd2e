/*
 * One comparator serves two unrelated sorts through a kind code. Kind 0 orders session output
 * configurations through SurfaceSorter.a with the held sorter, and any other kind defers to
 * SelectionRegistrarImpl.a with the held selection comparator.
 */
package androidx.camera.core.internal.compat.workaround;

import androidx.camera.core.impl.SessionConfig;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;

import selection.SelectionComparator;

import java.util.Comparator;

public final class a_2 implements Comparator {
    // Selects which comparison this instance performs.
    public final int a;
    /**
     * Its runtime type must match the kind, because a mismatch only shows up as a
     * ClassCastException on the first compare and not at construction.
     */
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.a) {
            case 0:
                SessionConfig.OutputConfig outputConfig = (SessionConfig.OutputConfig) first;
                SessionConfig.OutputConfig outputConfig2 = (SessionConfig.OutputConfig) second;
                return SurfaceSorter.a((SurfaceSorter) this.b, outputConfig, outputConfig2);
            default:
                return SelectionRegistrarImpl.a((SelectionComparator) this.b, first, second);
        }
    }
}
