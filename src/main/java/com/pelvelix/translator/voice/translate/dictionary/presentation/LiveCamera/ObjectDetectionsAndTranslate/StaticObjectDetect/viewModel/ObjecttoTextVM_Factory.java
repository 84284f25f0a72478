/*
 * Creates ObjecttoTextVM instances and gives each one a SavedStateHandle taken from the injected
 * provider.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.ObjectDetectionsAndTranslate.StaticObjectDetect.viewModel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObjecttoTextVM_Factory implements Factory<ObjecttoTextVM> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ObjecttoTextVM_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ObjecttoTextVM get() {
    // A new view model is constructed on every call, and the supplied provider decides which
    // SavedStateHandle it receives.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ObjecttoTextVM_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ObjecttoTextVM_Factory(savedStateHandleProvider);
  }

  /**
   * This static method builds the view model directly from a handle already in hand, without a
   * Provider.
   */
  public static ObjecttoTextVM newInstance(SavedStateHandle savedStateHandle) {
    return new ObjecttoTextVM(savedStateHandle);
  }
}
