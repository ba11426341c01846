/*
 * Dagger binding that builds and fills a BackupRestoreDialogFragment. attach resolves the Bus
 * binding and the MaterialDialogFragment members binding, and getDependencies reports both as
 * members-injection dependencies. get makes a fragment with the no-argument constructor and hands
 * it to injectMembers. attach must run before get or injectMembers, because both read the bindings
 * it stores.
 */
package co.pelrarel.app.ui.settings;

import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BackupRestoreDialogFragment$$InjectAdapter extends Binding<BackupRestoreDialogFragment> implements Provider<BackupRestoreDialogFragment>, MembersInjector<BackupRestoreDialogFragment> {
  private Binding<Bus> bus;
  private Binding<MaterialDialogFragment> supertype;

  public BackupRestoreDialogFragment$$InjectAdapter() {
    // The fragment is registered under both its provider key and its members key. The false flag
    // marks it as not a singleton, so each get call creates a new fragment.
    super("co.pelrarel.app.ui.settings.BackupRestoreDialogFragment", "members/co.pelrarel.app.ui.settings.BackupRestoreDialogFragment", false, BackupRestoreDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BackupRestoreDialogFragment.class, getClass().getClassLoader());
    // The two trailing flags request the superclass members binding without requiring it to have
    // injectable members, and mark it as a library binding.
    supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", BackupRestoreDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BackupRestoreDialogFragment get() {
    BackupRestoreDialogFragment result = new BackupRestoreDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BackupRestoreDialogFragment object) {
    object.bus = bus.get();
    // This class's own field is set first. The superclass binding then injects
    // MaterialDialogFragment's fields on the same object.
    supertype.injectMembers(object);
  }

}
