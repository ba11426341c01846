/*
 * Dialog that lists every collection, with an added "All" entry at the top and a footer for adding
 * a collection. On creation, and again after each bus event about saved or deleted collections or
 * combinations, it reloads the collections off the main thread. It then updates one adapter that
 * is created on the first load and reused after that. A row tap posts CollectionSelectedEvent and
 * dismisses the dialog. Rename and remove clicks from the adapter arrive on the bus: a rename
 * opens another dialog, and a remove asks for confirmation before posting DeleteCollectionEvent.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.CollectionService;
import co.pelrarel.app.core.service.event.collection.DeleteCollectionEvent;
import co.pelrarel.app.core.service.event.collection.DeleteCollectionResult;
import co.pelrarel.app.core.service.event.collection.SaveCollectionResult;
import co.pelrarel.app.core.service.event.combination.CombinationResult;
import co.pelrarel.app.core.service.event.combination.SaveCombinationResult;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.ui.combination.CollectionAdapter;
import co.pelrarel.app.ui.view.FooterDialogFragment;
import co.pelrarel.app.util.CustomDialogUtils;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FilterByCollectionDialogFragment extends FooterDialogFragment {

    @Inject
    Bus bus;

    @Inject
    CollectionService collectionService;

    @InjectView(R.id.filter_by_collection_list)
    ListView listView;

    private Subscription subscription;
    /**
     * The latest loaded list, including the "All" entry at index 0; row positions index into it.
     */
    private List<Collection> collections;
    private CollectionAdapter collectionAdapter;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept so that later string lookups and view building use it as the
        // context.
        context = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding views here sets listView and attaches the item click handler before the
        // superclass handles the created view.
        ButterKnife.inject(this, view);
        super.onViewCreated(view, savedInstanceState);
        
        setTitle(R.string.dialog_title_filter_by_collection);
        setCancelButtonTitle(R.string.dialog_filters_close);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load runs once the activity exists, so context and listView are both set.
        loadCollections();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }

    private void loadCollections() {
        // Each call replaces the stored subscription, so onDestroy unsubscribes only from the most
        // recent load. toList hands the whole list to the callback in one call.
        subscription = AndroidObservable.bindFragment(this, collectionService.loadAllCollections())
                .subscribeOn(Schedulers.io())
                .toList()
                .subscribe(new Action1<List<Collection>>() {
                    @Override
                    public void call(List<Collection> collections) {
                        addAnALLCollectionAsFirstItem(collections);
                        refreshWith(collections);
                    }

                });
    }

    /**
     * Add a pseudo 'All' collection whose combination count is the sum of the
     * counts of all the given collections
     * 
     * @param collections The list to which the 'All' collection is added to
     */
    private void addAnALLCollectionAsFirstItem(List<Collection> collections) {
        // The "All" entry's name comes from a string resource; only its name and count are set on
        // the new Collection.
        String collectionName = context.getString(R.string.all_combinations);
        Collection collection = new Collection();
        collection.setName(collectionName);
        int combinationCount = 0;
        // For example, collections with counts 3 and 5 give an "All" count of 8, and the list
        // becomes All(8), then 3, then 5.
        for (Collection c : collections) {
            combinationCount += c.getCombinationCount();
        }
        collection.setCombinationCount(combinationCount);
        // Inserting at 0 changes the list in place, so every real collection's position moves down
        // by one.
        collections.add(0, collection);
    }

    private void refreshWith(List<Collection> collections) {
        this.collections = collections;
        // The footer is added only when the adapter is first created, before setAdapter, which
        // older ListView versions require; later loads only swap the data, so the footer is never
        // added twice.
        if (collectionAdapter == null) {
            collectionAdapter = new CollectionAdapter(context, collections, bus);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View footerView = inflater.inflate(R.layout.item_list_collection_footer, null);
            footerView.setClickable(true);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bus.post(new AddCollectionButtonClickedEvent());
                }
            });

            listView.addFooterView(footerView);
            listView.setAdapter(collectionAdapter);
        } else {
            // The same list object is also stored in this.collections, so the adapter and the
            // click handler read the same positions.
            collectionAdapter.setCollections(collections);
            collectionAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(CollectionAdapter.CollectionRenameItemClickedEvent event) {
        Collection collection = event.getCollection();
        // Renaming is handed to a separate dialog; this list refreshes only when a later save
        // result arrives.
        RenameCollectionDialogFragment.show(getActivity(), collection);
    }

    @OnItemClick(R.id.filter_by_collection_list)
    void collectionListItemClicked(int position) {
        // Position 0 selects the pseudo "All" collection, so subscribers receive that entry rather
        // than a stored collection.
        Collection collection = collections.get(position);
        bus.post(new CollectionSelectedEvent(collection));
        dismiss();
    }

    @Subscribe
    public void onEventMainThread(DeleteCollectionResult result) {
        LogUtils.d(getClass(), "CollectionUpdatedEvent received");
        Collection collection = result.getCollection();
        displayDeletedCollectionConfirmationToast(collection);

        // After a delete, a toast names the removed collection and the list is reloaded so the
        // counts and the "All" total are recomputed.
        loadCollections();
    }

    /**
     * Display a small Toast to show the user that collection has been deleted.
     * 
     */
    private void displayDeletedCollectionConfirmationToast(Collection collection) {
        String collectionName = collection.getName();
        String confirmationMessage = context.getString(R.string.toast_delete_confirmation,
                collectionName);
        ToastUtils.show(context, confirmationMessage);
    }

    @Subscribe
    public void onEvent(CollectionAdapter.CollectionRemoveItemClickedEvent event) {
        final Collection collection = event.getCollection();
        String collectionName = collection.getName();
        String message = context.getString(R.string.dialog_message_delete_collection,
                collectionName);

        // A confirmation dialog is built instead of deleting at once; only its OK button leads to
        // deletion.
        final Dialog dialog = CustomDialogUtils.createDialog(context, message);
        CustomDialogUtils.removeTitleBorderTop(context, dialog);

        Button okButton = CustomDialogUtils.addOkAndCancelButtons(dialog);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posting the delete request does not change the list; the reload happens when
                // DeleteCollectionResult arrives.
                deleteEditedCollection(collection);
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    private void deleteEditedCollection(Collection collection) {
        bus.post(new DeleteCollectionEvent(collection));
    }

    @Subscribe
    public void collectionSaved(SaveCollectionResult event) {
        // Saving a collection or a combination can change names or counts, so either result
        // triggers a full reload.
        loadCollections();
    }

    @Subscribe
    public void combinationSaved(SaveCombinationResult event) {
        loadCollections();
    }

    @Subscribe
    public void onEventMainThread(CombinationResult event) {
        loadCollections();
    }

    /**
     * Inner class, so it holds a reference to this fragment; it carries the chosen collection,
     * which may be the "All" entry.
     */
    public class CollectionSelectedEvent {

        private final Collection collection;

        public CollectionSelectedEvent(Collection collection) {
            this.collection = collection;
        }

        public Collection getCollection() {
            return collection;
        }
    }

    /**
     * Has no fields; its type alone tells subscribers that the footer was tapped.
     */
    public class AddCollectionButtonClickedEvent {

    }

    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        // Passing true attaches the inflated layout to the container, so the returned view is the
        // container.
        return inflater.inflate(R.layout.dialog_fragment_filter_by_collection, container, true);
    }

}
