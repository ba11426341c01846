/*
 * Builds and field-injects FilterByCollectionDialogFragment for Dagger. attach resolves bindings
 * for the Bus, the CollectionService and the FooterDialogFragment members, and must run before get
 * or injectMembers. get constructs a fragment and delegates to injectMembers. injectMembers sets
 * the two fields, then passes the object to the superclass binding.
 */
package co.pelrarel.app.ui.combination.dialog;

import co.pelrarel.app.core.service.CollectionService;
import co.pelrarel.app.ui.view.FooterDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings({"UnusedDeclaration","RedundantSuppression","RedundantCast"})
public final class FilterByCollectionDialogFragment$$InjectAdapter extends Binding<FilterByCollectionDialogFragment>
    implements Provider<FilterByCollectionDialogFragment>, MembersInjector<FilterByCollectionDialogFragment> {
  private Binding<Bus> bus;
  private Binding<CollectionService> collectionService;
  private Binding<FooterDialogFragment> supertype;

  public FilterByCollectionDialogFragment$$InjectAdapter() {
    // The first key provides instances and the "members/" key injects existing ones; false means
    // each get returns a new fragment.
    super("co.pelrarel.app.ui.combination.dialog.FilterByCollectionDialogFragment",
        "members/co.pelrarel.app.ui.combination.dialog.FilterByCollectionDialogFragment",
          false,
          FilterByCollectionDialogFragment.class);
  }

  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    this.bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FilterByCollectionDialogFragment.class, getClass().getClassLoader());
    // CollectionService is keyed by its fully qualified class name, the same key the
    // change-collection dialog uses.
    this.collectionService = (Binding<CollectionService>) linker.requestBinding("co.pelrarel.app.core.service.CollectionService", FilterByCollectionDialogFragment.class, getClass().getClassLoader());
    // The superclass here is FooterDialogFragment, not MaterialDialogFragment, so its own
    // injectable fields are filled through its members binding.
    this.supertype = (Binding<FooterDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.FooterDialogFragment", FilterByCollectionDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // None of these go in the get set, since the fragment has a no-argument constructor.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(collectionService);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public FilterByCollectionDialogFragment get() {
    FilterByCollectionDialogFragment result = new FilterByCollectionDialogFragment();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(FilterByCollectionDialogFragment object) {
    object.bus = bus.get();
    // Direct assignment works because the field is package-private and shares this package.
    object.collectionService = collectionService.get();
    supertype.injectMembers(object);
  }
}
