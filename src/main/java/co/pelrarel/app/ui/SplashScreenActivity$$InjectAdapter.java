/*
 * Dagger binding for SplashScreenActivity. attach requests the ExamplesDownloader, the Handler and
 * the members binding of BaseActivity. injectMembers then sets this class's two fields and hands
 * the same object to the BaseActivity binding so that the superclass's injected fields are filled
 * too. attach has to run before get or injectMembers.
 */
package co.pelrarel.app.ui;

import android.os.Handler;

import co.pelrarel.app.core.service.ExamplesDownloader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class SplashScreenActivity$$InjectAdapter extends Binding<SplashScreenActivity> implements Provider<SplashScreenActivity>, MembersInjector<SplashScreenActivity> {
  private Binding<ExamplesDownloader> examplesDownloader;
  private Binding<Handler> handler;
  private Binding<BaseActivity> supertype;

  public SplashScreenActivity$$InjectAdapter() {
    super("co.pelrarel.app.ui.SplashScreenActivity", "members/co.pelrarel.app.ui.SplashScreenActivity", false, SplashScreenActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    examplesDownloader = (Binding<ExamplesDownloader>) linker.requestBinding("co.pelrarel.app.core.service.ExamplesDownloader", SplashScreenActivity.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", SplashScreenActivity.class, getClass().getClassLoader());
    // This asks only for members injection of the superclass, with no provider, because the object
    // being injected already exists as a SplashScreenActivity.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/co.pelrarel.app.ui.BaseActivity", SplashScreenActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public SplashScreenActivity get() {
    SplashScreenActivity result = new SplashScreenActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SplashScreenActivity object) {
    object.examplesDownloader = examplesDownloader.get();
    object.handler = handler.get();
    // The subclass fields are set first, then the BaseActivity members on the same object.
    supertype.injectMembers(object);
  }
}
