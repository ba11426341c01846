/*
 * Feeds an ExpandableListView with a two-level tree of Type objects: the top-level types are the
 * groups, and each group's getTypes() list gives its children. Every row is inflated fresh and
 * labelled with the name, or the name and count, and may show an edit button that opens one shared
 * PopupWindow of actions. The chosen action is posted on the Otto bus as one of the nested event
 * classes carrying that type. The displayCount, hasAllItem and editable flags shape how rows are
 * drawn and should be set before the list draws.
 */
package co.pelrarel.app.ui.cloth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.IconTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Type;

import com.squareup.otto.Bus;

import java.util.List;

public class TypeAdapter extends BaseExpandableListAdapter{

    /**
     * Created by the first edit click and then reused for every later popup, with only its content
     * list replaced.
     */
    private PopupWindow popupWindow;
    private Context context;
    private List<Type> types;
    private Bus bus;

    /**
     * When true, rows show nameAndCount() instead of the bare name.
     */
    private boolean displayCount = true;
    /**
     * When true, group 0 acts as a catch-all entry with no expand indicator and no edit button.
     */
    private boolean hasAllItem = true;
    /**
     * When false, every edit button is hidden, so no popup can be opened.
     */
    private boolean editable = true;

    /**
     * Pixel width of the popup, read once from a dimension resource in the constructor.
     */
    private final int popupWidth ;

    public static final String POPUP_WINDOW_LIST_TAG = "popup_list";

    public TypeAdapter(Context context, List<Type> types, Bus bus){
        this.context = context;
        this.types = types;
        this.bus = bus;

        this.popupWidth = context.getResources().getDimensionPixelSize(R.dimen.popup_window_width);
    }

    public void setEditable(boolean editable){
        this.editable = editable;
    }

    public void setDisplayCount(boolean displayCount){
        this.displayCount = displayCount;
    }

    public void setHasAllItem(boolean hasAllItem){
        this.hasAllItem = hasAllItem;
    }

    public void setTypes(List<Type> types){
        this.types = types;
    }

    @Override
    public int getGroupCount() {
        return types.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Type parentType = types.get(groupPosition);
        // Children come straight from the group's getTypes() list, so this count, getChild and
        // getChildId all index into that same list.
        return parentType.getTypes().size();
    }

    @Override
    public Type getGroup(int groupPosition) {
        return types.get(groupPosition);
    }

