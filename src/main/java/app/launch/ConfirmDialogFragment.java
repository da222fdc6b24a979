/*
 * Bottom sheet that renders a DialogModel: the message with a start icon, an optional details line
 * and up to two buttons. model is assigned from outside and must be set before the view is
 * created; if it is still null in onViewCreated, the sheet dismisses itself. Each shown button
 * gets a ConfirmationClickListener (0 for positive, 1 for negative) that dismisses the sheet and
 * then runs the matching callback from the model.
 */
package app.launch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

public final class ConfirmDialogFragment extends BottomSheetDialogFragment
{
    /**
     * Public and assigned by the caller; both onViewCreated and ConfirmationClickListener read it.
     */
    public DialogModel model;
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.model != null) {
            final TextView detailsTV = view.findViewById(R.id.messageDetailsTV);
            final DialogModel model = this.model;
            final int messageDetails = model.messageDetails;
            // Starts as GONE and is reused further down for the negative button, not for the
            // details line.
            int visibility = View.GONE;
            // Details are hidden only when both the resource id is 0 and the string is empty; for
            // example, id 0 with a non-empty string still shows that string.
            if (messageDetails == 0 && model.messageDetailsStr.length() <= 0) {
                Intrinsics.checkNotNullExpressionValue(detailsTV, "detailsTV");
                detailsTV.setVisibility(View.GONE);
            }
            else {
                // The text details win over the resource details
                if (model.messageDetailsStr.length() > 0) {
                    Intrinsics.checkNotNullExpressionValue(detailsTV, "detailsTV");
                    detailsTV.setText(model.messageDetailsStr);
                }
                else {
                    // messageDetails is taken as a string resource id by the int overload of
                    // setText.
                    detailsTV.setText(model.messageDetails);
                }
                Intrinsics.checkNotNullExpressionValue(detailsTV, "detailsTV");
                detailsTV.setVisibility(View.VISIBLE);
            }
            final TextView messageTV = view.findViewById(R.id.messageTV);
            messageTV.setText(model.message);
            // icon is a drawable resource id placed at the start side; 0 there means no drawable.
            messageTV.setCompoundDrawablesRelativeWithIntrinsicBounds(model.icon, 0, 0, 0);
            final TextView positive = view.findViewById(R.id.positiveCTA);
            final TextView negative = view.findViewById(R.id.negativeCTA);
            Intrinsics.checkNotNullExpressionValue(positive, "positive");
            final int positiveText = model.positiveText;
            int positiveVisibility;
            // A text id of 0 hides the button and attaches no click listener; the negative button
            // below follows the same rule.
            if (positiveText == 0) {
                positiveVisibility = View.GONE;
            }
            else {
                positive.setText(positiveText);
                positive.setOnClickListener(new ConfirmationClickListener(0, this));
                positiveVisibility = View.VISIBLE;
            }
            positive.setVisibility(positiveVisibility);
            Intrinsics.checkNotNullExpressionValue(negative, "negative");
            final int negativeText = model.negativeText;
            if (negativeText != 0) {
                negative.setText(negativeText);
                negative.setOnClickListener(new ConfirmationClickListener(1, this));
                visibility = View.VISIBLE;
            }
            negative.setVisibility(visibility);
        }
        else {
            // There is no model to show, so the sheet closes at once.
            this.dismiss();
        }
    }
    
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        return inflater.inflate(R.layout.alert_dialog_layout, viewGroup, false);
    }
    
    public void onDestroyView() {
        super.onDestroyView();
    }
}
