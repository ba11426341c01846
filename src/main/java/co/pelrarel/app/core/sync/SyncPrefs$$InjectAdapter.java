package co.pelrarel.app.core.sync;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's inject method. The linked object
 * graph is created by injecting dependencies for the object's properties,
 * fields, and the target of the inject method. This binding also acts as
 * a provider for instances of the target class.
 *
 */
public final class SyncPrefs$$InjectAdapter extends Binding<SyncPrefs> implements Provider<SyncPrefs> {
  private Binding<Context> context;

  public SyncPrefs$$InjectAdapter() {
    super("co.pelrarel.app.core.sync.SyncPrefs", "members/co.pelrarel.app.core.sync.SyncPrefs", false,
        SyncPrefs.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the @Named("application") qualifier on the SyncPrefs constructor;
    // changing one without the other breaks linking.
    context =
        (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context",
            SyncPrefs.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is only a constructor dependency, so nothing is added to the members set.
    getBindings.add(context);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public SyncPrefs get() {
    // A new SyncPrefs is built on every get() call; no fields are injected afterwards.
    SyncPrefs result = new SyncPrefs(context.get());
    return result;
  }
}
