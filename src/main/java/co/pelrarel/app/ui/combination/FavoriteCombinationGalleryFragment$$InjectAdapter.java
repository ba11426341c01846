/*
 * Creates and fills FavoriteCombinationGalleryFragment instances for the dependency graph. attach
 * requests bindings for the adapter, the bus and the combination service, plus BaseFragment's
 * members binding. get and injectMembers both route through injectFields. attach must run before
 * either of them, because the binding fields are null until it does. Unlike the main gallery's
 * adapter, this one injects no footer helper.
 */
package co.pelrarel.app.ui.combination;

import co.pelrarel.app.core.service.CombinationService;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class FavoriteCombinationGalleryFragment$$InjectAdapter extends Binding
        implements MembersInjector, Provider {
  private Binding adapterBinding;

  private Binding busBinding;

  private Binding combinationServiceBinding;

  private Binding baseFragmentBinding;

  @Override public final Object get() {
    FavoriteCombinationGalleryFragment result = new FavoriteCombinationGalleryFragment();
    injectFields(result);
    return result;
  }

  @Override public final void injectMembers(Object object) {
    injectFields((FavoriteCombinationGalleryFragment) object);
  }

  public FavoriteCombinationGalleryFragment$$InjectAdapter() {
    // Registered under the class name for construction, and under the "members/" key for injecting
    // an instance that already exists.
    super("co.pelrarel.app.ui.combination.FavoriteCombinationGalleryFragment", "members/co.pelrarel.app.ui.combination.FavoriteCombinationGalleryFragment", false, FavoriteCombinationGalleryFragment.class);
  }

  @Override public final void attach(Linker linker) {
    adapterBinding = linker.requestBinding("co.pelrarel.app.ui.combination.CombinationGridAdapter", FavoriteCombinationGalleryFragment.class, getClass().getClassLoader());
    busBinding = linker.requestBinding("com.squareup.otto.Bus", FavoriteCombinationGalleryFragment.class, getClass().getClassLoader());
    combinationServiceBinding = linker.requestBinding("co.pelrarel.app.core.service.CombinationService", FavoriteCombinationGalleryFragment.class, getClass().getClassLoader());
    // The members key of BaseFragment lets the superclass's injected fields be filled by that
    // class's own binding.
    baseFragmentBinding = linker.requestBinding("members/co.pelrarel.app.ui.BaseFragment", FavoriteCombinationGalleryFragment.class, getClass().getClassLoader(), false);
  }

  /**
   * Sets the fragment's own three fields first, then lets the BaseFragment binding fill the
   * inherited ones.
   */
  private void injectFields(FavoriteCombinationGalleryFragment object) {
    object.adapter = (CombinationGridAdapter) adapterBinding.get();
    object.bus = (Bus) busBinding.get();
    object.combinationService = (CombinationService) combinationServiceBinding.get();
    baseFragmentBinding.injectMembers(object);
  }
}
