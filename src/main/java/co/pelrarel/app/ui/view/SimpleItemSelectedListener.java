/*
 * Adapter for AdapterView.OnItemSelectedListener that turns onNothingSelected into a no-op, so a
 * subclass has to implement only onItemSelected.
 */
package co.pelrarel.app.ui.view;

import android.widget.AdapterView;

public abstract class SimpleItemSelectedListener implements AdapterView.OnItemSelectedListener{

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //ignore
    }
}
