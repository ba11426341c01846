/*
 * Dagger wiring for BackupIntentService: attach looks up bindings for its Bus, UserInfos and
 * DbInitializer fields by their fully qualified type keys, and getDependencies reports them as
 * member-injection dependencies. get and injectMembers then take a value from each binding and
 * place it in the service's package-visible fields. attach must run before get or injectMembers,
 * because the binding fields stay null until it does.
 */
package co.pelrarel.app.core.sync.backup;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.model.migration.DbInitializer;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**A binding from {@link dagger.ObjectGraph} to members injected by an instance of class {@link co.pelrarel.app.core.sync.backup.BackupIntentService }.*/
public final class BackupIntentService$$InjectAdapter extends Binding<BackupIntentService> implements Provider<BackupIntentService>, MembersInjector<BackupIntentService> {
  private Binding<Bus> bus;
  private Binding<UserInfos> userInfos;
  private Binding<DbInitializer> dbInitializer;

  public BackupIntentService$$InjectAdapter() {
    // The two keys register both a provider and a members injector for the class. false marks the
    // binding as not a singleton, so each get builds a new service.
    super("co.pelrarel.app.core.sync.backup.BackupIntentService", "members/co.pelrarel.app.core.sync.backup.BackupIntentService", false, BackupIntentService.class);
  }
  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", BackupIntentService.class, getClass().getClassLoader());
    userInfos = (Binding<UserInfos>)linker.requestBinding("co.pelrarel.app.UserInfos", BackupIntentService.class, getClass().getClassLoader());
    dbInitializer = (Binding<DbInitializer>)linker.requestBinding("co.pelrarel.app.model.migration.DbInitializer", BackupIntentService.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(userInfos);
    injectMembersBindings.add(dbInitializer);
  }
  @Override public BackupIntentService get() {
    BackupIntentService result = new BackupIntentService();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(BackupIntentService object) {
    object.bus = bus.get();
    object.userInfos = userInfos.get();
    object.dbInitializer = dbInitializer.get();
  }

}
