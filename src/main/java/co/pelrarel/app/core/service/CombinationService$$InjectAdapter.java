/*
 * Builds CombinationService for the Dagger object graph using only constructor injection. attach
 * looks up one binding for each of the five constructor arguments, and getDependencies reports all
 * of them as needed by get, leaving the members set empty because no fields are injected. Unlike
 * the collection adapter, it does not act as a MembersInjector.
 */
package co.pelrarel.app.core.service;

import android.content.Context;
import android.os.Handler;

import co.pelrarel.app.core.sync.cache.Cache;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class CombinationService$$InjectAdapter extends Binding<CombinationService> implements Provider<CombinationService> {
  private Binding<Context> context;
  private Binding<Bus> bus;
  private Binding<Executor> executor;
  private Binding<Handler> mainThread;
  private Binding<Cache> simpleDiskCache;

  public CombinationService$$InjectAdapter() {
    // The true flag marks the binding as a singleton, in line with @Singleton on
    // CombinationService.
    super("co.pelrarel.app.core.service.CombinationService", "members/co.pelrarel.app.core.service.CombinationService", true, CombinationService.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", CombinationService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CombinationService.class, getClass().getClassLoader());
    // The qualified key matches @Named("service") on the executor parameter. Together with the
    // application Context key, it matches what the collection adapter requests, so both services
    // receive the same bindings.
    executor = (Binding<Executor>) linker.requestBinding("@javax.inject.Named(value=service)/java.util.concurrent.Executor", CombinationService.class, getClass().getClassLoader());
    mainThread = (Binding<Handler>) linker.requestBinding("android.os.Handler", CombinationService.class, getClass().getClassLoader());
    simpleDiskCache = (Binding<Cache>) linker.requestBinding("co.pelrarel.app.core.sync.cache.Cache", CombinationService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(bus);
    getBindings.add(executor);
    getBindings.add(mainThread);
    getBindings.add(simpleDiskCache);
  }

  @Override public CombinationService get() {
    // The arguments are passed in the same order as the constructor parameters: context, bus,
    // executor, handler, cache.
    CombinationService result = new CombinationService(context.get(), bus.get(), executor.get(), mainThread.get(), simpleDiskCache.get());
    return result;
  }
}
