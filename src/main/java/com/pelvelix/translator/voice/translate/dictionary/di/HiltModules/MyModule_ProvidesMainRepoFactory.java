/*
 * Assembles the TextToImage repository from three dependencies: a Context, an ML Kit
 * TextRecognizer and a ClipboardManager, each held as a Provider. On get() all three are resolved
 * and passed to MyModule.INSTANCE.ProvidesMainRepo, and a null result raises NullPointerException.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import android.content.ClipboardManager;
import android.content.Context;

import com.google.mlkit.vision.text.TextRecognizer;
import com.pelvelix.translator.voice.translate.dictionary.domain.repo.TextToImage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyModule_ProvidesMainRepoFactory implements Factory<TextToImage> {
  private final Provider<Context> contextProvider;

  private final Provider<TextRecognizer> recognizerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  /**
   * The constructor and create take the providers in the same order as ProvidesMainRepo's
   * parameters: context, recognizer, then clipboard.
   */
  public MyModule_ProvidesMainRepoFactory(Provider<Context> contextProvider,
      Provider<TextRecognizer> recognizerProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    this.contextProvider = contextProvider;
    this.recognizerProvider = recognizerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  @Override
  public TextToImage get() {
    // Java evaluates arguments left to right, so the Context is fetched first, then the
    // recognizer, then the clipboard, and each call resolves all three anew.
    return ProvidesMainRepo(contextProvider.get(), recognizerProvider.get(), clipboardManagerProvider.get());
  }

  public static MyModule_ProvidesMainRepoFactory create(Provider<Context> contextProvider,
      Provider<TextRecognizer> recognizerProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    return new MyModule_ProvidesMainRepoFactory(contextProvider, recognizerProvider, clipboardManagerProvider);
  }

  public static TextToImage ProvidesMainRepo(Context context, TextRecognizer recognizer,
      ClipboardManager clipboardManager) {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.ProvidesMainRepo(context, recognizer, clipboardManager));
  }
}
