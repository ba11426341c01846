package co.pelrarel.app.ui.combination;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.combination.view.OutfitEditorBottomPanel;
import co.pelrarel.app.ui.combination.view.OutfitEditorSidePanel;
import co.pelrarel.app.ui.combination.view.OutfitEditorView;

/**
 * A class used by ButterKnife to inject the Views into the {@code @InjectView} fields of {@link OutfitEditorFragment}.
 */
public class OutfitEditorFragment$$ViewInjector {
  /**
   * Finds the required views in the source and assigns them to the target's fields.
   *
   * @param finder the finder used to look up the views.
   * @param target the fragment whose fields are injected.
   * @param source the object the views are looked up in.
   */
  public static void inject(final ButterKnife.Finder finder, final OutfitEditorFragment target, Object source) {
    // findRequiredView throws when an id is missing from the layout; the message names the field.
    // A view of another type fails on the cast.
    View view;
    view = finder.findRequiredView(source, R.id.outfit_editor_view, "field 'outfitEditorView'");
    target.outfitEditorView = (OutfitEditorView) view;

    view = finder.findRequiredView(source, R.id.combination_background, "field 'combinationBackground'");
    target.combinationBackground = (FrameLayout) view;

    view = finder.findRequiredView(source, R.id.side_panel, "field 'sidePanel'");
    target.sidePanel = (OutfitEditorSidePanel) view;

    view = finder.findRequiredView(source, R.id.bottom_panel, "field 'bottomPanel'");
    target.bottomPanel = (OutfitEditorBottomPanel) view;

    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (RelativeLayout) view;
  }

  /**
   * Reset all the fields of the specified target previously injected by {@link #inject} to {@code null}.
   */
  public static void reset(OutfitEditorFragment target) {
    // After reset, the fragment's view fields are null until inject runs again, so any use of them
    // in between throws.
    target.outfitEditorView = null;
    target.combinationBackground = null;
    target.sidePanel = null;
    target.bottomPanel = null;
    target.loading = null;
  }
}
