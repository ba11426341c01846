/*
 * Builds and fills a FavoriteCombinationGridFragment for Dagger. attach resolves each dependency
 * by key through the Linker, and getDependencies reports all of them as member-injection
 * dependencies. get constructs the fragment with its no-arg constructor and then calls
 * injectMembers. injectMembers sets the three fields and passes the object to the GridFragment
 * members binding. attach must run before get or injectMembers, because the binding fields are
 * null until then.
 */
package co.pelrarel.app.ui.combination;

import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.ui.GridFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger injection adapter
 */
public final class FavoriteCombinationGridFragment$$InjectAdapter extends Binding<FavoriteCombinationGridFragment>
  implements Provider<FavoriteCombinationGridFragment>, MembersInjector<FavoriteCombinationGridFragment> {
  private Binding<CombinationGridAdapter> adapter;
  private Binding<Bus> bus;
  private Binding<CombinationService> combinationService;
  private Binding<GridFragment> supertype;

  public FavoriteCombinationGridFragment$$InjectAdapter() {
    // The first key is the provider key and the "members/" key is the member-injection key;
    // NOT_SINGLETON means each get() returns a new fragment.
    super("co.pelrarel.app.ui.combination.FavoriteCombinationGridFragment", "members/co.pelrarel.app.ui.combination.FavoriteCombinationGridFragment", NOT_SINGLETON, FavoriteCombinationGridFragment.class);
  }

  /** {@inheritDoc} */
  @Override
  public void attach(Linker linker) {
    adapter = (Binding<CombinationGridAdapter>) linker.requestBinding("co.pelrarel.app.ui.combination.CombinationGridAdapter", FavoriteCombinationGridFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FavoriteCombinationGridFragment.class, getClass().getClassLoader());
    combinationService = (Binding<CombinationService>) linker.requestBinding("co.pelrarel.app.core.service.CombinationService", FavoriteCombinationGridFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so it fills GridFragment's fields on this
    // object rather than creating a GridFragment.
    supertype = (Binding<GridFragment>) linker.requestBinding("members/co.pelrarel.app.ui.GridFragment", FavoriteCombinationGridFragment.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(combinationService);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public FavoriteCombinationGridFragment get() {
    FavoriteCombinationGridFragment result = new FavoriteCombinationGridFragment();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(FavoriteCombinationGridFragment object) {
    object.adapter = adapter.get();
    object.bus = bus.get();
    object.combinationService = combinationService.get();
    // This class's fields are set first, and then the superclass binding fills the inherited ones
    // on the same object.
    supertype.injectMembers(object);
  }

}
