package co.pelrarel.app.ui.combination.dialog;

import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link RenameCollectionDialogFragment}'s members.
 */
public final class RenameCollectionDialogFragment$$InjectAdapter extends Binding<RenameCollectionDialogFragment> implements Provider<RenameCollectionDialogFragment>, MembersInjector<RenameCollectionDialogFragment> {
  private Binding<Bus> bus;
  private Binding<MaterialDialogFragment> supertype;

  public RenameCollectionDialogFragment$$InjectAdapter() {
    // Registers both the provide key and the members/ key; false means a new instance per request.
    super("co.pelrarel.app.ui.combination.dialog.RenameCollectionDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.RenameCollectionDialogFragment", false, RenameCollectionDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RenameCollectionDialogFragment.class, getClass().getClassLoader());
    // Requests the superclass under its members/ key so MaterialDialogFragment's own injected
    // fields are filled as well.
    supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", RenameCollectionDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member dependencies, so nothing is added to getBindings.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to create instances.  Requires that {@link RenameCollectionDialogFragment}
   * has a visible, no arguments constructor.
   */
  @Override
  public RenameCollectionDialogFragment get() {
    RenameCollectionDialogFragment result = new RenameCollectionDialogFragment();
    // Members are set before the instance is returned, so callers never see a null bus.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code object}, including injected
   * members in superclasses.
   */
  @Override
  public void injectMembers(RenameCollectionDialogFragment object) {
    object.bus = bus.get();
    // This class's field is set first, then the superclass's members.
    supertype.injectMembers(object);
  }

}
