/*
 * Supplies ClothGridAdapter instances to the Dagger object graph. attach resolves the bindings for
 * the "activity"-named Context and for Picasso. getDependencies reports them so the graph can be
 * checked. get builds an adapter from their values, so attach must run before get.
 */
package co.pelrarel.app.ui.cloth;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ClothGridAdapter>} implementation, in the style of Dagger's generated adapters, for the
 * {@link javax.inject.Inject @Inject}-annotated constructor of ClothGridAdapter.
 */
public final class ClothGridAdapter$$InjectAdapter extends Binding<ClothGridAdapter> implements Provider<ClothGridAdapter> {
  private Binding<Context> context;
  private Binding<Picasso> picasso;

  public ClothGridAdapter$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, and false for not singleton,
    // so every get returns a new adapter.
    super("co.pelrarel.app.ui.cloth.ClothGridAdapter", "members/co.pelrarel.app.ui.cloth.ClothGridAdapter", false, ClothGridAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This key must equal the one under which a module provides the named Context, or linking
    // cannot resolve it.
    context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=activity)/android.content.Context", ClothGridAdapter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ClothGridAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(picasso);
  }

  @Override
  public ClothGridAdapter get() {
    // The arguments follow the constructor's parameter order, context first and then picasso.
    return new ClothGridAdapter(context.get(), picasso.get());
  }
}
