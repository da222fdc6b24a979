// Stand-in for the companion app's class of the same name (the companion app is in no registry):
// today's phone usage as its DataSharingService answers it.
package in.goodapps.besuccessful.service;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneUsageDataSharing implements Parcelable {
    public final long totalScreenTimeMilis;
    public final int totalAppLaunchesToday;
    public final int totalScreenUnlocks;

    public PhoneUsageDataSharing(long totalScreenTimeMilis, int totalAppLaunchesToday, int totalScreenUnlocks) {
        this.totalScreenTimeMilis = totalScreenTimeMilis;
        this.totalAppLaunchesToday = totalAppLaunchesToday;
        this.totalScreenUnlocks = totalScreenUnlocks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalScreenTimeMilis);
        dest.writeInt(totalAppLaunchesToday);
        dest.writeInt(totalScreenUnlocks);
    }

    public static final Creator<PhoneUsageDataSharing> CREATOR = new Creator<PhoneUsageDataSharing>() {
        @Override
        public PhoneUsageDataSharing createFromParcel(Parcel source) {
            return new PhoneUsageDataSharing(source.readLong(), source.readInt(), source.readInt());
        }

        @Override
        public PhoneUsageDataSharing[] newArray(int size) {
            return new PhoneUsageDataSharing[size];
        }
    };
}
