/*
 * Exercises the coin and diamond generators in the generator hub. openHub opens home and waits
 * until the generators have loaded there. It then moves the fake backend's clock forward by the
 * given seconds while holding the state's lock, and opens the hub from the home card. Each test
 * then collects or upgrades and compares the hub's labels with the backend's balances.
 */
package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;

import org.junit.Test;

/** The coin and diamond generators, opened from the home card. */
public class GeneratorHubFragmentTest extends HomeTaskTest {
    @Test
    public void collectTheCoinGeneratorThenUpgradeIt() {
        openHub(3600);
        waitFor("an hour of coins", () -> text(main, R.id.coinHubAvailable).equals("20"));
        assertEquals("Generating…", text(main, R.id.coinHubState));
        tap(main.findViewById(R.id.coinHubClaim));
        waitFor("the collection", () -> text(main, R.id.coinHubBalance).equals("5,030"));
        // After collection, the backend balance and the hub's label must agree; the parts balance
        // is 3 at that point.
        assertEquals(5030, coins());
        assertEquals(3, balance("parts"));

        tap(main.findViewById(R.id.coinHubUpgrade));
        tapPositive(dialog());
        waitFor("level 2", () -> text(main, R.id.coinHubLevel).equals("Level 2"));
        // Magic cubes go from 3, as kept in the refused test, to 1 here, so the level 2 upgrade
        // costs 2 cubes.
        assertEquals(1, balance("magic_cube"));
    }

    @Test
    public void upgradeWithoutEnoughPartsIsRefused() {
        // With zero seconds nothing is collected before the upgrade is tried; the server refuses
        // it, and the level and the 3 magic cubes stay as they were.
        openHub(0);
        waitFor("the coin generator", () -> text(main, R.id.coinHubLevel).equals("Level 1") && main.findViewById(R.id.coinHubUpgrade).isEnabled());
        tap(main.findViewById(R.id.coinHubUpgrade));
        tapPositive(dialog());
        waitFor("the refusal", () -> toast().equals("You need more parts or magic cubes."));
        assertEquals("Level 1", text(main, R.id.coinHubLevel));
        assertEquals(3, balance("magic_cube"));
    }

    @Test
    public void collectTheDiamondGenerator() {
        // Two hours give 2 diamonds, taking the balance from 120 to 122.
        openHub(2 * 3600);
        tap(main.findViewById(R.id.generatorTabDiamond));
        waitFor("two hours of diamonds", () -> text(main, R.id.diamondHubAvailable).equals("2"));
        tap(main.findViewById(R.id.diamondHubClaim));
        // The backend balance is awaited first and the hub's label second, as the screen changes
        // only after the reply arrives.
        waitFor("the diamonds", () -> balance("diamond") == 122);
        waitFor("the balance shown", () -> text(main, R.id.diamondHubBalance).equals("122"));
    }

    /** Home (where the generators start), some time passing, then the hub. */
    private void openHub(long seconds) {
        home();
        waitFor("the generators on home", () -> !text(main, R.id.tv_coin_generator_level).isEmpty());
        // The clock moves while the state's lock is held, so no other holder of that lock sees it
        // halfway through.
        synchronized (state()) { state().advance(seconds); }
        tap(main.findViewById(R.id.card_generator_hub));
        waitFor("the generator hub", () -> shown(main) instanceof GeneratorHubFragment && main.findViewById(R.id.coinHubClaim) != null);
    }
}
