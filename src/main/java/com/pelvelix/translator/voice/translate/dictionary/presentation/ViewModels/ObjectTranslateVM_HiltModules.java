package com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ObjectTranslateVM_HiltModules {
  private ObjectTranslateVM_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string in KeyModule below; moving or renaming
     * ObjectTranslateVM means changing both in step.
     */
    @Binds
    @IntoMap
    @StringKey("com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectTranslateVM")
    public abstract ViewModel binds(ObjectTranslateVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.pelvelix.translator.voice.translate.dictionary.presentation.ViewModels.ObjectTranslateVM";
    }
  }
}
