// Stand-in for the Google consent SDK's ConsentInformation: no consent service is contacted. It keeps the
// consent status for the running process (UNKNOWN until set) and answers updates with it on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public synchronized ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public synchronized void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }
}
