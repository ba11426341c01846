/*
 * Dagger binding for the rate dialog fragment. get creates the fragment with its default
 * constructor, and injectMembers sets feedbackManager and then passes the same object to the
 * BaseDialogFragment members binding, so fields declared in the superclass are filled as well. The
 * linker resolves both bindings in attach, which must run before any injection.
 */
package co.pelrarel.app.ui.common;

import co.pelrarel.app.ui.BaseDialogFragment;
import co.pelrarel.app.ui.common.FeedbackManager.RateDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injection.
 */
public final class FeedbackManager$RateDialogFragment$$InjectAdapter
  extends Binding<RateDialogFragment>
  implements Provider<RateDialogFragment>, MembersInjector<RateDialogFragment> {
  private Binding<FeedbackManager> feedbackManager;
  /**
   * Injector for the members that RateDialogFragment inherits from BaseDialogFragment.
   */
  private Binding<BaseDialogFragment> supertype;

  public FeedbackManager$RateDialogFragment$$InjectAdapter() {
    super(
      "co.pelrarel.app.ui.common.FeedbackManager$RateDialogFragment",
      "members/co.pelrarel.app.ui.common.FeedbackManager$RateDialogFragment",
      false, // singleton
      FeedbackManager.RateDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    feedbackManager = (Binding<FeedbackManager>) linker.requestBinding("co.pelrarel.app.ui.common.FeedbackManager", FeedbackManager.RateDialogFragment.class,
      getClass().getClassLoader());
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/co.pelrarel.app.ui.BaseDialogFragment", FeedbackManager.RateDialogFragment.class,
      getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(feedbackManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RateDialogFragment get() {
    RateDialogFragment result = new RateDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RateDialogFragment object) {
    object.feedbackManager = feedbackManager.get();
    // The subclass field is set first, then the superclass members, all on the same instance.
    supertype.injectMembers(object);
  }

}
