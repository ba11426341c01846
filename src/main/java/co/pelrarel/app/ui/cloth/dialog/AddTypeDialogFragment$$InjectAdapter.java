/*
 * Supplies and populates AddTypeDialogFragment instances for the Dagger object graph. The linker
 * calls attach to resolve bindings for the Bus, the Handler and the MaterialDialogFragment
 * members. getDependencies reports those three as members-injection dependencies so the graph can
 * check them. get builds a fragment with its no-argument constructor and runs injectMembers, which
 * fills the fragment's own fields and then passes it to the superclass members binding.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.os.Handler;

import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding helper class for the fields annotated with @Inject
 */
public final class AddTypeDialogFragment$$InjectAdapter extends Binding<AddTypeDialogFragment> implements Provider<AddTypeDialogFragment>, MembersInjector<AddTypeDialogFragment> {
    private Binding<Bus> bus;
    private Binding<Handler> mainThread;
    private Binding<MaterialDialogFragment> supertype;

    public AddTypeDialogFragment$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call yields a new
        // fragment.
        super("co.pelrarel.app.ui.cloth.dialog.AddTypeDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.AddTypeDialogFragment", false, AddTypeDialogFragment.class);
    }

    /** Used internally to link bindings/providers together. */
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AddTypeDialogFragment.class, getClass().getClassLoader());
        mainThread = (Binding<Handler>) linker.requestBinding("android.os.Handler", AddTypeDialogFragment.class, getClass().getClassLoader());
        // The "members/" prefix resolves the superclass field injector rather than a provider of
        // MaterialDialogFragment instances.
        supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", AddTypeDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(mainThread);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AddTypeDialogFragment get() {
        AddTypeDialogFragment result = new AddTypeDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AddTypeDialogFragment object) {
        // These bindings stay null until attach has run, so injection depends on the linker
        // attaching first.
        object.bus = bus.get();
        object.mainThread = mainThread.get();
        supertype.injectMembers(object);
    }

}
