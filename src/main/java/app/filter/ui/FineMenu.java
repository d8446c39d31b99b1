/*
 * Builds a row of tab-like buttons from the buttons array and keeps one of them styled as
 * selected. Callers fill buttons and the flags, then call attachTo once. attachTo inflates a view
 * per button, records each button's index and views, adds the row to the parent and selects index
 * 0. A click either moves the optional ViewPager, whose page listener then calls selectIndex, or
 * calls selectIndex directly, and then reports the button to the listener.
 */
package app.filter.ui;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syrolia.soccerpredict0r.R;

import app.event.list.StatsListener;


/**
 * A customizable ButtonBar with  label, icon, text color and background color. Also have an optional tab indicator.
 * Each button is associates with a position (aka index), typically used for ViewPager. Can be added by ViewGroup.addView()
 */
public class FineMenu {

    /**
     * When this is set before attachTo, clicks change the page and page changes drive the
     * selection, which keeps the two in step.
     */
    public ViewPager viewPager=null;
    /**
     * This must be a StatsListener, because the click handler casts it to read teamMap.
     */
    public OnMenuSelectListener listener=null;

    /**
     * Holds per-button settings plus the views that attachTo fills in. index and container stay
     * null until then, label stays null when there is no text, and indicator stays null when there
     * is no indicatorColor.
     */
    public static class MenuButton {
        public Typeface typeface;
        public Integer index=null;
        public View container=null;
        public TextView label=null;
        public View indicator=null;
        public Integer startMargin; // start margin for 1st item
        public Integer endMargin; //  end margin for last item
        public Integer horizontalMargin; //  left and right margin for every item
        public String text = null;
        public Integer textColor = null;
        public Integer backgroundColor = null;
        public Integer selectedBackgroundColor = null;
        public Integer indicatorColor = null;
        public Integer textSize = 12;
        public Integer selectedTextSize = 12;
        public Integer selectedTextColor;
        /**
         * selectedIconRes and iconRes are set as the label's background, so they only take effect
         * on a button with text. A colour background set for the same state takes precedence over
         * them.
         */
        public Integer selectedIconRes = null;
        public Integer iconRes = null;

        public MenuButton setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public MenuButton setIndicatorColor(int color) {
            indicatorColor = color;
            return this;
        }

        public MenuButton setTextColor(int color) {
            textColor = color;
            return this;
        }

        public MenuButton setSelectedBackgroundColor(int color) {
            selectedBackgroundColor = color;
            return this;
        }
    }

    public FineMenu setUnselectedAlpha(float unselectedAlpha) {
        // Clamps the alpha used for unselected labels. Values above 1 become 1, and negative
        // values also become 1, so -0.5 leaves unselected labels fully opaque. The new value takes
        // effect at the next selectIndex call.
        this.unselectedAlpha = unselectedAlpha>1f? 1f : unselectedAlpha<0? 1: unselectedAlpha;
        return this;
    }

    public interface OnMenuSelectListener {
        void onSelect(FineMenu menu, Object data);
    }

    public boolean boldSelected = true;
    public FineMenu.MenuButton[] buttons = null;

    public float unselectedAlpha=0.3f;
    /**
     * scrollable picks a horizontally scrolling layout for the row. equalWidth gives each button
     * zero width and weight 1, so the buttons share the row evenly.
     */
    public boolean scrollable = false;
    public boolean equalWidth = false;

