/*
 * Carries one video's descriptive fields between screens as a Parcelable. writeToParcel writes all
 * ten strings to a Parcel, and the private constructor that CREATOR calls reads them back in the
 * same order. Setters fill an instance field by field, as VideoUtils.showPopupMenu does for the
 * five it knows; fields never set travel as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media store video as the menus and the last-view record see it: media id, title, file
 * (display) name, path, category (its folder name), bucket id, type, and the formatted duration,
 * date added and resolution. Handed between screens as the EXTRA_TRACK parcel.
 */
public class VideoDetails implements Parcelable {

    private String mediaId;
    private String title;
    private String displayName;
    private String path;
    private String category;
    private String bucketId;
    private String type;
    private String duration;
    private String dateAdded;
    private String resolution;

    public VideoDetails() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel keeps no field
     * names, so moving or adding a field on one side only shifts every later value into the wrong
     * field.
     */
    private VideoDetails(Parcel in) {
        mediaId = in.readString();
        title = in.readString();
        displayName = in.readString();
        path = in.readString();
        category = in.readString();
        bucketId = in.readString();
        type = in.readString();
        duration = in.readString();
        dateAdded = in.readString();
        resolution = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(path);
        dest.writeString(category);
        dest.writeString(bucketId);
        dest.writeString(type);
        dest.writeString(duration);
        dest.writeString(dateAdded);
        dest.writeString(resolution);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks this field up by its name to rebuild a VideoDetails from a Parcel, for example
     * when a receiving screen reads the EXTRA_TRACK extra.
     */
    public static final Creator<VideoDetails> CREATOR = new Creator<VideoDetails>() {
        @Override
        public VideoDetails createFromParcel(Parcel in) {
            return new VideoDetails(in);
        }

        @Override
        public VideoDetails[] newArray(int size) {
            return new VideoDetails[size];
        }
    };

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The setters from here on have no getter in this class; their values still go through the
     * parcel with the rest.
     */
    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
