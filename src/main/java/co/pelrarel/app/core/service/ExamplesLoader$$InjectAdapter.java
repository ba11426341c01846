/*
 * Dagger binding that creates an ExamplesLoader and fills its injected fields. attach asks the
 * linker for one binding per dependency and keeps it in a field. get and injectMembers then read
 * from those bindings, so attach must run before either of them. Otherwise the binding fields are
 * still null and injection throws. get builds the object with its no-arg constructor and passes it
 * through injectMembers, which copies each dependency into the matching package-visible field of
 * ExamplesLoader.
 */
package co.pelrarel.app.core.service;

import android.content.Context;
import android.os.Handler;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ExamplesLoader$$InjectAdapter extends Binding<ExamplesLoader> implements Provider<ExamplesLoader>, MembersInjector<ExamplesLoader> {
  private Binding<ExecutorService> executorService;
  private Binding<ClothService> clothService;
  private Binding<CombinationService> combinationService;
  private Binding<CollectionService> collectionService;
  private Binding<TypeService> typeService;
  private Binding<Handler> mainThread;
  private Binding<Bus> bus;
  private Binding<Context> activityContext;

  public ExamplesLoader$$InjectAdapter() {
    // The first key is the one other bindings use to request an ExamplesLoader, and the second is
    // the members-injection key. false marks the binding as not a singleton, so each get call
    // builds a new loader.
    super("co.pelrarel.app.core.service.ExamplesLoader", "members/co.pelrarel.app.core.service.ExamplesLoader", false, ExamplesLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @Named qualifier, so this resolves only the executor bound under the
    // name "service", not an unqualified ExecutorService.
    executorService = (Binding<ExecutorService>) linker.requestBinding("@javax.inject.Named(value=service)/java.util.concurrent.ExecutorService", ExamplesLoader.class, getClass().getClassLoader());
    clothService = (Binding<ClothService>) linker.requestBinding("co.pelrarel.app.core.service.ClothService", ExamplesLoader.class, getClass().getClassLoader());
    combinationService = (Binding<CombinationService>) linker.requestBinding("co.pelrarel.app.core.service.CombinationService", ExamplesLoader.class, getClass().getClassLoader());
    collectionService = (Binding<CollectionService>) linker.requestBinding("co.pelrarel.app.core.service.CollectionService", ExamplesLoader.class, getClass().getClassLoader());
    typeService = (Binding<TypeService>) linker.requestBinding("co.pelrarel.app.core.service.TypeService", ExamplesLoader.class, getClass().getClassLoader());
    mainThread = (Binding<Handler>) linker.requestBinding("android.os.Handler", ExamplesLoader.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ExamplesLoader.class, getClass().getClassLoader());
    // Like the executor, this Context is matched by the "activity" qualifier. ExamplesLoader later
    // casts it to Activity, so it must be bound to an Activity instance.
    activityContext = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=activity)/android.content.Context", ExamplesLoader.class, getClass().getClassLoader());
  }

  @Override
  public ExamplesLoader get() {
    ExamplesLoader result = new ExamplesLoader();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ExamplesLoader object) {
    // Each value comes from its binding's get. Whether it is a shared instance or a new one
    // depends on how that dependency is scoped in its own module.
    object.executorService = executorService.get();
    object.clothService = clothService.get();
    object.combinationService = combinationService.get();
    object.collectionService = collectionService.get();
    object.typeService = typeService.get();
    object.mainThread = mainThread.get();
    object.bus = bus.get();
    object.activityContext = activityContext.get();
  }
}
