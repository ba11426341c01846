/*
 * Supplies CombinationGridAdapter instances to the Dagger object graph. attach resolves the
 * bindings for the "activity"-named Context and for Picasso. getDependencies exposes them for
 * checking, and get constructs an adapter from them. get relies on attach having run.
 */
package co.pelrarel.app.ui.combination;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CombinationGridAdapter>} implementation, in the style of Dagger's generated adapters, for the
 * {@link javax.inject.Inject @Inject}-annotated constructor of CombinationGridAdapter.
 */
public final class CombinationGridAdapter$$InjectAdapter extends Binding<CombinationGridAdapter> implements Provider<CombinationGridAdapter> {
  private Binding<Context> context;
  private Binding<Picasso> picasso;

  public CombinationGridAdapter$$InjectAdapter() {
    // false means not singleton, so the outfits and favourites grids each receive their own
    // adapter.
    super("co.pelrarel.app.ui.combination.CombinationGridAdapter", "members/co.pelrarel.app.ui.combination.CombinationGridAdapter", false, CombinationGridAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This key must equal the named Context key that some module provides.
    context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=activity)/android.content.Context", CombinationGridAdapter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", CombinationGridAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(picasso);
  }

  @Override
  public CombinationGridAdapter get() {
    // The constructor takes context first and then picasso; a new instance is built on every call.
    return new CombinationGridAdapter(context.get(), picasso.get());
  }
}
