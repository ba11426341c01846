/*
 * Dagger binding that builds `UserInfos` objects and fills their two injected fields. `attach`
 * asks the linker for the application-named `Context` binding and the `PremiumManager` binding.
 * `getDependencies` reports both as member-injection dependencies. `get` constructs an instance
 * and passes it to `injectMembers`, which copies each binding's current value into its field.
 * `attach` must run first, or both binding fields are still null.
 */
package co.pelrarel.app;

import android.content.Context;

import co.pelrarel.app.core.PremiumManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding for {@link UserInfos}
 * 
 */
public final class UserInfos$$InjectAdapter extends Binding<UserInfos> implements Provider<UserInfos>, MembersInjector<UserInfos> {
  private Binding<Context> context;
  private Binding<PremiumManager> premiumManager;

  public UserInfos$$InjectAdapter() {
    super("co.pelrarel.app.UserInfos", "members/co.pelrarel.app.UserInfos", false, UserInfos.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key string, with its Named qualifier, must match the key under which the application
    // `Context` is provided, or linking fails.
    context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", UserInfos.class, getClass().getClassLoader());
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("co.pelrarel.app.core.PremiumManager", UserInfos.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(premiumManager);
  }

  @Override
  public UserInfos get() {
    UserInfos result = new UserInfos();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserInfos object) {
    object.context = context.get();
    object.premiumManager = premiumManager.get();
  }

}
