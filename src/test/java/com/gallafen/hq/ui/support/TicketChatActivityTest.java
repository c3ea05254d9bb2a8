/*
 * Tests replying in a support ticket chat. messagesOf reads a ticket's messages from the state,
 * and PROBLEM is the opening text shared with the form test. One test posts an agent reply through
 * admin and checks the user's answer at index 2. The other test sends follow-ups with no agent
 * reply until the chat locks.
 */
package com.gallafen.hq.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.CommunityTest;
import com.gallafen.hq.ui.MainActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class TicketChatActivityTest extends CommunityTest {
    /**
     * 27 words, above the 20-word minimum for a new ticket.
     */
    static final String PROBLEM = "My coins from the quiz yesterday did not arrive in my wallet although the game said that I won twenty coins in the last round, please check";

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> messagesOf(long ticketId) {
        for (Map<String, Object> t : rows("tickets")) if (((Number) t.get("id")).longValue() == ticketId) return (List<Map<String, Object>>) t.get("messages");
        throw new AssertionError("no ticket " + ticketId);
    }

    @Test
    public void readsTheAgentsReplyAndAnswersIt() throws Exception {
        MainActivity main = launch();
        long id = openTicket("Missing quiz coins", PROBLEM);
        // Posted before Support opens, so the list and chat load the reply.
        admin("admin/tickets/" + id + "/reply", "message", "We have added the coins, please check again.");

        SupportActivity support = openSupport(main);
        waitForText(support, "Missing quiz coins");
        row(support.findViewById(R.id.rv), "Missing quiz coins").performClick();
        TicketChatActivity chat = next(support, TicketChatActivity.class);
        waitForText(chat, "We have added the coins, please check again.");

        chat.<EditText>findViewById(R.id.etMessage).setText("Thanks, they arrived.");
        click(chat, R.id.btnSend);
        waitForToast("Message sent.");
        List<Map<String, Object>> messages = messagesOf(id);
        // Three messages: the opening text, the agent reply, and the user's answer at index 2.
        assertEquals(3, messages.size());
        assertEquals("Thanks, they arrived.", messages.get(2).get("body"));
        waitForText(chat, "Thanks, they arrived.");
    }

    @Test
    public void aTicketWaitingForSupportTakesNoMoreReplies() throws Exception {
        MainActivity main = launch();
        long id = openTicket("Missing quiz coins", PROBLEM);
        SupportActivity support = openSupport(main);
        waitForText(support, "Missing quiz coins");
        row(support.findViewById(R.id.rv), "Missing quiz coins").performClick();
        TicketChatActivity chat = next(support, TicketChatActivity.class);
        waitForText(chat, "did not arrive");
        // Sending an empty field only shows a toast and stores nothing.
        click(chat, R.id.btnSend);
        assertEquals("Write a message or paste an image link.", toast());

        for (String reply : new String[]{"Any news?", "Hello?"}) {
            chat.<EditText>findViewById(R.id.etMessage).setText(reply);
            click(chat, R.id.btnSend);
            // Waits until the field clears, which marks the reply as sent, before typing the next
            // one.
            waitFor("the reply " + reply + " to be sent", () -> chat.<EditText>findViewById(R.id.etMessage).length() == 0);
        }
        // After the opening message and two follow-ups with no agent answer, the chat locks: send
        // is disabled and three messages are stored.
        waitForText(chat, "You can reply after an agent responds.");
        assertFalse(chat.findViewById(R.id.btnSend).isEnabled());
        assertEquals(3, messagesOf(id).size());
    }
}
