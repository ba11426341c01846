package co.pelrarel.app.core.service;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ServicesHolder$$InjectAdapter extends Binding<ServicesHolder> implements Provider<ServicesHolder>, MembersInjector<ServicesHolder> {
  private Binding<ClothService> clothService;
  private Binding<CollectionService> collectionService;
  private Binding<CombinationService> combinationService;
  private Binding<TypeService> typeService;

  /**
   * Creates a new binding to {@code co.pelrarel.app.core.service.ServicesHolder}, 
   * injecting members of {@code co.pelrarel.app.core.service.ServicesHolder}.
   * If this binding is linked, so are its dependencies.
   */
  public ServicesHolder$$InjectAdapter() {
    // The false flag means no singleton, so each get() returns a new holder.
    super("co.pelrarel.app.core.service.ServicesHolder", "members/co.pelrarel.app.core.service.ServicesHolder", false, ServicesHolder.class);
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
    // These fields have no qualifier, so their keys are plain class names. The request order
    // differs from the field order, which does not matter.
    collectionService = (Binding<CollectionService>)linker.requestBinding("co.pelrarel.app.core.service.CollectionService", ServicesHolder.class, getClass().getClassLoader());
    combinationService = (Binding<CombinationService>)linker.requestBinding("co.pelrarel.app.core.service.CombinationService", ServicesHolder.class, getClass().getClassLoader());
    typeService = (Binding<TypeService>)linker.requestBinding("co.pelrarel.app.core.service.TypeService", ServicesHolder.class, getClass().getClassLoader());
    clothService = (Binding<ClothService>)linker.requestBinding("co.pelrarel.app.core.service.ClothService", ServicesHolder.class, getClass().getClassLoader());
  }

  /**
   * Adds this binding's dependencies to {@code injectMembersBindings}. Required
   * by {@link Linker} to traverse the dependency graph.
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing them as members-injection dependencies lets the linker check that all four services
    // are bound before use.
    injectMembersBindings.add(collectionService);
    injectMembersBindings.add(combinationService);
    injectMembersBindings.add(typeService);
    injectMembersBindings.add(clothService);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override 
  public ServicesHolder get() {
    ServicesHolder result = new ServicesHolder();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in {@code object}.
   */
  @Override 
  public void injectMembers(ServicesHolder object) {
    // Requires attach to have run first; otherwise each binding field is null.
    object.collectionService = collectionService.get();
    object.combinationService = combinationService.get();
    object.typeService = typeService.get();
    object.clothService = clothService.get();
  }

}
