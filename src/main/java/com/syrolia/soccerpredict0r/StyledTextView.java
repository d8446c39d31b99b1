/*
 * TextView that applies FontUtils' regular typeface as soon as it is constructed. Its only
 * constructor takes the AttributeSet that layout inflation supplies.
 */
package com.syrolia.soccerpredict0r;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.shared.common.util.FontUtils;

public class StyledTextView extends AppCompatTextView {

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public void applyTypeface() {
        setTypeface(FontUtils.regularTypeface(getContext()));
    }
}
