/*
 * Shows the user's combinations in a grid, optionally filtered to one collection, and keeps it
 * current by reacting to Otto bus events. A load posts a LoadAllCombinationsEvent carrying a
 * LoadCombinationsResultCreator; the answer comes back as a LoadCombinationsResult, is stored in
 * combinations and is pushed into the injected adapter. Long-press and options-button popups
 * record the target in currentCombinationEdited, which the later edit, move, rename and delete
 * handlers all read, so a popup must come before them. Bus events are only received between
 * onResume and onPause. Saves, updates, deletions and syncs each end in a reload.
 */
package co.pelrarel.app.ui.combination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.core.service.event.collection.CollectionsResult;
import co.pelrarel.app.core.service.event.collection.CollectionsResultCreator;
import co.pelrarel.app.core.service.event.collection.DeleteCollectionResult;
import co.pelrarel.app.core.service.event.combination.CombinationsResult;
import co.pelrarel.app.core.service.event.combination.CombinationsResultCreator;
import co.pelrarel.app.core.service.event.combination.DeleteCombinationResult;
import co.pelrarel.app.core.service.event.combination.LoadAllCombinationsEvent;
import co.pelrarel.app.core.service.event.combination.SaveCombinationResult;
import co.pelrarel.app.core.service.event.combination.UpdateCombinationResult;
import co.pelrarel.app.core.sync.event.CombinationsSynchronizedEvent;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.GridFragment;
import co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.ChangeCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.DeleteCombinationConfirmationDialogFragment;
import co.pelrarel.app.ui.combination.dialog.FilterByCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.RenameCombinationDialogFragment;
import co.pelrarel.app.ui.combination.grid.CombiGridFooterBar;
import co.pelrarel.app.ui.combination.grid.event.AddCombinationButtonClickedEvent;
import co.pelrarel.app.ui.combination.grid.event.FilterByCollectionClickedEvent;
import co.pelrarel.app.ui.common.ChoiceDialogFragment;
import co.pelrarel.app.ui.common.FeedbackManager;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.ui.view.SimpleScrollDetector;
import co.pelrarel.app.util.AnimatorUtils;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CombinationGridFragment extends GridFragment implements CombinationGridAdapter.OnCombinationFavoriteButtonClickListener, CombinationGridAdapter.OnCombinationOptionsButtonClickListener {
    public static final String TAG = CombinationGridFragment.class.getSimpleName();
    /**
     * Request code for AddCombinationActivity, used for both adding and editing, so
     * onActivityResult treats both outcomes the same way.
     */
    private static final int ADD_COMBI_REQUEST = 1005;

    /**
     * Loaded list; null until the first result or a restore. The casts in onSaveInstanceState and
     * onCombinationItemClick assume it is an ArrayList.
     */
    private List<Combination> combinations;
    /**
     * Zero means all collections (see allIsSelected); any other value restricts loads to that
     * collection_id.
     */
    private long currentCollectionId;
    /**
     * While true, each load shows the loading view first. A favorite toggle sets it false and
     * nothing here sets it back, so later reloads keep the grid visible.
     */
    private boolean fadingRefresh = true;
    /**
     * Target of the options popup; the option handlers, the delete toast and the
     * move-to-collection update all read it, and it is saved so an open dialog survives
     * recreation.
     */
    private Combination currentCombinationEdited;
    /**
     * One-shot flag set by forceRefreshFromCombination; the next non-empty refresh clears it and
     * scrolls to the last item.
     */
    private boolean forceBottom;

    @Inject
    CombinationGridAdapter adapter;
    @Inject
    Bus bus;
    @Inject
    CombinationService combinationService;
    @Inject
    FeedbackManager feedbackManager;

    /**
     * Footer with the filter and add buttons; the scroll listener hides it on scroll down and
     * shows it on scroll up.
     */
    @InjectView(R.id.combi_footer_bar)
    CombiGridFooterBar footer;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onActivityCreated.
        outState.putParcelableArrayList("combinations", (ArrayList<? extends Parcelable>) combinations);
        outState.putLong("collection_id", currentCollectionId);
        outState.putParcelable("combination", currentCombinationEdited);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // State is restored before loadCombinations runs, so a restored collection id keeps the
        // same filter for the reload.
        if (savedInstanceState != null) {
            combinations = savedInstanceState.getParcelableArrayList("combinations");
            currentCollectionId = savedInstanceState.getLong("collection_id");
            currentCombinationEdited = savedInstanceState.getParcelable("combination");
        }
        getGrid().setListener(new SimpleScrollDetector.OnScrollChangeListener() {

            @Override
            public void onScrollDown() {
                footer.hide();
            }

            @Override
            public void onScrollUp() {
                footer.show();
            }
        });

        // The adapter is attached before loading, so refreshGridWithData only has to fill this
        // same instance.
        setAdapter(adapter);
        loadCombinations();
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
        // An empty list triggers a reload, and so does a null one: the result of the load started
        // in onActivityCreated is lost if it lands while the fragment is paused.
        if (combinations==null || combinations.isEmpty()) {
            loadCombinations();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    protected void trackScreen() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the footer and the grid click handlers here, and onActivityCreated
        // relies on footer already being bound.
        View view = inflater.inflate(R.layout.fragment_combination_gallery, null);
        ButterKnife.inject(this, view);

        return view;
    }

    /**
     * Highlights the footer filter button when a collection filter is active, optionally shows the
     * loading view, then posts the query; the data arrives later in combinationsLoaded.
     */
    private void loadCombinations() {
        Log.d(getTag(), "loadCombinations");

        footer.setCollectionButtonHighlight(!allIsSelected());
        if (fadingRefresh) {
            showLoading();
        }

        loadCombinationsData();
    }

    private boolean allIsSelected() {
        return currentCollectionId == 0;
    }

    private void loadCombinationsData() {
        if (allIsSelected()) {
            bus.post(new LoadAllCombinationsEvent(new LoadCombinationsResultCreator()));
        } else {
            // The id is appended to the clause, e.g. id 7 gives "where deleted=0 AND collection_id
            // = 7"; the all-collections branch passes no clause.
            bus.post(new LoadAllCombinationsEvent(new LoadCombinationsResultCreator(), "where deleted=0 AND collection_id = " + currentCollectionId));
        }
    }

    /**
     * Subscribes to the subclass built by this fragment's creator, so result types built by other
     * creators are not routed here.
     */
    @Subscribe
    public void combinationsLoaded(LoadCombinationsResult result) {
        combinations = result.getCombinations();
        refreshGridWithData();
    }

    /**
     * A null or empty list shows the empty view and forces the footer visible, so the add and
     * filter buttons stay reachable.
     */
    private void refreshGridWithData() {
        if (combinations!=null && !combinations.isEmpty()) {

            adapter.setCombinations(combinations);
            adapter.setOnCombinationFavoriteButtonClickListener(this);
            adapter.setOnCombinationOptionsButtonClickListener(this);
            adapter.notifyDataSetChanged();
            showGrid();

            if(forceBottom) {
                forceBottom = false;
                // The scroll is posted to run 300 ms later rather than at once; it targets index
                // count-1, e.g. position 11 for 12 items.
                getGrid().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGrid().smoothScrollToPosition(adapter.getCount() - 1);
                    }
                }, 300);
            }

        } else {
            showEmptyView();
            footer.show();
        }
    }

    @Subscribe
    public void collectionSelectedFromFooter(FilterByCollectionDialogFragment.CollectionSelectedEvent event) {
        Collection collection = event.getCollection();
        currentCollectionId = collection.getId();
        loadCombinations();
    }

    /**
     * The toast takes its name from currentCombinationEdited, so it assumes the deletion started
     * from this fragment's popup.
     */
    @Subscribe
    public void combinationRemoved(DeleteCombinationResult result) {
        LogUtils.d(getClass(), "CombinationRemovedEvent received");

        displayDeletedCombinationConfirmationToast();
        loadCombinations();
    }

    private void displayDeletedCombinationConfirmationToast() {
        String combinationName = currentCombinationEdited.getName();
        String message = getString(R.string.toast_delete_confirmation, combinationName);
        ToastUtils.show(getActivity(), message);
    }

    @Subscribe
    public void combinationUpdated(UpdateCombinationResult result) {
        LogUtils.d(getClass(), "CombinationUpdatedEvent received");
        loadCombinations();
    }

    @OnItemClick(R.id.grid)
    public void onCombinationItemClick(int combinationPosition) {
        // Passes the whole list and the tapped index so the detail screen can page through every
        // combination.
        CombinationDetailActivity.start(getActivity(), combinationPosition, (ArrayList<Combination>) combinations);
        AnimatorUtils.launchActivityTransition(getActivity());
    }

    @OnItemLongClick(R.id.grid)
    public boolean onCombinationItemLongClick(int combinationPosition) {
        showCombinationPopup(combinationPosition);
        // Returning true consumes the long press, so no item click (detail screen) follows it.
        return true;
    }

    private void showCombinationPopup(int combinationPosition) {
        currentCombinationEdited = combinations.get(combinationPosition);
        String dialogTitle = currentCombinationEdited.getName();
        // The dialog turns the chosen row index into an EditCombinationChoiceEvent, which
        // onEvent(EditCombinationChoiceEvent) handles.
        ChoiceDialogFragment.show(getActivity(), R.array.dialog_combinations_options, dialogTitle, new ChoiceDialogFragment.EventCreator() {

            @Override
            public ChoiceDialogFragment.OnChoiceItemSelectedEvent create(int position) {
                return new EditCombinationChoiceEvent(position);
            }
        });
    }

    @Override
    public void onCombinationOptionsButtonClick(int combinationPosition) {
        showCombinationPopup(combinationPosition);
    }

    @Override
    public void onCombinationFavoriteButtonClick(int combinationPosition, boolean isChecked) {
        MDTracker.clickOnFavorite();
        // Favorite toggles reload silently, without the loading view.
        fadingRefresh = false;
        updateCombinationInDb(combinationPosition, isChecked);
    }

    /**
     * Writes only when the state changes, e.g. checking an item that is already a favorite does
     * nothing; otherwise the list item is changed in place, and the UpdateCombinationResult that
     * follows triggers a reload.
     */
    private void updateCombinationInDb(int combinationPosition, boolean checked) {
        Combination combination = combinations.get(combinationPosition);

        if (checked != combination.isFavorite()) {
            combination.setFavorite(checked);
            combinationService.updateCombinationDetails(combination);
        }
    }

    @Subscribe
    public void onEvent(ForceToTopEvent event) {
        if (getGrid().getCount() > 0) {
            getGrid().smoothScrollToPosition(0);
        }
    }

    @Subscribe
    public void onEvent(FilterByCollectionDialogFragment.AddCollectionButtonClickedEvent addCollectionButtonClickedEvent) {
        AddCollectionDialogFragment.show(getActivity());
    }

    /**
     * Maps the row index back to its label through the same string array the popup used, then
     * compares it with each option label; a label that matches none does nothing.
     */
    @Subscribe
    public void onEvent(EditCombinationChoiceEvent event) {
        int position = event.getPosition();
        String[] options = getResources().getStringArray(R.array.dialog_combinations_options);
        String option = options[position];

        if (option.equals(getString(R.string.dialog_edit))) {
            Intent intent = new Intent(getActivity(), AddCombinationActivity.class);
            // Editing opens the add screen with the combination under "outfit" and the same
            // request code, so its result follows the add path.
            intent.putExtra("outfit", currentCombinationEdited);

            startActivityForResult(intent, ADD_COMBI_REQUEST);

        } else if (option.equals(getString(R.string.dialog_move_to))) {
            loadCollectionsAndLaunchMoveToCollectionDialog();

        } else if (option.equals(getString(R.string.dialog_rename))) {
            RenameCombinationDialogFragment.show(getActivity(), currentCombinationEdited);

        } else if (option.equals(getString(R.string.dialog_delete))) {
            DeleteCombinationConfirmationDialogFragment.show(getActivity(), currentCombinationEdited);
        }
    }

    /**
     * Opens the dialog straight away and passes the combination's current collection id to it.
     */
    private void loadCollectionsAndLaunchMoveToCollectionDialog() {
        long collectionId = currentCombinationEdited.getCollectionId();
        ChangeCollectionDialogFragment.show(getActivity(), collectionId);
    }

    @Subscribe
    public void onEvent(ChangeCollectionDialogFragment.ChangeCollectionItemSelectedEvent event) {

        Collection collection = event.getCollection();
        LogUtils.d(getClass(), "onCollectionSelected - " + collection);
        // The update result also arrives later through combinationUpdated, which reloads again.
        updateCombinationWithCollection(collection);
        loadCombinations();
    }

    private void updateCombinationWithCollection(Collection collection) {
        currentCombinationEdited.setCollection(collection);
        currentCombinationEdited.setCollectionId(collection.getId());

        combinationService.updateCombinationDetails(currentCombinationEdited);
        String message = getActivity().getString(R.string.toast_move_to_collection, collection.getName());
        ToastUtils.show(getActivity(), message);
    }

    @Subscribe
    public void onEvent(CombinationsSynchronizedEvent event) {
        loadCombinations();
    }

    @Subscribe
    public void onEvent(DeleteCollectionResult event) {
        Collection collection = event.getCollection();
        long id = collection.getId();
        // Reloads only when the deleted collection is the one shown or all collections are shown.
        if (currentCollectionId == id || allIsSelected()) {
            loadCombinations();
        }
    }

    @Subscribe
    public void addCombinationButtonClicked(AddCombinationButtonClickedEvent buttonClickedEvent) {
        // The add screen opens only when warnUserIfSDCardIsNotAvailable returns true.
        if (MainActivity.warnUserIfSDCardIsNotAvailable(getActivity())) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, AddCombinationActivity.class);
            startActivityForResult(intent, ADD_COMBI_REQUEST);
            AnimatorUtils.launchSecondaryActivityTransition(activity);
        }
    }

    @Subscribe
    public void filterButtonClicked(FilterByCollectionClickedEvent filterByCollectionClickedEvent) {
        new FilterByCollectionDialogFragment().show(getFragmentManager(), "");
    }

    @Subscribe
    public void combinationSaved(SaveCombinationResult event) {

        Combination combination = event.getCombination();
        forceRefreshFromCombination(combination);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed because other requests and cancelled results reach this method
        // too. Missing data still reloads, just without changing the filter.
        if (resultCode == Activity.RESULT_OK && requestCode == ADD_COMBI_REQUEST) {

            feedbackManager.incrementRateCounter();

            Combination combination = null;
            if (data!=null) {
                combination = data.getParcelableExtra("combination");
            }

            forceRefreshFromCombination(combination);
        }
    }

    private void forceRefreshFromCombination(Combination combination) {
        // With a combination, the filter jumps to its collection and forceBottom is set; with
        // null, the current filter stays.
        if (combination!=null) {
            currentCollectionId = combination.getCollectionId();
            forceBottom = true;
        }
        loadCombinations();
    }

    /**
     * Marker event with no data; its handler scrolls to the first item only if the grid has any.
     */
    public static class ForceToTopEvent {}

    static class LoadCollectionsResultCreator extends CollectionsResultCreator<LoadCollectionsResult> {

        @Override
        public LoadCollectionsResult createResult(List<Collection> collections) {
            return new LoadCollectionsResult(collections);
        }

    }

    static class LoadCollectionsResult extends CollectionsResult {

        public LoadCollectionsResult(List<Collection> collections) {
            super(collections);
        }
    }

    /**
     * Sent inside LoadAllCombinationsEvent so the handler builds a LoadCombinationsResult, the
     * type combinationsLoaded subscribes to.
     */
    static class LoadCombinationsResultCreator extends CombinationsResultCreator<LoadCombinationsResult> {

        @Override
        public LoadCombinationsResult createResult(List<Combination> combinations) {
            return new LoadCombinationsResult(combinations);
        }

    }

    static class LoadCombinationsResult extends CombinationsResult {

        public LoadCombinationsResult(List<Combination> combinations) {
            super(combinations);
        }
    }

    /**
     * A separate subclass gives this fragment's popup choices their own event type, apart from
     * other ChoiceDialogFragment users.
     */
    static class EditCombinationChoiceEvent extends ChoiceDialogFragment.OnChoiceItemSelectedEvent {

        public EditCombinationChoiceEvent(int position) {
            super(position);
        }
    }

}
