/*
 * Tests live support from the Support screen. askForAnAgent fills the request dialog, and
 * firstInput finds its text box. One test goes from the request through the agent wait to a live
 * chat, moving the state clock forward. Another starts and cancels a session through the API, then
 * opens it read-only from past sessions. With no agent online, the request leads to the ticket
 * form and no session is stored.
 */
package com.gallafen.hq.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.gallafen.hq.R;
import com.gallafen.hq.services.SupportLiveApi;
import com.gallafen.hq.ui.CommunityTest;
import com.gallafen.hq.ui.MainActivity;
import com.techappinnovation.lib.req.Api;

import org.junit.Test;

import java.util.Map;

public class SupportActivityTest extends CommunityTest {
    /** Live support: the dialog's request, the wait for an agent, then the live chat. */
    private static void askForAnAgent(SupportActivity support, String message) {
        click(support, R.id.liveSupport);
        waitForDialog("Talk to an Agent");
        // The dialog's text box is found by searching its view tree instead of by id.
        EditText input = firstInput(dialog().getWindow().getDecorView());
        input.setText(message);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Depth-first search in child order; returns the first EditText under v, or null if there is
     * none.
     */
    private static EditText firstInput(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = firstInput(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void startsALiveChatWithAnAgent() {
        SupportActivity support = openSupport(launch());
        askForAnAgent(support, "My withdrawal is still pending");
        waitForText(support, "Agent online — connecting now…");
        // Advances the state by 5 under the lock; without this step the connected text never
        // appears.
        synchronized (state()) { state().advance(5); }
        waitForText(support, "Connected to live support");

        TicketChatActivity chat = next(support, TicketChatActivity.class);
        // The chat is opened in live mode.
        assertTrue(chat.getIntent().getBooleanExtra("isLiveChat", false));
        waitForText(chat, "Live chat with support");
        waitForText(chat, "My withdrawal is still pending");
        chat.<EditText>findViewById(R.id.etMessage).setText("It has been three days.");
        click(chat, R.id.btnSend);
        waitForToast("Message sent.");
        Map<String, Object> live = rows("live_sessions").get(0);
        assertEquals("active", live.get("state"));
        // Two messages: the request typed in the dialog and the one just sent.
        assertEquals(2, TicketChatActivityTest.messagesOf(((Number) live.get("ticket_id")).longValue()).size());
    }

    @Test
    public void anEndedLiveChatOpensReadOnlyFromThePastSessions() throws Exception {
        MainActivity main = launch();
        // The session is started and cancelled before Support opens, so it is listed as ended.
        SupportLiveApi api = Api.bridge().create(SupportLiveApi.class);
        long session = api.start(text(token()), text("Live Support"), text("Where is my coupon?")).execute().body().sessionId;
        api.cancel(text(token()), text(String.valueOf(session))).execute();

        SupportActivity support = openSupport(main);
        waitForText(support, "Where is my coupon?");
        // The session's subject may appear only in the live list, rv_live, not in the tickets list
        // rv.
        assertNull("live chats are not tickets", find(support.findViewById(R.id.rv), "Live Support"));
        row(support.findViewById(R.id.rv_live), "Where is my coupon?").performClick();
        TicketChatActivity chat = next(support, TicketChatActivity.class);
        waitForText(chat, "This live chat has ended. Its history is kept here.");
        // An ended chat hides its composer, so no message can be written.
        assertEquals(View.GONE, chat.findViewById(R.id.composerPanel).getVisibility());
    }

    @Test
    public void withNoAgentOnlineATicketIsOffered() {
        // Set before launch so the request takes the offline path.
        synchronized (state()) { ((Map<String, Object>) state().seed.get("support")).put("agents_online", 0L); }
        SupportActivity support = openSupport(launch());
        askForAnAgent(support, "hi");
        // "hi" is refused inside the dialog with a field error, and the dialog stays open for new
        // text.
        assertEquals("Please describe your issue first.", firstInput(dialog().getWindow().getDecorView()).getError().toString());
        firstInput(dialog().getWindow().getDecorView()).setText("My withdrawal is still pending");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForText(support, "Live agents are offline");
        waitForDialog("Live support is unavailable");
        // Accepting the unavailable dialog opens the ticket form.
        press(DialogInterface.BUTTON_POSITIVE);
        next(support, CreateTicketActivity.class);
        // No session is stored when no agent is online.
        assertTrue(rows("live_sessions").isEmpty());
    }
}
