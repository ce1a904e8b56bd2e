/*
 * Base SeekBar listener with empty, final start- and stop-tracking callbacks, so subclasses
 * implement only onProgressChanged.
 */
package app.callback2;

import android.widget.SeekBar;

public abstract class NoOpSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
