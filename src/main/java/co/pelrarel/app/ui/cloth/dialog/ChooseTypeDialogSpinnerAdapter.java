package co.pelrarel.app.ui.cloth.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.combination.AddCombinationSpinnerAdapter;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Type spinner of the cloth details dialog. Position i shows types.get(i), as the dialog expects.
 * The rows are those of the outfit editor's type spinner, but a cloth needs a subtype, so parents
 * are disabled group rows.
 */
public class ChooseTypeDialogSpinnerAdapter extends AddCombinationSpinnerAdapter {

    @Inject
    public ChooseTypeDialogSpinnerAdapter(@Named("activity") Context context) {
        super(context);
    }

    /**
     * Stored as given, then the spinner is refreshed.
     */
    @Override
    public void setTypes(List<Type> types) {
        super.setTypes(types);
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !getItem(position).isParent();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        view.setEnabled(isEnabled(position));
        return view;
    }
}
