/*
 * Loads a banner ad into the item's AdView as soon as the holder is built. The request carries the
 * "npa"="1" network extra only when the consent status is NON_PERSONALIZED. createdAt keeps the
 * construction time in milliseconds.
 */
package app.home.viewholders;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrolia.soccerpredict0r.R;

import app.ads.AdsManager;

public class AdViewHolder extends BaseViewHolder {

    public final long createdAt = System.currentTimeMillis();

    public AdViewHolder(@NonNull View itemView) {
        super(itemView);

        AdView adView = itemView.findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // Any other consent status sends an empty extras bundle, so no npa flag is set.
        if (AdsManager.getInstance().consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        adView.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
    }
}
