/*
 * Binds the footer's three child views by id and hooks both filter buttons to the footer's click
 * methods; reset drops the view references. Clicks go through Butter Knife's debouncing listener,
 * so a second tap arriving before the first click is re-enabled on the main thread is ignored.
 */
package co.pelrarel.app.ui.cloth.gallery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.BottomBarButton;
import co.pelrarel.app.ui.view.ClothGridFloatingButton;

public class ClothGridFooterBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClothGridFooterBar target, Object source) {
    View view;
    // All three views are required; if any id is absent from source, binding fails with the quoted
    // field description.
    view = finder.findRequiredView(source, R.id.add_button, "field 'addButton'");
    target.addButton = (ClothGridFloatingButton) view;
    view = finder.findRequiredView(source, R.id.footer_filter_by_infos_button, "field 'footerInfosButton' and method 'filterByInfosButtonClicked'");
    target.footerInfosButton = (BottomBarButton) view;
    // view here is the infos button; the handler reaches the footer through the final target
    // parameter.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.filterByInfosButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.footer_filter_by_type_button, "field 'footerTypeButton' and method 'filterByTypeButtonClicked'");
    target.footerTypeButton = (BottomBarButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.filterByTypeButtonClicked();
        }
      });
  }

  /**
   * Only the fields are cleared; listeners set in inject stay attached to the views.
   */
  public static void reset(ClothGridFooterBar target) {
    target.addButton = null;
    target.footerInfosButton = null;
    target.footerTypeButton = null;
  }
}
