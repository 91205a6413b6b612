package cn.lannenia.novel.module.mine;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.ApiTestServer;

/** The API stand-in for the mine, settings, teen mode and personal page tests: users signed in by phone, and what the server holds for them. */
public class MineServer extends ApiTestServer {
    public MineServer() throws Exception {
    }

    /** Logs in by phone and code on the server (a new user for a new phone); returns the token. */
    public String login(String mobile) throws Exception {
        call("user/" + mobile + "/verify_code", null);
        return call("user/login_mobile?mobile=" + mobile + "&verify_code=" + server.sentCode(mobile), null)
                .getAsJsonObject("data").get("auth_token").getAsString();
    }

    /** Signs the app in with this token, as the login screen does, and with the user's uid and nickname as the mine tab keeps them. */
    public void signIn(String token) throws Exception {
        JsonObject info = info(token);
        UserInfoPrefs prefs = UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAuthToken(token);
        prefs.setPhoneMode("mobile");
        prefs.setUid(info.get("uid").getAsLong());
        prefs.setNick(info.get("nick_name").getAsString());
    }

    /** The user's info as the server holds it. */
    public JsonObject info(String token) throws Exception {
        return call("auth/user/info", token).getAsJsonObject("data");
    }
}
