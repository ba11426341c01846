/*
 * A list adapter for collections that shows each one's name and count. Collections with an id
 * above zero also get an edit button that opens a popup menu. Picking rename or delete in that
 * menu posts the matching event, carrying that collection, on the Otto bus and then dismisses the
 * popup. A single PopupWindow is created lazily and shared by all rows, and its content list is
 * replaced on each opening. The event classes are inner, non-static classes, so every event
 * instance also refers to this adapter.
 */
package co.pelrarel.app.ui.combination;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Collection;

import com.squareup.otto.Bus;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    public static final String TAG_POPUP_WINDOW = "collection_popup_window";

    private Context context;

    private List<Collection> collections;

    private Bus bus;

    private PopupWindow popupWindow;

    /**
     * The width is read once from resources, then reused for every popup.
     */
    private final int popupWidth;

    public CollectionAdapter(Context context, List<Collection> collections, Bus bus) {
        this.context = context;
        this.collections = collections;
        this.bus = bus;
        this.popupWidth = context.getResources().getDimensionPixelSize(R.dimen.popup_window_width);
    }

    public void setCollections(List<Collection> collections) {
        this.collections = collections;
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Collection getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Collection collection = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_collection, null);
            holder = new ViewHolder();
            holder.collectionName = (TextView) convertView.findViewById(R.id.add_combi_combination_name);
            holder.editButton = (ImageButton) convertView.findViewById(R.id.collection_edit_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only ids above zero get the button. For an id of 0 or below, the button is made
        // INVISIBLE, so it still keeps its space in the row.
        boolean needEditButton = collection.getId() > 0;
        if (needEditButton) {
            holder.editButton.setVisibility(View.VISIBLE);
            // A focusable button inside a list row would take the touch focus and stop the row's
            // own item click from firing.
            holder.editButton.setFocusable(false);
            // The listener is rebuilt on every bind and captures this row's collection, so a
            // recycled view acts on the collection it currently shows.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh list and adapter are built on each click, then placed into the popup
                    // below.
                    final ListView popupList = (ListView) View.inflate(context, R.layout.popup_choice, null);
                    final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.dialog_collection_options, R.layout.item_list_choices_collection);
                    popupList.setAdapter(adapter);
                    popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The action is chosen by comparing the displayed text with the rename
                            // and delete strings. An array entry matching neither only dismisses
                            // the popup.
                            CharSequence itemCollectionAction = adapter.getItem(position);
                            if (itemCollectionAction.equals(context.getString(R.string.dialog_rename))) {
                                bus.post(new CollectionRenameItemClickedEvent(collection));
                            } else if (itemCollectionAction.equals(context.getString(R.string.dialog_delete))) {
                                bus.post(new CollectionRemoveItemClickedEvent(collection));
                            }
                            // popupWindow is non-null here, because this list can only be clicked
                            // after showAsDropDown below has shown it.
                            popupWindow.dismiss();
                        }
                    });
                    // The first click creates and configures the window. Later clicks dismiss any
                    // open popup and swap in the new list, keeping the earlier size and background
                    // settings.
                    if (popupWindow == null) {
                        popupWindow = new PopupWindow(context);
                        popupList.setTag(TAG_POPUP_WINDOW);
                        popupWindow.setContentView(popupList);
                        popupWindow.setWidth(popupWidth);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Being focusable with outside touches enabled, the popup takes key input
                        // and closes when the user touches outside it.
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.setTouchable(true);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.dialog_full_holo_light);
                        popupWindow.setBackgroundDrawable(drawable);
                    } else {
                        popupWindow.dismiss();
                        popupWindow.setContentView(popupList);
                    }
                    // The popup is anchored just below the clicked edit button.
                    popupWindow.showAsDropDown(v);
                }
            });
        } else {
            holder.editButton.setVisibility(View.INVISIBLE);
        }
        holder.collectionName.setText(collection.nameAndCount());
        return convertView;
    }

    /**
     * Posted when the rename option is picked for a collection.
     */
    public class CollectionRenameItemClickedEvent extends CollectionItemActionItemEvent {
        public CollectionRenameItemClickedEvent(Collection collection) {
            super(collection);
        }
    }

    /**
     * Posted when the delete option is picked for a collection.
     */
    public class CollectionRemoveItemClickedEvent extends CollectionItemActionItemEvent {
        public CollectionRemoveItemClickedEvent(Collection collection) {
            super(collection);
        }
    }

    /**
     * The base for both action events; it holds the collection the action applies to.
     */
    public class CollectionItemActionItemEvent {

        private Collection collection;

        public CollectionItemActionItemEvent(Collection collection) {
            this.collection = collection;
        }

        public Collection getCollection() {
            return collection;
        }
    }

    /**
     * Caches a row's name text and edit button so recycled rows skip the findViewById calls.
     */
    static class ViewHolder {
        TextView collectionName;
        ImageButton editButton;
    }
}
