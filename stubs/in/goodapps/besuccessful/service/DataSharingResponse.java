// Stand-in for the companion app's class of the same name (the companion app is in no registry):
// the Parcelable answer of its DataSharingService, holding one value in data.
package in.goodapps.besuccessful.service;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSharingResponse<T extends Parcelable> implements Parcelable {
    public final T data;

    public DataSharingResponse(T data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static final Creator<DataSharingResponse<?>> CREATOR = new Creator<DataSharingResponse<?>>() {
        @Override
        public DataSharingResponse<?> createFromParcel(Parcel source) {
            return new DataSharingResponse<>(source.readParcelable(DataSharingResponse.class.getClassLoader()));
        }

        @Override
        public DataSharingResponse<?>[] newArray(int size) {
            return new DataSharingResponse<?>[size];
        }
    };
}
