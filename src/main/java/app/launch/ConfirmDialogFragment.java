package app.launch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

/**
 * Bottom sheet that renders a DialogModel: a message with its icon, optional details, and up to
 * two buttons. model must be assigned before the view is created; without it the sheet dismisses
 * itself.
 */
public final class ConfirmDialogFragment extends BottomSheetDialogFragment
{
    public DialogModel model;
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.model != null) {
            final TextView detailsTV = (TextView)view.findViewById(R.id.messageDetailsTV);
            final DialogModel model = this.model;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            final int messageDetails = model.messageDetails;
            // Starts as GONE. Only the negative button below reads it, switching to VISIBLE when
            // that button has text.
            int visibility = View.GONE;
            // Details are hidden only when the resource id is 0 and the text is also empty.
            if (messageDetails == 0 && model.messageDetailsStr.length() <= 0) {
                Intrinsics.checkNotNullExpressionValue(detailsTV, "detailsTV");
                detailsTV.setVisibility(View.GONE);
            }
            else {
                final DialogModel model2 = this.model;
                if (model2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                // The text details win over the resource details
                if (model2.messageDetailsStr.length() > 0) {
                    Intrinsics.checkNotNullExpressionValue(detailsTV, "detailsTV");
                    final DialogModel model3 = this.model;
                    if (model3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("model");
                        throw null;
                    }
                    detailsTV.setText((CharSequence)model3.messageDetailsStr);
                }
                else {
                    final DialogModel model3 = this.model;
                    if (model3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("model");
                        throw null;
                    }
                    // The resource id is used only when the text details are empty.
                    detailsTV.setText(model3.messageDetails);
                }
                Intrinsics.checkNotNullExpressionValue(detailsTV, "detailsTV");
                detailsTV.setVisibility(View.VISIBLE);
            }
            final TextView messageTV = (TextView)view.findViewById(R.id.messageTV);
            final DialogModel model4 = this.model;
            if (model4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            messageTV.setText(model4.message);
            final DialogModel model5 = this.model;
            if (model5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            // The icon goes at the start of the message. An id of 0 means no drawable.
            messageTV.setCompoundDrawablesRelativeWithIntrinsicBounds(model5.icon, 0, 0, 0);
            final TextView positive = (TextView)view.findViewById(R.id.positiveCTA);
            final TextView negative = (TextView)view.findViewById(R.id.negativeCTA);
            Intrinsics.checkNotNullExpressionValue(positive, "positive");
            final DialogModel model6 = this.model;
            if (model6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            final int positiveText = model6.positiveText;
            int positiveVisibility;
            // A text id of 0 hides the button and attaches no listener, so tapping the spot does
            // nothing.
            if (positiveText == 0) {
                positiveVisibility = View.GONE;
            }
            else {
                positive.setText(positiveText);
                // Action 0 routes the click to the positive listener.
                positive.setOnClickListener((View.OnClickListener)new ConfirmationClickListener(0, this));
                positiveVisibility = View.VISIBLE;
            }
            positive.setVisibility(positiveVisibility);
            Intrinsics.checkNotNullExpressionValue(negative, "negative");
            final DialogModel model7 = this.model;
            if (model7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            final int negativeText = model7.negativeText;
            if (negativeText != 0) {
                negative.setText(negativeText);
                // Action 1 routes the click to the negative listener.
                negative.setOnClickListener((View.OnClickListener)new ConfirmationClickListener(1, this));
                visibility = View.VISIBLE;
            }
            negative.setVisibility(visibility);
        }
        else {
            this.dismiss();
        }
    }
    
    /**
     * The view is inflated without attaching it, because the fragment adds it itself.
     */
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter((Object)inflater, "inflater");
        return inflater.inflate(R.layout.alert_dialog_layout, viewGroup, false);
    }
    
    public void onDestroyView() {
        super.onDestroyView();
    }
}
