/*
 * Dagger binding that builds `PremiumManager` objects and injects their `Billing` field. `attach`
 * requests the `Billing` binding from the linker, and `getDependencies` reports it as a
 * member-injection dependency. `get` creates an instance with the no-argument constructor, then
 * `injectMembers` sets its field from the binding. `attach` must run before `get` or
 * `injectMembers`.
 */
package co.pelrarel.app.core;

import co.pelrarel.app.billing.Billing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding for {@link PremiumManager}
 * 
 */
public final class PremiumManager$$InjectAdapter extends Binding<PremiumManager> implements Provider<PremiumManager>, MembersInjector<PremiumManager> {
  private Binding<Billing> billing;

  public PremiumManager$$InjectAdapter() {
    super("co.pelrarel.app.core.PremiumManager", "members/co.pelrarel.app.core.PremiumManager", false, PremiumManager.class);
  }

  @Override
  public void attach(Linker linker) {
    billing = (Binding<Billing>) linker.requestBinding("co.pelrarel.app.billing.Billing", PremiumManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(billing);
  }

  @Override
  public PremiumManager get() {
    PremiumManager result = new PremiumManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PremiumManager object) {
    object.billing = billing.get();
  }

}
