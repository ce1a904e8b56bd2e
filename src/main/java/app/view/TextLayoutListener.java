/*
 * Acts once before drawing to start scrolling after a text view has been laid out. The type picks
 * the activity and view: 0 CueCardActivity with textView, 1 FloatWindowActivity with textView, 2
 * VideoPrompterActivity with lineText, and any other value VideoPrompterActivityTest with
 * promptText. Each branch unregisters itself, reads the laid-out text and calls initScroll on that
 * activity's scrollView. A mismatched activity throws ClassCastException at the cast.
 */
package app.view;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.lorreria.jzyjtcq.ui.activity.cue.CueCardActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.FloatWindowActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivity;
import com.lorreria.jzyjtcq.ui.activity.cue.VideoPrompterActivityTest;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import java.util.ArrayList;

public final class TextLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final int type;
    public final BaseActivity activity;

    public TextLayoutListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        switch (type) {
            case 0:
                {
                    CueCardActivity activity = (CueCardActivity) this.activity;
                    // Removing the listener comes first so the work runs for one frame only;
                    // otherwise it would repeat before every draw.
                    activity.textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect bounds = new Rect();
                    activity.textView.getPaint().getTextBounds(activity.textView.getText().toString(), 0, activity.textView.getText().toString().length(), bounds);
                    int textHeight = bounds.height();
                    // Line count and getLayout() are reliable here because layout has finished by
                    // the time a pre-draw callback fires.
                    int lineCount = activity.textView.getLineCount();
                    ArrayList list = new ArrayList();
                    list.add(0, 0);
                    for (int i = 0; i < lineCount; i++) {
                        list.add(i, activity.textView.getLayout().getLineEnd(i));
                    }
                    int textViewHeight = activity.textView.getMeasuredHeight();
                    // initScroll is called only after the text has been measured and laid out.
                    activity.scrollView.initScroll();
                    // Returning false cancels this drawing pass; the next frame draws normally
                    // because the listener is already gone.
                    return false;
                }
            case 1:
                {
                    FloatWindowActivity activity = (FloatWindowActivity) this.activity;
                    // The listener is removed before any other work, so an exception further down
                    // still leaves it unregistered.
                    activity.textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect bounds = new Rect();
                    activity.textView.getPaint().getTextBounds(activity.textView.getText().toString(), 0, activity.textView.getText().toString().length(), bounds);
                    int textHeight = bounds.height();
                    int lineCount = activity.textView.getLineCount();
                    ArrayList list = new ArrayList();
                    list.add(0);
                    for (int i = 0; i < lineCount; i++) {
                        list.add(i, activity.textView.getLayout().getLineEnd(i));
                    }
                    int textViewHeight = activity.textView.getMeasuredHeight();
                    // As in type 0, scrolling starts only after the layout is final.
                    activity.scrollView.initScroll();
                    return false;
                }
            case 2:
                {
                    VideoPrompterActivity activity = (VideoPrompterActivity) this.activity;
                    // VideoPrompterActivity holds its text in lineText, so this branch reads that
                    // view.
                    activity.lineText.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect bounds = new Rect();
                    activity.lineText.getPaint().getTextBounds(activity.lineText.getText().toString(), 0, activity.lineText.getText().toString().length(), bounds);
                    int textHeight = bounds.height();
                    int lineCount = activity.lineText.getLineCount();
                    ArrayList list = new ArrayList();
                    list.add(0);
                    for (int i = 0; i < lineCount; i++) {
                        list.add(i, activity.lineText.getLayout().getLineEnd(i));
                    }
                    int textViewHeight = activity.lineText.getMeasuredHeight();
                    // Same order as the other branches: measure, then initScroll, then cancel this
                    // frame.
                    activity.scrollView.initScroll();
                    return false;
                }
            default:
                {
                    VideoPrompterActivityTest promptTest = (VideoPrompterActivityTest) this.activity;
                    // The default branch takes every type other than 0, 1 and 2, including
                    // negative values, and uses promptText.
                    promptTest.promptText.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect bounds = new Rect();
                    promptTest.promptText.getPaint().getTextBounds(promptTest.promptText.getText().toString(), 0, promptTest.promptText.getText().toString().length(), bounds);
                    int textHeight = bounds.height();
                    int lineCount = promptTest.promptText.getLineCount();
                    ArrayList list = new ArrayList();
                    list.add(0);
                    for (int i = 0; i < lineCount; i++) {
                        list.add(i, promptTest.promptText.getLayout().getLineEnd(i));
                    }
                    int textViewHeight = promptTest.promptText.getMeasuredHeight();
                    promptTest.scrollView.initScroll();
                    // Returning false here also drops only the current frame.
                    return false;
                }
        }
    }


}
