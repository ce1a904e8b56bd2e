/*
 * Ordinals follow declaration order: LEFT 0, CENTER 1, RIGHT 2.
 */
package widget;

/**
 * Text alignment for AlignTextView.setAlign.
 */
public enum Align {
    LEFT, CENTER, RIGHT
}
