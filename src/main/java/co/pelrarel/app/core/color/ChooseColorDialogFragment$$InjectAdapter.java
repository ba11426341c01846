package co.pelrarel.app.core.color;

import co.pelrarel.app.billing.Billing;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding helper class for dagger
 */
public final class ChooseColorDialogFragment$$InjectAdapter extends Binding<ChooseColorDialogFragment> implements Provider<ChooseColorDialogFragment>, MembersInjector<ChooseColorDialogFragment> {
  /**
   * Fills the bus and billing fields of ChooseColorDialogFragment from the object graph.
   */
  private Binding<Bus> bus;
  private Binding<co.pelrarel.app.billing.Billing> billing;

  public ChooseColorDialogFragment$$InjectAdapter() {
    // Keys are fully qualified class names and must match the ones the graph provides.
    super("co.pelrarel.app.core.color.ChooseColorDialogFragment", "members/co.pelrarel.app.core.color.ChooseColorDialogFragment", false, ChooseColorDialogFragment.class);
  }

  /**
   * Requests the bindings for the injected fields.
   *
   * @param linker the linker to create a binding
   */
  @Override public void attach(Linker linker) {
    // Renaming or moving Bus or Billing means updating these key strings too.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ChooseColorDialogFragment.class, getClass().getClassLoader());
    billing = (Binding<co.pelrarel.app.billing.Billing>) linker.requestBinding("co.pelrarel.app.billing.Billing", ChooseColorDialogFragment.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to inject the fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>>
      injectMembersBindings) {
    // Only member bindings are listed, because the fragment is built with its no-argument
    // constructor.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(billing);
  }

  /**
   * Returns a fully-injected instance.
   */
  @Override public ChooseColorDialogFragment get() {
    ChooseColorDialogFragment result = new ChooseColorDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the bus and billing fields of {@code object}.
   */
  @Override public void injectMembers(ChooseColorDialogFragment object) {
    // Has to run before onCreateView calls bus.register, or bus is still null.
    object.bus = bus.get();
    object.billing = billing.get();
  }

}
