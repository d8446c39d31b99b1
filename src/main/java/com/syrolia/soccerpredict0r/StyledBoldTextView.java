/*
 * TextView that applies FontUtils' bold typeface as soon as it is constructed. Its only
 * constructor takes the AttributeSet that layout inflation supplies.
 */
package com.syrolia.soccerpredict0r;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.shared.common.util.FontUtils;

public class StyledBoldTextView extends AppCompatTextView {

    public StyledBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public void applyTypeface() {
        setTypeface(FontUtils.boldTypeface(getContext()));
    }
}
