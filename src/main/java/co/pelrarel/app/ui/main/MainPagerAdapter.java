package co.pelrarel.app.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.cloth.gallery.ClothGridFragment;
import co.pelrarel.app.ui.combination.CombinationGridFragment;
import co.pelrarel.app.ui.combination.FavoriteCombinationGridFragment;

/**
 * The three tabs of the main screen: clothes, outfits and favourite outfits. The order must match
 * the tab indices used by MainActivity.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {
            R.string.tab_clothes,
            R.string.tab_outfits,
            R.string.tab_favorites
    };

    private final Context context;

    public MainPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    /**
     * Called only when the pager has no fragment for the position yet; a restored pager reuses
     * the fragments the manager kept.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ClothGridFragment();
            case 1:
                return new CombinationGridFragment();
            case 2:
                return new FavoriteCombinationGridFragment();
            default:
                throw new IllegalArgumentException("No page at position " + position);
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
