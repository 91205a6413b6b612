// Stand-in for the LinkedME deep-link SDK: gets the short link made for a piece of content, or,
// when none was made, null and the reason.
package com.microquation.linkedme.android.callback;

public interface LMLinkCreateListener {
    void onLinkCreate(String url, String error);
}
