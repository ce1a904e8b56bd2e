/*
 * A TextView that wraps its text into display lines by measured width and sizes its height from
 * that line count; drawing is left to the superclass. calculateLines splits the text on newlines,
 * wraps each paragraph into lines, records each paragraph's last line in lineEndIndexes, and
 * measures a plain TextView with the same text size to get a per-line height. onMeasure sets the
 * height to (textHeight + lineSpacingOffset) times the number of lines. The dirty flag gates
 * recomputation: the text, size and spacing setters raise it, calculateLines clears it, and
 * onMeasure raises it again so the next pass recomputes.
 */
package com.lorreria.jzyjtcq.ui.view;

import Strings.ActivityCallAction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.LogUtils;
import com.lorreria.jzyjtcq.R;

import java.util.ArrayList;

import widget.Align;

public class AlignTextView extends AppCompatTextView {
    /**
     * One entry per display line; an empty paragraph is stored as a "\n" entry.
     */
    public ArrayList lines;
    public int viewWidth;
    /**
     * While false, calculateLines returns without work.
     */
    public boolean dirty;
    public float lineSpacingOffset;
    public float lineSpacingMultiplier;
    public float lineSpacingExtra;
    public int lineCount;
    /**
     * For each non-empty paragraph, the index in lines of its last display line; empty paragraphs
     * add nothing here.
     */
    public ArrayList lineEndIndexes;
    public float textHeight;

    public AlignTextView(Context context) {
        super(context);
        init();
    }

