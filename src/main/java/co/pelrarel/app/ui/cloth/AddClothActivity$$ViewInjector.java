/*
 * Wires AddClothActivity's views. It stores the validate button and routes clicks on the validate
 * and rotate buttons to the activity's handlers.
 */
package co.pelrarel.app.ui.cloth;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class AddClothActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.cloth.AddClothActivity target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.signup_button, "field 'validateButton' and method 'validateButtonClicked'");
    target.validateButton = (android.widget.Button) view;
    // The debouncing listener filters rapid repeated taps, so a burst of taps yields a single
    // validateButtonClicked call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.validateButtonClicked();
        }
      });
    // The rotate button only gets a click handler and is not stored in a field, which is why reset
    // clears only validateButton.
    view = finder.findRequiredView(source, R.id.rotate_button, "method 'rotateButtonClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.rotateButtonClicked();
        }
      });
  }

  public static void reset(co.pelrarel.app.ui.cloth.AddClothActivity target) {
    target.validateButton = null;
  }
}
