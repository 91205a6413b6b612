// Stand-in for the Ximalaya open SDK: a page of albums (the app reads none of its fields).
package com.ximalaya.ting.android.opensdk.model.album;

public class AlbumList {
}
