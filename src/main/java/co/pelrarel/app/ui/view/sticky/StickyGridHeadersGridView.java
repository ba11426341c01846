package co.pelrarel.app.ui.view.sticky;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the grid of the StickyGridHeaders library. The library view shows headers
 * only for adapters that implement the library's own adapter interfaces.
 */
public class StickyGridHeadersGridView extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView {

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
