// Stand-in for the UIKit's reading record of a team's book (fastjson bean of the app server's
// answer): how far the user read or listened.
package com.netease.nim.uikit.business.session.fragment;

public class RecentBean {
    public Data data;

    public static class Data {
        public String item_type;
        public String item_id;
        public String chapter_id;
        public String chapter_order;
    }
}
