/*
 * Lets Dagger create and fill AddClothActivity instances. attach resolves the Bus binding and
 * BaseActivity's members binding. get constructs a new activity and injects it. injectMembers sets
 * bus and then delegates to the superclass binding, so fields declared in BaseActivity are filled
 * as well. attach must run before get or injectMembers.
 */
package co.pelrarel.app.ui.cloth;

import co.pelrarel.app.ui.BaseActivity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object that can have its own
 * dependencies {@linkplain javax.inject.Inject injected} and an instance can be accessed via
 * {@linkplain #get() its provider}.
 */
public final class AddClothActivity$$InjectAdapter extends Binding<AddClothActivity> implements Provider<AddClothActivity>, MembersInjector<AddClothActivity> {
  private Binding<Bus> bus;
  private Binding<BaseActivity> supertype;

  public AddClothActivity$$InjectAdapter() {
    // With both a provide key and a members key, this binding can construct instances as well as
    // inject existing ones; false means it is not a singleton.
    super("co.pelrarel.app.ui.cloth.AddClothActivity", "members/co.pelrarel.app.ui.cloth.AddClothActivity", false, AddClothActivity.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", AddClothActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/co.pelrarel.app.ui.BaseActivity", AddClothActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only members bindings are reported, because the no-argument constructor takes no injected
   * values.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override public AddClothActivity get() {
    AddClothActivity result = new AddClothActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AddClothActivity object) {
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
