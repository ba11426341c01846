/*
 * Lets the Dagger linker fill an existing ClothGridFloatingButton: it sets the bus field and then
 * runs FloatingButton's own members injection through the supertype binding. The provide key is
 * null, so this binding only injects instances built elsewhere and never constructs one.
 */
package co.pelrarel.app.ui.view;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ClothGridFloatingButton$$InjectAdapter extends Binding<ClothGridFloatingButton> implements MembersInjector<ClothGridFloatingButton> {
    private Binding<Bus> bus;
    private Binding<FloatingButton> supertype;

    public ClothGridFloatingButton$$InjectAdapter() {
        super(null, "members/co.pelrarel.app.ui.view.ClothGridFloatingButton", false, ClothGridFloatingButton.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ClothGridFloatingButton.class, getClass().getClassLoader());
        // The supertype binding is requested by FloatingButton's members key; injectMembers sets
        // bus first and then delegates to it.
        supertype = (Binding<FloatingButton>) linker.requestBinding("members/co.pelrarel.app.ui.view.FloatingButton", ClothGridFloatingButton.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ClothGridFloatingButton object) {
        object.bus = bus.get();
        supertype.injectMembers(object);
    }
}
