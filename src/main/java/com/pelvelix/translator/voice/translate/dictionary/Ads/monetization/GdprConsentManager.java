package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Asks for the user's consent to ads (User Messaging Platform) and tells whether ads may be
 * requested. One instance serves the whole app.
 */
public final class GdprConsentManager {
  private static volatile GdprConsentManager instance;

  private final ConsentInformation consentInformation;

  private GdprConsentManager(Context context) {
    consentInformation = UserMessagingPlatform.getConsentInformation(context);
  }

  public static GdprConsentManager getInstance(Context context) {
    if (instance == null) {
      synchronized (GdprConsentManager.class) {
        if (instance == null) {
          instance = new GdprConsentManager(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /** Called once consent gathering ends; the error is null when it went through. */
  public interface OnConsentGatheringCompleteListener {
    void consentGatheringComplete(FormError error);
  }

  public boolean getCanRequestAds() {
    return consentInformation.canRequestAds();
  }

  public boolean isPrivacyOptionsRequired() {
    return consentInformation.getPrivacyOptionsRequirementStatus()
        == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
  }

  /** Updates the consent state, then shows the consent form if the user still has to answer it. */
  public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
    ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
    consentInformation.requestConsentInfoUpdate(activity, parameters,
        () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener::consentGatheringComplete),
        listener::consentGatheringComplete);
  }

  public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
    UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
  }
}
