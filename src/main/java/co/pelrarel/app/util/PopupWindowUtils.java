/*
 * Builds a focusable dropdown PopupWindow whose content is a ListView filled from a string-array
 * resource, with item taps delivered to the caller's listener. The returned window is not shown
 * here, so the caller must show and dismiss it.
 */
package co.pelrarel.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import co.pelrarel.app.R;

public final class PopupWindowUtils {

    private PopupWindowUtils() {

    }

    /**
     * idArray must name a CharSequence array resource, and each row uses
     * item_list_choices_collection as its layout. The width comes from a dimension resource and
     * the height wraps the list.
     */
    public static PopupWindow create(Context context, int idArray, AdapterView.OnItemClickListener listener) {
        int popupWidth = context.getResources().getDimensionPixelSize(R.dimen.popup_window_width);

        PopupWindow popupWindow = new PopupWindow(context);

        ListView popupList = (ListView) View.inflate(context, R.layout.popup_menu, null);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                idArray, R.layout.item_list_choices_collection);

        popupList.setAdapter(adapter);

        popupList.setOnItemClickListener(listener);

        popupWindow.setContentView(popupList);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(ListView.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable together let touches outside the window, and key events,
        // reach the popup rather than the views beneath it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        Drawable drawable = context.getResources().getDrawable(R.drawable.dialog_full_holo_light);
        popupWindow.setBackgroundDrawable(drawable);
        return popupWindow;
    }
}
