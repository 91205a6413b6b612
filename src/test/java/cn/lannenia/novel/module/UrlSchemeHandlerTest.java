/*
 * Checks under Robolectric that ActionRouter.route turns wlnovel links into started screens. Each
 * test builds a bare host Activity, routes a link through it, and reads the started Intent back
 * from the host's shadow. The recharge case depends on the pay method saved in
 * UserInfoPreferences. The share-group cases depend on the bind-phone flag and IM account saved
 * there, so those preferences must be written before route is called. The share flow then goes on
 * by building ShareGroupActivity from the captured Intent, idling the main looper and clicking
 * through its popup and dialogs.
 */
package cn.lannenia.novel.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.dialog.BindPhoneNumberDialog;
import com.netease.nim.uikit.common.ui.dialog.ShareToGroupConfirmDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.LocalStore;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.util.AppInitHelper;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.bookself.ShareGroupActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.message.customer.BookShareAttachment;
import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;

/** In-app links of the older screens: ActionRouter hands them to UrlSchemeHandler, which opens the screen a link names. */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeHandlerTest {

    @Test
    public void aBookLinkOpensThatBooksDetail() {
        // A plain Activity serves as host because its shadow records each Intent it starts. The
        // test reads the target screen back from that record instead of launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // route returns true for a link it handled. The bookid query value, here 10002, is
        // expected to arrive unchanged as the string extra "bookid".
        assertTrue(ActionRouter.route(host, "wlnovel://bookdetail?bookid=10002"));
        // getNextStartedActivity removes the oldest recorded start, so each call consumes one
        // Intent. That is what lets the null check below prove nothing more was queued.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("bookid"));

        // A link the router does not know is left to the caller, and opens nothing.
        assertFalse(ActionRouter.route(host, "wlnovel://nosuchscreen?bookid=10002"));
        // The same path and query under an https scheme is refused too, so a match needs the
        // wlnovel scheme and not just the path name.
        assertFalse(ActionRouter.route(host, "https://www.app.example/bookdetail?bookid=10002"));
        // The first Intent was already consumed above, so null here means neither refused link
        // started a screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void rechargeOpensTheNativeScreenOnlyWhenThatIsTheUsersPayMethod() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With no pay method saved, recharge opens the web screen. The Intent's URI form is
        // searched for rechargeCenter, and that form is printed as the failure message when it is
        // absent.
        assertTrue(ActionRouter.route(host, "wlnovel://recharge"));
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0), web.toUri(0).contains("rechargeCenter"));

        // Saving "native" switches the very same link to WithdrawActivity, so the saved pay method
        // is consulted on each route call.
        UserInfoPreferences.getInstance(host.getApplicationContext()).setDefaultPayMethod("native");
        assertTrue(ActionRouter.route(host, "wlnovel://recharge"));
        assertEquals(WithdrawActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShareGroupLinkSendsTheBookToATeamPickedFromTheUsersTeams() {
        AppInitHelper.init(RuntimeEnvironment.getApplication()); // as the main screen does at start (system toasts)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Signed in with a bound phone; the IM account and token the server gave (GroupApi.loadImAccount) are saved.
        UserInfoPreferences prefs = UserInfoPreferences.getInstance(host.getApplicationContext());
        // With the phone flag true, ShareGroupActivity goes on to the team picker instead of the
        // bind dialog the next test reaches. The account and token are saved first so the IM login
        // can succeed.
        prefs.setBindPhone(true);
        prefs.setAccount("reader800100");
        prefs.setToken("im-token");
        // The bookname query value becomes the itemName extra unchanged, as checked below; the
        // bookcover value is left empty.
        assertTrue(ActionRouter.route(host, "wlnovel://shareGroup?bookid=10001&itemtype=book&bookname=山海灯火&bookauthor=林见川&bookcover=", ""));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("山海灯火", next.getStringExtra("itemName"));

        // The team query before the IM login fails; the helper logs in and asks again.
        Robolectric.buildActivity(ShareGroupActivity.class, next).setup();
        // One simulated second of idling lets the failing team query, the login and the retry all
        // finish before the picker is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getLatestPopupWindow gives the last popup the app showed. The null check comes first so
        // a missing picker fails the assert instead of throwing.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker != null && picker.isShowing());
        assertEquals("选择分享的群", ((TextView) picker.getContentView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = (RecyclerView) picker.getContentView().findViewById(R.id.recycleview);
        // The account's team list holds three entries, and the first row is identified by its team
        // name.
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("山海书友会", ((TextView) first.findViewById(R.id.tv_group_name)).getText().toString());

        // A click on the row's fl_parent selects that team, and tv_sure in the popup then asks for
        // confirmation in a ShareToGroupConfirmDialog rather than sending at once.
        first.findViewById(R.id.fl_parent).performClick();
        picker.getContentView().findViewById(R.id.tv_sure).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ShareToGroupConfirmDialog && confirm.isShowing());
        assertEquals("发送", ((TextView) confirm.findViewById(R.id.tv_sure)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        // The send finishes on the main looper, so idle runs it before the success toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // LocalStore keeps sent messages per session id, here the chosen team's. Exactly one
        // message whose attachment carries the book name shows that a single share reached that
        // team.
        List<IMMessage> session = LocalStore.get().getMessages("3081001");
        assertEquals(1, session.size());
        assertEquals("山海灯火", ((BookShareAttachment) session.get(0).getAttachment()).getItemName());
    }

    @Test
    public void withoutABoundPhoneTheShareGroupLinkAsksToBindAndOpensTheBindScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Writing false explicitly keeps this test independent of whatever the preferences hold by
        // default or from an earlier test.
        UserInfoPreferences.getInstance(host.getApplicationContext()).setBindPhone(false);
        assertTrue(ActionRouter.route(host, "wlnovel://shareGroup?bookid=10001&itemtype=book&bookname=山海灯火&bookauthor=林见川&bookcover=", ""));
        // ShareGroupActivity is built from the Intent that route started, as in the previous test.
        // This time idling brings up BindPhoneNumberDialog instead of the team picker.
        Activity share = Robolectric.buildActivity(ShareGroupActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof BindPhoneNumberDialog && bind.isShowing());
        TextView go = bind.findViewById(R.id.tv_sure);
        assertEquals("去绑定", go.getText().toString());

        // 去绑定 names the bind screen by its action only, so the manifest must declare it.
        go.performClick();
        // The Intent is taken from the share screen's shadow because the dialog was shown over
        // that activity. MATCH_DEFAULT_ONLY matches only activities whose intent filter includes
        // the default category.
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), share.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // The tap on 去绑定 also dismisses the dialog, so it does not stay over the share screen.
        assertFalse(bind.isShowing());
    }
}
