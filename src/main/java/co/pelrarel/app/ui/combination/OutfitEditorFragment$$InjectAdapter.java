/*
 * Builds OutfitEditorFragment instances for Dagger and fills their injected fields. attach has to
 * run first: it resolves each dependency key through the Linker into a Binding and stores it in a
 * field. getDependencies then reports all of those bindings to the graph. get constructs a
 * fragment with its no-argument constructor and hands it to injectMembers, which reads one value
 * from each binding into the matching field and finally lets the BaseFragment members binding fill
 * the superclass fields.
 */
package co.pelrarel.app.ui.combination;

import android.content.Context;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.ui.BaseFragment;

import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * A binding used by Dagger to inject the members of {@link OutfitEditorFragment}.
 */
public final class OutfitEditorFragment$$InjectAdapter extends Binding<OutfitEditorFragment> implements Provider<OutfitEditorFragment>, MembersInjector<OutfitEditorFragment> {
  private Binding<Executor> executorService;
  private Binding<Picasso> picasso;
  private Binding<Context> context;
  private Binding<Bus> bus;
  private Binding<CombinationService> combinationService;
  private Binding<Cache> bitmapCache;
  private Binding<UserInfos> userInfos;
  private Binding<BaseFragment> supertype;

  public OutfitEditorFragment$$InjectAdapter() {
    // The provider key is the plain class name and the members key carries the "members/" prefix.
    // The false flag marks the binding as not a singleton, so every get() call yields a new
    // fragment.
    super("co.pelrarel.app.ui.combination.OutfitEditorFragment", "members/co.pelrarel.app.ui.combination.OutfitEditorFragment", false, OutfitEditorFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Qualified keys encode the @Named value in the key string. This one matches only an Executor
    // provided under the name "ui", and the application Context key below matches only one
    // provided under "application".
    executorService = (Binding<Executor>) linker.requestBinding("@javax.inject.Named(value=ui)/java.util.concurrent.Executor", OutfitEditorFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", OutfitEditorFragment.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", OutfitEditorFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", OutfitEditorFragment.class, getClass().getClassLoader());
    combinationService = (Binding<CombinationService>) linker.requestBinding("co.pelrarel.app.core.service.CombinationService", OutfitEditorFragment.class, getClass().getClassLoader());
    bitmapCache = (Binding<Cache>) linker.requestBinding("co.pelrarel.app.core.sync.cache.Cache", OutfitEditorFragment.class, getClass().getClassLoader());
    userInfos = (Binding<UserInfos>) linker.requestBinding("co.pelrarel.app.UserInfos", OutfitEditorFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members-only key, because only its field injection is
    // needed here and never its construction. The trailing flags relax the requirement that the
    // key have injections and mark the request as coming from a library.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/co.pelrarel.app.ui.BaseFragment", OutfitEditorFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes into injectMembersBindings and none into getBindings, because the
   * fragment is built with a no-argument constructor and takes nothing through it.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(executorService);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(context);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(combinationService);
    injectMembersBindings.add(bitmapCache);
    injectMembersBindings.add(userInfos);
    injectMembersBindings.add(supertype);
  }

  @Override public OutfitEditorFragment get() {
    OutfitEditorFragment result = new OutfitEditorFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Writes the fragment's package-private fields directly, which is why this class lives in the
   * fragment's package. The subclass fields are set first, and the BaseFragment fields are
   * injected last.
   */
  @Override public void injectMembers(OutfitEditorFragment object) {
    object.executorService = executorService.get();
    object.picasso = picasso.get();
    object.context = context.get();
    object.bus = bus.get();
    object.combinationService = combinationService.get();
    object.bitmapCache = bitmapCache.get();
    object.userInfos = userInfos.get();
    supertype.injectMembers(object);
  }
}
