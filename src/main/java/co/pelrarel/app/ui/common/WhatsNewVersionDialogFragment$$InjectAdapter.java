package co.pelrarel.app.ui.common;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding representing a type that can be injected.
 */
public final class WhatsNewVersionDialogFragment$$InjectAdapter extends Binding<WhatsNewVersionDialogFragment> implements MembersInjector<WhatsNewVersionDialogFragment>, Provider<WhatsNewVersionDialogFragment> {

  private Binding<UserInfos> userInfos;
  private Binding<MaterialDialogFragment> supertype;

  public WhatsNewVersionDialogFragment$$InjectAdapter() {
    // false marks this binding as not a singleton; the second key is used for members injection.
    super("co.pelrarel.app.ui.common.WhatsNewVersionDialogFragment", "members/co.pelrarel.app.ui.common.WhatsNewVersionDialogFragment", false, WhatsNewVersionDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    userInfos = (Binding<UserInfos>) linker.requestBinding("co.pelrarel.app.UserInfos", WhatsNewVersionDialogFragment.class, getClass().getClassLoader());
    // Resolves MaterialDialogFragment's members binding so the superclass's injected fields get
    // filled too.
    supertype = (Binding<MaterialDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.view.MaterialDialogFragment", WhatsNewVersionDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public WhatsNewVersionDialogFragment get() {
    // Built with the no-arg constructor and then field-injected; attach must have run first or the
    // bindings are null.
    WhatsNewVersionDialogFragment result = new WhatsNewVersionDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(WhatsNewVersionDialogFragment object) {
    // The subclass field is set first, then the supertype's fields.
    object.userInfos = userInfos.get();
    supertype.injectMembers(object);
  }

}
