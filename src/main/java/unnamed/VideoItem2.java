package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the video lists, the player's playlist, the private list and the progress database.
 * It travels to the player inside intents, so it is Parcelable.
 */
public class VideoItem2 implements Parcelable {

    /** Full file path of the video. */
    public String path;

    /** Display file name. */
    public String name;

    /** Row kind: 1 list row, 4 grid cell, 2 first ad/separator row, 3 periodic ad/separator row. */
    public int viewType;

    /** Id of the row in the progress database, or of a locked entry. */
    public int id;

    /** Length in ms; in progress database rows, the watched percentage. */
    public long duration;

    /** Length in ms, as plain digits. */
    public String durationText;

    /** Playback position in ms. */
    public long position;

    /** File size in bytes. */
    public long size;

    /** Id of a private entry, as text. */
    public String idText;

    public VideoItem2() {
    }

    protected VideoItem2(Parcel in) {
        path = in.readString();
        name = in.readString();
        viewType = in.readInt();
        id = in.readInt();
        duration = in.readLong();
        durationText = in.readString();
        position = in.readLong();
        size = in.readLong();
        idText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(viewType);
        dest.writeInt(id);
        dest.writeLong(duration);
        dest.writeString(durationText);
        dest.writeLong(position);
        dest.writeLong(size);
        dest.writeString(idText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItem2> CREATOR = new Creator<VideoItem2>() {
        @Override
        public VideoItem2 createFromParcel(Parcel in) {
            return new VideoItem2(in);
        }

        @Override
        public VideoItem2[] newArray(int size) {
            return new VideoItem2[size];
        }
    };
}
