/*
 * Lets the dependency injector build a ClothGalleryFragment and fill its injected fields. The
 * linker calls attach first to look up one binding per dependency, and only after that can get or
 * injectMembers run, since both go through injectFields. get creates a new fragment with its
 * no-argument constructor, while injectMembers fills a fragment that already exists. Each field
 * gets its value from its binding, and the last step passes the fragment to the BaseFragment
 * members binding so the fields declared in the parent class are filled too.
 */
package co.pelrarel.app.ui.cloth;

import android.content.Context;

import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.ui.common.FooterHelper;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class ClothGalleryFragment$$InjectAdapter extends Binding<ClothGalleryFragment> implements MembersInjector<ClothGalleryFragment>, Provider<ClothGalleryFragment> {
    private Binding<ClothGridAdapter> clothGridAdapterBinding;
    private Binding<Context> contextBinding;
    private Binding<Bus> busBinding;
    private Binding<FooterHelper> footerHelperBinding;
    private Binding<BaseFragment> baseFragmentBinding;

    @Override
    public final ClothGalleryFragment get() {
        ClothGalleryFragment result = new ClothGalleryFragment();
        injectFields(result);
        return result;
    }

    @Override
    public final void injectMembers(ClothGalleryFragment object) {
        injectFields(object);
    }

    /**
     * The first key names the fragment as something the injector can provide, the members key
     * names it as a target for field injection, false marks it as not a singleton, and the class
     * is what these bindings are required by.
     */
    public ClothGalleryFragment$$InjectAdapter() {
        super("co.pelrarel.app.ui.cloth.ClothGalleryFragment", "members/co.pelrarel.app.ui.cloth.ClothGalleryFragment", false, ClothGalleryFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void attach(Linker linker) {
        // Each key must match the exact form the binding was registered under; a mismatch shows up
        // only when the graph is linked.
        clothGridAdapterBinding = (Binding<ClothGridAdapter>) linker.requestBinding("co.pelrarel.app.ui.cloth.ClothGridAdapter", ClothGalleryFragment.class, getClass().getClassLoader());
        // The key carries the @Named("application") qualifier, so this binding is kept apart from
        // any other Context binding.
        contextBinding = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", ClothGalleryFragment.class, getClass().getClassLoader());
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ClothGalleryFragment.class, getClass().getClassLoader());
        footerHelperBinding = (Binding<FooterHelper>) linker.requestBinding("co.pelrarel.app.ui.common.FooterHelper", ClothGalleryFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for member injection of the parent class, which matches the
        // injectMembers call in injectFields.
        baseFragmentBinding = (Binding<BaseFragment>) linker.a("members/co.pelrarel.app.ui.BaseFragment", ClothGalleryFragment.class, getClass().getClassLoader(), false);
    }

    /**
     * Each binding is still null until attach has run, so calling this before linking throws a
     * NullPointerException.
     */
    private void injectFields(ClothGalleryFragment target) {
        target.clothGridAdapter = clothGridAdapterBinding.get();
        target.context = contextBinding.get();
        target.bus = busBinding.get();
        target.footerHelper = footerHelperBinding.get();
        // The parent class fields are injected after this class's own fields.
        baseFragmentBinding.injectMembers(target);
    }
}
