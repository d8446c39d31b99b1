// Stand-in for the InMobi mediation adapter's InMobiConsent: the GDPR consent object is accepted and sent
// nowhere; no ad service is contacted.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public final class InMobiConsent {
    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
    }
}
