/*
 * Supplies a ClipboardManager on request by pulling a Context from the injected provider and
 * handing it to MyModule.INSTANCE.provideClipnoard, rejecting a null result.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyModule_ProvideClipnoardFactory implements Factory<ClipboardManager> {
  private final Provider<Context> contextProvider;

  public MyModule_ProvideClipnoardFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClipboardManager get() {
    // Each call asks the provider for a Context afresh and calls the module again, because this
    // factory stores no result between calls.
    return provideClipnoard(contextProvider.get());
  }

  public static MyModule_ProvideClipnoardFactory create(Provider<Context> contextProvider) {
    return new MyModule_ProvideClipnoardFactory(contextProvider);
  }

  public static ClipboardManager provideClipnoard(Context context) {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideClipnoard(context));
  }
}
