/*
 * Dagger binding that creates an AddOutfitTutorialDialogFragment and sets its userInfos field.
 * attach resolves the UserInfos binding and the members binding of BaseDialogFragment through the
 * linker. getDependencies reports both as field-level dependencies. get builds the fragment and
 * injects it, which sets userInfos and then runs the parent's members injection. attach has to run
 * before get or injectMembers.
 */
package co.pelrarel.app.ui.combination.dialog;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.ui.BaseDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddOutfitTutorialDialogFragment$$InjectAdapter extends Binding<AddOutfitTutorialDialogFragment> implements Provider<AddOutfitTutorialDialogFragment>, MembersInjector<AddOutfitTutorialDialogFragment> {
  private Binding<UserInfos> userInfos;
  private Binding<BaseDialogFragment> supertype;

  public AddOutfitTutorialDialogFragment$$InjectAdapter() {
    super("co.pelrarel.app.ui.combination.dialog.AddOutfitTutorialDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.AddOutfitTutorialDialogFragment", false, AddOutfitTutorialDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    userInfos = (Binding<UserInfos>)linker.requestBinding("co.pelrarel.app.UserInfos", AddOutfitTutorialDialogFragment.class, getClass().getClassLoader());
    // The two trailing flags ask for a members-only parent binding that may have no injections and
    // may go unused.
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/co.pelrarel.app.ui.BaseDialogFragment", AddOutfitTutorialDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userInfos);
    injectMembersBindings.add(supertype);
  }

  @Override public AddOutfitTutorialDialogFragment get() {
    AddOutfitTutorialDialogFragment result = new AddOutfitTutorialDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * userInfos is assigned before the parent's injection, from whatever instance its binding's get
   * returns.
   */
  @Override public void injectMembers(AddOutfitTutorialDialogFragment object) {
    object.userInfos = userInfos.get();
    supertype.injectMembers(object);
  }
}
