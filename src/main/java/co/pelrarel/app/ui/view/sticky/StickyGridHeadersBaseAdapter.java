/*
 * Adapter contract for grids split into header sections: reports the header count and items per
 * header, and builds each header view.
 */
package co.pelrarel.app.ui.view.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {
	int getCountForHeader(int header);

	int getNumHeaders();

	View getHeaderView(int position, View convertView, ViewGroup parent);
}
