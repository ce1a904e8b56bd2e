/*
 * Draws each character in a square as wide as the text size. rows() gives how many squares fit in
 * a column, columns() assigns every character a column, onMeasure turns the column count into a
 * width, and onDraw places glyphs from that assignment. onDraw must advance rows exactly as
 * columns() does.
 */
package com.lorreria.jzyjtcq.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows its text in vertical columns: characters run top to bottom, columns left to right, and a
 * line break starts a new column. Its width is the column count times the column width, so a
 * HorizontalScrollView can scroll through it.
 */
public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** Characters per column for the given view height; each character takes a text-size square. */
    public final int rows(int height) {
        // Example: height 500, padding 10 at top and bottom and text size 40 give 480 / 40 = 12.
        // The floor of 1 keeps wrapping working on a tiny view.
        return Math.max(1, (int) ((height - getPaddingTop() - getPaddingBottom()) / getPaint().getTextSize()));
    }

    /** Column of each character, or of the line end for a break; the last entry is the column count. */
    public final int[] columns(int rows) {
        CharSequence text = getText();
        int[] column = new int[text.length() + 1];
        int col = 0;
        int row = 0;
        // Example with 2 rows: "abc\nd" puts a and b in column 0, c wraps to column 1, the break
        // closes column 1, d sits in column 2, and the count is 3. A trailing break reserves an
        // empty column.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                column[i] = col++;
                row = 0;
                continue;
            }
            if (row == rows) {
                col++;
                row = 0;
            }
            column[i] = col;
            row++;
        }
        column[text.length()] = text.length() == 0 ? 0 : col + 1;
        return column;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is taken from the spec whatever its mode, and the width spec is ignored, so
        // the view asks for all its columns.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int[] column = columns(rows(height));
        int width = (int) Math.ceil(column[column.length - 1] * getPaint().getTextSize()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float size = paint.getTextSize();
        int rows = rows(getHeight());
        int[] column = columns(rows);
        CharSequence text = getText();
        int row = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                row = 0;
                continue;
            }
            if (row == rows) {
                row = 0;
            }
            float x = getPaddingLeft() + column[i] * size;
            // The baseline sits at the bottom of the row's square, raised by the font descent so
            // that descenders stay inside the square.
            float y = getPaddingTop() + (row + 1) * size - paint.descent();
            canvas.drawText(text, i, i + 1, x, y, paint);
            row++;
        }
    }
}
