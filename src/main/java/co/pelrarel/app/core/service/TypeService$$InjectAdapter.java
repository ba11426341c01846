/*
 * Dagger binding adapter that builds and injects TypeService. attach() resolves the five
 * dependency bindings from the Linker by key string. getDependencies() reports the Bus as a
 * constructor dependency and the other four as field dependencies. get() constructs with the Bus
 * and then fills the fields through injectMembers(). attach() must run before get() or
 * injectMembers(), since until then every binding field is null.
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

public final class TypeService$$InjectAdapter extends Binding<TypeService> implements Provider<TypeService>, MembersInjector<TypeService> {
  private Binding<Bus> busBinding;
  private Binding<Handler> mainThreadBinding;
  private Binding<Executor> executorServiceBinding;
  private Binding<Context> contextBinding;
  private Binding<ClothService> clothServiceBinding;

  public TypeService$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching @Singleton on TypeService, and the
    // members key is the one used for injectMembers.
    super("co.pelrarel.app.core.service.TypeService", "members/co.pelrarel.app.core.service.TypeService", true, TypeService.class);
  }

  @Override public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TypeService.class, getClass().getClassLoader());
    mainThreadBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", TypeService.class, getClass().getClassLoader());
    // Qualified keys carry the @Named annotation as a prefix, so this string must match the
    // @Named("service") on the field exactly.
    executorServiceBinding = (Binding<Executor>) linker.requestBinding("@javax.inject.Named(value=service)/java.util.concurrent.Executor", TypeService.class, getClass().getClassLoader());
    contextBinding = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", TypeService.class, getClass().getClassLoader());
    clothServiceBinding = (Binding<ClothService>) linker.requestBinding("co.pelrarel.app.core.service.ClothService", TypeService.class, getClass().getClassLoader());
  }

  /**
   * Only the Bus goes into getBindings because it is the sole constructor argument; the rest are
   * injected into fields after construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(busBinding);
    injectMembersBindings.add(mainThreadBinding);
    injectMembersBindings.add(executorServiceBinding);
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(clothServiceBinding);
  }

  @Override public TypeService get() {
    TypeService result = new TypeService(busBinding.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TypeService object) {
    object.mainThread = mainThreadBinding.get();
    object.executorService = executorServiceBinding.get();
    object.context = contextBinding.get();
    object.clothService = clothServiceBinding.get();
  }
}
