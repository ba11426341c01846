package co.pelrarel.app.ui.combination;

import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ExitConfirmationDialogFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the ExitConfirmationDialogFragment members marked with {@link Inject}.</li>
 * <li>Including bindings for up the ExitConfirmationDialogFragment type hierarchy.</li>
 * </ul>
 *
 * ExitConfirmationDialogFragment has no {@link Inject @Inject}-annotated constructor.
 */
public final class AddCombinationActivity$ExitConfirmationDialogFragment$$InjectAdapter extends Binding<AddCombinationActivity.ExitConfirmationDialogFragment> implements Provider<AddCombinationActivity.ExitConfirmationDialogFragment>, MembersInjector<AddCombinationActivity.ExitConfirmationDialogFragment> {
  private Binding<Bus> bus;
  private Binding<MaterialDialogFragment> supertype;

  public AddCombinationActivity$ExitConfirmationDialogFragment$$InjectAdapter() {
    // Keys use the binary name with '$' for the nested class. false marks the binding as not a
    // singleton.
    super("co.pelrarel.app.ui.combination.AddCombinationActivity$ExitConfirmationDialogFragment", "members/co.pelrarel.app.ui.combination.AddCombinationActivity$ExitConfirmationDialogFragment", false, AddCombinationActivity.ExitConfirmationDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AddCombinationActivity.ExitConfirmationDialogFragment.class, getClass().getClassLoader());
    // Members key of MaterialDialogFragment, so the dialog's inherited @Inject fields are filled
    // by that class's injector.
    supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", AddCombinationActivity.ExitConfirmationDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override
  public void getDependencies(java.util.Set<Binding<?>> getBindings, java.util.Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set because the fragment is built with its no-arg constructor;
    // getBindings is left untouched.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ExitConfirmationDialogFragment>}.
   */
  @Override
  public AddCombinationActivity.ExitConfirmationDialogFragment get() {
    AddCombinationActivity.ExitConfirmationDialogFragment result = new AddCombinationActivity.ExitConfirmationDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<ExitConfirmationDialogFragment>}.
   */
  @Override
  public void injectMembers(AddCombinationActivity.ExitConfirmationDialogFragment object) {
    // Assigns the package-visible field directly, then delegates to the superclass injector. The
    // order matches the class hierarchy.
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
