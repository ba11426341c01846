/*
 * Wires an OutfitEditorBottomPanel to its layout: the spinner is looked up and cast, and the help,
 * validate and show-colors buttons each get a debouncing click listener that calls the matching
 * panel method. The buttons are not kept in fields, so reset only clears the spinner, and the
 * listeners stay attached to the views.
 */
package co.pelrarel.app.ui.combination.view;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.pelrarel.app.R;

public class OutfitEditorBottomPanel$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.combination.view.OutfitEditorBottomPanel target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.help_button, "method 'helpButtonClicked'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches the panel once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // target is final so the anonymous listener can capture it.
          target.helpButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.add_combi_validate_button, "method 'validateButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.validateButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.show_colors_button, "method 'showColorsButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showColorsButtonClicked();
        }
      });
  }

  public static void reset(co.pelrarel.app.ui.combination.view.OutfitEditorBottomPanel target) {
    target.spinner = null;
  }
}
