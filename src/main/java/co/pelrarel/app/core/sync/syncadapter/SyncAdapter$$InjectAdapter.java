/*
 * Dagger members-injection binding that fills the three @Inject fields of SyncAdapter. attach
 * resolves each dependency by its key string through the linker, getDependencies reports them to
 * the graph, and injectMembers copies each resolved instance into the adapter's package-private
 * fields. attach must run before injectMembers, because until then the three binding fields are
 * null.
 */
package co.pelrarel.app.core.sync.syncadapter;

import co.pelrarel.app.core.sync.SyncManager;
import co.pelrarel.app.core.sync.SyncPrefs;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's dependencies.
 */
public final class SyncAdapter$$InjectAdapter extends Binding<SyncAdapter>
	implements MembersInjector<SyncAdapter> {
  private Binding<SyncManager> syncManager;
  private Binding<Bus> bus;
  private Binding<SyncPrefs> syncPrefs;

  public SyncAdapter$$InjectAdapter() {
	// A null provide key means this binding cannot construct a SyncAdapter and only injects an
	// existing one; false marks it as not a singleton.
	super(null, "members/co.pelrarel.app.core.sync.syncadapter.SyncAdapter", false,
		SyncAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
	// Each request is keyed by the dependency's fully qualified class name and records SyncAdapter
	// as the class requiring it.
	syncManager = (Binding<SyncManager>) linker.requestBinding(
		"co.pelrarel.app.core.sync.SyncManager", SyncAdapter.class, getClass().getClassLoader());
	bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding(
		"com.squareup.otto.Bus", SyncAdapter.class, getClass().getClassLoader());
	syncPrefs = (Binding<SyncPrefs>) linker.requestBinding(
		"co.pelrarel.app.core.sync.SyncPrefs", SyncAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
	// All three go into the members-injection set and none into getBindings, since they are field
	// dependencies rather than constructor arguments.
	injectMembersBindings.add(syncManager);
	injectMembersBindings.add(bus);
	injectMembersBindings.add(syncPrefs);
  }

  @Override
  public void injectMembers(SyncAdapter object) {
	object.syncManager = syncManager.get();
	object.bus = bus.get();
	object.syncPrefs = syncPrefs.get();
  }

}
