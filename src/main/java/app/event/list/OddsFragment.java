/*
 * Loads a match's odds the first time its tab becomes visible: it shows the progress bar, marks
 * the fragment loaded and queues a fetch of event.oddsUrl on DataLoader's executor. A
 * DetailsCallback is handed this fragment and the progress bar for that fetch. loadContent builds
 * nothing.
 */
package app.event.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.ads.DataLoader;
import app.ads.FetchJsonRunnable;
import app.ads.ui.DetailsCallback;

import com.syrolia.soccerpredict0r.R;

public class OddsFragment extends BaseEventFragment {

    public static final int ZERO_VALUE = 0;

    public boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_odds, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
        if (rootView == null) return;

        if (isVisible && !loaded) {
            ProgressBar pb = rootView.findViewById(R.id.progress);
            pb.setVisibility(View.VISIBLE);
            // Set before the request is queued, so later visibility changes never start a second
            // fetch; this class never clears it.
            loaded = true;

            final DataLoader dl = DataLoader.getInstance();
            dl.executor.execute(new FetchJsonRunnable(dl, event.oddsUrl, new DetailsCallback(this, pb)));
        }
    }

    @Override
    public void loadContent() {

    }
}
