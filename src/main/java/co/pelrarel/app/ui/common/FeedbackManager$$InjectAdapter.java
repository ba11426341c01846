/*
 * Dagger binding that creates FeedbackManager with its no-argument constructor and then fills its
 * context field from the Context bound under the name "application". attach must run before get or
 * injectMembers, because attach is where the linker supplies that binding.
 */
package co.pelrarel.app.ui.common;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injection.
 */
public final class FeedbackManager$$InjectAdapter
  extends Binding<FeedbackManager>
  implements Provider<FeedbackManager>, MembersInjector<FeedbackManager> {
  private Binding<Context> context;

  public FeedbackManager$$InjectAdapter() {
    super(
      "co.pelrarel.app.ui.common.FeedbackManager",
      "members/co.pelrarel.app.ui.common.FeedbackManager",
      false, // singleton
      FeedbackManager.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", FeedbackManager.class,
      getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The context is listed only as a member dependency, because FeedbackManager takes no
    // constructor arguments.
    injectMembersBindings.add(context);
  }

  @Override
  public FeedbackManager get() {
    FeedbackManager result = new FeedbackManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedbackManager object) {
    object.context = context.get();
  }

}
