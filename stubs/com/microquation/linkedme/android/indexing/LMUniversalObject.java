// Stand-in for the LinkedME deep-link SDK: the content a link points at (title and metadata).
// Short links are made by the LinkedME server, which is not reached here: generateShortUrl
// reports through the listener that no link was made.
package com.microquation.linkedme.android.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.microquation.linkedme.android.callback.LMLinkCreateListener;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

public class LMUniversalObject implements Parcelable {
    private String title;
    private final HashMap<String, String> metadata = new HashMap<>();

    public LMUniversalObject() {
    }

    protected LMUniversalObject(Parcel in) {
        title = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            metadata.put(in.readString(), in.readString());
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public HashMap<String, String> getMetadata() {
        return metadata;
    }

    /**
     * The context and properties are ignored. The listener is called later on the main thread,
     * never from inside this call, and always with a null url. The SDK's own method sends these
     * values to its server to build the link.
     */
    public void generateShortUrl(Context context, LinkProperties properties, final LMLinkCreateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLinkCreate(null, "the LinkedME link service is not available");
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(metadata.size());
        for (String key : metadata.keySet()) {
            dest.writeString(key);
            dest.writeString(metadata.get(key));
        }
    }

    public static final Creator<LMUniversalObject> CREATOR = new Creator<LMUniversalObject>() {
        @Override
        public LMUniversalObject createFromParcel(Parcel in) {
            return new LMUniversalObject(in);
        }

        @Override
        public LMUniversalObject[] newArray(int size) {
            return new LMUniversalObject[size];
        }
    };
}
