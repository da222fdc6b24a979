// Stand-in for the companion app's class of the same name (the companion app is in no registry):
// one content item, its kind in name ("motivation", "fact" or "lifehack") and its text in content.
package in.goodapps.besuccessful.service;

import android.os.Parcel;
import android.os.Parcelable;

public class MixContentDataSharing implements Parcelable {
    public final String name;
    public final String content;

    public MixContentDataSharing(String name, String content) {
        this.name = name;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
    }

    public static final Creator<MixContentDataSharing> CREATOR = new Creator<MixContentDataSharing>() {
        @Override
        public MixContentDataSharing createFromParcel(Parcel source) {
            return new MixContentDataSharing(source.readString(), source.readString());
        }

        @Override
        public MixContentDataSharing[] newArray(int size) {
            return new MixContentDataSharing[size];
        }
    };
}
