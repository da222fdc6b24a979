/*
 * Handles a tap on either button of ConfirmDialogFragment. action picks the branch. Both branches
 * dismiss the dialog first, then read its model and, if a callback is present, run the positive or
 * negative one.
 */
package app.launch;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmationClickListener implements View.OnClickListener
{
    // 0 for the positive button, 1 for the negative one
    public final int action;
    /**
     * Cast to ConfirmDialogFragment in each branch, so any other type fails with
     * ClassCastException on click.
     */
    public final Object target;
    
    public ConfirmationClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        if (action != 0) {
            if (action != 1) {
                // Any action other than 0 or 1 ends in a NullPointerException from throw null.
                throw null;
            }
            ((ConfirmDialogFragment)this.target).dismiss();
            final DialogModel model = ((ConfirmDialogFragment)this.target).model;
            // A null model raises the uninitialized property exception, after the dialog has
            // already been dismissed.
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            final kotlin.jvm.functions.Function0<kotlin.Unit> negativeListener = model.negativeListener;
            // A null callback is allowed; the tap then only closes the dialog.
            if (negativeListener != null) {
                negativeListener.invoke();
            }
        }
        else {
            ((ConfirmDialogFragment)this.target).dismiss();
            final DialogModel model = ((ConfirmDialogFragment)this.target).model;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            final kotlin.jvm.functions.Function0<kotlin.Unit> positiveListener = model.positiveListener;
            if (positiveListener != null) {
                positiveListener.invoke();
            }
        }
    }
}
