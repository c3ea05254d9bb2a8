/*
 * Checks that a Magic Cube spawns on the reward arena, can be caught, and disappears. After the
 * catch, the manager's cached balance must agree with the server's balance.
 */
package com.gallafen.hq.magic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.gallafen.hq.ui.HomeTaskTest;

import org.junit.Test;

import java.util.Map;

/** A Magic Cube appears on an earning screen and is caught with a tap. */
public class MagicCubeManagerTest extends HomeTaskTest {
    @Test
    @SuppressWarnings("unchecked")
    public void cubeOnTheRewardArenaIsCaught() {
        // The seed is locked because server threads read it, and a spawn chance of 1.0 makes a
        // cube appear on every chance.
        synchronized (state()) { ((Map<String, Object>) state().seed.get("magic_cube")).put("spawn_chance", 1.0); }
        rewardArena();
        waitFor("a cube", () -> cube() != null);
        long before = balance("magic_cube");
        tap(cube());
        waitFor("the catch", () -> balance("magic_cube") > before);
        waitFor("the cube gone", () -> cube() == null);
        // After the catch, the app's cached balance must equal the server's balance, not just have
        // increased.
        assertEquals(balance("magic_cube"), MagicCubeManager.cachedBalance());
    }

    /**
     * Looks only at the decor view's direct children and takes the first whose content description
     * ends in "Magic Cube"; it returns null when there is none, which the waits above rely on.
     */
    private View cube() {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            CharSequence d = decor.getChildAt(i).getContentDescription();
            if (d != null && d.toString().endsWith("Magic Cube")) return decor.getChildAt(i);
        }
        return null;
    }
}
