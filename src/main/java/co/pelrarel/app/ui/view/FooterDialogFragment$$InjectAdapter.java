/*
 * Gives FooterDialogFragment its Dagger members injection. attach resolves a binding for the event
 * bus and one for the BaseDialogFragment members. getDependencies reports both bindings to the
 * graph, and injectMembers fills the bus field and then delegates to the supertype binding. attach
 * must run before injectMembers, because both bindings start out null.
 */
package co.pelrarel.app.ui.view;

import co.pelrarel.app.ui.BaseDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FooterDialogFragment$$InjectAdapter extends Binding<FooterDialogFragment> implements MembersInjector<FooterDialogFragment> {
  private Binding<Bus> bus;
  private Binding<BaseDialogFragment> supertype;

  public FooterDialogFragment$$InjectAdapter() {
    // A null provide key with only a members key means this binding fills the fields of an
    // existing instance but never constructs one.
    super(null, "members/co.pelrarel.app.ui.view.FooterDialogFragment", false, FooterDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FooterDialogFragment.class, getClass().getClassLoader());
    // The extra arguments let the superclass have no injectable members of its own.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.BaseDialogFragment", FooterDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(FooterDialogFragment object) {
    object.bus = bus.get();
    // Superclass fields are filled after this class's own bus field.
    supertype.injectMembers(object);
  }

}
