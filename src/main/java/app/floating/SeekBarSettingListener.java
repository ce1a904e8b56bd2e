/*
 * Reacts to one of three settings seek bars of SettingService. It mirrors the new progress in the
 * matching label and broadcasts it on the default EventBus as a FloatSetEvent. seekType selects
 * the bar: 0 is font size, 1 is background alpha, and any other value is speed.
 */
package app.floating;

import android.widget.SeekBar;

import app.callback2.NoOpSeekBarListener;

import com.lorreria.jzyjtcq.bean.event.FloatSetEvent;
import com.lorreria.jzyjtcq.service.SettingService;

import org.greenrobot.eventbus.EventBus;

public final class SeekBarSettingListener extends NoOpSeekBarListener {
    public final int seekType;
    public final SettingService settingService;

    public SeekBarSettingListener(SettingService settingService, int seekType) {
        this.seekType = seekType;
        this.settingService = settingService;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.seekType) {
            case 0:
                this.settingService.textFontSize.setText(String.valueOf(progress));
                FloatSetEvent floatSetEvent = new FloatSetEvent();
                floatSetEvent.setTvSize(progress);
                EventBus.getDefault().post(floatSetEvent);
                return;
            case 1:
                this.settingService.textAlpha.setText(String.valueOf(progress));
                FloatSetEvent floatSetEvent2 = new FloatSetEvent();
                floatSetEvent2.setBgAlpha(progress);
                EventBus.getDefault().post(floatSetEvent2);
                return;
            default:
                this.settingService.textSpeed.setText(String.valueOf(progress));
                FloatSetEvent floatSetEvent3 = new FloatSetEvent();
                floatSetEvent3.setSpeed(progress);
                EventBus.getDefault().post(floatSetEvent3);
                return;
        }
    }
}
