/*
 * Binds the filter dialog's seek bar container, price label and brand, size and year spinners to
 * the fragment's fields from the inflated view, and clears those fields again. Both steps first
 * delegate to the footer dialog's binder, so the inherited footer fields are handled too.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class FilterByInfosDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.cloth.dialog.FilterByInfosDialogFragment target, Object source) {
    co.pelrarel.app.ui.view.FooterDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so all five of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.seekbar_container, "field 'seekbarContainer'");
    target.seekbarContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.price_range, "field 'priceRangeText'");
    target.priceRangeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.brand_spinner, "field 'brandSpinner'");
    target.brandSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.size_spinner, "field 'sizeSpinner'");
    target.sizeSpinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.year_spinner, "field 'yearSpinner'");
    target.yearSpinner = (Spinner) view;
  }

  /**
   * Nulls the inherited footer fields and then these five, so the fragment keeps no reference to
   * the old views.
   */
  public static void reset(co.pelrarel.app.ui.cloth.dialog.FilterByInfosDialogFragment target) {
    co.pelrarel.app.ui.view.FooterDialogFragment$$ViewInjector.reset(target);
    target.seekbarContainer = null;
    target.priceRangeText = null;
    target.brandSpinner = null;
    target.sizeSpinner = null;
    target.yearSpinner = null;
  }
}
