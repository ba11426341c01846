/*
 * Lets Dagger construct AddClothPreviewFragment and fill its injected fields. attach resolves
 * three bindings: BitmapLoader, Bus and BaseFragment's members, and getDependencies reports all
 * three as member dependencies. get builds a fragment with the no-argument constructor and injects
 * it. injectMembers sets bitmapLoader and bus before delegating to the superclass binding. attach
 * must have run first, because the binding fields are null until then.
 */
package co.pelrarel.app.ui.cloth;

import co.pelrarel.app.core.service.BitmapLoader;
import co.pelrarel.app.ui.BaseFragment;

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
public final class AddClothPreviewFragment$$InjectAdapter extends Binding<AddClothPreviewFragment> implements Provider<AddClothPreviewFragment>, MembersInjector<AddClothPreviewFragment> {
  private Binding<BitmapLoader> bitmapLoader;
  private Binding<Bus> bus;
  private Binding<BaseFragment> supertype;

  public AddClothPreviewFragment$$InjectAdapter() {
    // Having both a provide key and a members key lets this binding create a fragment and also
    // inject one that was created elsewhere with new.
    super("co.pelrarel.app.ui.cloth.AddClothPreviewFragment", "members/co.pelrarel.app.ui.cloth.AddClothPreviewFragment", false, AddClothPreviewFragment.class);
  }

  @Override public void attach(Linker linker) {
    bitmapLoader = (Binding<BitmapLoader>)linker.requestBinding("co.pelrarel.app.core.service.BitmapLoader", AddClothPreviewFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", AddClothPreviewFragment.class, getClass().getClassLoader());
    // The superclass members binding is requested as optional and as library, so linking does not
    // fail when BaseFragment declares no injected fields.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/co.pelrarel.app.ui.BaseFragment", AddClothPreviewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bitmapLoader);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override public AddClothPreviewFragment get() {
    AddClothPreviewFragment result = new AddClothPreviewFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Fields are set before the superclass injection, and both come from the bindings resolved in
   * attach.
   */
  @Override public void injectMembers(AddClothPreviewFragment object) {
    object.bitmapLoader = bitmapLoader.get();
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

}
