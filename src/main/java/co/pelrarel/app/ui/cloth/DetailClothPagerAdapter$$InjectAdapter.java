package co.pelrarel.app.ui.cloth;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates {@link DetailClothPagerAdapter} instances and injects their
 * {@code @Inject}-annotated fields.
 */
public final class DetailClothPagerAdapter$$InjectAdapter extends Binding<DetailClothPagerAdapter> implements
        Provider<DetailClothPagerAdapter>, MembersInjector<DetailClothPagerAdapter> {
    private Binding<Context> context;
    private Binding<Picasso> picasso;

    public DetailClothPagerAdapter$$InjectAdapter() {
        // The first key is the provide key and the second is the members key; false means each
        // get() builds a new instance.
        super("co.pelrarel.app.ui.cloth.DetailClothPagerAdapter", "members/co.pelrarel.app.ui.cloth.DetailClothPagerAdapter",
                false, DetailClothPagerAdapter.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key must match the @Named("activity") Context that a module provides. The class and
        // class loader are used to resolve it and to report a missing binding.
        context = (Binding<Context>) linker
                .requestBinding("@javax.inject.Named(value=activity)/android.content.Context",
                        DetailClothPagerAdapter.class, getClass().getClassLoader());
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", DetailClothPagerAdapter.class,
                getClass().getClassLoader());
    }

    /**
     * Used internally to retrieve the dependencies of this binding.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go in the members set because they are field-injected; the no-argument constructor
        // takes nothing, so getBindings stays empty.
        injectMembersBindings.add(context);
        injectMembersBindings.add(picasso);
    }

    /**
     * Returns a new, fully injected instance.
     */
    @Override
    public DetailClothPagerAdapter get() {
        // The constructor leaves context and picasso null until injectMembers fills them.
        DetailClothPagerAdapter result = new DetailClothPagerAdapter();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the dependencies of {@code object}.
     */
    @Override
    public void injectMembers(DetailClothPagerAdapter object) {
        object.context = context.get();
        object.picasso = picasso.get();
    }
}
