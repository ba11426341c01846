/*
 * Shows the user's favorite combinations in a grid and keeps them current through the Otto bus. A
 * load posts a LoadAllCombinationsEvent carrying a creator for LoadCombinationsResult.
 * combinationsLoaded stores the list in combinations and renders either the grid or a favorites
 * empty view. The list survives recreation through the saved-state bundle, is reloaded whenever a
 * save, delete or update result arrives, and is handed to the detail screen on item click. Bus
 * handlers only run between onResume and onPause.
 */
package co.pelrarel.app.ui.combination;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.core.service.event.combination.CombinationsResult;
import co.pelrarel.app.core.service.event.combination.CombinationsResultCreator;
import co.pelrarel.app.core.service.event.combination.DeleteCombinationResult;
import co.pelrarel.app.core.service.event.combination.LoadAllCombinationsEvent;
import co.pelrarel.app.core.service.event.combination.SaveCombinationResult;
import co.pelrarel.app.core.service.event.combination.UpdateCombinationResult;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.GridFragment;
import co.pelrarel.app.ui.combination.grid.CombiGridFooterBar;
import co.pelrarel.app.util.AnimatorUtils;
import co.pelrarel.app.util.LogUtils;

import com.joanzapata.android.iconify.Iconify;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavoriteCombinationGridFragment extends GridFragment implements
        CombinationGridAdapter.OnCombinationFavoriteButtonClickListener {

    @InjectView(R.id.combi_footer_bar)
    CombiGridFooterBar footer;

    @Inject
    CombinationGridAdapter adapter;

    @Inject
    Bus bus;

    @Inject
    CombinationService combinationService;

    /**
     * Holds the last loaded list, and is null until a result arrives or a saved list is restored.
     * Grid positions index into it, so it must match what the adapter shows.
     */
    private ArrayList<Combination> combinations;
    /**
     * Creates LoadCombinationsResult, the one type combinationsLoaded subscribes to, so the loaded
     * list comes back to this fragment as that event type.
     */
    private CombinationsResultCreator<LoadCombinationsResult> resultCreator = new CombinationsResultCreator<LoadCombinationsResult>() {

        @Override
        public LoadCombinationsResult createResult(List<Combination> combinations) {
            return new LoadCombinationsResult(combinations);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setFavoriteButtonVisible(false);
        setAdapter(adapter);

        // A saved list, even an empty one, is shown at once without a load. If the bundle holds no
        // list, control falls through to a load.
        if (savedInstanceState != null) {
            combinations = savedInstanceState.getParcelableArrayList("combinations");
            if (combinations != null) {
                updateViewWithCombinations(combinations);
                return;
            }
        }

        loadCombinations();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a loaded list is saved. While combinations is null nothing is stored, and the next
        // onActivityCreated loads again.
        if (combinations != null) {
            outState.putParcelableArrayList("combinations", combinations);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combination_gallery, null);
        ButterKnife.inject(this, view);
        footer.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void trackScreen() {
        //do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits every @Subscribe handler to the
        // resumed state.
        this.bus.register(this);
        // An empty cached result is reloaded on resume, and so is a null list: no result has
        // reached the fragment yet, and one that landed while it was paused is lost.
        if (combinations == null || combinations.isEmpty()) {
            loadCombinations();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.bus.unregister(this);
    }

    private void loadCombinations() {
        Log.d(getTag(), "loadCombinations");
        loadCombinationsData();
    }

    private void loadCombinationsData() {
        // The selection string restricts the load to rows that are not deleted and are marked
        // favorite.
        showLoading();
        bus.post(new LoadAllCombinationsEvent(resultCreator, "where deleted=0 AND favorite = 1"));
    }

    /**
     * Receives the loaded combinations.
     *
     * @param result the event that holds the result
     */
    @Subscribe
    public void combinationsLoaded(LoadCombinationsResult result) {
        // The cast requires the result list to be an ArrayList, the type onSaveInstanceState needs
        // for putParcelableArrayList.
        this.combinations = (ArrayList<Combination>) result.getCombinations();
        updateViewWithCombinations(this.combinations);
    }

    private void updateViewWithCombinations(List<Combination> combinations) {
        // A null or empty list reuses GridFragment's empty view, restyled for favorites. It sets
        // the image, sets the text with Iconify icon tokens rendered, sets the title and hides the
        // download button.
        if (combinations == null || combinations.isEmpty()) {
            showEmptyView();
            ((ImageView) getEmptyView().findViewById(R.id.empty_image)).setImageResource(R.drawable.ic_empty_favorites);
            TextView emptyText = (TextView) getEmptyView().findViewById(R.id.empty_text);
            emptyText.setText(R.string.empty_favorites_text);
            Iconify.addIcons(emptyText);
            ((TextView) getEmptyView().findViewById(R.id.empty_title)).setText(R.string.empty_favorites);
            getEmptyView().findViewById(R.id.empty_download_button).setVisibility(View.GONE);
        } else {
            showGrid();
            // The listener is reattached on every render, before notifyDataSetChanged redraws the
            // grid from the new list.
            adapter.setCombinations(combinations);
            adapter.setOnCombinationFavoriteButtonClickListener(this);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Marker event: when it arrives, onEvent scrolls the grid to the top.
     */
    public static class ForceToTopEvent {
    }

    /**
     * Event that will hold a list of Combinations
     */
    class LoadCombinationsResult extends CombinationsResult {
        public LoadCombinationsResult(List<Combination> combinations) {
            super(combinations);
        }
    }

    /**
     * Each save, delete or update result triggers a full reload instead of patching combinations
     * in place, so the list and the grid come from one fresh query.
     */
    @Subscribe
    public void onEventMainThread(SaveCombinationResult result) {
        LogUtils.d(getClass(), "NewCombinationAddedEvent received");
        loadCombinations();
    }

    @Subscribe
    public void onEventMainThread(DeleteCombinationResult event) {
        LogUtils.d(getClass(), "CombinationRemovedEvent received");
        loadCombinations();
    }

    @Subscribe
    public void onEventMainThread(UpdateCombinationResult event) {
        LogUtils.d(getClass(), "CombinationUpdatedEvent received");
        loadCombinations();
    }

    @OnItemClick(R.id.grid)
    public void onCombinationItemClick(final int combinationPosition) {
        // The detail screen gets the whole list plus the clicked position, so the position must
        // index the same list the adapter shows.
        CombinationDetailActivity.start(getActivity(), combinationPosition, this.combinations);
        AnimatorUtils.launchActivityTransition(getActivity());
    }

    @Override
    public void onCombinationFavoriteButtonClick(int combinationPosition, boolean isChecked) {
        updateCombinationInDb(combinationPosition, isChecked);
    }

    private void updateCombinationInDb(int combinationPosition, boolean checked) {
        // Requires combinations to be loaded and the position to be in range. The favorite flag is
        // set on the object held in combinations before the service is asked to store it.
        Combination combination = combinations.get(combinationPosition);
        combination.setFavorite(checked);
        combinationService.updateCombinationDetails(combination);
    }

    @Subscribe
    public void onEvent(final ForceToTopEvent event) {
        // The count check skips scrolling when the grid is empty.
        if (getGrid().getCount() > 0) {
            getGrid().smoothScrollToPosition(0);
        }
    }

}
