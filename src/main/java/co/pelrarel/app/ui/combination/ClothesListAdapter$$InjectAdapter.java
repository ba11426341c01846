package co.pelrarel.app.ui.combination;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ClothesListAdapter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the ClothesListAdapter members marked with {@link Inject}.</li>
 * </ul>
 *
 * ClothesListAdapter has no {@link Inject @Inject}-annotated constructor.
 */
public final class ClothesListAdapter$$InjectAdapter extends Binding<ClothesListAdapter> implements Provider<ClothesListAdapter>, MembersInjector<ClothesListAdapter> {
  private Binding<Context> context;
  private Binding<Picasso> picasso;

  public ClothesListAdapter$$InjectAdapter() {
    // Provide key first, then members key. false marks the binding as not a singleton.
    super("co.pelrarel.app.ui.combination.ClothesListAdapter", "members/co.pelrarel.app.ui.combination.ClothesListAdapter", false, ClothesListAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @Named qualifier, so only the Context bound as "activity" matches.
    context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=activity)/android.content.Context", ClothesListAdapter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ClothesListAdapter.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set because the adapter is built with its no-arg constructor.
    injectMembersBindings.add(context);
    injectMembersBindings.add(picasso);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<ClothesListAdapter>}.
   */
  @Override
  public ClothesListAdapter get() {
    ClothesListAdapter result = new ClothesListAdapter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<ClothesListAdapter>}.
   */
  @Override
  public void injectMembers(ClothesListAdapter object) {
    // Assigns package-visible fields directly. There is no superclass injector to call.
    object.context = context.get();
    object.picasso = picasso.get();
  }

}
