/*
 * View that draws the top-shadow drawable as its background. It implements
 * AbsListView.OnScrollListener, but its scroll callbacks leave the view unchanged.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import co.pelrarel.app.R;

public class TopGridShadow extends View implements AbsListView.OnScrollListener{

    public TopGridShadow(Context context) {
        // The shorter constructors delegate down to the three-argument one, so the background is
        // set however the view is created.
        this(context, null);
    }

    public TopGridShadow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopGridShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shadow comes entirely from this background drawable; the view does no drawing of its
        // own.
        setBackgroundResource(R.drawable.bg_top_shadow);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
