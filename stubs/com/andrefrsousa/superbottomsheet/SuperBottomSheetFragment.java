// Stand-in for SuperBottomSheet's SuperBottomSheetFragment, built on material's BottomSheetDialogFragment:
// subclasses call super.onCreateView and inflate their own view; on start the sheet gets the peek height,
// the expanded state, rounded top corners and the status bar colour that the overridable getters give.
package com.andrefrsousa.superbottomsheet;

import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;


import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SuperBottomSheetFragment extends BottomSheetDialogFragment {

    /** Radius in px of the sheet's top corners. */
    public float getCornerRadius() {
        // This stub always returns 0 here, so roundTopCorners returns at once and the sheet keeps
        // square corners unless a subclass overrides this. By default, the SuperBottomSheet
        // library instead gives the sheet rounded top corners.
        return 0f;
    }

    /** Colour of the status bar while the sheet shows (0 = transparent). */
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    /** Peek height in px: the screen height minus 72 dp. */
    public int getPeekHeight() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (Resources.getSystem().getDisplayMetrics().heightPixels - 72 * density);
    }

    /** When true the sheet opens expanded at the peek height and skips the collapsed state. */
    public boolean isSheetAlwaysExpanded() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (!(dialog instanceof BottomSheetDialog)) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getStatusBarColor());
        }
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        int peekHeight = getPeekHeight();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight(peekHeight);
        if (isSheetAlwaysExpanded()) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = peekHeight;
            sheet.setLayoutParams(params);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        roundTopCorners(sheet, getCornerRadius());
    }

    /** A background with rounded top corners, in the sheet's colour, and content clipped to it. */
    private void roundTopCorners(View sheet, float radius) {
        if (radius <= 0f) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(sheetColor(sheet));
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        sheet.setBackground(background);
        sheet.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reaching one radius below the view leaves only the top corners rounded.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + (int) radius, radius);
            }
        });
        sheet.setClipToOutline(true);
    }

    /** The sheet's current plain colour, else the theme's window background colour. */
    private static int sheetColor(View sheet) {
        Drawable current = sheet.getBackground();
        if (current instanceof ColorDrawable) {
            return ((ColorDrawable) current).getColor();
        }
        TypedArray values = sheet.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        int color = values.getColor(0, Color.WHITE);
        values.recycle();
        return color;
    }
}
