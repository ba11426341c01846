/*
 * Builds dialogs on the dialog_fragment_custom layout and fills them piece by piece. The create
 * methods make a cancelable Dialog with no window title and set that layout. The add methods then
 * append views to its dialog_container LinearLayout, so content appears in the order of the calls.
 * Buttons come singly or as an inflated row of two, whose first button is returned for the caller
 * to wire. None of these methods shows the dialog.
 */
package co.pelrarel.app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.RobotoTextView;

public class CustomDialogUtils {


    /**
     * Create a simple dialog with the app template
     */
    public static Dialog createDialog(Context context, int titleId) {
        // Resolves the string id through the context, then delegates.
        String title = context.getString(titleId);
        return createDialog(context, title);
    }

    /**
     * Create a simple dialog with the app template
     */
    public static Dialog createDialog(Context context, String title) {
        // The title TextView comes from the layout, so setContentView must run before
        // findViewById.
        Dialog dialog = createDialogWithParams(context);
        dialog.setContentView(R.layout.dialog_fragment_custom);

        TextView titleText = (TextView) dialog.findViewById(R.id.dialog_material_title);
        titleText.setText(title);
        return dialog;
    }

    /**
     * Create a dialog whith a set of params
     */
    public static Dialog createDialogWithParams(Context context) {
        // requestWindowFeature must come before setContentView, which callers do afterwards. The
        // dialog closes on back and on outside touches.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Create a simple dialog with the app template with out title
     */
    public static Dialog createDialogWithoutTitle(Context context) {
        // Hides the title rather than removing it, so removeTitleBorderTop can still find it.
        Dialog dialog = CustomDialogUtils.createDialogWithParams(context);
        dialog.setContentView(R.layout.dialog_fragment_custom);
        View dialogTitle = dialog.findViewById(R.id.dialog_material_title);
        dialogTitle.setVisibility(View.GONE);
        return dialog;
    }

    /**
     * Paints the title with dialog_background; the custom layout must already be set.
     */
    public static void removeTitleBorderTop(Context ctx, Dialog dialog) {
        View dialogTitle = dialog.findViewById(R.id.dialog_material_title);
        int color = ctx.getResources().getColor(R.color.dialog_background);
        dialogTitle.setBackgroundColor(color);
    }

    /**
     * Every add method goes through here. The dialog must already hold the custom layout, or the
     * container lookup finds nothing and addView fails.
     */
    public static void addView(Dialog dialog, View view) {
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_container);
        layout.addView(view);
    }

    /**
     * The field spans the width, with medium top and bottom margins and no side margins; text
     * input capitalizes sentences.
     */
    public static EditText addField(Dialog dialog, String initialValue) {
        Context ctx = dialog.getContext();
        int margin = ctx.getResources().getDimensionPixelSize(R.dimen.medium);
        EditText field = new EditText(ctx);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        p.bottomMargin = margin;
        p.topMargin = margin;
        p.leftMargin = 0;
        p.rightMargin = 0;
        field.setLayoutParams(p);
        field.setText(initialValue);
        addView(dialog, field);
        return field;
    }

    public static TextView addText(Dialog dialog, int textId) {
        Context ctx = dialog.getContext();
        String text = ctx.getString(textId);
        return addText(dialog, text);
    }

    /**
     * RobotoTextView with medium margins on all four sides, unlike addField's zero side margins.
     */
    public static TextView addText(Dialog dialog, String text) {
        Context ctx = dialog.getContext();
        int margin = ctx.getResources().getDimensionPixelSize(R.dimen.medium);
        TextView field = new RobotoTextView(ctx);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        p.bottomMargin = margin;
        p.topMargin = margin;
        p.leftMargin = margin;
        p.rightMargin = margin;
        field.setLayoutParams(p);
        field.setText(text);
        addView(dialog, field);
        return field;
    }

    public static EditText addField(Dialog dialog) {
        return addField(dialog, "");
    }

    /**
     * OK button whose click only dismisses.
     */
    public static void addOkButtonThatDismissed(final Dialog d) {
        Button ok = addOkButton(d);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                d.dismiss();
            }
        });
    }

    public static Button addOkButton(Dialog dialog) {
        return addButton(dialog, android.R.string.ok);
    }

    /**
     * Plain button with the dialog_border_top background and no listener; the caller attaches one.
     */
    private static Button addButton(Dialog dialog, int textId) {
        Context context = dialog.getContext();

        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.dialog_border_top);
        button.setText(textId);
        addView(dialog, button);
        return button;
    }

    public static Button addCancelButton(Dialog dialog) {
        return addButton(dialog, android.R.string.cancel);
    }

    /**
     * Inflated with a null parent, so the row root's XML layout parameters are dropped and the
     * container's defaults apply. Cancel dismisses; the returned OK button has no listener yet.
     */
    public static Button addOkAndCancelButtons(final Dialog dialog) {
        LayoutInflater mInflater = LayoutInflater.from(dialog.getContext());
        View v = mInflater.inflate(R.layout.dialog_fragment_custom_buttons, null);
        Button ok = (Button) v.findViewById(R.id.dialog_ok);
        Button cancel = (Button) v.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        addView(dialog, v);
        return ok;
    }

    /**
     * The caller supplies both listeners; neither button dismisses the dialog unless its listener
     * does.
     */
    public static Button addOkAndCancelButtons(Dialog dialog, OnClickListener clickOk,
                                               OnClickListener clickCancel) {
        LayoutInflater mInflater = LayoutInflater.from(dialog.getContext());
        View v = mInflater.inflate(R.layout.dialog_fragment_custom_buttons, null);
        Button ok = (Button) v.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(clickOk);
        Button cancel = (Button) v.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(clickCancel);
        addView(dialog, v);
        return ok;
    }

    /**
     * Reuses the cancel slot with customLabel, so the row still holds two buttons.
     */
    public static Button addOkAndCustomButtons(Dialog dialog, int customLabel, OnClickListener
            clickOk, OnClickListener clickCustom) {
        LayoutInflater mInflater = LayoutInflater.from(dialog.getContext());
        View v = mInflater.inflate(R.layout.dialog_fragment_custom_buttons, null);
        Button ok = (Button) v.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(clickOk);
        Button custom = (Button) v.findViewById(R.id.dialog_cancel);
        custom.setText(customLabel);
        custom.setOnClickListener(clickCustom);
        addView(dialog, v);
        return ok;
    }
}
