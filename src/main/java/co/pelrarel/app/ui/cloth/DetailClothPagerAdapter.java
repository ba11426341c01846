/*
 * Shows one ViewPager page per Cloth, with Picasso loading the image from a URI built for that
 * cloth. The Cloth itself is the page key, and its id is stored as the page view's tag, so
 * destroyItem and isViewFromObject both find views through that id. The context and picasso fields
 * are set by injection after construction, and that must happen before the pager asks for pages.
 */
package co.pelrarel.app.ui.cloth;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.InternalRequestHandler;
import co.pelrarel.app.model.Cloth;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class DetailClothPagerAdapter extends PagerAdapter {

    @Inject
    @Named("activity")
    Context context;

    @Inject
    Picasso picasso;

    private List<Cloth> clothes = new ArrayList<Cloth>();

    public DetailClothPagerAdapter() {

    }

    public void setClothes(List<Cloth> clothes) {
        this.clothes = clothes;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Cloth cloth = clothes.get(position);

        // Inflate the pager item's view
        View content = View.inflate(context, R.layout.item_cloth_page, null);

        ImageView imageView = (ImageView) content.findViewById(R.id.cloth);
        picasso.load(InternalRequestHandler.createURI(cloth)).into(imageView);

        content.setTag(cloth.getId()); // Set the view's tag to the id of this cloth.

        container.addView(content); // Add the newly created View to the ViewPager
        return cloth;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        Cloth cloth = (Cloth) object; // The page key is the Cloth itself
        View view = container.findViewWithTag(cloth.getId()); // Find the view tagged with this cloth's id.
        container.removeView(view); // Remove the view
    }

    @Override
    public int getCount() {
        return clothes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object key) {
        Cloth cloth = (Cloth) key;
        // The tag holds the id that setTag boxed in instantiateItem; unboxing it first makes the
        // comparison one of values, not of Long objects.
        long id = ((Long) view.getTag()).longValue();
        return cloth.getId() == id;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so after notifyDataSetChanged the pager
        // destroys and rebuilds all pages from the current list.
        return POSITION_NONE;
    }

    public Cloth getItem(int position) {
        // An empty list gives null, but a position outside a non-empty list still throws from
        // List.get.
        if (clothes != null && !clothes.isEmpty()) {
            return clothes.get(position);
        }
        return null;
    }
}