    /* attach to a parent viewgroup */
    public void attachTo(ViewGroup parent) {
        View rootView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout preRootView;
        final View menuView;

        // In the scrolling layout, the buttons go into an inner container while the inflated root
        // is what gets added and scrolled. In the plain layout, the root is itself the container.
        if (scrollable) {
            rootView = inflater.inflate(R.layout.fine_menu_scroll_container, parent, false);
            preRootView = (LinearLayout)rootView.findViewById(R.id.fine_menu_button_container);
            menuView = rootView;
        } else {
            rootView = inflater.inflate(R.layout.fine_menu_buttons_container, parent, false);
            preRootView = (LinearLayout)rootView;
            menuView = preRootView;
        }
        if (buttons!=null) for (int i=0; i<buttons.length; i++) {
            MenuButton menuButton = buttons[i];
            FrameLayout buttonContainer;

            buttonContainer = (FrameLayout) inflater.inflate(R.layout.fine_menu_button, preRootView, false);
            menuButton.container = buttonContainer.findViewById(R.id.fine_menu_button_container);
            if (menuButton.selectedIconRes!=null) buttonContainer.findViewById(R.id.fine_menu_button_sub_container).setBackground(null);
            menuButton.index = i;
            if (menuButton.text != null) {
                TextView tv = buttonContainer.findViewById(R.id.fine_menu_button_label);
                tv.setVisibility(View.VISIBLE);
                tv.setText(menuButton.text);
                if (menuButton.textColor != null) tv.setTextColor(menuButton.textColor);
                // Without a colour of its own, a deselected label returns to the layout's colour.
                else menuButton.textColor = tv.getCurrentTextColor();
                if (menuButton.typeface != null) {
                    tv.setTypeface(menuButton.typeface);
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuButton.textSize);
                menuButton.label = tv;
            }
            if (menuButton.backgroundColor!=null) {
                menuButton.container.setBackgroundColor(menuButton.backgroundColor);
            }
            if (menuButton.indicatorColor!=null) {
                View v = buttonContainer.findViewById(R.id.fine_menu_button_indicator);
                v.setBackgroundColor(menuButton.indicatorColor);
                menuButton.indicator = v;
            }

            // The tag carries the MenuButton, so the shared click listener can find its index.
            buttonContainer.setTag(menuButton);
            buttonContainer.setOnClickListener(buttonClickListener);
            ViewGroup.LayoutParams vlp;
            if (equalWidth) {
                vlp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams)vlp).weight=1;
            } else {
                vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Take three buttons with horizontalMargin 8, startMargin 16 and endMargin 20. Their
            // left/right margins come out as 16/8, 8/8 and 8/20, because the first button's left
            // side and the last button's right side are overwritten.
            if (menuButton.horizontalMargin!=null) {((LinearLayout.LayoutParams)vlp).leftMargin=menuButton.horizontalMargin; ((LinearLayout.LayoutParams)vlp).rightMargin=menuButton.horizontalMargin; }
            if ((i==0) && (menuButton.startMargin!=null)) {((LinearLayout.LayoutParams)vlp).leftMargin=menuButton.startMargin;}
            else {
                if (i==buttons.length-1) {
                    if (menuButton.endMargin != null) {
                        ((LinearLayout.LayoutParams) vlp).rightMargin = menuButton.endMargin;
                    }
                }
            }
            preRootView.addView(buttonContainer,vlp);
        }

        if (viewPager!=null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    selectIndex(i);
                    // Only the scrolling layout is a HorizontalScrollView. Its first child holds
                    // the buttons, and the row scrolls to the selected button's left edge.
                    if (menuView instanceof HorizontalScrollView) {
                        ViewGroup vg = (ViewGroup) ((HorizontalScrollView) menuView).getChildAt(0);
                        int targetPos = vg.getChildAt(i).getLeft();
                        ((HorizontalScrollView) menuView).smoothScrollTo(targetPos, 0);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        parent.addView(rootView);

        // Starts the row with the first button selected, whichever page a ViewPager currently
        // shows.
        selectIndex(0);
    }

    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MenuButton mb = (MenuButton) view.getTag();
            if (viewPager != null) {
                viewPager.setCurrentItem(mb.index);
            } else {
                selectIndex(mb.index);
            }
            if (listener != null) {
                // The value sent to the listener is the teamMap entry for the clicked button's
                // index, cast to String.
                String outcomeType = (String) ((StatsListener) listener).teamMap.get(mb.index);
                listener.onSelect(FineMenu.this, outcomeType);
            }
        }
    };

    /**
     * Restyles each button as selected or not by comparing its index with selectedIndex. The index
     * is set in attachTo, so this must not run earlier while buttons is non-null.
     */
    public final void selectIndex(int selectedIndex) {
        if (buttons==null) return;
        for (FineMenu.MenuButton button : buttons) {
            if (button.index.equals(selectedIndex)) { // select it
                if (button.selectedBackgroundColor != null) {
                    button.container.setBackgroundColor(button.selectedBackgroundColor);
                } else if (button.selectedIconRes!=null) {
                    button.label.setBackgroundResource(button.selectedIconRes);
                }
                if (button.label!=null) {
                    if (boldSelected) {
                        // Bold and normal are applied over the button's own typeface. That
                        // typeface may be null, in which case the style applies to the default
                        // face.
                        button.label.setTypeface(button.typeface, Typeface.BOLD);
                    }
                    if (button.selectedTextColor!=null) {
                        button.label.setTextColor(button.selectedTextColor);
                    }
                    button.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, button.selectedTextSize);

                    button.label.setAlpha(1f);
                }
                if (button.indicator!=null) button.indicator.setVisibility(View.VISIBLE);
            } else { // deselect it
                if (button.backgroundColor != null) {
                    button.container.setBackgroundColor(button.backgroundColor);
                } else if (button.iconRes!=null) {
                    button.label.setBackgroundResource(button.iconRes);
                }
                if (button.label!=null)  {
                    if (boldSelected) {
                        button.label.setTypeface(button.typeface, Typeface.NORMAL);
                    }
                    // The plain colour is restored only when a selected colour exists, since
                    // otherwise the label's colour never changed.
                    if (button.selectedTextColor!=null) {
                        button.label.setTextColor(button.textColor);
                    }
                    button.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, button.textSize);
                    // Unselected labels are dimmed to unselectedAlpha, 0.3 by default, while the
                    // selected label is reset to full opacity.
                    button.label.setAlpha(unselectedAlpha);
                }
                if (button.indicator!=null)  button.indicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
