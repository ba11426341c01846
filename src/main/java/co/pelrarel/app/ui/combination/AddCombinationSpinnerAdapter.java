package co.pelrarel.app.ui.combination;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * Type spinner of the outfit editor. The list holds each parent type followed by its subtypes.
 * Every row can be picked: a parent lists all clothes under it. Parents are bold and subtypes are
 * indented under them in the drop-down.
 */
public class AddCombinationSpinnerAdapter extends BaseAdapter {

    private final Context context;

    private List<Type> types = new ArrayList<>();

    public AddCombinationSpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stored as given; callers then call notifyDataSetChanged.
     */
    public void setTypes(List<Type> types) {
        this.types = types;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Type getItem(int position) {
        return types.get(position);
    }

    /**
     * The position itself: the bottom panel preselects position 1 before any type is set, and the
     * spinner asks for that row's id at once.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The closed spinner shows a subtype with its parent, e.g. "Tops / Shirts".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) inflateIfNeeded(R.layout.item_type_spinner, convertView, parent);
        Type type = getItem(position);
        view.setText(type.isParent() ? type.getName() : type.parentNameAndName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) inflateIfNeeded(R.layout.item_type_spinner_dropdown, convertView,
                parent);
        Type type = getItem(position);
        boolean isParent = type.isParent();
        view.setText(type.getName());
        view.setTypeface(null, isParent ? Typeface.BOLD : Typeface.NORMAL);
        int basePadding = (Integer) view.getTag();
        int indent = isParent ? 0 : context.getResources().getDimensionPixelSize(
                R.dimen.type_spinner_child_indent);
        view.setPadding(basePadding + indent, view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom());
        return view;
    }

    /**
     * New rows keep their layout's left padding in the tag, the base of the subtype indent.
     */
    private View inflateIfNeeded(int layoutResId, View convertView, ViewGroup parent) {
        if (convertView != null && convertView.getTag() instanceof Integer) {
            return convertView;
        }
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        view.setTag(view.getPaddingLeft());
        return view;
    }
}
