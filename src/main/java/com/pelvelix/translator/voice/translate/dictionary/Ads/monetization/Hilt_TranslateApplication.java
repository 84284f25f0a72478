/*
 * Holds the app's single dependency component and injects the application with it. The component
 * is built only when generatedComponent is first asked for, and injection runs when onCreate
 * reaches this class.
 */
package com.pelvelix.translator.voice.translate.dictionary.Ads.monetization;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of TranslateApplication: builds the singleton component on first use and injects the
 * application before its own onCreate runs.
 */
public abstract class Hilt_TranslateApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Makes injection happen at most once, even when hiltInternalInject is called again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Passes this application to the context module, so bindings that ask for the application
      // context get this instance.
      return DaggerTranslateApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TranslateApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injects before Application.onCreate, so the subclass's fields are set once its
    // super.onCreate call returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set before the inject call, so a call made during injection does nothing.
      injected = true;
      ((TranslateApplication_GeneratedInjector) generatedComponent()).injectTranslateApplication(UnsafeCasts.<TranslateApplication>unsafeCast(this));
    }
  }
}
