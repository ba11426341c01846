/*
 * Common DialogFragment base type; it adds no behavior of its own.
 */
package co.pelrarel.app.ui;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
