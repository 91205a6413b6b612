// Stand-in for the LinkedME deep-link SDK: the properties of a link (channel, feature, tags,
// stage, H5 address and the control parameters the app reads back when the link opens it).
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the link's fields and writes them to a Parcel in a fixed order: channel, feature, stage,
 * H5 address, tags, then the control-parameter count and each key-value pair; the Parcel
 * constructor reads them back in that order.
 */
public class LinkProperties implements Parcelable {
    private String channel;
    private String feature;
    private String stage;
    private String h5Url;
    private final ArrayList<String> tags = new ArrayList<>();
    private final HashMap<String, String> controlParams = new HashMap<>();

    public LinkProperties() {
    }

    protected LinkProperties(Parcel in) {
        channel = in.readString();
        feature = in.readString();
        stage = in.readString();
        h5Url = in.readString();
        in.readStringList(tags);
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            controlParams.put(in.readString(), in.readString());
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void addControlParameter(String key, String value) {
        controlParams.put(key, value);
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(feature);
        dest.writeString(stage);
        dest.writeString(h5Url);
        dest.writeStringList(tags);
        dest.writeInt(controlParams.size());
        for (String key : controlParams.keySet()) {
            dest.writeString(key);
            dest.writeString(controlParams.get(key));
        }
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            return new LinkProperties(in);
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
