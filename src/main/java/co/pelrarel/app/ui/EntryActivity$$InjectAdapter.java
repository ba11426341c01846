package co.pelrarel.app.ui;

import co.pelrarel.app.UserInfos;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link EntryActivity}'s members.
 */
@SuppressWarnings("unchecked")
public final class EntryActivity$$InjectAdapter extends Binding<EntryActivity> implements Provider<EntryActivity>, MembersInjector<EntryActivity> {

  /**
   * Resolved in attach; its value is copied into the userInfos field on injection.
   */
  private Binding<UserInfos> userInfos;

  private Binding<BaseActivity> supertype;

  public EntryActivity$$InjectAdapter() {
    // The keys are class-name strings and must stay in sync with the class name. Not a singleton.
    super("co.pelrarel.app.ui.EntryActivity", "members/co.pelrarel.app.ui.EntryActivity", false, EntryActivity.class);
  }

  /**
   * Getting a reference to dependencies needed by this activity.
   */
  @Override
  public void attach(Linker linker) {
    userInfos = (Binding<UserInfos>) linker.requestBinding("co.pelrarel.app.UserInfos", EntryActivity.class, getClass().getClassLoader());
    // mustHaveInjections false and library true let the superclass link even without injected
    // fields.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/co.pelrarel.app.ui.BaseActivity", EntryActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Get the activity's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userInfos);
    injectMembersBindings.add(supertype);
  }

  /**
   * Create a new {@link EntryActivity} and inject its
   * members.
   */
  @Override
  public EntryActivity get() {
    EntryActivity result = new EntryActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects this activity's members and its super types
   */
  @Override
  public void injectMembers(EntryActivity object) {
    // The own field is set first, then BaseActivity's members are injected.
    object.userInfos = userInfos.get();
    supertype.injectMembers(object);
  }

}
