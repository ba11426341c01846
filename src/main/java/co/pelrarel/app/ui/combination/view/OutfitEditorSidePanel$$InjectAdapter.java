/*
 * Dagger members injector for OutfitEditorSidePanel. It fills only the clothesListAdapter field
 * and offers no constructor binding. attach resolves the ClothesListAdapter binding through the
 * linker and must run before injectMembers; getDependencies reports that binding as a
 * members-injection dependency so the graph can link and check it.
 */
package co.pelrarel.app.ui.combination.view;

import co.pelrarel.app.ui.combination.ClothesListAdapter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OutfitEditorSidePanel$$InjectAdapter extends Binding<OutfitEditorSidePanel> implements MembersInjector<OutfitEditorSidePanel> {
  private Binding<ClothesListAdapter> clothesListAdapter;

  public OutfitEditorSidePanel$$InjectAdapter() {
    // A null provide key, the members key and false for singleton mark this binding as used only
    // to inject fields into panels that already exist.
    super(null, "members/co.pelrarel.app.ui.combination.view.OutfitEditorSidePanel", false, OutfitEditorSidePanel.class);
  }

  @Override
  public void attach(Linker linker) {
    // The panel class is passed as the requester, so a missing adapter binding is reported against
    // it.
    clothesListAdapter = (Binding<ClothesListAdapter>) linker.requestBinding("co.pelrarel.app.ui.combination.ClothesListAdapter", OutfitEditorSidePanel.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(clothesListAdapter);
  }

  @Override
  public void injectMembers(OutfitEditorSidePanel object) {
    // Each call asks the binding for an adapter; whether it is new or shared depends on how
    // ClothesListAdapter is bound.
    object.clothesListAdapter = clothesListAdapter.get();
  }

}
