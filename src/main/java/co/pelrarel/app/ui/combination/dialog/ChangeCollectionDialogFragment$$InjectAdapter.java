/*
 * Builds and field-injects ChangeCollectionDialogFragment for Dagger. attach must run before get
 * or injectMembers, because those read the bindings it sets. get makes a new fragment and hands it
 * to injectMembers. injectMembers fills the Bus and CollectionService fields, then passes the same
 * object to the MaterialDialogFragment members binding so the superclass's fields are filled too.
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

@SuppressWarnings({"UnusedDeclaration","RedundantSuppression","RedundantCast"})
public final class ChangeCollectionDialogFragment$$InjectAdapter extends Binding<ChangeCollectionDialogFragment>
    implements Provider<ChangeCollectionDialogFragment>, MembersInjector<ChangeCollectionDialogFragment> {
  private Binding<Bus> bus;
  private Binding<CollectionService> collectionService;
  private Binding<MaterialDialogFragment> supertype;

  public ChangeCollectionDialogFragment$$InjectAdapter() {
    // The first key is for providing the type and the second, prefixed "members/", is for
    // injecting into an existing instance; false means each get call returns a new fragment rather
    // than a shared one.
    super("co.pelrarel.app.ui.combination.dialog.ChangeCollectionDialogFragment",
        "members/co.pelrarel.app.ui.combination.dialog.ChangeCollectionDialogFragment",
          false,
          ChangeCollectionDialogFragment.class);
  }

  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are looked up by the fully qualified type name as key, with the fragment class
    // recorded as the type that needs them.
    this.bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ChangeCollectionDialogFragment.class, getClass().getClassLoader());
    this.collectionService = (Binding<CollectionService>) linker.requestBinding("co.pelrarel.app.core.service.CollectionService", ChangeCollectionDialogFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injector rather than a provider, so only
    // its injectable fields are filled.
    this.supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", ChangeCollectionDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the get set, because the fragment is built
    // with its no-argument constructor and needs nothing for construction.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(collectionService);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public ChangeCollectionDialogFragment get() {
    ChangeCollectionDialogFragment result = new ChangeCollectionDialogFragment();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(ChangeCollectionDialogFragment object) {
    // These assignments compile only because both fields are package-private in the fragment,
    // which shares this package.
    object.bus = bus.get();
    object.collectionService = collectionService.get();
    supertype.injectMembers(object);
  }
}
