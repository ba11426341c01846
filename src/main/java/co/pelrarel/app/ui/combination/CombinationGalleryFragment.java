/*
 * Shows a grid of outfit combinations, either all of them or those of one collection, and lets the
 * user open, favorite, edit, move, rename or delete them. Loading goes through the event bus:
 * refreshGrid fades the grid or empty view over to the progress bar and runs a
 * RefreshGridRunnable, loadCombinations posts a CombinationLoadQuery, and the reply arrives as a
 * CombinationsLoadedEvent that fills the adapter. Option dialogs and collection pickers also
 * answer over the bus, and they act on selectedCombination, which showCombinationOptions sets
 * first. The fragment is registered on the bus only between onResume and onPause.
 */
package co.pelrarel.app.ui.combination;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import co.pelrarel.app.AppSetup;
import co.pelrarel.app.R;
import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.core.service.event.collection.CollectionChangedEvent;
import co.pelrarel.app.core.service.event.collection.CollectionQuery;
import co.pelrarel.app.core.service.event.combination.CombinationLoadQuery;
import co.pelrarel.app.core.service.event.combination.CombinationRemovedEvent;
import co.pelrarel.app.core.service.event.combination.CombinationRequest;
import co.pelrarel.app.core.service.event.combination.CombinationSavedEvent;
import co.pelrarel.app.core.service.event.combination.CombinationUpdatedEvent;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.AddCollectionRequestedEvent;
import co.pelrarel.app.ui.combination.dialog.ChangeCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.CollectionPickedEvent;
import co.pelrarel.app.ui.combination.dialog.CollectionSelectedFromFooterEvent;
import co.pelrarel.app.ui.combination.dialog.RenameCombinationDialogFragment;
import co.pelrarel.app.ui.common.ChoiceDialogFragment;
import co.pelrarel.app.ui.common.ChoiceEvent;
import co.pelrarel.app.ui.common.FooterHelper;
import co.pelrarel.app.ui.common.RateAppDialogFragment;
import co.pelrarel.app.ui.view.ExtendedGridView;
import co.pelrarel.app.ui.view.FooterActionBarButton;
import co.pelrarel.app.ui.view.FooterBar;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.Logger;
import co.pelrarel.app.util.Toaster;
import co.pelrarel.app.util.ViewUtils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CombinationGalleryFragment extends BaseFragment implements CombinationFavoriteListener, CombinationOptionsListener {

    public static final String TAG = CombinationGalleryFragment.class.getSimpleName();
    private static final String COMBINATIONS = "combinations";
    private static final String COLLECTION_ID = "collection_id";
    private static final String COMBINATION = "combination";

    @InjectView(R.id.footer) FooterBar footer;
    @InjectView(R.id.footer_filter_button) FooterActionBarButton footerFilterButton;
    @InjectView(R.id.grid) ExtendedGridView grid;
    @InjectView(R.id.loading) ProgressBar loading;

    @Inject CombinationService combinationService;
    @Inject Bus bus;
    @Inject CombinationGridAdapter adapter;
    @Inject FooterHelper footerHelper;

    /**
     * Last loaded list, indexed by grid position. onSaveInstanceState casts it to ArrayList, so it
     * has to be one by the time state is saved.
     */
    private List combinations;
    /**
     * When false, the next refreshGrid skips the cross-fade and runs the reload at once.
     * combinationsLoaded sets it back to true, so the skip covers a single load.
     */
    private boolean animateLoading = true;
    /**
     * Zero means all combinations; any other value limits the grid to the collection with that id.
     */
    long collectionId;
    /**
     * Combination that the option dialog and its follow-up events act on; set by
     * showCombinationOptions and restored from saved state.
     */
    Combination selectedCombination;
    /**
     * Set by applySavedCombination so that the next non-empty load scrolls the grid back to the
     * top.
     */
    private boolean scrollToTopPending;

    /**
     * Inflated from the layout's ViewStub the first time a load comes back empty, and null until
     * then.
     */
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_combination_gallery, null);

        // Fills the @InjectView fields from root; grid has to be bound before the listener is set
        // on the next line.
        ButterKnife.inject(this, root);

        grid.setListener(new CombinationGridListener(this));

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the list, the filter and the selection so onActivityCreated can restore them after
        // the fragment is recreated.
        outState.putParcelableArrayList(COMBINATIONS, (ArrayList) combinations);
        outState.putLong(COLLECTION_ID, collectionId);
        outState.putParcelable(COMBINATION, selectedCombination);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SherlockFragmentActivity activity = this.getSherlockActivity();
        if (activity != null && !activity.isFinishing()) {
            // Counts gallery creations until the user has rated the app. Example: with 12 stored,
            // the next call computes 13, shows the rating dialog and writes nothing back. The
            // stored value therefore stays at 12, and the dialog shows again on each later
            // creation while "rate" remains false.
            SharedPreferences preferences = activity.getSharedPreferences("feedback", Context.MODE_PRIVATE);
            if (preferences != null) {
                // to know if user already rated dressing
                if (!preferences.getBoolean("rate", false)) {
                    int counter = preferences.getInt("counter", 0);
                    counter++;
                    if (counter > 12) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        new RateAppDialogFragment().show(fragmentManager, "");
                    } else {
                        // update counter
                        preferences.edit().putInt("counter", counter).commit();
                    }
                }
            }
        }
        // Restored values are read before refreshGrid, so the first reload uses the restored
        // collection filter.
        if (savedInstanceState != null) {
            combinations = savedInstanceState.getParcelableArrayList(COMBINATIONS);
            collectionId = savedInstanceState.getLong(COLLECTION_ID);
            selectedCombination = savedInstanceState.getParcelable(COMBINATION);
        }
        Logger.debug(getClass(), "afterViews");
        // The adapter is attached here rather than in onCreateView; refreshGrid then starts the
        // first load.
        grid.setAdapter(adapter);
        refreshGrid();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes only while resumed, so load results and dialog replies posted while the
        // fragment is paused are not handled here.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    protected void trackScreen() {

    }

    private void refreshGrid() {
        getTag();

        // The filter button stays highlighted for as long as a collection filter is active.
        footerFilterButton.setHighlight(!isShowingAllCombinations());

        Runnable runnable = new RefreshGridRunnable(this);

        // With animation off, the runnable runs at once. With it on, the runnable is handed to a
        // cross-fade from whichever of the grid or the empty view is visible. If neither is
        // visible, it is not run at all.
        if(!animateLoading) {
            runnable.run();
        } else {
            if(grid.getVisibility() == View.VISIBLE) {
                ViewUtils.crossFade(grid, loading, runnable);
            } else if(emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                ViewUtils.crossFade(emptyView, loading, runnable);
            }
        }
    }

    // Requests all combinations, or only those of the current collection
    static void loadCombinations(CombinationGalleryFragment fragment) {
        if (fragment.isShowingAllCombinations()) {
            // The collection filter is a where clause built from collectionId; for example, id 7
            // gives "where collection_id = 7".
            fragment.bus.post(new CombinationLoadQuery(new GalleryCombinationLoadCallback()));
        } else {
            fragment.bus.post(new CombinationLoadQuery(new GalleryCombinationLoadCallback(),
                    "where collection_id = " + fragment.collectionId));
        }
    }

    static void postCombinationRequest(CombinationGalleryFragment fragment) {
        // Carries selectedCombination as it stands, which is null if no item has been chosen or
        // restored.
        fragment.bus.post(new CombinationRequest(fragment.selectedCombination));
    }

    final boolean isShowingAllCombinations() {
        return collectionId == 0L;
    }

    @Subscribe
    public void combinationsLoaded(CombinationsLoadedEvent event) {
        // The list is stored before branching, so item clicks and saved state use the latest
        // result even when it is empty.
        combinations = event.getCombinations();
        List items = combinations;
        if (items.isEmpty()) {
            adapter.setCombinations(new ArrayList());
            adapter.notifyDataSetChanged();

            // A ViewStub leaves the view tree once inflated, so later empty loads find no stub and
            // reuse the emptyView from the first inflation.
            ViewStub stub = (ViewStub) getView().findViewById(R.id.stub);
            if (stub != null) {
                emptyView = stub.inflate();
            }

            ViewUtils.crossFade(loading, emptyView, null);
            footer.show();
        } else {
            // A load started by a favorite toggle skips the fade; the flag is restored here so the
            // next refresh fades again.
            if(animateLoading) {
                ViewUtils.crossFade(loading, grid, null);
            } else {
                animateLoading = true;
            }
            adapter.setCombinations(items);
            adapter.setFavoriteListener(this);
            adapter.setOptionsListener(this);
            adapter.notifyDataSetChanged();
            if(scrollToTopPending) {
                scrollToTopPending = false;
                // The scroll is posted with a 300 ms delay instead of running at once, so the grid
                // first takes in the new data.
                grid.postDelayed(new ScrollToTopRunnable(this), 300L);
            }
        }
    }

    @Subscribe
    public void collectionSelectedFromFooter(CollectionSelectedFromFooterEvent event) {
        // Changing collectionId changes the filter used by the reload that refreshGrid starts.
        collectionId = event.getCollection().getId();
        refreshGrid();
    }

    @OnItemClick(R.id.grid) public final void onCombinationItemClick(int position) {
        // Passes the whole list along with the position, so the detail screen receives every
        // combination in grid order.
        CombinationDetailActivity.start(getActivity(), position, (ArrayList) combinations);
        ViewUtils.finishTransition(getSherlockActivity());
    }

    @OnItemLongClick(R.id.grid) public final boolean onCombinationItemLongClick(int position) {
        showCombinationOptions(position);
        // Consumes the long press, so no item click (detail screen) follows it.
        return true;
    }

    private void showCombinationOptions(int position) {
        // Position indexes the loaded list, which lines up with the adapter as long as both were
        // set from the same load.
        Combination c = (Combination) combinations.get(position);
        selectedCombination = c;
        String title = selectedCombination.getName();
        // The index the user picks comes back over the bus as a CombinationOptionSelectedEvent and
        // is handled in onEvent below.
        ChoiceDialogFragment.show(getFragmentManager(), title, new ChoiceDialogFragment.EventCreator() {
            @Override
            public ChoiceEvent createEvent(int position) {
                return new CombinationOptionSelectedEvent(position);
            }
        });
    }

    @Override
    public final void onCombinationOptionsRequested(int position) {
        showCombinationOptions(position);
    }

    @Override
    public final void onCombinationFavoriteChanged(int combinationPosition, boolean isChecked) {
        Logger.debug(getClass(), "onCombinationFavoriteButtonClick: combinationPosition=" + combinationPosition + " isChecked=" + isChecked);
        AppSetup.recordUserAction();
        // Turns off the fade for the refresh that follows once the update event comes back.
        animateLoading = false;
        Combination combination = (Combination) combinations.get(combinationPosition);
        Logger.debug(getClass(), "updateCombinationInDb - " + combination + " with favorite: " + isChecked);
        // Writes only on a real change, so setting the checkbox to its current state causes no
        // update. animateLoading is still cleared in that case.
        if(isChecked != combination.isFavorite()) {
            combination.setFavorite(isChecked);
            combinationService.update(combination);
        }
    }

    @Subscribe public void onEvent(ScrollToTopEvent event) {
        // An empty grid is not scrolled.
        if(grid.getCount() > 0) {
            grid.smoothScrollToPosition(0);
        }
    }

    @Subscribe public void onEvent(AddCollectionRequestedEvent event) {
        AddCollectionDialogFragment.show(getFragmentManager());
    }

    @Subscribe public void onEvent(CombinationOptionSelectedEvent event) {
        int position = event.getPosition();
        // Options are matched by their text. The position must index the same string array the
        // dialog showed, and each branch compares against the resource used for that entry.
        String[] options = getResources().getStringArray(R.array.dialog_combinations_options);
        String selectedOption = options[position];
        if (selectedOption.equals(getString(R.string.dialog_edit))) {
            Intent intent = new Intent(getSherlockActivity(), AddCombinationActivity.class);
            intent.putExtra("outfit", selectedCombination);
            // Request code 1005 is the one onActivityResult checks for.
            startActivityForResult(intent, 1005);

        } else if (selectedOption.equals(getString(R.string.dialog_move_to))) {
            long currentCollection = selectedCombination.getCollectionId();
            // Asks for every collection except the current one; the answer arrives as a
            // CollectionsLoadedEvent.
            bus.post(new CollectionQuery(new CollectionTable(), "where id !=" + currentCollection));

        } else if (selectedOption.equals(getString(R.string.dialog_rename))) {
            RenameCombinationDialogFragment.show(selectedCombination, getFragmentManager());

        } else if (selectedOption.equals(getString(R.string.dialog_delete))) {
            String message = getString(R.string.dialog_message_delete_outfit, selectedCombination.getName());
            Dialog dialog = DialogUtils.createConfirmDialog(getSherlockActivity(), message);
            DialogUtils.attachDialog(getSherlockActivity(), dialog);

            // The confirm button gets a listener built from this fragment and the dialog; showing
            // the dialog comes after the listener is set.
            DialogUtils.getConfirmButton(dialog).setOnClickListener(new DeleteConfirmListener(this, dialog));

            dialog.show();
        }
    }

    @Subscribe
    public void collectionsLoaded(CollectionsLoadedEvent event) {
        List collections = event.getCollections();
        // An empty result means there is no other collection to move to, so a toast is shown
        // instead of the picker.
        if (collections.size() <= 0) {
            Toaster.show(getSherlockActivity(), R.string.toast_no_collection_to_move_to);
        } else {
            ChangeCollectionDialogFragment.show(getFragmentManager(), (ArrayList) collections);
        }
    }

    @Subscribe public void onEvent(CollectionPickedEvent event) {
        Collection collection = event.getCollection();
        Logger.debug(getClass(), "onCollectionSelected - " + collection);
        // Both the collection object and its id are set on the selected combination before it is
        // written.
        selectedCombination.setCollection(collection);

        long colId = collection.getId();
        selectedCombination.setCollectionId(colId);


        combinationService.update(selectedCombination);
        String message = getActivity().getString(R.string.toast_move_to_collection, collection.getName());
        Toaster.show(getActivity(), message, Toast.LENGTH_SHORT);
        refreshGrid();
    }

    @Subscribe public void onEvent(CollectionChangedEvent event) {
        Collection collection = event.collection;
        long id = collection.getId();
        // Reloads only when the changed collection is the one on screen, or when the grid shows
        // all combinations.
        if(collectionId == id || isShowingAllCombinations()) {
            refreshGrid();
        }
    }

    @Subscribe
    public void combinationRemoved(CombinationRemovedEvent event) {
        Logger.debug(getClass(), "CombinationRemovedEvent received");
        // The toast names selectedCombination, so its text matches the removed item only when the
        // removal started from this fragment's delete option.
        String message = getString(R.string.toast_delete_confirmation, selectedCombination.getName());
        Toaster.show(getActivity(), message, Toast.LENGTH_SHORT);
        refreshGrid();
    }

    @Subscribe
    public void combinationUpdated(CombinationUpdatedEvent event) {
        Logger.debug(getClass(), "CombinationUpdatedEvent received");
        refreshGrid();
    }

    @Subscribe
    public void combinationSaved(CombinationSavedEvent event) {
        applySavedCombination(event.getCombination());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the edit screen started with 1005 is handled; its returned combination, when
        // present, decides which collection the grid shows.
        if (resultCode == Activity.RESULT_OK && requestCode == 1005) {
            Combination combination = null;
            if (data != null) {
                combination = data.getParcelableExtra(COMBINATION);
            }
            applySavedCombination(combination);
        }
    }

    private void applySavedCombination(Combination combination) {
        // Example: a saved combination in collection 3 switches the grid to collection 3 and
        // scrolls to the top after that load. A null combination still refreshes, but keeps the
        // current filter and scroll position.
        if (combination != null) {
            long colId = combination.getCollectionId();
            collectionId= colId;
            scrollToTopPending = true;
        }
        refreshGrid();
    }
}
