/*
 * Inflates the menu_button layout into itself and keeps its icon and label views. setup fills the
 * text and image and stores the tab index as the tag. setButtonEnabled tints both views with a
 * colour read from the static AppTheme.ThemeColors fields, so those fields must hold the palette
 * before it is called.
 */
package com.syrolia.soccerpredict0r.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrolia.soccerpredict0r.R;

import support.app.AppTheme;

/**
 * One button of the home bottom menu: an icon over a label. Its tag is the tab index it selects.
 */
public class MenuButton extends FrameLayout {
    public final ImageView icon;
    public final TextView label;

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated children to this FrameLayout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.menu_button, this, true);
        icon = findViewById(R.id.menu_button_icon);
        label = findViewById(R.id.menu_button_label);
    }

    public void setup(int tabIndex, @StringRes int labelRes, @DrawableRes int iconRes) {
        label.setText(labelRes);
        icon.setImageResource(iconRes);
        // setTag boxes the int, so readers get an Integer back and must cast it.
        setTag(tabIndex);
    }

    /**
     * Highlights the button of the selected tab; the others are drawn in the hint colour.
     */
    public void setButtonEnabled(boolean enabled) {
        int color = enabled ? AppTheme.ThemeColors.primaryText : AppTheme.ThemeColors.hintText;
        label.setTextColor(color);
        // The icon is tinted through a colour filter, so the same drawable takes either colour
        // without being replaced.
        icon.setColorFilter(color);
    }
}
