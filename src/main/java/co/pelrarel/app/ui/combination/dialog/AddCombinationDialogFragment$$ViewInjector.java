/*
 * Binds AddCombinationDialogFragment's views after the MaterialDialogFragment binder has bound the
 * parent's. It sets the name field, collections spinner, empty-list label and separator, and puts
 * a click handler on the add-collection button. reset nulls only the four fields.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector;

public class AddCombinationDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment target, Object source) {
    MaterialDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Each findRequiredView throws, naming the field or method, when the id is missing, so the
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.add_combi_combination_name, "field 'combinationNameText'");
    target.combinationNameText = (EditText)view;
    view = finder.findRequiredView(source, R.id.collections_spinner, "field 'collectionsSpinner'");
    target.collectionsSpinner = (Spinner)view;
    view = finder.findRequiredView(source, R.id.collections_empty, "field 'emptyCollectionTextView'");
    target.emptyCollectionTextView = (TextView)view;
    view = finder.findRequiredView(source, R.id.separator, "field 'separator'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.add_collection, "method 'addCollectionButtonClicked'");
    // The debouncing listener drops clicks that come too close together, so a double tap opens one
    // collection dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.addCollectionButtonClicked();
      }
    });
  }

  public static void reset(co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment target) {
    MaterialDialogFragment$$ViewInjector.reset(target);
    target.combinationNameText = null;
    target.collectionsSpinner = null;
    target.emptyCollectionTextView = null;
    target.separator = null;
  }
}
