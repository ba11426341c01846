/*
 * Dagger 1 binding that builds ExamplesDownloader objects and fills their nine injected fields.
 * The linker calls attach first, which resolves each dependency's binding by its key.
 * getDependencies reports those bindings so the linker can walk the graph. After that, get creates
 * an instance with the no-argument constructor and hands it to injectMembers, which assigns the
 * current value of each binding. get and injectMembers read the binding fields, so they rely on
 * attach having run.
 */
package co.pelrarel.app.core.service;

import android.content.Context;
import android.os.Handler;

import co.pelrarel.app.UserInfos;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ExamplesDownloader$$InjectAdapter extends Binding<ExamplesDownloader> implements Provider<ExamplesDownloader>, MembersInjector<ExamplesDownloader> {
  private Binding<Executor> executorService;
  private Binding<ClothService> clothService;
  private Binding<CombinationService> combinationService;
  private Binding<CollectionService> collectionService;
  private Binding<TypeService> typeService;
  private Binding<Handler> mainThread;
  private Binding<Bus> bus;
  private Binding<UserInfos> userInfos;
  private Binding<Context> activityContext;

  /**
   * Creates a new binding to {@code co.pelrarel.app.core.service.ExamplesDownloader}, 
   * injecting members of {@code co.pelrarel.app.core.service.ExamplesDownloader}.
   * If this binding is linked, so are its dependencies.
   */
  public ExamplesDownloader$$InjectAdapter() {
    // The two keys are the provide key and the members-injection key, and false marks the binding
    // as not a singleton, so each get builds a fresh instance.
    super("co.pelrarel.app.core.service.ExamplesDownloader", "members/co.pelrarel.app.core.service.ExamplesDownloader", false, ExamplesDownloader.class);
  }

  /**
   * Links this binding with its method's dependencies. This method is
   * invoked by {@link Linker#requestBinding}
   * for each new binding that must be linked.
   *
   * @throws RuntimeException if any dependencies are missing.
   */
  @Override 
  public void attach(Linker linker) {
    // The @Named qualifier is part of the key string, so this resolves the executor bound under
    // "service" and not an unqualified Executor.
    executorService = (Binding<Executor>)linker.requestBinding("@javax.inject.Named(value=service)/java.util.concurrent.Executor", ExamplesDownloader.class, getClass().getClassLoader());
    clothService = (Binding<ClothService>)linker.requestBinding("co.pelrarel.app.core.service.ClothService", ExamplesDownloader.class, getClass().getClassLoader());
    combinationService = (Binding<CombinationService>)linker.requestBinding("co.pelrarel.app.core.service.CombinationService", ExamplesDownloader.class, getClass().getClassLoader());
    collectionService = (Binding<CollectionService>)linker.requestBinding("co.pelrarel.app.core.service.CollectionService", ExamplesDownloader.class, getClass().getClassLoader());
    typeService = (Binding<TypeService>)linker.requestBinding("co.pelrarel.app.core.service.TypeService", ExamplesDownloader.class, getClass().getClassLoader());
    mainThread = (Binding<Handler>)linker.requestBinding("android.os.Handler", ExamplesDownloader.class, getClass().getClassLoader());
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ExamplesDownloader.class, getClass().getClassLoader());
    userInfos = (Binding<UserInfos>)linker.requestBinding("co.pelrarel.app.UserInfos", ExamplesDownloader.class, getClass().getClassLoader());
    // As with the executor, the "activity" qualifier in the key picks that particular Context
    // binding.
    activityContext = (Binding<Context>)linker.requestBinding("@javax.inject.Named(value=activity)/android.content.Context", ExamplesDownloader.class, getClass().getClassLoader());
  }

  /**
   * Adds this binding's dependencies to {@code injectMembersBindings}. Required
   * by {@link Linker} to traverse the dependency graph.
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings and nothing into getBindings, because
    // construction takes no arguments and all nine values arrive through field assignment.
    injectMembersBindings.add(executorService);
    injectMembersBindings.add(clothService);
    injectMembersBindings.add(combinationService);
    injectMembersBindings.add(collectionService);
    injectMembersBindings.add(typeService);
    injectMembersBindings.add(mainThread);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(userInfos);
    injectMembersBindings.add(activityContext);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override 
  public ExamplesDownloader get() {
    ExamplesDownloader result = new ExamplesDownloader();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in {@code object}.
   */
  @Override 
  public void injectMembers(ExamplesDownloader object) {
    // Each line pulls a value from its linked binding, so calling this before attach fails on a
    // null binding.
    object.executorService = executorService.get();
    object.clothService = clothService.get();
    object.combinationService = combinationService.get();
    object.collectionService = collectionService.get();
    object.typeService = typeService.get();
    object.mainThread = mainThread.get();
    object.bus = bus.get();
    object.userInfos = userInfos.get();
    object.activityContext = activityContext.get();
  }

}
