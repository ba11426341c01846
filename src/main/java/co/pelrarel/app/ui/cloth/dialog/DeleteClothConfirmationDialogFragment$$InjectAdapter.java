/*
 * Supplies and populates DeleteClothConfirmationDialogFragment instances for the Dagger graph.
 * attach resolves the Bus binding and the superclass members binding, and getDependencies declares
 * both. get constructs a fragment with the no-argument constructor and injects it. injectMembers
 * sets the bus before delegating to the MaterialDialogFragment members injector.
 */
package co.pelrarel.app.ui.cloth.dialog;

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
public final class DeleteClothConfirmationDialogFragment$$InjectAdapter extends Binding<DeleteClothConfirmationDialogFragment> implements Provider<DeleteClothConfirmationDialogFragment>, MembersInjector<DeleteClothConfirmationDialogFragment> {
    private Binding<Bus> bus;
    private Binding<MaterialDialogFragment> supertype;

    public DeleteClothConfirmationDialogFragment$$InjectAdapter() {
        // false means not a singleton, so every get returns a new fragment.
        super("co.pelrarel.app.ui.cloth.dialog.DeleteClothConfirmationDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.DeleteClothConfirmationDialogFragment", false, DeleteClothConfirmationDialogFragment.class);
    }

    /** Used internally to link bindings/providers together. */
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DeleteClothConfirmationDialogFragment.class, getClass().getClassLoader());
        // The "members/" key targets the superclass field injector, and the last two arguments say
        // it need not have injections of its own and is a library binding.
        supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", DeleteClothConfirmationDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DeleteClothConfirmationDialogFragment get() {
        DeleteClothConfirmationDialogFragment result = new DeleteClothConfirmationDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DeleteClothConfirmationDialogFragment object) {
        // Both bindings stay null until attach runs, so injection relies on the linker attaching
        // first.
        object.bus = bus.get();
        supertype.injectMembers(object);
    }

}