    @Override
    public Type getChild(int groupPosition, int childPosition) {

        Type type = types.get(groupPosition);

        return type.getTypes().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        Type type = types.get(groupPosition);
        return type.getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        Type type = getChild(groupPosition, childPosition);

        return type.getId();
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from Type.getId() but are reported to the list as not stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new row and no recycled state has to be
        // reset.
        View view =  View.inflate(context, R.layout.item_filter_list_type, null);

        TextView subtitleView = (TextView) view.findViewById(R.id.name);

        final Type type = getGroup(groupPosition);

        subtitleView.setText(displayCount ? type.nameAndCount() : type.getName());

        final IconTextView indicator = (IconTextView) view.findViewById(R.id.indicator);
        // Icon codes drawn by IconTextView: an upward angle while the group is expanded and a
        // downward one while it is collapsed.
        indicator.setText(isExpanded ? "{fa-angle-up}" :  "{fa-angle-down}");


        // If we show the whole item of clothes like a standard filter list
        final ImageButton editButton = (ImageButton) view.findViewById(R.id.edit_button);
        // Example: with hasAllItem true, the row at position 0 hides both controls, while rows 1
        // and later keep them.
        if(groupPosition == 0 && hasAllItem){
            indicator.setVisibility(View.INVISIBLE);
            editButton.setVisibility(View.INVISIBLE);
        }

        if(editable){
            // Prevents from the item listener to set the edit button focused if we click on it.
            editButton.setFocusable(false);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TypeAdapter.this.displayTitlePopupWindow(v, type);
                }
            });
        }else{
            editButton.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_filter_list_subtype, null);
        TextView subtitleView = (TextView) view.findViewById(R.id.name);

        final Type type = getChild(groupPosition, childPosition);

        subtitleView.setText(displayCount ? type.nameAndCount() : type.getName());


        final ImageButton editButton = (ImageButton) view.findViewById(R.id.edit_button);

        // The button is hidden when editing is off, or when the child is the "all" subtype, so
        // that subtype never gets a rename or delete popup.
        if(!editable){
            editButton.setVisibility(View.INVISIBLE);
        }else if(type.isAllSubtype()){
            editButton.setVisibility(View.INVISIBLE);
        }else{
            // Prevents from the item listener to set the edit button focused if we click on it.
            editButton.setFocusable(false);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TypeAdapter.this.displaySubtitlePopupWindow(v, type);
                }
            });
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shows the parent-type actions from R.array.dialog_type_options below the clicked button;
     * tapping one posts the matching event for this type and then closes the popup.
     */
    private void displayTitlePopupWindow(View v, final Type type) {

        ListView popupList = (ListView) View.inflate(context, R.layout.popup_choice, null);

        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.dialog_type_options, R.layout.item_list_choices_collection);
        popupList.setAdapter(adapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Actions are matched by text against localized strings, so each array entry must
                // equal one of them exactly; an entry that matches none only closes the popup.
                CharSequence itemCollectionAction = adapter.getItem(position);

                if (itemCollectionAction.equals(context.getString(R.string.dialog_add_subtype))) {
                    bus.post(new OnParentTypeAddSubtypeButtonClickedEvent(type));
                } else if (itemCollectionAction.equals(context.getString(R.string.dialog_delete))) {
                    bus.post(new OnParentTypeDeleteButtonClickedEvent(type));
                } else if(itemCollectionAction.equals(context.getString(R.string.dialog_rename))) {
                    bus.post(new OnParentTypeRenameButtonClickedEvent(type));
                }

                popupWindow.dismiss();
            }
        });

        // The first click builds the window; later clicks dismiss whatever is showing and put the
        // new list into the same window before showing it again.
        if(popupWindow == null){
            createPopupWindow(popupList);
        }else{
            dismissAndUpdatePopupWindow(popupList);
        }
        popupWindow.showAsDropDown(v);
    }

    /**
     * Same flow as displayTitlePopupWindow, but with R.array.dialog_subtype_options and only
     * rename and delete events.
     */
    private void displaySubtitlePopupWindow(View v, final Type type) {

        ListView popupList = (ListView) View.inflate(context, R.layout.popup_choice, null);

        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.dialog_subtype_options, R.layout.item_list_choices_collection);
        popupList.setAdapter(adapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CharSequence itemCollectionAction = adapter.getItem(position);

                if(itemCollectionAction.equals(context.getString(R.string.dialog_rename)))
                    bus.post(new OnSubtypeRenameButtonClickedEvent(type));
                else if(itemCollectionAction.equals(context.getString(R.string.dialog_delete)))
                    bus.post(new OnSubtypeDeleteButtonClickedEvent(type));

                popupWindow.dismiss();
            }
        });

        if(popupWindow == null){
            createPopupWindow(popupList);
        }else{
            dismissAndUpdatePopupWindow(popupList);
        }
        popupWindow.showAsDropDown(v);
    }

    private void dismissAndUpdatePopupWindow(ListView popupList){
        // Dismiss the current popup before reusing it with the new list
        popupWindow.dismiss();

        popupList.setTag(POPUP_WINDOW_LIST_TAG);
        popupWindow.setContentView(popupList);
    }

    /**
     * Sets the popup up once: fixed width, height that fits the list, focusable, and a background
     * drawable so that a touch outside it can close it.
     */
    private void createPopupWindow(ListView popupList){


        popupWindow = new PopupWindow(context);
        popupList.setTag(POPUP_WINDOW_LIST_TAG);
        popupWindow.setContentView(popupList);
        popupWindow.setWidth(popupWidth);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        Drawable drawable = context.getResources().getDrawable(R.drawable.dialog_full_holo_light);
        popupWindow.setBackgroundDrawable(drawable);
    }

    /**
     * Base of the events posted on the bus, each carrying the Type whose edit button was tapped.
     * The subclasses differ only by class, which is how subscribers tell the actions apart. Being
     * inner classes, they are created through a TypeAdapter instance.
     */
    public class TypeClickedEvent {
        private Type type;

        public TypeClickedEvent(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }
    }

    public class OnParentTypeRenameButtonClickedEvent extends TypeClickedEvent{

        public OnParentTypeRenameButtonClickedEvent(Type type) {
            super(type);
        }
    }

    public class OnParentTypeAddSubtypeButtonClickedEvent extends TypeClickedEvent{

        public OnParentTypeAddSubtypeButtonClickedEvent(Type type) {
            super(type);
        }
    }

    public class OnParentTypeDeleteButtonClickedEvent extends TypeClickedEvent{

        public OnParentTypeDeleteButtonClickedEvent(Type type) {
            super(type);
        }
    }

    public class OnSubtypeDeleteButtonClickedEvent extends TypeClickedEvent{

        public OnSubtypeDeleteButtonClickedEvent(Type type) {
            super(type);
        }
    }

    public class OnSubtypeRenameButtonClickedEvent extends TypeClickedEvent{

        public OnSubtypeRenameButtonClickedEvent(Type type) {
            super(type);
        }
    }
}
