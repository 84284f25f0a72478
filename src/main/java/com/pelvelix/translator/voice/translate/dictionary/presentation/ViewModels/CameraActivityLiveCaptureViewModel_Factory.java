/*
 * Builds CameraActivityLiveCaptureViewModel, whose constructor takes no arguments. Because the
 * factory has no fields, create() hands out one shared factory from a holder class, while each
 * get() still constructs a new view model.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import dagger.internal.Factory;

public final class CameraActivityLiveCaptureViewModel_Factory implements Factory<CameraActivityLiveCaptureViewModel> {
  @Override
  public CameraActivityLiveCaptureViewModel get() {
    return newInstance();
  }

  public static CameraActivityLiveCaptureViewModel_Factory create() {
    // Sharing the factory causes no problems because it has no fields. The view models it returns
    // are never shared.
    return InstanceHolder.INSTANCE;
  }

  public static CameraActivityLiveCaptureViewModel newInstance() {
    return new CameraActivityLiveCaptureViewModel();
  }

  private static final class InstanceHolder {
    private static final CameraActivityLiveCaptureViewModel_Factory INSTANCE = new CameraActivityLiveCaptureViewModel_Factory();
  }
}
