/*
 * Checks how custom IM messages are shown in a team chat. The first test stores a book-share
 * message and an in-team search result in team1 through the NIM MsgService. It then opens the
 * session through NimUIKit.startTeamSession, builds TeamMessageActivity from the recorded intent
 * and reads the card views. Cards are found by view id across the whole chat, so each kind of card
 * is sent once. The second test builds a red packet message and constructs its grab dialog
 * directly, reading the description without showing the dialog.
 */
package cn.lannenia.novel.module.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.message.customer.BookShareAttachment;
import cn.lannenia.novel.module.message.customer.CustomAttachParser;
import cn.lannenia.novel.module.message.customer.RedPacketAttachment;
import cn.lannenia.novel.module.message.customer.RedpacketGrapDialog;

/** A team chat shows a shared book and an in-team search result as their cards, through the holders the app registers at start. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatCardsTest {

    @Test
    public void aTeamChatShowsBookShareAndSearchCards() {
        // A book shared to the team, built as the share-to-group helper builds it.
        BookShareAttachment share = new BookShareAttachment();
        // The search result below uses the same id, name and author, so both cards describe one
        // book.
        share.setItemId("10004");
        share.setItemName("第七层楼梯");
        share.setItemAuthor("陈默言");
        share.setItemType("book");
        MsgService messages = NIMClient.getService(MsgService.class);
        // The message goes to the team1 session, which is the session opened below, so the chat
        // loads it.
        messages.sendMessage(MessageBuilder.createCustomMessage("team1", SessionTypeEnum.Team,
                "分享了一本书《第七层楼梯》", share, new CustomMessageConfig()), false);
        // A search result as the IM server sends it, read by the app's attachment parser.
        String search = "{\"msgType\":\"attach_group_inner_search\",\"msgData\":{\"remark\":\"为你找到1本书\",\"match\":\"楼梯\","
                + "\"teamId\":\"team1\",\"items\":[{\"itemId\":\"10004\",\"itemName\":\"第七层楼梯\",\"itemAuthor\":\"陈默言\"}]}}";
        // CustomAttachParser turns the JSON into an attachment by its msgType, so this card comes
        // from the same parsing path as a received message.
        messages.sendMessage(MessageBuilder.createCustomMessage("team1", SessionTypeEnum.Team, "找书",
                new CustomAttachParser().parse(search), new CustomMessageConfig()), false);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NimUIKit.startTeamSession(caller, "team1");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // visible() attaches the window so the message list lays out its rows, and the looper idle
        // below lets the stored messages load into it.
        TeamMessageActivity chat = Robolectric.buildActivity(TeamMessageActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("第七层楼梯", ((TextView) chat.findViewById(R.id.tv_book_name)).getText().toString());
        // The share card puts three spaces and 著 after the author's name.
        assertEquals("陈默言   著", ((TextView) chat.findViewById(R.id.tv_read_chapter)).getText().toString());
        // The search card's hint is the remark field from msgData.
        assertEquals("为你找到1本书", ((TextView) chat.findViewById(R.id.tv_hint)).getText().toString());
        LinearLayout found = chat.findViewById(R.id.ll_parent);
        // The first row of ll_parent is the single search item, shown as name(author); trim drops
        // any padding the row adds.
        assertEquals("第七层楼梯(陈默言)", ((TextView) found.getChildAt(0).findViewById(R.id.tv_book)).getText().toString().trim());
    }

    @Test
    public void aRedPacketWithNoRecordedStateOpensItsGrabDialog() {
        // Only the item name is set; it is the text the dialog is checked for.
        RedPacketAttachment packet = new RedPacketAttachment();
        packet.setItemName("书券领不停，好书看不完");
        IMMessage message = MessageBuilder.createCustomMessage("team1", SessionTypeEnum.Team, "红包", packet,
                new CustomMessageConfig());
        // A grab that ended in none of the recorded states stores an empty extension on the message.
        message.setLocalExtension(new HashMap<>());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is read without show(), so the dialog's constructor has already set its content
        // from the message.
        RedpacketGrapDialog dialog = new RedpacketGrapDialog(caller, message);
        assertEquals("书券领不停，好书看不完", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
    }
}
