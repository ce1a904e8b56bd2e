package app.view;

import app.callback2.OnValueChangeListener;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest;

public final class PromptSettingsTestCallback implements OnValueChangeListener {
     public final VideoPrompterActivityTest activity;

     public PromptSettingsTestCallback(VideoPrompterActivityTest activity) {
          this.activity = activity;
     }

     @Override
     public final void onSizeChanged(int size) {
          VideoPrompterActivityTest activity = this.activity;
          // Maps a 0–10 value to alpha 0–255 by multiplying first, so 10 gives 255 and 3 gives 76.
          activity.promptPanel.getBackground().setAlpha(size * 255 / 10);
     }

     @Override
     public final void onAlphaChanged(int alpha) {
          VideoPrompterActivityTest activity = this.activity;
          // The division comes before the multiplication, so any remainder of the screen width / 10 is
          // dropped before scaling.
          activity.layoutParams.width = ScreenUtils.getScreenWidth() / 10 * alpha;
          activity.promptPanel.setLayoutParams(activity.layoutParams);
     }

     @Override
     public final void onSpeedChanged(int speed) {
          VideoPrompterActivityTest activity = this.activity;
          // The value is multiplied by 5 and passed to SizeUtils.dp2px, and the result becomes the panel's
          // top margin.
          activity.layoutParams.topMargin = SizeUtils.dp2px(speed * 5);
          activity.promptPanel.setLayoutParams(activity.layoutParams);
     }
}
