/*
 * Builds an ImagetoTextVM on demand. The factory stores only a SavedStateHandle provider, and each
 * get() resolves a handle and hands it to newInstance, which calls the constructor, so every call
 * yields a separate view model.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.LiveCamera.StaticImgtoText.viewModel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImagetoTextVM_Factory implements Factory<ImagetoTextVM> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ImagetoTextVM_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ImagetoTextVM get() {
    // The handle is requested here, not in the constructor, so the provider is consulted once per
    // view model created.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ImagetoTextVM_Factory create(Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ImagetoTextVM_Factory(savedStateHandleProvider);
  }

  public static ImagetoTextVM newInstance(SavedStateHandle savedStateHandle) {
    return new ImagetoTextVM(savedStateHandle);
  }
}
