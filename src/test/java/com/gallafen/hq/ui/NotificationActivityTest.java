/*
 * Opens the notification inbox from home's bell and checks how notices list and open. The inbox's
 * items come from the backend's seeded "notifications" list, so a test that adds to that list must
 * do so before home() starts. A notice with a destination starts MainActivity with a deep link,
 * and one without a destination opens a dialog.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.gallafen.hq.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

/** The notification inbox, opened from the bell on home. */
public class NotificationActivityTest extends HomeTaskTest {
    @Test
    public void inboxListsNoticesAndOpensTheirDestination() {
        home();
        NotificationActivity inbox = tapAndOpen(main.findViewById(R.id.notification), NotificationActivity.class);
        waitFor("the inbox", () -> row(inbox.findViewById(R.id.rv), "Welcome!") != null);
        // Only the one seeded notice exists, so the count reads in the singular.
        assertEquals("1 update", text(inbox, R.id.tvCount));
        View item = row(inbox.findViewById(R.id.rv), "Welcome!");
        assertEquals(View.VISIBLE, item.findViewById(R.id.newBadge).getVisibility());
        tap(item);
        // The tap starts MainActivity again, taking the notice's destination as the
        // "deep_link_destination" extra.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mission", next.getStringExtra("deep_link_destination"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noticeWithoutADestinationOpensAsADialog() {
        synchronized (state()) {
            ((List<Map<String, Object>>) state().seed.get("notifications")).add(Map.of("id", "g2", "title", "Maintenance tonight",
                    "message", "The shop closes at 2 am.", "type", 0, "created_at", "2025-01-02 09:00:00"));
        }
        home();
        NotificationActivity inbox = tapAndOpen(main.findViewById(R.id.notification), NotificationActivity.class);
        waitFor("the inbox", () -> row(inbox.findViewById(R.id.rv), "Maintenance tonight") != null);
        assertEquals("2 updates", text(inbox, R.id.tvCount));
        tap(row(inbox.findViewById(R.id.rv), "Maintenance tonight"));
        waitFor("the notice dialog", () -> dialogText().contains("The shop closes at 2 am."));
    }
}
