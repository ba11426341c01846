/*
 * Shows the combinations marked as favorite in a grid, reusing the main gallery layout with its
 * footer and progress bar hidden. refreshGrid fades out the visible content and runs a
 * FavoriteRefreshRunnable. loadFavoriteCombinations posts a query filtered on favorite = 1 with
 * combinationCallback, and the result comes back as a FavoriteCombinationsLoadedEvent handled by
 * showCombinations. Saved, removed and updated combination events each trigger a refresh, and they
 * are received only while the fragment is resumed and registered on the bus.
 */
package co.pelrarel.app.ui.combination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.core.service.event.combination.CombinationLoadCallback;
import co.pelrarel.app.core.service.event.combination.CombinationLoadQuery;
import co.pelrarel.app.core.service.event.combination.CombinationRemovedEvent;
import co.pelrarel.app.core.service.event.combination.CombinationSavedEvent;
import co.pelrarel.app.core.service.event.combination.CombinationUpdatedEvent;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.ui.view.ExtendedGridView;
import co.pelrarel.app.ui.view.FooterBar;
import co.pelrarel.app.util.Logger;
import co.pelrarel.app.util.ViewUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavoriteCombinationGalleryFragment extends BaseFragment implements CombinationFavoriteListener {

    @InjectView(R.id.grid) ExtendedGridView grid;
    @InjectView(R.id.footer) FooterBar footer;
    @InjectView(R.id.loading) ProgressBar loading;
    @Inject CombinationGridAdapter adapter;
    @Inject Bus bus;
    @Inject CombinationService combinationService;
    /**
     * Last loaded favorites in grid order; null until a load or restore, and saved to state only
     * when set.
     */
    private ArrayList combinations;
    private View emptyView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.clear();
        grid.setAdapter(adapter);
        if (savedInstanceState != null) {
            ArrayList combinations = savedInstanceState.getParcelableArrayList("combinations");
            this.combinations = combinations;
            // A restored list is shown at once and no query is posted; without one, refreshGrid
            // starts a load.
            if (combinations != null) {
                showCombinations(combinations);
                return;
            }
        }
        refreshGrid();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ArrayList list = combinations;
        if (list != null) {
            outState.putParcelableArrayList("combinations", list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cacheView = inflater.inflate(R.layout.fragment_combination_gallery, null);
        ButterKnife.inject(this, cacheView);

        // The shared layout's footer bar and progress bar start hidden in this screen.
        footer.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);

        return cacheView;
    }


    @Override
    public void onResume() {
        super.onResume();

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
        Runnable r = new FavoriteRefreshRunnable(this);
        // The load runs only through a cross-fade; if neither the grid nor the empty view is
        // visible, the runnable is not run and nothing is loaded.
        if(grid.getVisibility() == View.VISIBLE) {
            ViewUtils.crossFade(grid, loading, r);
        } else {
            if(emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                ViewUtils.crossFade(emptyView, loading, r);
            }
        }
    }

    static void loadFavoriteCombinations(FavoriteCombinationGalleryFragment fragment) {
        fragment.bus.post(new CombinationLoadQuery(fragment.combinationCallback, "where favorite = 1"));
    }


    /**
     * Created along with the fragment and passed with each query, so one callback serves every
     * load from this instance.
     */
    CombinationLoadCallback combinationCallback = new FavoriteCombinationLoadCallback(this);


    @Subscribe
    public void combinationsLoaded(FavoriteCombinationsLoadedEvent event) {
        combinations = (ArrayList) event.getCombinations();
        showCombinations(combinations);
    }

    private void showCombinations(List items) {
        if(items.isEmpty()) {
            // The stub is gone after its first inflation, so later empty results reuse that
            // emptyView; the image and message are set again each time.
            ViewStub stub = (ViewStub) getView().findViewById(R.id.stub);
            if (stub != null) {
                emptyView = stub.inflate();
            }

            // Relies on emptyView having been inflated, either just now or by an earlier empty
            // result.
            ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_image);
            emptyIv.setImageResource(R.drawable.empty_favorites);

            TextView emptyMessageTv = (TextView) emptyView.findViewById(R.id.empty_message);
            emptyMessageTv.setText(R.string.empty_favorites);

            ViewUtils.crossFade(loading, emptyView, null);
            this.adapter.setCombinations(new ArrayList());
            this.adapter.notifyDataSetChanged();
        } else {
            ViewUtils.crossFade(loading, grid, null);
            this.adapter.setCombinations(items);
            this.adapter.setFavoriteListener(this);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(CombinationSavedEvent event) {
        Logger.debug(getClass(), "NewCombinationAddedEvent received");
        refreshGrid();
    }


    @Subscribe
    public void onEventMainThread(CombinationRemovedEvent event) {
        Logger.debug(getClass(), "CombinationRemovedEvent received");
        refreshGrid();
    }

    @Subscribe
    public void onEventMainThread(CombinationUpdatedEvent event) {
        Logger.debug(getClass(), "CombinationUpdatedEvent received");
        refreshGrid();
    }

    @OnItemClick(R.id.grid) public final void onCombinationItemClick(int position) {
        CombinationDetailActivity.start(getActivity(), position, combinations);
        ViewUtils.finishTransition(getSherlockActivity());
    }


    @Override
    public final void onCombinationFavoriteChanged(int combinationPosition, boolean isChecked) {
        Logger.debug(getClass(), "onCombinationFavoriteButtonClick: combinationPosition=" + combinationPosition + " isChecked=" + isChecked);
        Combination combination = (Combination) combinations.get(combinationPosition);
        Logger.debug(getClass(), "updateCombinationInDb - " + combination + " with favorite: " + isChecked);
        // Unlike the main gallery, writes the flag even when it is unchanged. When a
        // CombinationUpdatedEvent arrives, the refresh queries favorite = 1 again, so an
        // unfavorited item drops out of the grid.
        combination.setFavorite(isChecked);
        combinationService.update(combination);
    }

    @Subscribe public void onEvent(FavoriteScrollToTopEvent event) {
        // An empty grid is not scrolled.
        if(grid.getCount() > 0) {
            grid.smoothScrollToPosition(0);
        }
    }
}
