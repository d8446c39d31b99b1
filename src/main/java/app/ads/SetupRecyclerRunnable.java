package app.ads;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrolia.soccerpredict0r.R;

import app.ads.adapter.list.DetailAdapter;
import app.ads.model.DetailResult;
import app.ads.ui.DetailsCallback;

/**
 * Posted after a detail fetch succeeds; the callback must be a DetailsCallback.
 */
public final class SetupRecyclerRunnable implements Runnable {
    public final DataLoader.ItemCallback callback;
    public final DetailResult data;

    public SetupRecyclerRunnable(DataLoader.ItemCallback callback, DetailResult result) {
        this.callback = callback;
        this.data = result;
    }

    @Override
    public final void run() {
        DataLoader.ItemCallback callback = this.callback;
        DetailResult data = this.data;
        DetailsCallback detailsCallback = (DetailsCallback) callback;
        // val$a is hidden even when G is null.
        detailsCallback.val$a.setVisibility(View.GONE);
        Fragment fragment = detailsCallback.this$0;
        View view = fragment.G;
        // With no G the data is dropped. Otherwise a new adapter and layout manager replace any
        // earlier ones on each call.
        if (view != null) {
            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
            LinearLayoutManager manager = new LinearLayoutManager(fragment.G.getContext());
            DetailAdapter adapter = new DetailAdapter(fragment.G.getContext(), data);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(adapter);
        }
    }
}
