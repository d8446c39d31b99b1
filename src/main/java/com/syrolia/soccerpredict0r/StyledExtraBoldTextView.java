/*
 * TextView that applies FontUtils' extra-bold typeface in both constructors. The one-argument
 * constructor, for creation in code, passes null attributes. applyTypeface is public, so callers
 * can apply the typeface again.
 */
package com.syrolia.soccerpredict0r;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.shared.common.util.FontUtils;

public class StyledExtraBoldTextView extends AppCompatTextView {

    public StyledExtraBoldTextView(Context context) {
        super(context, null);
        applyTypeface();
    }

    public StyledExtraBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public void applyTypeface() {
        setTypeface(FontUtils.extraBoldTypeface(getContext()));
    }
}
