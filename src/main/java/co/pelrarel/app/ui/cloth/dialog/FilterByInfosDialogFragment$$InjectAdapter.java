package co.pelrarel.app.ui.cloth.dialog;

import co.pelrarel.app.ui.view.FooterDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Code calling adapter for {@link FilterByInfosDialogFragment}.
 */
public final class FilterByInfosDialogFragment$$InjectAdapter extends Binding<FilterByInfosDialogFragment> implements Provider<FilterByInfosDialogFragment>, MembersInjector<FilterByInfosDialogFragment> {
  private Binding<Bus> bus;
  private Binding<FooterDialogFragment> supertype;

  public FilterByInfosDialogFragment$$InjectAdapter() {
    // Both the provide key and the members key are built from the fully qualified class name.
    super("co.pelrarel.app.ui.cloth.dialog.FilterByInfosDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.FilterByInfosDialogFragment", false, FilterByInfosDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Bus is requested under its fully qualified class name as key.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FilterByInfosDialogFragment.class, getClass().getClassLoader());
    // The supertype binding is used only to inject FooterDialogFragment's own fields.
    supertype = (Binding<FooterDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.FooterDialogFragment", FilterByInfosDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve a list of all the bindings that are
   * required to instantate objects of this type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed; get() needs nothing else because the constructor takes no
    // arguments.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used by Dagger to instantiate an object of this type during
   * injection.
   */
  @Override
  public FilterByInfosDialogFragment get() {
    FilterByInfosDialogFragment result = new FilterByInfosDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used by Dagger to inject the fields of an existing instance of
   * this type.
   */
  @Override
  public void injectMembers(FilterByInfosDialogFragment object) {
    // This class's field comes first, then the superclass's fields through the supertype binding.
    object.bus = bus.get();
    supertype.injectMembers(object);
  }
}
