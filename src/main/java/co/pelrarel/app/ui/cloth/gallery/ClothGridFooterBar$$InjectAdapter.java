/*
 * Lets Dagger fill the bus field of a ClothGridFooterBar that the view's own constructors create.
 * The null provide key passed to super registers no instance binding, so this adapter only injects
 * members. attach looks up the Bus binding, getDependencies reports it, and injectMembers copies
 * the current Bus into the view.
 */
package co.pelrarel.app.ui.cloth.gallery;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-class injection adapter.
 *
 */
public final class ClothGridFooterBar$$InjectAdapter extends Binding<ClothGridFooterBar>
    implements MembersInjector<ClothGridFooterBar> {

  private Binding<Bus> bus;

  @SuppressWarnings("unchecked")
  public ClothGridFooterBar$$InjectAdapter() {
    super(null, "members/co.pelrarel.app.ui.cloth.gallery.ClothGridFooterBar", false, ClothGridFooterBar.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ClothGridFooterBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(ClothGridFooterBar object) {
    // Needs attach to have run first, or bus is still null here.
    object.bus = bus.get();
  }

}
