/*
 * Creates and fills CombinationGalleryFragment instances for the dependency graph. attach requests
 * one binding for each of the four injected fields, plus the members binding of BaseFragment. get
 * builds a new fragment and injectMembers fills an existing one, and both route through
 * injectFields. attach has to run before either of them, because the binding fields stay null
 * until it does.
 */
package co.pelrarel.app.ui.combination;

import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.ui.common.FooterHelper;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class CombinationGalleryFragment$$InjectAdapter extends Binding
        implements MembersInjector, Provider {
  private Binding adapterBinding;

  private Binding busBinding;

  private Binding footerHelperBinding;

  private Binding combinationServiceBinding;

  private Binding baseFragmentBinding;

  @Override public final Object get() {
    CombinationGalleryFragment result = new CombinationGalleryFragment();
    injectFields(result);
    return result;
  }

  @Override public final void injectMembers(Object object) {
    injectFields((CombinationGalleryFragment) object);
  }

  public CombinationGalleryFragment$$InjectAdapter() {
    // Registers under two keys: the class name as the provide key, and the same name with the
    // "members/" prefix as the members key. This lets the fragment be both constructed and
    // injected in place.
    super("co.pelrarel.app.ui.combination.CombinationGalleryFragment", "members/co.pelrarel.app.ui.combination.CombinationGalleryFragment", false, CombinationGalleryFragment.class);
  }

  @Override public final void attach(Linker linker) {
    adapterBinding = linker.requestBinding("co.pelrarel.app.ui.combination.CombinationGridAdapter", CombinationGalleryFragment.class, getClass().getClassLoader());
    busBinding = linker.requestBinding("com.squareup.otto.Bus", CombinationGalleryFragment.class, getClass().getClassLoader());
    footerHelperBinding = linker.requestBinding("co.pelrarel.app.ui.common.FooterHelper", CombinationGalleryFragment.class, getClass().getClassLoader());
    combinationServiceBinding = linker.requestBinding("co.pelrarel.app.core.service.CombinationService", CombinationGalleryFragment.class, getClass().getClassLoader());
    // Requests BaseFragment's members key, so the fields the superclass declares are filled
    // through its own binding rather than by this class.
    baseFragmentBinding = linker.requestBinding("members/co.pelrarel.app.ui.BaseFragment", CombinationGalleryFragment.class, getClass().getClassLoader(), false);
  }

  /**
   * Sets the fragment's four fields first, then hands the object to the BaseFragment binding. Each
   * cast relies on attach having requested that binding under the matching type key.
   */
  private void injectFields(CombinationGalleryFragment object) {
    object.adapter = (CombinationGridAdapter) adapterBinding.get();
    object.bus = (Bus) busBinding.get();
    object.footerHelper = (FooterHelper) footerHelperBinding.get();
    object.combinationService = (CombinationService) combinationServiceBinding.get();
    baseFragmentBinding.injectMembers(object);
  }
}
