package co.pelrarel.app.ui.combination.dialog;

import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link RenameCombinationDialogFragment}'s members.
 */
public final class RenameCombinationDialogFragment$$InjectAdapter extends Binding<RenameCombinationDialogFragment> implements Provider<RenameCombinationDialogFragment>, MembersInjector<RenameCombinationDialogFragment> {
  private Binding<Bus> bus;
  private Binding<CombinationService> combinationService;
  private Binding<MaterialDialogFragment> supertype;

  public RenameCombinationDialogFragment$$InjectAdapter() {
    // The first key lets the fragment be provided and the second lets an existing one have members
    // injected; false means no singleton.
    super("co.pelrarel.app.ui.combination.dialog.RenameCombinationDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.RenameCombinationDialogFragment", false, RenameCombinationDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RenameCombinationDialogFragment.class, getClass().getClassLoader());
    // Both services are resolved by their class names at link time; a missing binding fails when
    // the graph is linked.
    combinationService = (Binding<CombinationService>) linker.requestBinding("co.pelrarel.app.core.service.CombinationService", RenameCombinationDialogFragment.class, getClass().getClassLoader());
    // The superclass is linked through its members/ key so its injected fields are filled too.
    supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", RenameCombinationDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    // All three are member dependencies; getBindings stays empty because the constructor takes no
    // arguments.
    injectMembersBindings.add(combinationService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to create instances.  Requires that {@link RenameCombinationDialogFragment}
   * has a visible, no arguments constructor.
   */
  @Override
  public RenameCombinationDialogFragment get() {
    RenameCombinationDialogFragment result = new RenameCombinationDialogFragment();
    // Members are injected right after construction, so the returned fragment already has bus and
    // combinationService.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code object}, including injected
   * members in superclasses.
   */
  @Override
  public void injectMembers(RenameCombinationDialogFragment object) {
    object.bus = bus.get();
    object.combinationService = combinationService.get();
    // The superclass runs after this class's two fields are set.
    supertype.injectMembers(object);
  }

}
