package app.ads;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrolia.soccerpredict0r.R;

import app.ads.ui.DetailsCallback;
import app.event.adapter.OddsAdapter;
import app.model.OddsData;

/**
 * Posted after a detail fetch succeeds; the callback must be a DetailsCallback.
 */
public final class SetupRecyclerRunnable implements Runnable {
    public final DataLoader.ItemCallback callback;
    public final OddsData data;

    public SetupRecyclerRunnable(DataLoader.ItemCallback callback, OddsData result) {
        this.callback = callback;
        this.data = result;
    }

    @Override
    public final void run() {
        DataLoader.ItemCallback callback = this.callback;
        OddsData data = this.data;
        DetailsCallback detailsCallback = (DetailsCallback) callback;
        // The progress view is hidden even when the fragment has no view.
        detailsCallback.progress.setVisibility(View.GONE);
        Fragment fragment = detailsCallback.fragment;
        View view = fragment.getView();
        // With no view the data is dropped. Otherwise a new adapter and layout manager replace any
        // earlier ones on each call.
        if (view != null) {
            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
            LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
            OddsAdapter adapter = new OddsAdapter(view.getContext(), data);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(adapter);
        }
    }
}
