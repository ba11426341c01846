package co.pelrarel.app.ui.combination;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.InternalRequestHandler;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.combination.view.CombinationItemView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Cells of the outfit grids (CombinationItemView): the outfit picture on its background colour,
 * its name, a favourite toggle and an options button. A new adapter is made for each grid, since
 * the outfits tab and the favourites tab set it up differently. The options button shows only
 * when an options listener is set.
 */
public class CombinationGridAdapter extends BaseAdapter {

    public interface OnCombinationFavoriteButtonClickListener {
        void onCombinationFavoriteButtonClick(int combinationPosition, boolean isChecked);
    }

    public interface OnCombinationOptionsButtonClickListener {
        void onCombinationOptionsButtonClick(int combinationPosition);
    }

    private final Context context;

    private final Picasso picasso;

    private List<Combination> combinations = new ArrayList<>();

    private OnCombinationFavoriteButtonClickListener favoriteListener;

    private OnCombinationOptionsButtonClickListener optionsListener;

    private boolean favoriteButtonVisible = true;

    @Inject
    public CombinationGridAdapter(@Named("activity") Context context, Picasso picasso) {
        this.context = context;
        this.picasso = picasso;
    }

    /**
     * Stored as given; callers then call notifyDataSetChanged.
     */
    public void setCombinations(List<Combination> combinations) {
        this.combinations = combinations;
    }

    public void setOnCombinationFavoriteButtonClickListener(
            OnCombinationFavoriteButtonClickListener listener) {
        this.favoriteListener = listener;
    }

    /**
     * Null hides the options button of every cell.
     */
    public void setOnCombinationOptionsButtonClickListener(
            OnCombinationOptionsButtonClickListener listener) {
        this.optionsListener = listener;
    }

    public void setFavoriteButtonVisible(boolean visible) {
        this.favoriteButtonVisible = visible;
    }

    @Override
    public int getCount() {
        return combinations == null ? 0 : combinations.size();
    }

    @Override
    public Combination getItem(int position) {
        return combinations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CombinationItemView itemView;
        if (convertView instanceof CombinationItemView) {
            itemView = (CombinationItemView) convertView;
        } else {
            itemView = new CombinationItemView(context, null);
            // Focusable children would keep the grid from receiving item clicks.
            itemView.findViewById(R.id.combination_favorite_button).setFocusable(false);
            itemView.findViewById(R.id.combination_options_button).setFocusable(false);
        }

        Combination combination = getItem(position);
        itemView.setCombinationName(combination.getName());

        // The listener is removed while the recycled toggle takes this outfit's state, so that
        // binding does not count as a user click.
        itemView.setOnClickListenerForFavorite(null);
        itemView.setCombinationFavoriteButtonChecked(combination.isFavorite());
        itemView.findViewById(R.id.combination_favorite_button)
                .setVisibility(favoriteButtonVisible ? View.VISIBLE : View.GONE);
        itemView.setOnClickListenerForFavorite(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (favoriteListener != null) {
                    favoriteListener.onCombinationFavoriteButtonClick(position, isChecked);
                }
            }
        });

        itemView.setOptionsButtonVisible(optionsListener != null);
        itemView.setOnClickListenerForOptions(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsListener != null) {
                    optionsListener.onCombinationOptionsButtonClick(position);
                }
            }
        });

        itemView.resetImage();
        itemView.getCombinationImage().setBackgroundColor(parseColor(combination.getColor()));
        picasso.load(InternalRequestHandler.createURI(combination))
                .fit().centerInside()
                .into(itemView.getCombinationImage());
        return itemView;
    }

    /**
     * Colours are "#" plus hex digits; anything unreadable leaves the background transparent.
     */
    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
