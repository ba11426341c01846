package co.pelrarel.app.ui.cloth;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates {@link InfosSpinnerController} instances and injects their
 * {@code @Inject}-annotated fields.
 */
public final class InfosSpinnerController$$InjectAdapter extends Binding<InfosSpinnerController> implements
        Provider<InfosSpinnerController>, MembersInjector<InfosSpinnerController> {
    private Binding<Context> context;

    public InfosSpinnerController$$InjectAdapter() {
        // The first key is the provide key and the second is the members key; false means each
        // get() builds a new instance.
        super("co.pelrarel.app.ui.cloth.InfosSpinnerController", "members/co.pelrarel.app.ui.cloth.InfosSpinnerController",
                false, InfosSpinnerController.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key must match the @Named("activity") Context that a module provides, or linking
        // cannot resolve it.
        context = (Binding<Context>) linker
                .requestBinding("@javax.inject.Named(value=activity)/android.content.Context",
                        InfosSpinnerController.class, getClass().getClassLoader());
    }

    /**
     * Used internally to retrieve the dependencies of this binding.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Context is field-injected, so it belongs to the members set; the constructor needs no
        // bindings.
        injectMembersBindings.add(context);
    }

    /**
     * Returns a new, fully injected instance.
     */
    @Override
    public InfosSpinnerController get() {
        // context stays null until injectMembers runs on the new instance.
        InfosSpinnerController result = new InfosSpinnerController();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the dependencies of {@code object}.
     */
    @Override
    public void injectMembers(InfosSpinnerController object) {
        object.context = context.get();
    }
}
