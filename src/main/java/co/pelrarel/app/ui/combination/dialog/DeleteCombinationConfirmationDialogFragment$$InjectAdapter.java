/*
 * Builds and field-injects DeleteCombinationConfirmationDialogFragment for Dagger. attach resolves
 * the Bus binding and the MaterialDialogFragment members binding, and must run first. get creates
 * a fragment and calls injectMembers, which sets the Bus and then lets the superclass binding
 * inject the rest.
 */
package co.pelrarel.app.ui.combination.dialog;

import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings({"UnusedDeclaration","RedundantSuppression","RedundantCast"})
public final class DeleteCombinationConfirmationDialogFragment$$InjectAdapter extends Binding<DeleteCombinationConfirmationDialogFragment>
    implements Provider<DeleteCombinationConfirmationDialogFragment>, MembersInjector<DeleteCombinationConfirmationDialogFragment> {
  private Binding<Bus> bus;
  private Binding<MaterialDialogFragment> supertype;

  public DeleteCombinationConfirmationDialogFragment$$InjectAdapter() {
    // The plain key serves provision and the "members/" key serves injection into an existing
    // object; false means no single shared instance.
    super("co.pelrarel.app.ui.combination.dialog.DeleteCombinationConfirmationDialogFragment",
        "members/co.pelrarel.app.ui.combination.dialog.DeleteCombinationConfirmationDialogFragment",
          false,
          DeleteCombinationConfirmationDialogFragment.class);
  }

  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The Bus is looked up by its fully qualified class name.
    this.bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DeleteCombinationConfirmationDialogFragment.class, getClass().getClassLoader());
    this.supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", DeleteCombinationConfirmationDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for member injection, since construction uses the no-argument
    // constructor.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public DeleteCombinationConfirmationDialogFragment get() {
    // A fresh, unshared fragment is injected before it is returned.
    DeleteCombinationConfirmationDialogFragment result = new DeleteCombinationConfirmationDialogFragment();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(DeleteCombinationConfirmationDialogFragment object) {
    // The fragment's own field is set before the superclass's fields.
    object.bus = bus.get();
    supertype.injectMembers(object);
  }
}
