/*
 * Wires a ClothGridFloatingButton to its inflated layout. Each button gets a debouncing click
 * listener that calls the matching target method. The same two views are then collected into the
 * buttons list, import first and take-picture second. reset clears only the list and leaves the
 * listeners attached.
 */
package co.pelrarel.app.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class ClothGridFloatingButton$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.view.ClothGridFloatingButton target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, so the inflated layout has to contain
        // both button ids.
        view = finder.findRequiredView(source, R.id.import_button, "method 'importButtonClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.importButtonClicked();
                    }
                });
        view = finder.findRequiredView(source, R.id.take_picture_button, "method 'takePictureButtonClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.takePictureButtonClicked();
                    }
                });
        target.buttons = ButterKnife.Finder.listOf(finder.<android.view.View>findRequiredView(source, R.id.import_button, "buttons"), finder.<android.view.View>findRequiredView(source, R.id.take_picture_button, "buttons"));
    }

    public static void reset(co.pelrarel.app.ui.view.ClothGridFloatingButton target) {
        target.buttons = null;
    }
}
