package co.pelrarel.app.model.migration;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides DbInitializer through its constructor. It has no members injection.
 */
public final class DbInitializer$$InjectAdapter extends Binding<DbInitializer>
        implements Provider<DbInitializer> {
    private Binding<Context> context;

    /**
     * Creates a new binding to {@link DbInitializer}.
     */
    public DbInitializer$$InjectAdapter() {
        // The false argument makes this binding non-singleton, so each get() builds a new
        // DbInitializer.
        super("co.pelrarel.app.model.migration.DbInitializer",
                "members/co.pelrarel.app.model.migration.DbInitializer",
                false,
                DbInitializer.class
        );
    }

    /**
     * Links the bindings for the dependencies of
     * {@link DbInitializer}.
     */
    @Override
    public void attach(final Linker linker) {
        // The key must match @Named("application") on the constructor's Context parameter, or
        // linking fails.
        context = (Binding<Context>) linker.requestBinding(
                "@javax.inject.Named(value=application)/android.content.Context",
                DbInitializer.class, getClass().getClassLoader()
        );
    }

    /**
     * Adds the dependencies of {@link DbInitializer} to
     * given set.
     */
    @Override
    public void getDependencies(final Set<Binding<?>> getBindings,
                                final Set<Binding<?>> injectMembersBindings) {
        // Context is the only dependency, and it is needed for construction.
        getBindings.add(context);
    }

    /**
     * Returns a {@link DbInitializer} instance with
     * its dependencies injected.
     */
    @Override
    public DbInitializer get() {
        // Requires attach() to have run first, or context is still null.
        final DbInitializer result = new DbInitializer(context.get());
        return result;
    }
}
