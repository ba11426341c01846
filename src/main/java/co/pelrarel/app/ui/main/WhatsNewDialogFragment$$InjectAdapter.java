/*
 * Dagger binding that builds and injects WhatsNewDialogFragment. attach() must run first, because
 * it fills the two binding fields that get() and injectMembers() read. get() makes a new fragment
 * and passes it to injectMembers(), which sets userInfos and then lets the supertype binding
 * inject MaterialDialogFragment's own fields.
 */
package co.pelrarel.app.ui.main;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding representing a type that can be injected.
 */
public final class WhatsNewDialogFragment$$InjectAdapter extends Binding<WhatsNewDialogFragment> implements MembersInjector<WhatsNewDialogFragment>, Provider<WhatsNewDialogFragment> {

  private Binding<UserInfos> userInfos;
  private Binding<MaterialDialogFragment> supertype;

  public WhatsNewDialogFragment$$InjectAdapter() {
    // The false marks the binding as not a singleton, so each get() makes a new fragment.
    super("co.pelrarel.app.ui.main.WhatsNewDialogFragment", "members/co.pelrarel.app.ui.main.WhatsNewDialogFragment", false, WhatsNewDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userInfos = (Binding<UserInfos>) linker.requestBinding("co.pelrarel.app.UserInfos", WhatsNewDialogFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for an instance.
    supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", WhatsNewDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public WhatsNewDialogFragment get() {
    WhatsNewDialogFragment result = new WhatsNewDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WhatsNewDialogFragment object) {
    // NullPointerException here if attach() has not run.
    object.userInfos = userInfos.get();
    supertype.injectMembers(object);
  }

}