    public AlignTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
        // This constructor needs a non-null attributeSet; the multiplier defaults to 1.0 when the
        // android attribute is absent.
        lineSpacingMultiplier = attributeSet.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "lineSpacingMultiplier", 1.0f);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.lineSpacingExtra});
        // Extra spacing is read in pixels, defaulting to 0.
        lineSpacingExtra = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        obtainStyledAttributes.recycle();
        getPaddingBottom();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, R.styleable.singleAttrIds);
        obtainStyledAttributes2.getInt(0, 0);
        obtainStyledAttributes2.recycle();
    }

    public final void calculateLines() {
        if (dirty) {
            int i;
            viewWidth = getMeasuredWidth();
            String charSequence = getText().toString();
            Paint paint = getPaint();
            lines.clear();
            lineEndIndexes.clear();
            // Java's split drops trailing empty strings, so trailing newlines add no lines, while
            // an empty text gives one empty element, stored as "\n".
            String[] split = charSequence.split("\\n");
            for (String str2 : split) {
                Object[] objArr = new Object[2];
                objArr[0] = "AlignTextView";
                objArr[1] = "calc: ";
                LogUtils.d(objArr);
                if (str2.isEmpty()) {
                    lines.add("\n");
                } else {
                    // i is how many glyphs as wide as "中" fit across the view; for example, a
                    // width of 600 and a glyph width of 40 give 15.
                    i = (int) (((float) viewWidth) / paint.measureText("中"));
                    // at least one character per line, otherwise the wrapping loop never advances
                    if (i < 1) {
                        i = 1;
                    }
                    Object[] objArr2 = new Object[2];
                    objArr2[0] = "ignoreCalcLength";
                    objArr2[1] = ActivityCallAction.concat(i, "calc: ");
                    LogUtils.d(objArr2);
                    // The first line is seeded with up to i characters, as every later line is. The
                    // scan continues from index i, measuring from the line start i2.
                    StringBuilder builder = new StringBuilder(str2.substring(0, Math.min(i, str2.length())));
                    int i2 = 0;
                    int i3 = i;

                    while (true) {
                        if (i3 >= str2.length()) {
                            break;
                        }
                        // Measures from the line start i2 through i3; when that overflows, the
                        // built line is flushed and a remainder of at most i characters is added
                        // whole as the last line. For example, with i 15, 40 characters and an
                        // overflow at i3 18, chars 0–17 become a line, and since 22 chars remain,
                        // 18–32 seed the next one.
                        if (paint.measureText(str2.substring(i2, i3 + 1)) > ((float) viewWidth)) {
                            lines.add(builder.toString());
                            builder = new StringBuilder();
                            if (str2.length() - i3 <= i) {
                                lines.add(str2.substring(i3));
                                break;
                            }
                            int i4 = i3 + i;
                            builder.append(str2.substring(i3, i4));
                            i2 = i3;
                            // Set to one before i4 because the i3++ below moves the scan to i4,
                            // the first character after the seed.
                            i3 = i4 - 1;
                        } else {
                            builder.append(str2.charAt(i3));
                        }
                        i3++;
                    }
                    if (builder.length() > 0) {
                        lines.add(builder.toString());
                    }
                    lineEndIndexes.add(Integer.valueOf(lines.size() - 1));
                }
            }
            float textSize = paint.getTextSize();
            // i is reused as the content width with padding removed, for the reference TextView.
            i = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
            TextView textView = new TextView(getContext());
            textView.setText(charSequence);
            textView.setTextSize(0, textSize);
            // 1073741824 is MeasureSpec.EXACTLY and 0 is UNSPECIFIED, so the reference view wraps
            // at the content width with no height limit.
            textView.measure(MeasureSpec.makeMeasureSpec(i, 1073741824), MeasureSpec.makeMeasureSpec(0, 0));
            lineCount = textView.getLineCount();
            // Average height of one line in the reference layout.
            textHeight = (textView.getMeasuredHeight() * 1.0f) / ((float) lineCount);
            // For example, multiplier 1.2, textHeight 50 and extra 4 give an offset of 0.2×50+4 =
            // 14 px per line.
            lineSpacingOffset = ((lineSpacingMultiplier - 1.0f) * textHeight) + lineSpacingExtra;
            lines.size();
            dirty = false;
        }
    }

    public final void init() {
        lineSpacingOffset = 0.0f;
        lines = new ArrayList();
        lineEndIndexes = new ArrayList();
        dirty = true;
        lineSpacingMultiplier = 1.0f;
        lineSpacingExtra = 0.0f;
        lineCount = 0;
        setTextIsSelectable(false);
    }

    public float getTextHeight() {
        return textHeight;
    }

    /**
     * Counts the wrapped display lines from calculateLines, not the superclass layout's lines.
     */
    public int getTextLineCount() {
        return lines.size();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        Object[] objArr = new Object[2];
        objArr[0] = "AlignTextView";
        objArr[1] = "onLayout: ";
        LogUtils.d(objArr);
        getCurrentTextColor();
        getCurrentTextColor();
        calculateLines();
    }

    @Override
    public final void onMeasure(int i, int i2) {
        Object[] objArr = new Object[2];
        objArr[0] = "AlignTextView";
        objArr[1] = "onMeasure: ";
        LogUtils.d(objArr);
        super.onMeasure(i, i2);
        // Runs after super.onMeasure so getMeasuredWidth is valid inside calculateLines.
        calculateLines();
        int size = lines.size();
        // For example, 3 lines with textHeight 50 and offset 14 give 192 px; a result of 0 falls
        // back to the superclass's measured height.
        i2 = (int) ((textHeight + lineSpacingOffset) * size);
        if (i2 == 0) {
            i2 = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), i2);
        // Raised again so the next measure pass recomputes the lines even with unchanged text.
        dirty = true;
    }

    public void setAlign(Align align) {
        invalidate();
    }

    @Override
    public final void setLineSpacing(float f, float f2) {
        // TextView's parameters are (add, mult), so f becomes the extra spacing and f2 the
        // multiplier.
        dirty = true;
        super.setLineSpacing(f, f2);
        lineSpacingExtra = f;
        lineSpacingMultiplier = f2;
        invalidate();
    }

    @Override
    public final void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        dirty = true;
        super.setText(charSequence, bufferType);
        invalidate();
    }

    @Override
    public void setTextSize(float f) {
        dirty = true;
        super.setTextSize(f);
        invalidate();
    }
}
