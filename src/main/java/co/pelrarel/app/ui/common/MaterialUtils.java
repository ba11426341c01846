/*
 * Supplies a dialog builder already set with the app's title and button colours and its flat
 * button selector; callers add content and then build or show it.
 */
package co.pelrarel.app.ui.common;

import android.app.Activity;

import co.pelrarel.app.R;

import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialUtils {

    public static MaterialDialog.Builder defaultDialog(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .titleColorRes(R.color.primary_text)
                .positiveColorRes(R.color.main_color)
                .neutralColorRes(R.color.text_primary)
                .negativeColorRes(R.color.text_primary)
                .btnSelector(R.drawable.button_material_flat);
    }
}
