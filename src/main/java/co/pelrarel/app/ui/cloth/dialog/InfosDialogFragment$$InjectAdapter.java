/*
 * Supplies InfosDialogFragment instances to Dagger's runtime graph and fills their injected
 * fields. attach() resolves bindings for the spinner controller, the type adapter, the Bus and the
 * MaterialDialogFragment members, and it must run before get() or injectMembers(), because both
 * dereference those binding fields. getDependencies() reports all four as members-injection
 * dependencies for graph checks. get() builds the fragment through its no-argument constructor and
 * then injects it exactly as an externally created instance would be.
 */
package co.pelrarel.app.ui.cloth.dialog;

import co.pelrarel.app.ui.cloth.InfosSpinnerController;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding&lt;InfosDialogFragment&gt; implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * Injecting InfosDialogFragment using injectMembers()
 */
public final class InfosDialogFragment$$InjectAdapter extends Binding<InfosDialogFragment> implements Provider<InfosDialogFragment>, MembersInjector<InfosDialogFragment> {
  private Binding<InfosSpinnerController> infosSpinnerController;
  private Binding<ChooseTypeDialogSpinnerAdapter> typeAdapter;
  private Binding<Bus> bus;
  private Binding<MaterialDialogFragment> supertype;

  public InfosDialogFragment$$InjectAdapter() {
    // The first key is used when the fragment itself is requested and the "members/" key when only
    // its fields are injected; NOT_SINGLETON means each get() returns a new fragment.
    super("co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment", NOT_SINGLETON, InfosDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    infosSpinnerController = (Binding<InfosSpinnerController>) linker.requestBinding("co.pelrarel.app.ui.cloth.InfosSpinnerController", InfosDialogFragment.class, getClass().getClassLoader());
    typeAdapter = (Binding<ChooseTypeDialogSpinnerAdapter>) linker.requestBinding("co.pelrarel.app.ui.cloth.dialog.ChooseTypeDialogSpinnerAdapter", InfosDialogFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", InfosDialogFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injector rather than a provider of
    // MaterialDialogFragment, so fields declared there are filled as well.
    supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", InfosDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(infosSpinnerController);
    injectMembersBindings.add(typeAdapter);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override public InfosDialogFragment get() {
    InfosDialogFragment result = new InfosDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(InfosDialogFragment object) {
    object.infosSpinnerController = infosSpinnerController.get();
    object.typeAdapter = typeAdapter.get();
    object.bus = bus.get();
    // Inherited fields are injected after this class's own three fields.
    supertype.injectMembers(object);
  }

}
