/*
 * Dialog that lists every collection except the current one and lets the user pick a destination.
 * show packs the current collection id into the fragment arguments. onActivityCreated reads that
 * id back, loads all collections off the main thread, drops the current one and fills the list. A
 * tap posts ChangeCollectionItemSelectedEvent on the bus and closes the dialog. The cancel button,
 * and any destruction of the fragment, post OnCancelButtonClickEvent carrying the fragment tag.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.CollectionService;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.ui.view.MaterialDialogFragment;
import co.pelrarel.app.util.ToastUtils;

import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChangeCollectionDialogFragment extends MaterialDialogFragment {

    private static final String TAG = ChangeCollectionDialogFragment.class.getSimpleName();

    @Inject
    Bus bus;

    @Inject
    CollectionService collectionService;

    private Subscription subscription;

    /**
     * Read from the "collection_id" argument in onActivityCreated and used to leave the current
     * collection out of the list.
     */
    private long collectionId;

    @InjectView(R.id.list)
    ListView listView;

    /**
     * Shows a cancelable dialog; use the three-argument overload to make it non-cancelable.
     */
    public static void show(FragmentActivity activity, long currentCollectionId) {
        show(activity, currentCollectionId, true);
    }

    public static void show(FragmentActivity activity, long currentCollectionId,
            boolean isCancelable) {
        ChangeCollectionDialogFragment fragment = new ChangeCollectionDialogFragment();
        Bundle arguments = Arguments.create()
                .setTitle(activity.getString(R.string.dialog_change_collection))
                .setRightButtonTitle(activity.getString(android.R.string.cancel))
                .setContentResId(R.layout.dialog_change_collection)
                .build();
        // The key must match the one read in onActivityCreated.
        arguments.putLong("collection_id", currentCollectionId);
        fragment.setArguments(arguments);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        fragment.setCancelable(isCancelable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners can tell which dialog was cancelled from the tag, which show sets to
                // the simple class name.
                bus.post(new OnCancelButtonClickEvent(getTag()));
                dismiss();
            }
        });

        Bundle arguments = getArguments();
        collectionId = arguments.getLong("collection_id");

        // Collections are loaded on the io scheduler, and the result is delivered back through the
        // fragment binding. toList waits for the stream to finish, so refreshWith runs once with
        // the whole filtered list.
        subscription = AndroidObservable.bindFragment(this, collectionService.loadAllCollections())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<Collection, Boolean>() {
                    @Override
                    public Boolean call(Collection t) {
                        // For example, with collections 1, 2 and 3 and collectionId 2, the list
                        // handed to refreshWith holds 1 and 3.
                        return t.getId() != collectionId;
                    }
                })
                .toList()
                .subscribe(new Action1<List<Collection>>() {
                    @Override
                    public void call(List<Collection> collections) {
                        refreshWith(collections);
                    }
                });
    }

    private void refreshWith(final List<Collection> collections) {
        Context context = getActivity();
        // When every collection was filtered out, for example when only the current one exists, a
        // toast is shown and the list stays empty.
        if (collections == null || collections.isEmpty()) {
            ToastUtils.show(getActivity(), R.string.toast_no_collection_to_move_to);
        } else {

            ArrayAdapter<Collection> adapter = new ArrayAdapter<>(context,
                    R.layout.item_single_choice_dialog_choices, collections);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes straight into collections because the list has no
                    // header views.
                    Collection collection = collections.get(position);
                    bus.post(new ChangeCollectionItemSelectedEvent(collection));
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This event is posted on every destroy, including after an item was picked or cancel was
        // pressed, so receivers get it even when the dialog did not end by cancelling.
        bus.post(new OnCancelButtonClickEvent(getTag()));
        subscription.unsubscribe();
    }

    /**
     * An inner class, so each event holds a reference to the fragment that posted it.
     */
    public class ChangeCollectionItemSelectedEvent {

        private final Collection collection;

        public ChangeCollectionItemSelectedEvent(Collection collection) {
            this.collection = collection;
        }

        public Collection getCollection() {
            return collection;
        }

    }

    /**
     * Carries the tag of the dialog that was dismissed, so subscribers can match it to the dialog
     * they showed.
     */
    public class OnCancelButtonClickEvent {

        private String tag;

        public OnCancelButtonClickEvent(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

    }

}
