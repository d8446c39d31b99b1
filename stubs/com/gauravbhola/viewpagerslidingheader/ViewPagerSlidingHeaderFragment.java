// Stand-in for ViewPagerSlidingHeader's ViewPagerSlidingHeaderFragment, with the page base members the
// app's event pages use: the scrollable view, the created view, scroll-top check, fling, host context and
// a visibility hook fired when the page resumes (shows) and pauses (hides).
package com.gauravbhola.viewpagerslidingheader;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class ViewPagerSlidingHeaderFragment extends Fragment {
    /** The view this page created; null before onViewCreated and after onDestroyView. */
    public View rootView;

    public abstract View getScrollableView();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        onUserVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        onUserVisibilityChanged(false);
        super.onPause();
    }

    /** True when the scrollable view is missing or scrolled to its top. */
    public boolean isAtTop() {
        View view = getScrollableView();
        return view == null || view.getScrollY() == 0;
    }

    /** Flings a ScrollView page by the gesture's vertical velocity. */
    public void handleScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        View view = getScrollableView();
        if (view instanceof ScrollView) {
            ((ScrollView) view).fling((int) -velocityY);
        }
    }

    public Context getHostContext() {
        return getContext();
    }

    /** Called with true when the page is resumed (shown) and false when it is paused (hidden). */
    public void onUserVisibilityChanged(boolean visible) {
    }
}
