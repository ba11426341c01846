/*
 * Dagger binding that creates an AddCombinationDialogFragment and fills its bus and
 * collectionService fields. attach resolves both bindings and the members binding of
 * MaterialDialogFragment through the linker. getDependencies lists all three as field-level
 * dependencies. get builds the fragment with its no-argument constructor and hands it to
 * injectMembers. attach has to run before get or injectMembers.
 */
package co.pelrarel.app.ui.combination.dialog;

import co.pelrarel.app.core.service.CollectionService;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddCombinationDialogFragment$$InjectAdapter extends Binding<AddCombinationDialogFragment> implements Provider<AddCombinationDialogFragment>, MembersInjector<AddCombinationDialogFragment> {
  private Binding<Bus> bus;
  private Binding<CollectionService> collectionService;
  private Binding<MaterialDialogFragment> supertype;

  public AddCombinationDialogFragment$$InjectAdapter() {
    super("co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment", false, AddCombinationDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", AddCombinationDialogFragment.class, getClass().getClassLoader());
    collectionService = (Binding<CollectionService>)linker.requestBinding("co.pelrarel.app.core.service.CollectionService", AddCombinationDialogFragment.class, getClass().getClassLoader());
    // The trailing flags request a members-only parent binding that may have no injections and may
    // go unused.
    supertype = (Binding<MaterialDialogFragment>)linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", AddCombinationDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(collectionService);
    injectMembersBindings.add(supertype);
  }

  @Override public AddCombinationDialogFragment get() {
    AddCombinationDialogFragment result = new AddCombinationDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * The two fields are set before the parent's members injection. Each value comes from its
   * binding's get, so the scope of that binding decides whether instances are shared.
   */
  @Override public void injectMembers(AddCombinationDialogFragment object) {
    object.bus = bus.get();
    object.collectionService = collectionService.get();
    supertype.injectMembers(object);
  }
}
