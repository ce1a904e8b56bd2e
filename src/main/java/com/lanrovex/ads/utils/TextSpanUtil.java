/*
 * Builds one spannable string from a list of parts, marking each part's range with a click span, a
 * colour span and an absolute size span. It then installs the result on the TextView with link
 * movement so that clicks reach the listener.
 */
package com.lanrovex.ads.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Sets a TextView's text from several parts, each in its own colour and size and clickable.
 */
public class TextSpanUtil {

    public interface OnSpanClickListener {
        /**
         * @param position index of the clicked part
         */
        void onClick(View view, int position);
    }

    /**
     * Part i gets colors[i] and sizes[i] (in dp); a click on it reports i to the listener.
     */
    public static void setText(Context context, TextView textView, List<String> texts, List<Integer> colors,
                               List<Float> sizes, OnSpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // colors and sizes are read at the same index, so each must have at least as many entries
        // as texts.
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            // The range is the builder length before and after the append: parts "ab" and "cde"
            // get [0,2) and [2,5).
            int start = builder.length();
            builder.append(texts.get(i));
            int end = builder.length();
            final int color = colors.get(i);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget, position);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    // The click span also paints the colour and removes the default link
                    // underline.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Sizes are rounded to whole dp, so 14.6f becomes 15, and the true flag reads the
            // value as dip.
            builder.setSpan(new AbsoluteSizeSpan(Math.round(sizes.get(i)), true), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // ClickableSpan clicks fire only with LinkMovementMethod installed; the transparent
        // highlight hides the press background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
