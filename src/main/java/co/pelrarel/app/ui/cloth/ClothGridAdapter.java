package co.pelrarel.app.ui.cloth;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.InternalRequestHandler;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.view.sticky.StickyGridHeadersSimpleAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Cells of the clothes grid: the picture on the cloth's colour and an options button. Clothes of
 * the same type follow each other in the loaded lists, so each run of one type gets a header with
 * the type's name. Both header interfaces are implemented: the grid view of the library only
 * shows headers for its own one.
 */
public class ClothGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter,
        com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter {

    public interface OnItemOptionsClickListener {
        void onItemOptionsClick(int position);
    }

    private final Context context;

    private final Picasso picasso;

    private List<Cloth> clothes = new ArrayList<>();

    private OnItemOptionsClickListener listener;

    @Inject
    public ClothGridAdapter(@Named("activity") Context context, Picasso picasso) {
        this.context = context;
        this.picasso = picasso;
    }

    public void setListener(OnItemOptionsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stored as given; callers then call notifyDataSetChanged.
     */
    public void setClothes(List<Cloth> clothes) {
        this.clothes = clothes;
    }

    @Override
    public int getCount() {
        return clothes == null ? 0 : clothes.size();
    }

    @Override
    public Cloth getItem(int position) {
        return clothes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloth_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.cloth_grid_image);
            holder.optionsButton = convertView.findViewById(R.id.cloth_grid_options_button);
            // A focusable child would keep the grid from receiving item clicks.
            holder.optionsButton.setFocusable(false);
            final ViewHolder clickHolder = holder;
            holder.optionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemOptionsClick(clickHolder.position);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Cloth cloth = getItem(position);
        holder.position = position;
        convertView.setBackgroundColor(parseColor(cloth.getBackgroundColor()));
        // Cleared first so a recycled cell does not show the previous cloth while loading.
        holder.image.setImageResource(android.R.color.transparent);
        picasso.load(InternalRequestHandler.createURI(cloth))
                .fit().centerInside()
                .into(holder.image);
        return convertView;
    }

    /**
     * Colours are "#" plus hex digits; anything unreadable leaves the cell transparent.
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

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getTypeId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView title;
        if (convertView instanceof TextView) {
            title = (TextView) convertView;
        } else {
            title = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.item_cloth_grid_header, parent, false);
        }
        Type type = getItem(position).getType();
        title.setText(type == null ? "" : type.parentNameAndName());
        return title;
    }

    private static class ViewHolder {
        ImageView image;
        View optionsButton;
        int position;
    }
}
