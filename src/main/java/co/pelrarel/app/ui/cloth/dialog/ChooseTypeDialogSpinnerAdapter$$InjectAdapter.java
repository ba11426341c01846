/*
 * Supplies ChooseTypeDialogSpinnerAdapter instances to the Dagger object graph. attach resolves
 * the one dependency, the "activity"-named Context. getDependencies reports it for graph checking,
 * and get passes its value to the constructor. attach must run first.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ChooseTypeDialogSpinnerAdapter>} implementation, in the style of Dagger's generated adapters, for the
 * {@link javax.inject.Inject @Inject}-annotated constructor of ChooseTypeDialogSpinnerAdapter.
 */
public final class ChooseTypeDialogSpinnerAdapter$$InjectAdapter extends Binding<ChooseTypeDialogSpinnerAdapter> implements Provider<ChooseTypeDialogSpinnerAdapter> {
  private Binding<Context> context;

  public ChooseTypeDialogSpinnerAdapter$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get creates a separate spinner adapter.
    super("co.pelrarel.app.ui.cloth.dialog.ChooseTypeDialogSpinnerAdapter", "members/co.pelrarel.app.ui.cloth.dialog.ChooseTypeDialogSpinnerAdapter", false, ChooseTypeDialogSpinnerAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the one under which a module provides the named Context.
    context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=activity)/android.content.Context", ChooseTypeDialogSpinnerAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public ChooseTypeDialogSpinnerAdapter get() {
    // Each call resolves the Context again and builds a new adapter from it.
    return new ChooseTypeDialogSpinnerAdapter(context.get());
  }
}
