/*
 * A footer dialog that lists parent types with their child types in an expandable list and reports
 * the chosen one on the Otto bus. Types are requested over the bus once the activity exists, and
 * again after any type save or delete result. Each result replaces the list and refreshes the
 * adapter. Picking a child, or the first group, posts a TypeSelectedEvent and dismisses the
 * dialog, while a footer row posts an AddTypeButtonClickedEvent.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.type.DeleteTypeResult;
import co.pelrarel.app.core.service.event.type.LoadAllParentTypesWithChildrenEvent;
import co.pelrarel.app.core.service.event.type.LoadAllParentTypesWithChildrenResult;
import co.pelrarel.app.core.service.event.type.SaveTypeResult;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.ui.cloth.TypeAdapter;
import co.pelrarel.app.ui.view.FooterDialogFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class FilterByTypeDialogFragment extends FooterDialogFragment {


    @Inject
    Bus bus;

    @InjectView(R.id.filter_by_type_list)
    ExpandableListView listView;

    private Context context;

    private List<Type> types;

    private TypeAdapter typeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment.inject(this);

        // The activity is kept as the context for building the adapter and footer view later in
        // refreshViews.
        context = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Positions index straight into the loaded list and its child lists, so the
                // adapter must lay them out in the same order.
                Type parentType = types.get(groupPosition);
                List<Type> children = parentType.getTypes();
                Type type = children.get(childPosition);
                bus.post(new TypeSelectedEvent(type));
                dismiss();
                return false;
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Group 0 acts as the "all" choice: it is selected at once, and returning true
                // stops the list from expanding it. Other groups return false, so the list expands
                // or collapses them normally.
                if (groupPosition == 0) {
                    Type all = types.get(groupPosition);
                    bus.post(new TypeSelectedEvent(all));
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        loadTypes();

    }

    private void loadTypes() {
        bus.post(new LoadAllParentTypesWithChildrenEvent());
    }

    @Subscribe
    public void onEvent(LoadAllParentTypesWithChildrenResult result) {
        this.types = result.getTypes();
        refreshViews();
    }

    private void refreshViews() {
        // The first result builds the adapter and the clickable footer, adding the footer before
        // setAdapter, as older ListView versions require. Later results only swap the new list
        // into the existing adapter.
        if (typeAdapter == null) {
            typeAdapter = new TypeAdapter(context, types, bus);
            View footerView = View.inflate(context, R.layout.item_list_type_footer, null);
            footerView.setClickable(true);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bus.post(new AddTypeButtonClickedEvent());
                }
            });
            listView.addFooterView(footerView);
            listView.setAdapter(typeAdapter);
        } else {
            typeAdapter.setTypes(types);
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_filter_by_type, container, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.inject(this, view);
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.dialog_title_filter_by_type);
        setCancelButtonTitle(R.string.dialog_filters_close);
    }

    @Subscribe
    public void onEvent(SaveTypeResult result) {
        // Reloads so the list shows a saved type; a deleted type is handled the same way below.
        loadTypes();
    }

    @Subscribe
    public void onEvent(DeleteTypeResult result) { loadTypes(); }

    /**
     * Carries the picked type, which may be the group-0 entry.
     */
    public class TypeSelectedEvent {

        private Type type;

        public TypeSelectedEvent(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }
    }

    public class AddTypeButtonClickedEvent {}
}
