/*
 * One shared, lazily created instance obtains a consent status from a consent form and passes it
 * to IronSource, InMobi and the AdMob request extras before any ad loads. requestConsent runs
 * first, or applyConsent is called directly. applyConsent initialises MobileAds, starts the
 * rewarded load, creates interstitialAd and restores the saved ad counters from SharedPreferences.
 * loadInterstitial does nothing until applyConsent has created interstitialAd. The rewarded ad
 * arrives later through RewardedLoadCallback, which writes rewardedAd back onto this instance.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.IronSource;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads consent-gated AdMob interstitial and rewarded ads.
 */
public class AdsManager {
	public static AdsManager instance;
	

	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static AdsManager getInstance() {
		if (instance == null) {
			instance = new AdsManager();
		}
		
		return instance;
	}
	
	/**
	 * lastAdTime, adFreeUntil and adShowCount start at zero, and prefs starts null. applyConsent
	 * replaces all four.
	 */
	public long lastAdTime = 0;
	public long adFreeUntil = 0;
	public int adShowCount = 0;
	public SharedPreferences prefs;
	public ConsentForm consentForm = null;
	/**
	 * Stays UNKNOWN until a consent form closes. For UNKNOWN, applyConsent sends IronSource false,
	 * as for NON_PERSONALIZED, while InMobi and AdMob get the same settings as for PERSONALIZED.
	 */
	public ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
	public RewardedAd rewardedAd;
	public InterstitialAd interstitialAd;
	
	/**
	 * applyOnFailure decides whether a closed or failed form goes on to applyConsent. When it is
	 * false, closing the form only records the status, and consent must be applied later. A
	 * malformed privacy URL applies consent at once with the current status, whatever the flag.
	 */
	public void requestConsent(Context context, boolean applyOnFailure) {
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(j.a.a.a.a(-91742533299L));
		} catch (MalformedURLException e) {
			applyConsent(context);
			return;
		}
		
		consentForm = new ConsentForm.Builder(context, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// consentForm is assigned before load() runs, so this is normally
						// non-null. If show() throws BadTokenException the form has failed, and
						// applyOnFailure decides as it does for a form error.
						if (consentForm != null) {
							try {
								consentForm.show();
							} catch (WindowManager.BadTokenException e) {
								if (applyOnFailure) {
									applyConsent(context);
								}
							}
						} else if (applyOnFailure) {
							applyConsent(context);
						}
					}
					
					@Override
					public void onConsentFormOpened() {
					
					}
					
					@Override
					public void onConsentFormClosed(
							ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						AdsManager.this.consentStatus = consentStatus;
						
						if (applyOnFailure) {
							applyConsent(context);
						}
					}
					
					@Override
					public void onConsentFormError(String errorDescription) {
						if (applyOnFailure) {
							applyConsent(context);
						}
					}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();
		consentForm.load();
	}
	
	public final void applyConsent(Context context) {
		MobileAds.initialize(context);
		boolean shouldGetConsent = consentStatus.equals(ConsentStatus.PERSONALIZED);
		IronSource.setConsent(shouldGetConsent);

		// If a put throws, the exception is printed and InMobi still receives whichever keys were
		// already added.
		JSONObject gdprConsent = new JSONObject();
		try {
			gdprConsent.put(j.a.a.a.a(-297900963507L), true);
			gdprConsent.put(j.a.a.a.a(-396685211315L),
					consentStatus.equals(ConsentStatus.NON_PERSONALIZED)
							? j.a.a.a.a(-418160047795L)
							: j.a.a.a.a(-426749982387L));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		InMobiConsent.updateGDPRConsent(gdprConsent);

		final Bundle ext = new Bundle();
		// Only NON_PERSONALIZED adds an extra here; any other status sends an empty bundle.
		if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
			ext.putString(j.a.a.a.a(-684448020147L),
					j.a.a.a.a(-701627889331L));
		}
		
		RewardedAd.load(context, j.a.a.a.a(-710217823923L),
				new AdRequest.Builder().addNetworkExtrasBundle(
						AdMobAdapter.class, ext).build(),
				new RewardedLoadCallback(this, context));
		
		
		// Here the interstitial is only created and given its unit id. Loading waits for
		// loadInterstitial.
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(j.a.a.a.a(-435339916979L));
		
		prefs = context.getSharedPreferences(j.a.a.a.a(-602843641523L),
				0);
		lastAdTime = prefs.getLong(j.a.a.a.a(-620023510707L), 0);
		adShowCount = prefs.getInt(j.a.a.a.a(-641498347187L), 0);
		// Math.max keeps an in-memory adFreeUntil that is later than the stored one. For example,
		// 5000 in memory and 3000 stored leaves 5000.
		adFreeUntil = Math.max(adFreeUntil, prefs.getLong(j.a.a.a.a(-662973183667L), 0));
		// Limits the restored counter: a stored 0 or 1 is kept, and 2 or more restarts at 0.
		if (adShowCount > 1) {
			adShowCount = 0;
		}
	}
	
	
	public void loadInterstitial() {
		if (interstitialAd == null) {
			return;
		}
		
		// Returning early while an ad is loaded or loading stops a second request from starting
		// over the first.
		if (interstitialAd.isLoaded() || interstitialAd.isLoading()) {
			return;
		}
		
		final Bundle ext = new Bundle();
		if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
			ext.putString(j.a.a.a.a(-877721548467L),
					j.a.a.a.a(-894901417651L));
		}
		
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, ext)
				.build();
		
		interstitialAd.loadAd(adRequest);
	}
	
	public boolean isAdFreeActive() {
		// Example: adFreeUntil 60000 ms after now gives timeLeft 60000 and true. The default of 0
		// gives a negative value and false.
		long timeLeft = adFreeUntil - System.currentTimeMillis();
		return timeLeft > 0;
	}
	
	/**
	 * AdClosedListener calls launch once the ad has closed.
	 */
	public interface AdCallback {
		void launch();
	}
}
