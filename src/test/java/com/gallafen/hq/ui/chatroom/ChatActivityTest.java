/*
 * Tests the chat room opened from home: sending a message, reacting, reporting and blocking a
 * member, a member's level card, the assistant's reply to a mention, two members seeing each
 * other's messages, and refused messages. Every test calls openChat first, which also waits for a
 * seeded history message so the list is filled before rows are searched. Server effects are
 * checked by copying the "chat" and "chat_reports" tables of the shared state while holding its
 * lock. A second member is played by calling the send and poll APIs directly with another session.
 */
package com.gallafen.hq.ui.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.services.ChatSendApi;
import com.gallafen.hq.ui.CommunityTest;
import com.gallafen.hq.ui.MainActivity;
import com.techappinnovation.lib.chat.ChatApi;
import com.techappinnovation.lib.chat.modal.ChatMessage;
import com.techappinnovation.lib.req.Api;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChatActivityTest extends CommunityTest {
    /**
     * Both fields are set by openChat, and every test must call it before using them.
     */
    private ChatActivity chat;
    private RecyclerView list;

    /** Home's chat button (shown for the "gc" feature) opens the room with its history. */
    private void openChat() {
        MainActivity main = launch();
        click(main, R.id.global_chat);
        chat = next(main, ChatActivity.class);
        list = chat.findViewById(R.id.rvChat);
        // This message is in the seeded history, so once it shows, rows can be searched.
        waitForText(chat, "Just hit level 3!");
    }

    private void send(String text) {
        chat.<EditText>findViewById(R.id.etMessage).setText(text);
        click(chat, R.id.btnSend);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> serverMessages() {
        // The copy is taken under the state lock, so callers can index it while the server side
        // may still be appending rows.
        synchronized (state()) { return List.copyOf((List<Map<String, Object>>) state().table("chat")); }
    }

    @Test
    public void sendsAMessageAndReactsToAMembersMessage() {
        openChat();
        send("Hello everyone");
        waitForText(chat, "Hello everyone");
        // New messages are appended, so the last server row is the one to check; each
        // serverMessages call makes a fresh copy.
        waitFor("the message on the server", () -> "Hello everyone".equals(serverMessages().get(serverMessages().size() - 1).get("message")));

        row(list, "Just hit level 3!").findViewById(R.id.btnAddReaction).performClick();
        popupText("🔥").performClick();
        // A reaction chip shows the emoji, two spaces and its count, so one fire reaction reads "🔥
        // 1".
        waitFor("the reaction chip", () -> find(list, "🔥  1") != null);
    }

    @Test
    public void reportsThenBlocksAMember() {
        openChat();
        row(list, "Just hit level 3!").performLongClick();
        waitForDialog("Report message");
        pick(1);
        waitForToast("Report submitted. Thanks for helping keep Velmora safe.");
        synchronized (state()) { assertEquals(1, ((List<?>) state().table("chat_reports")).size()); }

        row(list, "Just hit level 3!").performLongClick();
        waitForDialog("Block user");
        pick(2);
        waitForDialog("Block Marco Silva?");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("User blocked.");
        // Blocking removes the blocked member's messages from the list, checked by polling until
        // the row's text is gone.
        waitFor("Marco's messages to go", () -> find(list, "Just hit level 3!") == null);
    }

    @Test
    public void showsAMembersLevelCard() {
        openChat();
        row(list, "Just hit level 3!").findViewById(R.id.tvName).performClick();
        waitForDialog("Level 3 · Achiever");
        // The card is searched through the dialog's whole decor view for the member's name.
        assertTrue(find(dialog().getWindow().getDecorView(), "Marco Silva") != null);
    }

    @Test
    public void theAssistantAnswersAMention() {
        openChat();
        click(chat, R.id.btnAva);
        // The mention button prefills "@ava " with a trailing space, so appended text follows as
        // the question.
        assertEquals("@ava ", chat.<EditText>findViewById(R.id.etMessage).getText().toString());
        chat.<EditText>findViewById(R.id.etMessage).append("what is my level?");
        click(chat, R.id.btnSend);
        waitForText(chat, "@Demo you are level 2 with 5000 coins.");
    }

    @Test
    public void twoMembersSeeEachOthersMessagesThroughThePoller() throws Exception {
        openChat();
        // A second member's session, used to send and poll through the APIs without any UI.
        String rina = sessionOf(1002);
        // Sent straight through ChatSendApi as the other member, so the message can reach the open
        // room only through its poller.
        Api.bridge().create(ChatSendApi.class).send(rina, RequestBody.create("Anyone up for a quiz?", MediaType.parse("text/plain")), null).execute();
        waitForText(chat, "Anyone up for a quiz?");

        send("Count me in");
        waitFor("the reply on the server", () -> "Count me in".equals(serverMessages().get(serverMessages().size() - 1).get("message")));
        // The id of the row just before the reply is passed to poll; the assertion needs only that
        // the reply is the last message returned.
        long before = (long) serverMessages().get(serverMessages().size() - 2).get("id");
        List<ChatMessage> seen = Api.bridge().create(ChatApi.class).poll(rina, before).execute().body().data;
        assertEquals("Count me in", seen.get(seen.size() - 1).message);
    }

    @Test
    public void refusedMessagesShowTheAppsMessage() {
        openChat();
        int count = serverMessages().size();
        send("   ");
        // Blank text is refused on the device with a toast, and nothing reaches the server.
        assertEquals("Enter a message or attach an image", toast());
        // Twenty number words plus "more" make 21 words, one over the 20-word limit.
        send("one two three four five six seven eight nine ten eleven twelve thirteen fourteen fifteen sixteen seventeen eighteen nineteen twenty more");
        assertEquals("Maximum 20 words allowed.", toast());
        // Neither refused message added a server row.
        assertEquals(count, serverMessages().size());

        send("First");
        waitForText(chat, "First");
        send("Second too soon");
        waitForToast("Please wait a few seconds before sending again.");
        // Only "First" was stored: the second send came inside the wait period and was refused.
        assertEquals(count + 1, serverMessages().size());
    }
}
