/*
 * Packs a folder's id and title into a Parcel so that an Intent extra can carry them from one
 * screen to the next.
 */
package coin.vidplayer.popupvideo.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A folder of videos as the category screen receives it under EXTRA_TRACK: the folder's id and its
 * name as the title.
 */
public final class Track implements Parcelable {
    public final long id;
    public final String title;

    public Track(long id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id then title, must match the read order in createFromParcel, or the
        // fields come back wrong.
        dest.writeLong(id);
        dest.writeString(title);
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel source) {
            return new Track(source.readLong(), source.readString());
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
