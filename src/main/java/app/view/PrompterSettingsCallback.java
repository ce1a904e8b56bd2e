/*
 * Applies three settings values to the VideoPrompterActivity's prompt panel: onSizeChanged sets
 * its background alpha, onAlphaChanged its width and onSpeedChanged its top margin. Width and
 * margin both change the one shared panelParams object, so each change keeps the other's last
 * value.
 */
package app.view;

import app.callback2.OnValueChangeListener;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity;

public final class PrompterSettingsCallback implements OnValueChangeListener {
    public final VideoPrompterActivity activity;

    public PrompterSettingsCallback(VideoPrompterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSizeChanged(int size) {
        VideoPrompterActivity activity = this.activity;
        // Values 0 to 10 map linearly onto alpha 0 to 255; for example 4 gives 4 * 255 / 10 = 102.
        activity.promptPanel.getBackground().setAlpha(size * 255 / 10);
    }

    @Override
    public final void onAlphaChanged(int alpha) {
        VideoPrompterActivity activity = this.activity;
        // The division comes first: on a 1080 px wide screen, each step adds 108, so 5 gives 540.
        activity.panelParams.width = ScreenUtils.getScreenWidth() / 10 * alpha;
        // Setting the params again through setLayoutParams requests a new layout; editing
        // panelParams alone would not resize the panel.
        activity.promptPanel.setLayoutParams(activity.panelParams);
    }

    @Override
    public final void onSpeedChanged(int speed) {
        VideoPrompterActivity activity = this.activity;
        // The value is multiplied by 5 before being passed to SizeUtils.dp2px.
        activity.panelParams.topMargin = SizeUtils.dp2px(speed * 5);
        // The same params object is passed again, so the width set by onAlphaChanged is kept.
        activity.promptPanel.setLayoutParams(activity.panelParams);
    }
}
