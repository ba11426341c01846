/*
 * Binds the add button of a CombiGridFloatingButton into its field and gives it a debouncing click
 * listener that calls addCombiButtonClicked; reset clears the field but leaves the listener on the
 * view.
 */
package co.pelrarel.app.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class CombiGridFloatingButton$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.view.CombiGridFloatingButton target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_combi_button, "field 'addCombiButton' and method 'addCombiButtonClicked'");
    target.addCombiButton = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.addCombiButtonClicked();
        }
      });
  }

  public static void reset(co.pelrarel.app.ui.view.CombiGridFloatingButton target) {
    target.addCombiButton = null;
  }
}
