/*
 * Dagger binding that builds and fills in SyncNotificationDialogFragment: attach resolves bindings
 * for SyncController, UserInfos and the MaterialDialogFragment members injector, getDependencies
 * reports those three as members-injection dependencies, and injectMembers copies the two values
 * into the fragment's fields before passing it to the supertype injector. get creates a bare
 * fragment and runs the same injection, and attach must have run first or the bindings are still
 * null.
 */
package co.pelrarel.app.ui.main;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.core.sync.SyncController;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncNotificationDialogFragment$$InjectAdapter extends Binding<SyncNotificationDialogFragment> implements Provider<SyncNotificationDialogFragment>, MembersInjector<SyncNotificationDialogFragment> {
  private Binding<SyncController> syncController;
  private Binding<UserInfos> userInfos;
  private Binding<MaterialDialogFragment> supertype;

  public SyncNotificationDialogFragment$$InjectAdapter() {
    // Provider and members keys for the fragment; false marks it as not a singleton, so every get
    // returns a new fragment.
    super("co.pelrarel.app.ui.main.SyncNotificationDialogFragment", "members/co.pelrarel.app.ui.main.SyncNotificationDialogFragment", false, SyncNotificationDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    syncController = (Binding<SyncController>) linker.requestBinding("co.pelrarel.app.core.sync.SyncController", SyncNotificationDialogFragment.class, getClass().getClassLoader());
    userInfos = (Binding<UserInfos>) linker.requestBinding("co.pelrarel.app.UserInfos", SyncNotificationDialogFragment.class, getClass().getClassLoader());
    // The members/ key asks for the superclass field injector, which is applied to the same
    // fragment object.
    supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", SyncNotificationDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(syncController);
    injectMembersBindings.add(userInfos);
    injectMembersBindings.add(supertype);
  }

  @Override public SyncNotificationDialogFragment get() {
    SyncNotificationDialogFragment result = new SyncNotificationDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SyncNotificationDialogFragment object) {
    object.syncController = syncController.get();
    object.userInfos = userInfos.get();
    supertype.injectMembers(object);
  }

}
