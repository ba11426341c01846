/*
 * Dagger 1 binding that builds AuthActivity instances and fills their injected fields. The graph
 * calls attach first, which looks up one binding per injected field plus the BaseActivity members
 * binding by string key. getDependencies then reports those bindings so the graph can link them.
 * Only after that can get or injectMembers run, because both read the linked bindings.
 */
package co.pelrarel.app.ui;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.core.service.CollectionService;
import co.pelrarel.app.core.service.TypeService;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AuthActivity}'s members.
 */
@SuppressWarnings("unchecked")
public final class AuthActivity$$InjectAdapter extends Binding<AuthActivity> implements Provider<AuthActivity>, MembersInjector<AuthActivity> {

  /**
   * Linked binding whose current value is copied into AuthActivity.userInfos; it is null until
   * attach runs.
   */
  private Binding<UserInfos> userInfos;

  private Binding<Bus> bus;

  private Binding<TypeService> typeService;

  private Binding<CollectionService> collectionService;

  /**
   * Members binding for BaseActivity, used so the superclass's own injections run after this
   * class's fields are set.
   */
  private Binding<BaseActivity> supertype;

  public AuthActivity$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. The false
    // argument marks the binding as non-singleton, so each get call builds a new activity.
    super("co.pelrarel.app.ui.AuthActivity", "members/co.pelrarel.app.ui.AuthActivity", false, AuthActivity.class);
  }

  /**
   * Getting a reference to dependencies needed by this activity.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names. AuthActivity.class is passed as the requiring object,
    // so a failed lookup names the activity that needed it.
    userInfos = (Binding<UserInfos>) linker.requestBinding("co.pelrarel.app.UserInfos", AuthActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AuthActivity.class, getClass().getClassLoader());
    typeService = (Binding<TypeService>) linker.requestBinding("co.pelrarel.app.core.service.TypeService", AuthActivity.class, getClass().getClassLoader());
    collectionService = (Binding<CollectionService>) linker.requestBinding("co.pelrarel.app.core.service.CollectionService", AuthActivity.class, getClass().getClassLoader());
    // The "members/" key asks for BaseActivity's field injector rather than a provider of
    // BaseActivity instances.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/co.pelrarel.app.ui.BaseActivity", AuthActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Get the activity's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set, because get uses the
    // no-argument constructor and needs no injected arguments.
    injectMembersBindings.add(userInfos);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(typeService);
    injectMembersBindings.add(collectionService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Create a new {@link AuthActivity} and inject its
   * members.
   */
  @Override
  public AuthActivity get() {
    // The activity is built with its plain constructor, so all its dependencies arrive through
    // field injection.
    AuthActivity result = new AuthActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects this activity's members and its super types
   */
  @Override
  public void injectMembers(AuthActivity object) {
    // Each field takes whatever the bound provider returns at call time. Whether that is shared or
    // fresh depends on that binding's scope.
    object.userInfos = userInfos.get();
    object.bus = bus.get();
    object.typeService = typeService.get();
    object.collectionService = collectionService.get();
    // Subclass fields are set first and then the superclass injector runs on the same object.
    supertype.injectMembers(object);
  }

}
