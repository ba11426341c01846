/*
 * Dagger binding that builds and fills in MainActivity: attach resolves one linker binding per
 * injected field plus the BaseActivity members binding, getDependencies reports all six as
 * members-injection dependencies, and injectMembers copies each binding's current value into the
 * activity's package-visible fields before handing the object to the supertype binding. get
 * constructs a bare activity and runs the same injection. attach has to run before get or
 * injectMembers, since until then every binding field is null.
 */
package co.pelrarel.app.ui.main;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.billing.Billing;
import co.pelrarel.app.core.sync.SyncController;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.common.FeedbackManager;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<Bus> bus;
  private Binding<Billing> billing;
  private Binding<SyncController> syncController;
  private Binding<UserInfos> userInfos;
  private Binding<FeedbackManager> feedbackManager;
  private Binding<BaseActivity> supertype;

  public MainActivity$$InjectAdapter() {
    // Registers both the provider key and the members key for MainActivity; the false flag marks
    // it as not a singleton, so each get call builds a fresh activity.
    super("co.pelrarel.app.ui.main.MainActivity", "members/co.pelrarel.app.ui.main.MainActivity", false, MainActivity.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MainActivity.class, getClass().getClassLoader());
    billing = (Binding<Billing>) linker.requestBinding("co.pelrarel.app.billing.Billing", MainActivity.class, getClass().getClassLoader());
    syncController = (Binding<SyncController>) linker.requestBinding("co.pelrarel.app.core.sync.SyncController", MainActivity.class, getClass().getClassLoader());
    userInfos = (Binding<UserInfos>) linker.requestBinding("co.pelrarel.app.UserInfos", MainActivity.class, getClass().getClassLoader());
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("co.pelrarel.app.ui.common.FeedbackManager", MainActivity.class, getClass().getClassLoader());
    // The members/ prefix requests BaseActivity's field injector rather than a provider, so the
    // superclass fields are filled in on the same object instead of a second instance being built.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/co.pelrarel.app.ui.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(billing);
    injectMembersBindings.add(syncController);
    injectMembersBindings.add(userInfos);
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(supertype);
  }

  @Override public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MainActivity object) {
    object.bus = bus.get();
    object.billing = billing.get();
    object.syncController = syncController.get();
    object.userInfos = userInfos.get();
    object.feedbackManager = feedbackManager.get();
    supertype.injectMembers(object);
  }

}
