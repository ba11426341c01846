/*
 * Binds InfosOverlayLayout's views from its inflated children. inject stores the infos and note
 * text views and routes debounced clicks on the exit button to exitButtonClicked. reset clears the
 * two text fields.
 */
package co.pelrarel.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.pelrarel.app.R;

public class InfosOverlayLayout$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final co.pelrarel.app.ui.view.InfosOverlayLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.infos_text, "field 'infosText'");
    target.infosText = (TextView) view;
    view = finder.findRequiredView(source, R.id.note_text, "field 'noteText'");
    target.noteText = (TextView) view;
    // The exit button gets no field, only a click handler.
    view = finder.findRequiredView(source, R.id.exit_button, "method 'exitButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.exitButtonClicked();
        }
      });
  }

  /**
   * The exit button's listener is not removed by reset.
   */
  public static void reset(co.pelrarel.app.ui.view.InfosOverlayLayout target) {
    target.infosText = null;
    target.noteText = null;
  }
}
