/*
 * Immutable value holding everything ConfirmDialogFragment needs: the message, button and icon
 * resource ids, optional details given as an id or a string, a showAd flag and two optional
 * callbacks. equals compares all nine fields, and hashCode folds them in the same order, so equal
 * models hash alike. The callbacks take part through their own equals and hashCode.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

public final class DialogModel
{
    /**
     * String resource id of the main message text.
     */
    public final int message;
    /**
     * String resource id of the positive button; 0 hides that button.
     */
    public final int positiveText;
    /**
     * String resource id of the negative button; 0 hides that button.
     */
    public final int negativeText;
    /**
     * Kept, compared and printed, but not read by ConfirmDialogFragment.
     */
    public final boolean showAd;
    /**
     * String resource id of the details; used only when messageDetailsStr is empty.
     */
    public final int messageDetails;
    /**
     * Must not be null, which the constructor checks; an empty string falls back to
     * messageDetails.
     */
    public final String messageDetailsStr;
    /**
     * Drawable id shown at the start of the message; 0 shows none.
     */
    public final int icon;
    /**
     * May be null; runs after the positive button has dismissed the dialog.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> positiveListener;
    /**
     * May be null; runs after the negative button has dismissed the dialog.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> negativeListener;

    public DialogModel(final int message, final int positiveText, final int negativeText, final boolean showAd, final int messageDetails, final String messageDetailsStr, final int icon, final kotlin.jvm.functions.Function0<kotlin.Unit> positiveListener, final kotlin.jvm.functions.Function0<kotlin.Unit> negativeListener) {
        Intrinsics.checkNotNullParameter(messageDetailsStr, "messageDetailsStr");
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.showAd = showAd;
        this.messageDetails = messageDetails;
        this.messageDetailsStr = messageDetailsStr;
        this.icon = icon;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    /**
     * Equal when it is the same instance, or another DialogModel whose nine fields all match; the
     * string and the callbacks compare with null-safe equals.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DialogModel) {
                final DialogModel that = (DialogModel)other;
                if (this.message == that.message && this.positiveText == that.positiveText && this.negativeText == that.negativeText && this.showAd == that.showAd && this.messageDetails == that.messageDetails && Intrinsics.areEqual(this.messageDetailsStr, that.messageDetailsStr) && this.icon == that.icon && Intrinsics.areEqual(this.positiveListener, that.positiveListener) && Intrinsics.areEqual(this.negativeListener, that.negativeListener)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each field folds in as h = h * 31 + fieldHash, and int overflow wraps silently. Example:
        // message 1, positiveText 2, negativeText 3 gives ((1*31+2)*31+3)*31 = 31806.
        final int n = ((this.message * 31 + this.positiveText) * 31 + this.negativeText) * 31;
        final int showAdValue = this.showAd ? 1 : 0;
        int n2;
        // showAd adds 1 for true and 0 for false.
        if ((n2 = showAdValue) != 0) {
            n2 = 1;
        }
        final int n3 = (n + n2) * 31 + this.messageDetails;
        final String messageDetailsStr = this.messageDetailsStr;
        final int messageDetailsHash = messageDetailsStr != null ? messageDetailsStr.hashCode() : 0;
        final int n4 = this.icon;
        final kotlin.jvm.functions.Function0<kotlin.Unit> positiveListener = this.positiveListener;
        // A null callback adds 0.
        final int positiveListenerHash = positiveListener != null ? positiveListener.hashCode() : 0;
        int negativeListenerHash = 0;
        final kotlin.jvm.functions.Function0<kotlin.Unit> negativeListener = this.negativeListener;
        if (negativeListener != null) {
            negativeListenerHash = negativeListener.hashCode();
        }
        return (((n3 * 31 + messageDetailsHash) * 31 + n4) * 31 + positiveListenerHash) * 31 + negativeListenerHash;
    }

    public String toString() {
        // Prints every field in declaration order, with the button ids labelled positive and
        // negative.
        final StringBuilder sb = new StringBuilder("ConfirmationModel(message=");
        sb.append(this.message);
        sb.append(", positive=");
        sb.append(this.positiveText);
        sb.append(", negative=");
        sb.append(this.negativeText);
        sb.append(", showAd=");
        sb.append(this.showAd);
        sb.append(", messageDetails=");
        sb.append(this.messageDetails);
        sb.append(", messageDetailsStr=");
        sb.append(this.messageDetailsStr);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", positiveListener=");
        sb.append(this.positiveListener);
        sb.append(", negativeListener=");
        sb.append(this.negativeListener);
        sb.append(")");
        return sb.toString();
    }
}
