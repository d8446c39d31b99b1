/*
 * Shares the saved event ids as plain text through the system chooser. The ids are joined into one
 * share address, which is inserted into a formatted string resource and sent under a fixed
 * subject.
 */
package app.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syrolia.soccerpredict0r.R;

import app.ads.DataLoader;

public final class ShareEventsListener implements View.OnClickListener {
    public final FavoritesFragment fragment;

    @Override
    public final void onClick(View view) {
        // Ids are joined in set order with ';', so saved ids a and b give "a;b" and an empty set
        // gives an empty string.
        String ids = TextUtils.join(";", DataLoader.savedIds);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Predict0r event list");
        intent.putExtra(Intent.EXTRA_TEXT, fragment.requireContext().getString(R.string.checkout_event_list, "\n\nhttps://share.example/list/" + ids));
        fragment.startActivity(Intent.createChooser(intent, "Share Predict0r event list"));
    }

    public ShareEventsListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }
}
