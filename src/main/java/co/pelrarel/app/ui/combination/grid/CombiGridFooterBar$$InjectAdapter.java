package co.pelrarel.app.ui.combination.grid;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link CombiGridFooterBar}'s members.
 */
public final class CombiGridFooterBar$$InjectAdapter extends Binding<CombiGridFooterBar> implements MembersInjector<CombiGridFooterBar> {
  private Binding<Bus> bus;

  public CombiGridFooterBar$$InjectAdapter() {
    // The provide key is null, so the bar can only have members injected into it and is never
    // provided by the graph.
    super(null, "members/co.pelrarel.app.ui.combination.grid.CombiGridFooterBar", false, CombiGridFooterBar.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CombiGridFooterBar.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Bus is the only dependency, and it is a member one.
    injectMembersBindings.add(bus);
  }

  /**
   * Injects the members of {@code object}, including injected
   * members in superclasses.
   */
  @Override
  public void injectMembers(CombiGridFooterBar object) {
    // Only bus is set; no superclass members are injected.
    object.bus = bus.get();
  }

}
