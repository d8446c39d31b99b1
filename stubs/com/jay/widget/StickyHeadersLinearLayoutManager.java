// Stand-in for the sticky-headers library's StickyHeadersLinearLayoutManager (com.jay.widget): a plain
// vertical LinearLayoutManager; header rows scroll with the list and are not pinned.
package com.jay.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders>
        extends LinearLayoutManager {
    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }
}
