/*
 * Shows a footer popup menu whose entries come from a string array resource, and builds a one-line
 * description of the app and device. The popup is created lazily on the first showFooterMenu call
 * and cached in popupWindow, so later calls only reposition and show it again. The item listener
 * receives this helper and the first activity. examplesDownloader is filled by injection.
 */
package co.pelrarel.app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import co.pelrarel.app.R;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.core.service.ExamplesDownloader;

import javax.inject.Inject;

public class FooterHelper {
    @Inject
    ExamplesDownloader examplesDownloader;

    PopupWindow popupWindow;

    /**
     * Later calls reuse the cached window, together with the listener and width taken from the
     * first activity passed in.
     */
    public final void showFooterMenu(final Activity activity, View popupAnchor) {
        if (popupWindow == null) {
            final ExamplesMenuItemListener menuItemListener = new ExamplesMenuItemListener(this, activity);

            int width = activity.getResources().getDimensionPixelSize(R.dimen.popup_window_width);

            PopupWindow window = new PopupWindow(activity);
            ListView content = (ListView) View.inflate(activity, R.layout.popup_menu, null);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.footer_popup_menu, R.layout.item_list_choices_collection);
            content.setAdapter(adapter);
            content.setOnItemClickListener(menuItemListener);
            window.setContentView(content);

            window.setWidth(width);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Together with the background drawable set below, outside touch lets a tap outside
            // the popup dismiss it. Focusable lets the list take key input.
            window.setOutsideTouchable(true);
            window.setFocusable(true);
            window.setTouchable(true);
            window.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dialog_full_holo_light));
            popupWindow = window;
        }

        int x = 0;
        // With BOTTOM|RIGHT gravity, y is measured up from the bottom edge, so the menu opens just
        // above the collapsed footer at the right side.
        int y = activity.getResources().getDimensionPixelSize(R.dimen.footer_height_collapsed);

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.showAtLocation(popupAnchor, Gravity.BOTTOM | Gravity.RIGHT, x, y);
    }

    public static String getDeviceInfo(Context context) {
        // The result has the form "[BUG] v<versionName>, Android <release>, <device>".
        StringBuilder deviceInfo = new StringBuilder("[BUG] ");

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            deviceInfo.append("v").append(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(FooterHelper.class, "cannot get app version", e);
        }

        deviceInfo.append(", ")
                .append("Android ").append(Build.VERSION.RELEASE)
                .append(", ");

        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // This avoids naming the maker twice: a model "Acme X1" with maker "Acme" gives "Acme X1",
        // while a model "X1" gives "Acme X1". The check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            deviceInfo.append(model);
        } else {
            deviceInfo.append(manufacturer).append(" ").append(model);
        }

        return deviceInfo.toString();
    }

}
