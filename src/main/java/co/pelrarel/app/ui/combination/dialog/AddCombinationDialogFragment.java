/*
 * Dialog that collects an outfit name and a collection, then posts an
 * OnAddCombinationDialogValidatedEvent on the bus. While the fragment lives it listens for
 * SaveCollectionResult, so a collection made through the add-collection button is reloaded into
 * the spinner and selected. Spinner contents come from collectionService.loadAllCollections. They
 * are read on the io scheduler, gathered into one list and applied by refreshWith, which switches
 * between the spinner and an empty-list label. onActivityCreated wires the buttons and starts the
 * first load with no preselection.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.CollectionService;
import co.pelrarel.app.core.service.event.collection.SaveCollectionResult;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.ui.view.MaterialDialogFragment;
import co.pelrarel.app.util.ToastUtils;
import co.pelrarel.app.util.ViewUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import rx.android.observables.AndroidObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddCombinationDialogFragment extends MaterialDialogFragment {

    private static final String TAG = AddCombinationDialogFragment.class.getSimpleName();

    @Inject Bus bus;
    @Inject CollectionService collectionService;

    @InjectView(R.id.collections_spinner) Spinner collectionsSpinner;
    @InjectView(R.id.add_combi_combination_name) EditText combinationNameText;
    @InjectView(R.id.collections_empty) TextView emptyCollectionTextView;
    @InjectView(R.id.separator) View separator;

    public static void show(FragmentActivity activity) {
        AddCombinationDialogFragment fragment = new AddCombinationDialogFragment();
        Bundle arguments = Arguments.create() //
                .setTitle(activity.getString(R.string.dialog_title_add_outfit)) //
                .setRightButtonTitle(activity.getString(android.R.string.ok)) //
                .setLeftButtonTitle(activity.getString(android.R.string.cancel)) //
                .setContentResId(R.layout.dialog_add_combination) //
                .build();
        fragment.setArguments(arguments);
        // The simple class name serves as the fragment-manager tag.
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy sets the window in which
        // SaveCollectionResult events reach this dialog.
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Subscribe
    public void onEventMainThread(SaveCollectionResult collectionResult) {
        // The saved collection becomes the preselection of the reload, so the spinner lands on the
        // new item.
        loadCollectionsData(collectionResult.getCollection());
    }

    @OnClick(R.id.add_collection)
    void addCollectionButtonClicked() {
        AddCollectionDialogFragment.show(getActivity());
    }

    /**
     * Event posted on validation. Being a non-static inner class, each instance also holds a
     * reference to the dialog that created it.
     */
    public class OnAddCombinationDialogValidatedEvent {

        private String combinationName;
        private Collection collection;

        public OnAddCombinationDialogValidatedEvent(String combinationName, Collection collection) {
            super();
            this.combinationName = combinationName;
            this.collection = collection;
        }

        public String getCombinationName() {
            return combinationName;
        }

        public Collection getCollection() {
            return collection;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        combinationNameText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ViewUtils.forceOpenKeyboardDelay(combinationNameText, getActivity());

        // Using custom buttons
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable combiName = combinationNameText.getText();
                // TextUtils.isEmpty treats null and zero-length text alike; a name made only of
                // spaces passes.
                if (TextUtils.isEmpty(combiName)) {
                    ToastUtils.show(getActivity(), R.string.toast_empty_outfit_name);
                } else {
                    // getSelectedItem is null when the spinner has no adapter or no items, for
                    // example when the first load found no collections. In that case a toast is
                    // shown instead of posting.
                    Collection collectionSelected = (Collection) collectionsSpinner.getSelectedItem();
                    if (collectionSelected == null) {
                        ToastUtils.show(getActivity(), R.string.toast_no_collection_selected);
                    } else {
                        bus.post(new OnAddCombinationDialogValidatedEvent(combiName.toString(), collectionSelected));
                        dismiss();
                    }
                }
            }
        });

        setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        loadCollectionsData(null);
    }

    private void loadCollectionsData(Collection selection) {
        // bindFragment delivers results on the main thread and ties them to this fragment. toList
        // waits for the whole stream, so refreshWith runs once per load with every collection, or
        // with an empty list if none are emitted.
        AndroidObservable.bindFragment(this, collectionService.loadAllCollections()) //
                .subscribeOn(Schedulers.io()) //
                .toList() //
                .subscribe(new Action1<List<Collection>>() {
                    @Override
                    public void call(List<Collection> collections) {
                        refreshWith(collections, selection);
                    }
                });
    }

    private void refreshWith(List<Collection> collections, Collection selection) {
        // With no collections, the spinner and separator are hidden and the empty label is shown;
        // an adapter set by an earlier load stays on the spinner.
        if (collections == null || collections.isEmpty()) {
            collectionsSpinner.setVisibility(View.GONE);
            emptyCollectionTextView.setVisibility(View.VISIBLE);
            separator.setVisibility(View.GONE);
        } else {
            ArrayAdapter<Collection> adapter = new ArrayAdapter<Collection>(getActivity(), //
                    R.layout.item_spinner, //
                    R.id.item_spinner_text, //
                    collections);
            collectionsSpinner.setAdapter(adapter);
            if (selection != null) {
                // getPosition matches by equals. For example, with three reloaded collections
                // where the saved one equals the third, position 2 is selected. So the passed
                // Collection must compare equal to its reloaded copy.
                int selectionPosition = adapter.getPosition(selection);
                collectionsSpinner.setSelection(selectionPosition);
            }
            collectionsSpinner.setVisibility(View.VISIBLE);
            emptyCollectionTextView.setVisibility(View.GONE);
            separator.setVisibility(View.VISIBLE);
        }
    }
}
