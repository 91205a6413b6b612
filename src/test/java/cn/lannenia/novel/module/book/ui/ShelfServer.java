package cn.lannenia.novel.module.book.ui;

import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.ApiTestServer;

/** The API stand-in for the shelf tests: a user of its own, signed in on the app, and the shelf the server holds. */
class ShelfServer extends ApiTestServer {
    ShelfServer() throws Exception {
    }

    /** Signs the app in as the user with this token. */
    void signIn(String token) {
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setAuthToken(token);
    }

    static <T> T notNull(T value, String what) {
        assertNotNull(what, value);
        return value;
    }
}
