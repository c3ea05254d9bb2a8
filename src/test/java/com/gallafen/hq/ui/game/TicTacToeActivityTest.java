/*
 * Runs the tic-tac-toe screen on its own under Robolectric, with no backend. open() collects the
 * screen's buttons in tree order and finds the status line by its opening text. tap() presses a
 * cell and idles the main looper so that the computer's delayed move is played. The tests check a
 * loss, a tap made during the computer's turn being ignored, and a draw followed by New game
 * clearing the board.
 */
package com.gallafen.hq.ui.game;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TicTacToeActivityTest {

    /** The screen's nine cells in board order, the "New game" button last, and the status line. */
    private final List<MaterialButton> buttons = new ArrayList<>();
    /**
     * Found by its "Your turn" text when the screen opens; later reads see whatever it shows then.
     */
    private TextView status;

    private void open() {
        ActivityController<TicTacToeActivity> c = Robolectric.buildActivity(TicTacToeActivity.class).setup();
        collect(c.get().findViewById(android.R.id.content));
    }

    private void collect(View v) {
        // Buttons are added depth-first in layout order, so indexes 0–8 and 9 depend on that
        // order.
        if (v instanceof MaterialButton) buttons.add((MaterialButton) v);
        else if (v instanceof TextView && "Your turn".contentEquals(((TextView) v).getText())) status = (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i));
    }

    private void tap(int cell) {
        buttons.get(cell).performClick();
        // The computer's reply runs on the main looper, which is idled 400 ms here so the reply is
        // on the board before the next check.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    @Test
    public void computerWinsWhenThePlayerIgnoresItsThreat() {
        open();
        tap(0); // computer takes the centre (4)
        tap(1); // computer blocks at 2
        tap(3); // computer completes 2-4-6
        assertEquals("Computer wins this round", status.getText().toString());
        assertEquals("O", buttons.get(6).getText().toString());
        // Taps after the end change nothing.
        tap(8);
        // After the round has ended, the tap leaves cell 8 empty.
        assertEquals("", buttons.get(8).getText().toString());
    }

    @Test
    public void aSecondTapWhileTheComputerThinksIsIgnored() {
        open();
        buttons.get(0).performClick();
        // The second tap comes before the looper idles, while the computer's turn is still
        // pending, and it is dropped.
        buttons.get(1).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals("", buttons.get(1).getText().toString());
        // After the computer's reply, the turn is back with the player.
        assertEquals("Your turn", status.getText().toString());
    }

    @Test
    public void perfectPlayEndsInADrawAndNewGameClearsTheBoard() {
        open();
        // With the computer's replies, these player moves fill the board with no line.
        for (int cell : new int[]{0, 1, 6, 5, 8}) tap(cell);
        assertEquals("It's a draw", status.getText().toString());
        // Index 9 is the "New game" button, the last one collected.
        buttons.get(9).performClick();
        assertEquals("Your turn", status.getText().toString());
        assertEquals("", buttons.get(0).getText().toString());
    }
}
