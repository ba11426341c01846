/*
 * Builds CollectionService for the Dagger object graph, with the bus passed to the constructor and
 * the other four collaborators written into fields. The linker first calls attach, which looks up
 * one binding per dependency by its key string; getDependencies then reports which bindings get
 * needs and which injectMembers needs. get constructs the service and immediately runs
 * injectMembers on it, so the injected fields are filled before the instance is returned.
 */
package co.pelrarel.app.core.service;

import android.content.Context;
import android.os.Handler;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Each Binding field stays null until attach runs, so get and injectMembers depend on the linker
 * having called attach first.
 */
public final class CollectionService$$InjectAdapter extends Binding<CollectionService> implements Provider<CollectionService>, MembersInjector<CollectionService> {
  private Binding<Bus> busBinding;
  private Binding<Context> contextBinding;
  private Binding<Executor> executorServiceBinding;
  private Binding<CombinationService> combinationServiceBinding;
  private Binding<Handler> mainThreadBinding;

  public CollectionService$$InjectAdapter() {
    // The first key is used for provision and the "members/" key for field injection; the true
    // flag marks the binding as a singleton, matching @Singleton on the class.
    super("co.pelrarel.app.core.service.CollectionService", "members/co.pelrarel.app.core.service.CollectionService", true, CollectionService.class);
  }

  @Override public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CollectionService.class, getClass().getClassLoader());
    // The "@javax.inject.Named(value=application)/" prefix is how the key carries the
    // @Named("application") qualifier, so a plain Context binding would not match here.
    contextBinding = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", CollectionService.class, getClass().getClassLoader());
    executorServiceBinding = (Binding<Executor>) linker.requestBinding("@javax.inject.Named(value=service)/java.util.concurrent.Executor", CollectionService.class, getClass().getClassLoader());
    combinationServiceBinding = (Binding<CombinationService>) linker.requestBinding("co.pelrarel.app.core.service.CombinationService", CollectionService.class, getClass().getClassLoader());
    mainThreadBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", CollectionService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the bus goes into getBindings because it is the sole constructor argument; the
    // remaining four are used only by field injection.
    getBindings.add(busBinding);
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(executorServiceBinding);
    injectMembersBindings.add(combinationServiceBinding);
    injectMembersBindings.add(mainThreadBinding);
  }

  @Override public CollectionService get() {
    // The service registers itself on the bus inside its constructor, before injectMembers on the
    // next line fills its fields.
    CollectionService result = new CollectionService(busBinding.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CollectionService object) {
    // Writes straight to the package-private fields marked @Inject, which is why this class shares
    // the service's package.
    object.context = contextBinding.get();
    object.executorService = executorServiceBinding.get();
    object.combinationService = combinationServiceBinding.get();
    object.mainThread = mainThreadBinding.get();
  }
}
