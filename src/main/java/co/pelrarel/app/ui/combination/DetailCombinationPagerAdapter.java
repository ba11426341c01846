/*
 * Builds one pager page per combination, each showing its image loaded by Picasso. Pages are keyed
 * by their Combination object rather than their view, and each view is tagged with the combination
 * id so destroyItem and isViewFromObject can find it. setCombinations must be called before the
 * pager asks for pages.
 */
package co.pelrarel.app.ui.combination;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.InternalRequestHandler;
import co.pelrarel.app.model.Combination;

import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class DetailCombinationPagerAdapter extends PagerAdapter {

	@Inject
	Picasso picasso;
	@Inject
	@Named("activity")
	Context context;

	private List<Combination> combinations;
	
	public void setCombinations(List<Combination> combinations) {
		this.combinations = combinations;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Combination c = combinations.get(position);

		View view = View.inflate(context, R.layout.item_combination_page, null);
		
		ImageView cloth = (ImageView) view.findViewById(R.id.cloth);
		long id = c.getId();
		// The id tag is what destroyItem and isViewFromObject match on, so ids must be unique
		// among attached pages.
		view.setTag(id);
		picasso.load(InternalRequestHandler.createURI(c)).fit().centerInside().into(cloth);

		container.addView(view);

		// Returns the combination itself as the page key, not the view.
		return c;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Combination c = (Combination) object;
		View view = container.findViewWithTag(c.getId());
		container.removeView(view);
	}

	@Override
	public int getCount() {
		return combinations.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object key) {
		Combination c = (Combination) key;
		long id = (Long) view.getTag();
		return c.getId() == id;
	}

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public Combination getItem(int position) {
		// Returns null for a null or empty list; an out-of-range position on a non-empty list
		// still throws.
		return combinations==null||combinations.isEmpty()?null:combinations.get(position);
	}

}
