/*
 * Receives the result of a consent-info update and passes it to the owning AdsManager. An UNKNOWN
 * status asks for consent, while any other status or a failed update applies consent using the
 * stored context.
 */
package app.ads;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

public class ConsentListener implements ConsentInfoUpdateListener {
    public final AdsManager owner;
    public final Context context;

    public ConsentListener(AdsManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus status) {
        // Stored before either branch, so the owner already holds the new status when
        // requestConsent or applyConsent runs.
        owner.consentStatus = status;
        if (status == ConsentStatus.UNKNOWN) {
            owner.requestConsent(context, true);
        } else {
            owner.applyConsent(context);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String msg) {
        // On failure consentStatus is not touched and keeps its earlier value.
        owner.applyConsent(context);
    }
}
