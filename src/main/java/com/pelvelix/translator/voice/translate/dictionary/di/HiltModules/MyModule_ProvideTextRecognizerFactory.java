/*
 * Supplies an ML Kit TextRecognizer by fetching the Application from its provider and passing it
 * to MyModule.INSTANCE.provideTextRecognizer, and null from the module raises
 * NullPointerException.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import android.app.Application;

import com.google.mlkit.vision.text.TextRecognizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyModule_ProvideTextRecognizerFactory implements Factory<TextRecognizer> {
  private final Provider<Application> applicationProvider;

  public MyModule_ProvideTextRecognizerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TextRecognizer get() {
    // A fresh Application lookup and a fresh module call happen on every get(), and nothing is
    // stored between calls.
    return provideTextRecognizer(applicationProvider.get());
  }

  /**
   * This returns a new factory on each call, because each factory wraps the provider it is given.
   */
  public static MyModule_ProvideTextRecognizerFactory create(
      Provider<Application> applicationProvider) {
    return new MyModule_ProvideTextRecognizerFactory(applicationProvider);
  }

  public static TextRecognizer provideTextRecognizer(Application application) {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideTextRecognizer(application));
  }
}
