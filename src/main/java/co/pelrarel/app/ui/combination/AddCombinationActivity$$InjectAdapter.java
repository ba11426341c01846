package co.pelrarel.app.ui.combination;

import co.pelrarel.app.ui.BaseActivity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AddCombinationActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the AddCombinationActivity members marked with {@link Inject}.</li>
 * <li>Including bindings for up the AddCombinationActivity type hierarchy.</li>
 * </ul>
 *
 * AddCombinationActivity has no {@link Inject @Inject}-annotated constructor.
 */
public final class AddCombinationActivity$$InjectAdapter extends Binding<AddCombinationActivity> implements Provider<AddCombinationActivity>, MembersInjector<AddCombinationActivity> {
  private Binding<Bus> bus;
  private Binding<BaseActivity> supertype;

  public AddCombinationActivity$$InjectAdapter() {
    // Provide key first, then members key. false marks the binding as not a singleton.
    super("co.pelrarel.app.ui.combination.AddCombinationActivity", "members/co.pelrarel.app.ui.combination.AddCombinationActivity", false, AddCombinationActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AddCombinationActivity.class, getClass().getClassLoader());
    // Members key of BaseActivity, requested so that inherited @Inject fields are filled through
    // the superclass injector.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/co.pelrarel.app.ui.BaseActivity", AddCombinationActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set because instances come from the no-arg constructor; getBindings
    // is left untouched.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<AddCombinationActivity>}.
   */
  @Override
  public AddCombinationActivity get() {
    AddCombinationActivity result = new AddCombinationActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<AddCombinationActivity>}.
   */
  @Override
  public void injectMembers(AddCombinationActivity object) {
    // Own field is set first, then the superclass fills its injected fields.
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
