/*
 * Binds the views of an inflated InfosDialogFragment layout to the fragment's fields for
 * ButterKnife, after letting the MaterialDialogFragment injector bind the inherited views first;
 * reset() clears the same fields in the same order.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.view.View;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class InfosDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment target, Object source) {
    co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // and each cast fails if the layout declares a different widget type.
    view = finder.findRequiredView(source, R.id.price_autocomplete, "field 'priceAutocomplete'");
    target.priceAutocomplete = (android.widget.AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.brand_autocomplete, "field 'brandAutocomplete'");
    target.brandAutocomplete = (android.widget.AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.size_autocomplete, "field 'sizeAutocomplete'");
    target.sizeAutocomplete = (android.widget.AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.year_autocomplete, "field 'yearAutocomplete'");
    target.yearAutocomplete = (android.widget.AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.note_field, "field 'noteField'");
    target.noteField = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.types_spinner, "field 'typesSpinner'");
    target.typesSpinner = (android.widget.Spinner) view;
  }

  /**
   * Nulling the references keeps the fragment from holding onto views after its layout is gone; a
   * later inject() must rebind them before use.
   */
  public static void reset(co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment target) {
    co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector.reset(target);
    target.priceAutocomplete = null;
    target.brandAutocomplete = null;
    target.sizeAutocomplete = null;
    target.yearAutocomplete = null;
    target.noteField = null;
    target.typesSpinner = null;
  }
}
