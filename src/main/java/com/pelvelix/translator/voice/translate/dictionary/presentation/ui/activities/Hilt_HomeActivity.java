/*
 * Serves as the superclass that ties HomeActivity to its Hilt activity component. The constructor
 * registers a context listener, so inject() runs inside super.onCreate, before the subclass's own
 * onCreate code goes on. inject() asks the component manager for the component and casts it to
 * HomeActivity_GeneratedInjector to fill the fields once. onCreate then takes a
 * SavedStateHandleHolder from the same manager, and onDestroy clears it.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of HomeActivity: injects it as soon as it has a context, and hands its view models to
 * HiltViewModelFactory.
 */
public abstract class Hilt_HomeActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Stays null unless the Application is a GeneratedComponentManager, which is why onDestroy
   * checks it.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * The component is reached only through this manager, by way of generatedComponent().
   */
  private final ActivityComponentManager componentManager = new ActivityComponentManager(this);

  /**
   * Makes repeated inject() calls no-ops, so the fields are filled once per instance.
   */
  private boolean injected = false;

  Hilt_HomeActivity() {
    // Registered in the constructor, so the listener exists before any lifecycle callback can
    // fire.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the Application is not a Hilt component holder, this step is skipped and the holder stays
    // null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder gets the default creation extras; a valid one keeps what it already
      // has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers the case where onCreate skipped the holder step.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeActivity_GeneratedInjector) this.generatedComponent()).injectHomeActivity(UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory gets the activity's own default factory as its fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
