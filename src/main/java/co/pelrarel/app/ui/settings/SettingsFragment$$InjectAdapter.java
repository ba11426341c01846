/*
 * Dagger binding that builds and fills a SettingsFragment. attach looks up the bindings for the
 * five injected types, and getDependencies reports all five as members-injection dependencies. get
 * constructs a fragment and passes it to injectMembers, which copies each binding's value into the
 * matching field. attach must run before get or injectMembers, because both read the stored
 * bindings. No superclass binding is requested, so only these five fields are set.
 */
package co.pelrarel.app.ui.settings;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.billing.Billing;
import co.pelrarel.app.core.sync.SyncController;
import co.pelrarel.app.core.sync.SyncPrefs;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> implements Provider<SettingsFragment>, MembersInjector<SettingsFragment> {
  private Binding<UserInfos> userInfos;
  private Binding<Bus> bus;
  private Binding<Billing> billing;
  private Binding<SyncPrefs> syncPrefs;
  private Binding<SyncController> syncController;

  public SettingsFragment$$InjectAdapter() {
    // Both the provider key and the members key are registered. false means the fragment is not a
    // singleton, so every get returns a new one.
    super("co.pelrarel.app.ui.settings.SettingsFragment", "members/co.pelrarel.app.ui.settings.SettingsFragment", false, SettingsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userInfos = (Binding<UserInfos>) linker.requestBinding("co.pelrarel.app.UserInfos", SettingsFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SettingsFragment.class, getClass().getClassLoader());
    billing = (Binding<Billing>) linker.requestBinding("co.pelrarel.app.billing.Billing", SettingsFragment.class, getClass().getClassLoader());
    syncPrefs = (Binding<SyncPrefs>) linker.requestBinding("co.pelrarel.app.core.sync.SyncPrefs", SettingsFragment.class, getClass().getClassLoader());
    syncController = (Binding<SyncController>) linker.requestBinding("co.pelrarel.app.core.sync.SyncController", SettingsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userInfos);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(billing);
    injectMembersBindings.add(syncPrefs);
    injectMembersBindings.add(syncController);
  }

  @Override
  public SettingsFragment get() {
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsFragment object) {
    // Each get asks the linked binding for a value; depending on that binding's scope, this may be
    // a shared instance.
    object.userInfos = userInfos.get();
    object.bus = bus.get();
    object.billing = billing.get();
    object.syncPrefs = syncPrefs.get();
    object.syncController = syncController.get();
  }

}
