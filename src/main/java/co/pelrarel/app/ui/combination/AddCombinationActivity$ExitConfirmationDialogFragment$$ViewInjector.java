/*
 * Binds and clears the exit dialog's views. inject first runs the MaterialDialogFragment injector
 * for the inherited views, then stores the required dialog_label view as label; ButterKnife fails
 * if that view is absent. reset clears the inherited bindings the same way and then sets label to
 * null.
 */
package co.pelrarel.app.ui.combination;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector;

public class AddCombinationActivity$ExitConfirmationDialogFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.combination.AddCombinationActivity.ExitConfirmationDialogFragment target, Object source) {
        MaterialDialogFragment$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.dialog_label, "field 'label'");
        target.label = (TextView) view;
    }

    public static void reset(co.pelrarel.app.ui.combination.AddCombinationActivity.ExitConfirmationDialogFragment target) {
        MaterialDialogFragment$$ViewInjector.reset(target);
        target.label = null;
    }
}
