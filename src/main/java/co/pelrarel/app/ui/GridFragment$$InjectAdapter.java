/*
 * Fills the injected fields of GridFragment instances for Dagger's object graph. attach resolves
 * the bindings for ExamplesDownloader and for BaseFragment's members, getDependencies reports
 * both, and injectMembers uses them, so attach must run before injectMembers. GridFragment is
 * abstract, so no provider is offered: this binding only injects an instance that already exists.
 */
package co.pelrarel.app.ui;

import co.pelrarel.app.core.service.ExamplesDownloader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing the use of {@link javax.inject.Inject} annotations.
 */
public final class GridFragment$$InjectAdapter extends Binding<GridFragment> implements MembersInjector<GridFragment> {
  private Binding<ExamplesDownloader> examplesDownloader;
  private Binding<BaseFragment> supertype;

  public GridFragment$$InjectAdapter() {
    // The null provide key means this binding can only inject members and never constructs a
    // GridFragment.
    super(null, "members/co.pelrarel.app.ui.GridFragment", false, GridFragment.class);
  }

  @Override public void attach(Linker linker) {
    examplesDownloader = (Binding<ExamplesDownloader>)linker.requestBinding("co.pelrarel.app.core.service.ExamplesDownloader", GridFragment.class, getClass().getClassLoader());
    // Requests BaseFragment's members binding so the superclass's injected fields are filled too.
    // The flags say BaseFragment need not have injections and is treated as library.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/co.pelrarel.app.ui.BaseFragment", GridFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(examplesDownloader);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(GridFragment object) {
    object.examplesDownloader = examplesDownloader.get();
    // Sets its own field first, then walks up the superclass chain.
    supertype.injectMembers(object);
  }

}
