/*
 * Dismisses the clicked dialog, deletes the activity's video file and finishes the activity. Type
 * 0 expects a VideoPrompterActivity and any other type expects a VideoPrompterActivityTest; a
 * mismatched activity throws ClassCastException at the cast.
 */
package app.view;

import android.content.DialogInterface;

import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import java.io.File;

public final class ConfirmExitListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseActivity activity;

    public ConfirmExitListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final BaseActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    final VideoPrompterActivity VideoPrompterActivity = (VideoPrompterActivity) activity;
                    VideoPrompterActivity.getClass();
                    dialog.dismiss();
                    File file = VideoPrompterActivity.videoFile;
                    // The null check lets the screen close even when no file was assigned;
                    // File.delete signals failure only through its ignored boolean result.
                    if (file != null) {
                        file.delete();
                    }
                    VideoPrompterActivity.finish();
                    return;
                }
            default:
                {
                    final VideoPrompterActivityTest activity2 = (VideoPrompterActivityTest) activity;
                    activity2.getClass();
                    dialog.dismiss();
                    activity2.getVideoFile();
                    // This branch has no null check, so getVideoFile() must return a File here, or
                    // delete throws before finish runs.
                    activity2.getVideoFile().delete();
                    activity2.finish();
                    return;
                }
        }
    }
}
