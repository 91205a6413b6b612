package cn.lannenia.novel.module.community.ui;

import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.ApiTestServer;

/** The API stand-in for the community, comment and audio tests: a reader of its own, signed in on the app. */
public class CommunityServer extends ApiTestServer {
    public final String token;

    public CommunityServer() throws Exception {
        token = newReader("community-reader");
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(token);
    }
}
