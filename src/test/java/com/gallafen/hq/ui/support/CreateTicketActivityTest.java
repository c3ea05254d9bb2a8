/*
 * Tests the support ticket form. form opens the form from Support, and fill sets the subject and
 * message and submits them in one step. The tests cover a successful ticket and the refusals for
 * an empty or too-short message. They also cover a second ticket refused while one is active,
 * which sends the user to the active ticket's support chat. The tickets are checked through
 * rows("tickets").
 */
package com.gallafen.hq.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.CommunityTest;
import com.gallafen.hq.ui.MainActivity;

import org.junit.Test;

import java.util.Map;

public class CreateTicketActivityTest extends CommunityTest {
    /**
     * Shares the 27-word problem text with the chat test; it passes the 20-word minimum.
     */
    static final String PROBLEM = TicketChatActivityTest.PROBLEM;

    /**
     * Opens the form from Support's create button.
     */
    private CreateTicketActivity form(SupportActivity support) {
        click(support, R.id.create_ticket);
        return next(support, CreateTicketActivity.class);
    }

    /**
     * Each call sets both fields and submits, so every call is one attempt.
     */
    private static void fill(CreateTicketActivity form, String subject, String message) {
        form.<EditText>findViewById(R.id.subject).setText(subject);
        form.<EditText>findViewById(R.id.message).setText(message);
        click(form, R.id.submit);
    }

    @Test
    public void opensANewTicket() {
        SupportActivity support = openSupport(launch());
        CreateTicketActivity form = form(support);
        fill(form, "Missing quiz coins", PROBLEM);
        waitForToast("Support ticket created.");
        // A created ticket closes the form, and its subject then appears on the support list.
        assertTrue(form.isFinishing());
        Map<String, Object> ticket = rows("tickets").get(0);
        assertEquals("Missing quiz coins", ticket.get("subject"));
        assertEquals((long) DEMO_ID, ((Number) ticket.get("uid")).longValue());
        waitForText(support, "Missing quiz coins");
    }

    @Test
    public void anEmptyOrShortTicketGetsTheAppsMessage() {
        CreateTicketActivity form = form(openSupport(launch()));
        // An empty message gives an error on the message field, not a toast.
        fill(form, "Missing quiz coins", "");
        assertEquals("Please describe your issue.", form.<EditText>findViewById(R.id.message).getError().toString());
        // Four words are below the 20-word minimum, and this refusal comes as a toast.
        fill(form, "Missing quiz coins", "My coins are missing");
        assertEquals("Please enter at least 20 words.", toast());
        // Neither refused attempt stored a ticket.
        assertTrue(rows("tickets").isEmpty());
    }

    /** With a ticket still open, a second one is refused (409) and the open one comes up in the support chat. */
    @Test
    public void aSecondTicketOpensTheActiveOneInTheSupportChat() throws Exception {
        MainActivity main = launch();
        // The first ticket is opened directly so it is active before the form is used.
        long id = openTicket("Missing quiz coins", PROBLEM);
        CreateTicketActivity form = form(openSupport(main));
        fill(form, "Another problem", PROBLEM);
        // The toast names the active ticket's id, and its chat opens instead of a new ticket.
        waitForToast("Ticket #" + id + " is in Support Tickets.");
        SupportChatActivity chat = next(form, SupportChatActivity.class);
        assertEquals(1, rows("tickets").size());
        // The chat shows the first ticket's text, which proves it is the active one.
        waitForText(chat, "did not arrive");

        chat.<EditText>findViewById(R.id.etMessage).setText("Adding the round number: 12.");
        click(chat, R.id.btnSend);
        waitFor("the reply in the chat", () -> find(chat.findViewById(R.id.rvMessages), "Adding the round number: 12.") != null);
        // Index 1: the reply follows the ticket's opening message at index 0.
        assertEquals("Adding the round number: 12.", TicketChatActivityTest.messagesOf(id).get(1).get("body"));
    }
}
