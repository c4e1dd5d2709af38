/*
 * A TextView that keeps the full text it is given and shows a shortened copy while collapsed.
 * setText and setTrimLength both rebuild the shortened copy from originalText and then call
 * applyDisplayText. That method picks one of the two copies by collapsed and hands it to the base
 * TextView with the last buffer type.
 */
package com.ib.player.parent.view;

import app.list.ClickAction;
import com.ib.player.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    private static final int DEFAULT_TRIM_LENGTH = 140;
    public CharSequence originalText;
    public CharSequence displayText;
    public boolean collapsed = true;
    public BufferType bufferType;
    public int trimLength;

    public ExpandableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Index 0 is the first attribute in R.styleable.ExpandableTextView; when it is absent, the
        // limit is 140.
        trimLength = a.getInt(0, DEFAULT_TRIM_LENGTH);
        a.recycle();

        setOnClickListener(new ClickAction(8, this));
    }

    private CharSequence getDisplayableText() {
        return collapsed ? displayText : originalText;
    }

    public final CharSequence buildTrimmedText() {
        if (originalText != null && originalText.length() > trimLength) {
            // Keeps trimLength + 1 characters and appends "...": with a limit of 140, a
            // 200-character text becomes 141 characters plus the ellipsis. Null text, or text no
            // longer than the limit, is returned unchanged.
            return new SpannableStringBuilder(originalText, 0, trimLength + 1).append("...");
        } else {
            return originalText;
        }
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public final void applyDisplayText()
    {
        // Calls super.setText so the override below is bypassed; going through it would overwrite
        // originalText with the shortened copy.
        super.setText(getDisplayableText(), bufferType);
    }

    public int getTrimLength() {
        return trimLength;
    }

    @Override
    public final void setText(final CharSequence text, final BufferType type) {
        // originalText must be stored before buildTrimmedText runs, because that method reads the
        // field.
        originalText = text;
        displayText = buildTrimmedText();
        // The buffer type is kept so that later calls to applyDisplayText, such as the one from
        // setTrimLength, reuse it.
        bufferType = type;
        applyDisplayText();
    }

    public void setTrimLength(final int trimLength) {
        this.trimLength = trimLength;
        this.displayText = buildTrimmedText();
        applyDisplayText();
    }
}
