/*
 * Dagger binding that creates an AddCollectionDialogFragment and fills its bus field. attach looks
 * up the Bus binding and the members binding of MaterialDialogFragment through the linker.
 * getDependencies reports both as field-level dependencies. get and injectMembers then set bus and
 * pass the object on to the parent's members injection. attach must have run first, or both
 * bindings are still null.
 */
package co.pelrarel.app.ui.combination.dialog;

import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddCollectionDialogFragment$$InjectAdapter extends Binding<AddCollectionDialogFragment> implements Provider<AddCollectionDialogFragment>, MembersInjector<AddCollectionDialogFragment> {
  private Binding<Bus> bus;
  private Binding<MaterialDialogFragment> supertype;

  public AddCollectionDialogFragment$$InjectAdapter() {
    super("co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment", false, AddCollectionDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", AddCollectionDialogFragment.class, getClass().getClassLoader());
    // The two trailing flags ask for a members-only binding that need not have injections of its
    // own and may go unused, so the link still succeeds if the parent has no injected fields.
    supertype = (Binding<MaterialDialogFragment>)linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", AddCollectionDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override public AddCollectionDialogFragment get() {
    AddCollectionDialogFragment result = new AddCollectionDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AddCollectionDialogFragment object) {
    object.bus = bus.get();
    supertype.injectMembers(object);
  }
}
