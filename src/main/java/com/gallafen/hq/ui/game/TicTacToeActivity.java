/*
 * Builds a tic-tac-toe screen entirely in code and plays the user (X) against a computer (O) that
 * picks moves by exhaustive minimax. The char array `board` is the shared state: 0 is an empty
 * cell, otherwise 'X' or 'O', and `cells` holds the button for each index r * 3 + c. A tap goes to
 * `play`, which places X and checks for an end. If the game goes on, it schedules the computer's
 * reply after a short delay, then places O and checks again. The flags `finished` and
 * `computerThinking` gate further taps.
 */
package com.gallafen.hq.ui.game;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class TicTacToeActivity extends AppCompatActivity {
    /**
     * Cells 0–8 in row-major order; `winner`, `isFull`, `minimax` and `bestMove` all read this
     * array.
     */
    private final char[] board = new char[9];
    private final MaterialButton[] cells = new MaterialButton[9];
    private TextView status;
    /**
     * Set once a win or draw is found and cleared only by `resetGame`.
     */
    private boolean finished;
    /**
     * True from the user's move until the delayed computer reply runs.
     */
    private boolean computerThinking;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.rgb(11, 16, 32));
        getWindow().setNavigationBarColor(Color.rgb(11, 16, 32));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // `dp` converts density-independent values to pixels.
        root.setPadding(dp(22), dp(28), dp(22), dp(22));
        root.setBackgroundColor(Color.rgb(11, 16, 32));

        TextView title = label("Tic Tac Toe", 27, Color.WHITE, true);
        root.addView(title, matchWrap());
        TextView subtitle = label("You are X • Play against the computer", 14, 0xFF9AA8C2, false);
        LinearLayout.LayoutParams subLp = matchWrap(); subLp.topMargin = dp(8);
        root.addView(subtitle, subLp);

        MaterialCardView card = new MaterialCardView(this);
        card.setCardBackgroundColor(0xFF151E32);
        card.setRadius(dp(22));
        card.setStrokeColor(0xFF34425E);
        card.setStrokeWidth(dp(1));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(-1, -2); cardLp.topMargin = dp(28);
        root.addView(card, cardLp);

        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setPadding(dp(16), dp(18), dp(16), dp(16));
        card.addView(inner);

        status = label("Your turn", 16, 0xFF79ECFF, true);
        status.setGravity(Gravity.CENTER);
        inner.addView(status, matchWrap());

        for (int r = 0; r < 3; r++) {
            LinearLayout row = new LinearLayout(this); LinearLayout.LayoutParams rowLp = matchWrap(); rowLp.topMargin = dp(8);
            inner.addView(row, rowLp);
            for (int c = 0; c < 3; c++) {
                // For example, row 1, column 2 gives index 5, which matches the winning-line table
                // in `winner`.
                int idx = r * 3 + c;
                MaterialButton b = new MaterialButton(this);
                cells[idx] = b; b.setText(""); b.setTextSize(32);
                b.setInsetTop(0); b.setInsetBottom(0); b.setCornerRadius(dp(15));
                b.setBackgroundTintList(ColorStateList.valueOf(0xFF202B43)); b.setTextColor(Color.WHITE);
                // Zero width with weight 1 splits each row into three equal columns, and only the
                // second and third cells get a left gap.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(82), 1); if (c > 0) lp.leftMargin = dp(8);
                row.addView(b, lp);
                // `idx` is a fresh local in each iteration, so each lambda keeps its own cell
                // index.
                b.setOnClickListener(v -> play(idx));
            }
        }

        MaterialButton reset = new MaterialButton(this);
        reset.setText("New game"); reset.setCornerRadius(dp(16)); reset.setTextColor(Color.WHITE);
        reset.setBackgroundTintList(ColorStateList.valueOf(0xFF5142B8));
        LinearLayout.LayoutParams resetLp = new LinearLayout.LayoutParams(-1, dp(52)); resetLp.topMargin = dp(18);
        inner.addView(reset, resetLp);
        reset.setOnClickListener(v -> resetGame());

        setContentView(root);
    }

    private void play(int idx) {
        // Taps are ignored once the game is over, while the computer is thinking or when the cell
        // is already taken.
        if (finished || computerThinking || board[idx] != 0) return;
        board[idx] = 'X';
        renderCell(idx);
        // If X just won or filled the board, no computer move is scheduled.
        if (finishIfNeeded()) return;
        status.setText("Computer is thinking…");
        computerThinking = true;
        // The reply is posted on the status view's handler, so it runs on the UI thread after 320
        // ms.
        status.postDelayed(() -> {
            computerThinking = false;
            // Skips the move if the activity is closing or the game has already ended.
            if (isFinishing() || finished) return;
            int move = bestMove();
            // `bestMove` returns -1 only when no cell is empty.
            if (move >= 0) { board[move] = 'O'; renderCell(move); }
            finishIfNeeded();
        }, 320);
    }

    /**
     * Tries O in each empty cell, scores the result with the X player to move next, and undoes the
     * trial so the board is left unchanged. The strict `>` keeps the lowest index among equal
     * scores.
     */
    private int bestMove() {
        int bestScore = Integer.MIN_VALUE; int bestIdx = -1;
        for (int i = 0; i < board.length; i++) {
            if (board[i] != 0) continue;
            board[i] = 'O';
            int score = minimax(false, 0);
            board[i] = 0;
            if (score > bestScore) { bestScore = score; bestIdx = i; }
        }
        return bestIdx;
    }

    /**
     * Scores are seen from O. An O win at depth d scores 10 - d and an X win scores d - 10, so O
     * prefers faster wins and slower losses: an O win at depth 0 scores 10 and at depth 2 scores
     * 8. A draw scores 0. Each trial mark is cleared after the recursive call returns.
     */
    private int minimax(boolean computerTurn, int depth) {
        char win = winner();
        // Terminal checks come before the full-board check, so a final move that wins is scored as
        // a win, not a draw.
        if (win == 'O') return 10 - depth;
        if (win == 'X') return depth - 10;
        if (isFull()) return 0;
        int best = computerTurn ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        for (int i = 0; i < board.length; i++) {
            if (board[i] != 0) continue;
            board[i] = computerTurn ? 'O' : 'X';
            int score = minimax(!computerTurn, depth + 1);
            board[i] = 0;
            best = computerTurn ? Math.max(best, score) : Math.min(best, score);
        }
        return best;
    }

    /**
     * A win is checked before a full board, so a winning last move is reported as a win. The
     * return value tells `play` whether to stop.
     */
    private boolean finishIfNeeded() {
        char win = winner();
        if (win != 0) { finished = true; status.setText(win == 'X' ? "You win!" : "Computer wins this round"); return true; }
        if (isFull()) { finished = true; status.setText("It's a draw"); return true; }
        status.setText("Your turn"); return false;
    }

    private char winner() {
        int[][] lines = {{0,1,2},{3,4,5},{6,7,8},{0,3,6},{1,4,7},{2,5,8},{0,4,8},{2,4,6}};
        // A line counts only if its first cell is non-empty and all three match, and the first
        // matching line in table order decides the result.
        for (int[] l : lines) if (board[l[0]] != 0 && board[l[0]] == board[l[1]] && board[l[0]] == board[l[2]]) return board[l[0]];
        return 0;
    }

    private boolean isFull() { for (char c : board) if (c == 0) return false; return true; }
    private void renderCell(int idx) {
        cells[idx].setText(String.valueOf(board[idx]));
        // X is drawn in cyan and O in orange.
        cells[idx].setTextColor(board[idx] == 'X' ? 0xFF79ECFF : 0xFFFFBA69);
    }
    /**
     * Clears every cell and its button text and makes the board accept taps again.
     */
    private void resetGame() { for (int i=0;i<board.length;i++){board[i]=0; cells[i].setText("");} finished=false; status.setText("Your turn"); }

    private TextView label(String text,int sp,int color,boolean bold){TextView t=new TextView(this);t.setText(text);t.setTextSize(sp);t.setTextColor(color);if(bold)t.setTypeface(null,android.graphics.Typeface.BOLD);return t;}
    private LinearLayout.LayoutParams matchWrap(){return new LinearLayout.LayoutParams(-1,-2);}
    /**
     * For example, `dp(22)` on a density-2.0 screen gives 44 px, rounded to the nearest pixel.
     */
    private int dp(int v){return Math.round(v*getResources().getDisplayMetrics().density);}
}
