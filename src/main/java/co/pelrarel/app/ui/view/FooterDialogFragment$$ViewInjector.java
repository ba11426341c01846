/*
 * Binds FooterDialogFragment's views from its inflated layout. inject looks up the title and the
 * cancel button, stores them in the fragment's fields, and attaches debounced click handlers to
 * the cancel button and the outer container. reset clears the two field references.
 */
package co.pelrarel.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.pelrarel.app.R;

public class FooterDialogFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final co.pelrarel.app.ui.view.FooterDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_footer_title, "field 'titleDialog'");
    target.titleDialog = (TextView) view;
    // One lookup serves both the field and the click method, and findRequiredView fails with this
    // description if the id is missing.
    view = finder.findRequiredView(source, R.id.dialog_footer_cancel_button, "field 'cancelButton' and method 'onCancelButtonClicked'");
    target.cancelButton = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancelButtonClicked();
        }
      });
    // The container has no field, so only its click listener is attached, and it routes to
    // onClickOutside.
    view = finder.findRequiredView(source, R.id.dialog_footer_container, "method 'onClickOutside'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickOutside();
        }
      });
  }

  /**
   * Only the view fields are cleared here; the click listeners stay on their views.
   */
  public static void reset(co.pelrarel.app.ui.view.FooterDialogFragment target) {
    target.titleDialog = null;
    target.cancelButton = null;
  }
}
