/*
 * Produces a jsoup Connection by delegating to MyModule.INSTANCE.provideJsoupConnection, and
 * Preconditions turns a null return into a NullPointerException.
 */
package com.pelvelix.translator.voice.translate.dictionary.di.HiltModules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.jsoup.Connection;

public final class MyModule_ProvideJsoupConnectionFactory implements Factory<Connection> {
  @Override
  public Connection get() {
    // There is no caching here, so every get() call invokes the module method again.
    return provideJsoupConnection();
  }

  public static MyModule_ProvideJsoupConnectionFactory create() {
    // The factory holds no state, so create() returns the same holder instance each time.
    return InstanceHolder.INSTANCE;
  }

  public static Connection provideJsoupConnection() {
    return Preconditions.checkNotNullFromProvides(MyModule.INSTANCE.provideJsoupConnection());
  }

  private static final class InstanceHolder {
    private static final MyModule_ProvideJsoupConnectionFactory INSTANCE = new MyModule_ProvideJsoupConnectionFactory();
  }
}
