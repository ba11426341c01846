/*
 * A list adapter that shows one image per cloth, loaded through the injected Picasso from a URI
 * built by InternalRequestHandler. The context and picasso fields are injected, so they must be
 * filled before the first getView. setClothes replaces the backing list without notifying
 * observers, so the owner calls notifyDataSetChanged for the list to refresh.
 */
package co.pelrarel.app.ui.combination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.InternalRequestHandler;
import co.pelrarel.app.model.Cloth;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ClothesListAdapter extends BaseAdapter {

    @Inject
    Picasso picasso;

    @Inject
    @Named("activity") Context context;

    private List<Cloth> clothes = new ArrayList<>();

    @Override
    public int getCount() {
        return clothes.size();
    }

    @Override
    public Cloth getItem(int position) {
        return clothes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row and its child lookups are created once, then cached in the tag for recycled
        // rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_cloth, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_cloth_image);
            holder.loading = (ProgressBar) convertView.findViewById(R.id.item_cloth_loading);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Cloth cloth = getItem(position);
        // Clearing to transparent first stops a recycled row from showing the previous cloth while
        // the new image loads.
        holder.image.setImageResource(android.R.color.transparent);
        // fit() waits until the ImageView is measured and resizes the image to its bounds;
        // centerInside keeps the aspect ratio.
        picasso.load(InternalRequestHandler.createURI(cloth))
                .fit().centerInside()
                .into(holder.image);
        return convertView;
    }

    class ViewHolder {
        public ImageView image;
        public ProgressBar loading;
    }

    public void setClothes(List<Cloth> clothes) {
        this.clothes = clothes;
    }
}
