/*
 * Callers get the ad template view as a typed root without looking it up by id. The one-argument
 * inflate passes a null parent and no attaching. The three-argument form hands parent and flag to
 * the inflater unchanged.
 */
package com.pelvelix.translator.voice.translate.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pelvelix.translator.voice.translate.dictionary.R;

/**
 * View binding of res/layout/template_view.xml, in the form the build tool would generate: the
 * layout is the template view alone.
 */
public final class TemplateViewBinding implements ViewBinding {
  @NonNull
  private final TemplateView rootView;

  private TemplateViewBinding(@NonNull TemplateView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TemplateView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The cast throws ClassCastException if the root of the layout is ever anything other than a
    // TemplateView.
    return new TemplateViewBinding((TemplateView) inflater.inflate(R.layout.template_view, parent, attachToParent));
  }
}
