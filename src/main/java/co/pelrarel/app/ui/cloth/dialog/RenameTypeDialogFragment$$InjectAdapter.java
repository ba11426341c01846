/*
 * Supplies Dagger with RenameTypeDialogFragment instances and fills in their injected members.
 * attach resolves a Bus binding and the members-only binding of MaterialDialogFragment from the
 * linker, and getDependencies reports both so the graph links them first. get builds a fragment
 * and passes it to injectMembers, which sets bus and then lets the superclass binding inject its
 * own fields. attach has to run before get or injectMembers, because both binding fields stay null
 * until then.
 */
package co.pelrarel.app.ui.cloth.dialog;

import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-class injection adapter.
 *
 */
public final class RenameTypeDialogFragment$$InjectAdapter extends Binding<RenameTypeDialogFragment>
    implements Provider<RenameTypeDialogFragment>, MembersInjector<RenameTypeDialogFragment> {

  private Binding<Bus> bus;
  private Binding<MaterialDialogFragment> supertype;

  @SuppressWarnings("unchecked")
  public RenameTypeDialogFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the "members/" prefix;
    // false means each get call builds a new fragment rather than reusing one.
    super("co.pelrarel.app.ui.cloth.dialog.RenameTypeDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.RenameTypeDialogFragment", false, RenameTypeDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RenameTypeDialogFragment.class, getClass().getClassLoader());
    // Only the superclass's members binding is requested, so fields declared on
    // MaterialDialogFragment are filled by its own adapter rather than here.
    supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", RenameTypeDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RenameTypeDialogFragment get() {
    RenameTypeDialogFragment result = new RenameTypeDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RenameTypeDialogFragment object) {
    object.bus = bus.get();
    // The fragment's own bus is set before the superclass members are injected.
    supertype.injectMembers(object);
  }

}
