/*
 * Tests creating a website promotion paid in coins and opening its report. openMyPromotions
 * reaches My promotions through two home notices on two launches, and websiteForm fills the form
 * for 100 views in Bangladesh. Both tests start from these helpers, in that order. The results are
 * checked in the shared state: the coin balance, the user_promos rows and the report list of the
 * new row.
 */
package com.gallafen.hq.ui.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.CommunityTest;
import com.gallafen.hq.ui.MainActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyPromoActivityTest extends CommunityTest {
    /**
     * The home notices come one a launch: the first (spin) is closed, and the next start shows the
     * promotion notice, whose button opens My promotions.
     */
    private MyPromoActivity openMyPromotions() {
        MainActivity main = launch();
        Dialog spin = waitForDialog("Double coins weekend");
        find(spin.getWindow().getDecorView(), "Close").performClick();
        // Polls under the state lock until the user's seen_global set holds "5" (a missing set
        // counts as empty), so the mark is stored before the relaunch.
        waitFor("the notice to be marked seen", () -> {
            synchronized (state()) { return ((Set<?>) state().user(DEMO_ID).bag.getOrDefault("seen_global", Set.of())).contains("5"); }
        });
        main = relaunch();
        Dialog promo = waitForDialog("Promote your page");
        find(promo.getWindow().getDecorView(), "My promotions").performClick();
        return next(main, MyPromoActivity.class);
    }

    /** My promotions → add → Website promotion, with its form filled for Bangladesh (100 views at 0.4). */
    private CreatePromoWebActivity websiteForm(MyPromoActivity mine) {
        click(mine, R.id.add);
        ChoosePromoActivity choose = next(mine, ChoosePromoActivity.class);
        ((View) find(choose, "Website promotion").getParent()).performClick();
        CreatePromoWebActivity form = next(choose, CreatePromoWebActivity.class);
        form.<EditText>findViewById(R.id.etlink).setText("https://example.com/shop");
        form.<EditText>findViewById(R.id.post_title).setText("My shop");
        form.<EditText>findViewById(R.id.watch_time).setText("20");
        // Lets pending UI work run so the typed fields are in place before the country dialog
        // opens.
        settle();
        click(form, R.id.btnAddCountry);
        // countryList returns null until the "countries" dialog and its list exist, so the wait
        // covers both the dialog and the Bangladesh row.
        waitFor("the country list", () -> countryList(form) != null && find(countryList(form), "Bangladesh") != null);
        row(countryList(form), "Bangladesh").findViewById(R.id.btnAddCountry).performClick();
        // 100 views at 0.4 each make the 40-coin price both tests depend on.
        waitForText(form, "Total views: 100");
        return form;
    }

    /**
     * Looks up the dialog fragment tagged "countries" and returns its list, or null while the
     * fragment or its dialog is missing, so callers can poll without an exception.
     */
    private static RecyclerView countryList(CreatePromoWebActivity form) {
        DialogFragment f = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("countries");
        return f == null || f.getDialog() == null ? null : f.getDialog().findViewById(R.id.rvCountryList);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void promotesAWebsiteWithCoinsAndReadsItsReport() {
        MyPromoActivity mine = openMyPromotions();
        waitForText(mine, "My cafe banner");
        // Taken before the form is filled so the charge can be checked exactly.
        long coins = state().balance(DEMO_ID, "coin");
        CreatePromoWebActivity form = websiteForm(mine);
        click(form, R.id.create);

        MyPromoActivity after = next(form, MyPromoActivity.class);
        // 100 views × 0.4 = 40 coins taken from the balance captured before creating.
        assertEquals(coins - 40, state().balance(DEMO_ID, "coin"));
        // The newest promotion is the last row, after seeded ones such as the cafe banner.
        Map<String, Object> promo = rows("user_promos").get(rows("user_promos").size() - 1);
        assertEquals("website", promo.get("ad_format"));
        assertEquals(100L, ((Number) promo.get("target_impression")).longValue());
        waitForText(after, "My shop");
        waitForText(after, "Pending review");

        View card = find(after, "My shop");
        while (card.getId() != R.id.cardRoot) card = (View) card.getParent();
        card.performClick();
        PromoReportActivity report = next(after, PromoReportActivity.class);
        waitForText(report, "Bangladesh");
        // The report receives the row id with a "P" prefix.
        assertEquals("P" + promo.get("id"), report.getIntent().getStringExtra("id"));
        assertEquals(1, ((List<?>) promo.get("report")).size());
    }

    @Test
    public void aPromotionBeyondTheBalanceIsRefused() {
        // Set under the lock before any screen opens, so the 30 coins fall short of the 40-coin
        // price.
        synchronized (state()) { state().user(DEMO_ID).bal.put("coin", 30L); }
        CreatePromoWebActivity form = websiteForm(openMyPromotions());
        click(form, R.id.create);
        waitForToast("This promotion costs 40 coins. You have 30.");
        // With the title cleared, the second attempt stops at title validation, which gives a
        // different message from the balance refusal.
        form.<EditText>findViewById(R.id.post_title).setText("");
        click(form, R.id.create);
        waitForToast("Enter a title.");
        // Neither refused attempt may leave a row titled My shop.
        assertTrue(rows("user_promos").stream().noneMatch(p -> "My shop".equals(p.get("title"))));
    }
}
