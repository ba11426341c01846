/*
 * Binds the gesture overlay, selection preview and reference image views of
 * AddClothPreviewFragment from the inflated root, and reset clears all three.
 */
package co.pelrarel.app.ui.cloth;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class AddClothPreviewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.cloth.AddClothPreviewFragment target, Object source) {
    android.view.View view;
    // Each lookup is required, so the layout must hold all three ids; the casts set the concrete
    // view classes the fragment relies on.
    view = finder.findRequiredView(source, R.id.gesture_view, "field 'gestureView'");
    target.gestureView = (co.pelrarel.app.ui.cloth.view.CustomGestureOverlayView) view;
    view = finder.findRequiredView(source, R.id.preview_selection, "field 'previewSelection'");
    target.previewSelection = (co.pelrarel.app.ui.cloth.view.PreviewSelectionView) view;
    view = finder.findRequiredView(source, R.id.reference, "field 'reference'");
    target.reference = (co.pelrarel.app.ui.cloth.view.CustomView) view;
  }

  public static void reset(co.pelrarel.app.ui.cloth.AddClothPreviewFragment target) {
    target.gestureView = null;
    target.previewSelection = null;
    target.reference = null;
  }
}
