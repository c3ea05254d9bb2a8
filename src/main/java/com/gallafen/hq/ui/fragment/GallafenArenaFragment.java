/*
 * Serves as a hub screen of game cards. The quiz, guess-word and mystery-draw games each open
 * their activity from both the card and its start button. The jigsaw card only shows a short
 * toast, and back pops the parent fragment manager. onResume and onPause report visibility to
 * MagicCubeManager under the tag "GallafenArenaFragment".
 */
package com.gallafen.hq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gallafen.hq.R;
import com.gallafen.hq.magic.MagicCubeManager;
import com.gallafen.hq.ui.game.GuessWordActivity;
import com.gallafen.hq.ui.game.MysteryDrawActivity;
import com.gallafen.hq.ui.game.QuizArenaActivity;

public class GallafenArenaFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gallafen_arena, container, false);
        View back = root.findViewById(R.id.arenaBack);
        View quizArena = root.findViewById(R.id.cardQuizArena);
        View startQuiz = root.findViewById(R.id.btnStartQuiz);
        View guessWord = root.findViewById(R.id.cardGuessWord);
        View startGuessWord = root.findViewById(R.id.btnStartGuessWord);
        View jigsaw = root.findViewById(R.id.cardJigsaw);
        View mysteryPick = root.findViewById(R.id.cardMysteryPick);
        View startMysteryDraw = root.findViewById(R.id.btnStartMysteryDraw);

        back.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        // One listener serves both the card and its button. The isAdded check avoids
        // requireContext throwing once the fragment is detached.
        View.OnClickListener openQuiz = v -> {
            if (!isAdded()) return;
            startActivity(new Intent(requireContext(), QuizArenaActivity.class));
        };
        quizArena.setOnClickListener(openQuiz);
        startQuiz.setOnClickListener(openQuiz);
        View.OnClickListener openGuessWord = v -> {
            if (!isAdded()) return;
            startActivity(new Intent(requireContext(), GuessWordActivity.class));
        };
        guessWord.setOnClickListener(openGuessWord);
        startGuessWord.setOnClickListener(openGuessWord);
        // Shows a short toast instead of opening a screen.
        View.OnClickListener comingNext = v -> Toast.makeText(requireContext(), R.string.arena_more_games_coming, Toast.LENGTH_SHORT).show();
        jigsaw.setOnClickListener(comingNext);
        View.OnClickListener openMysteryDraw = v -> {
            if (!isAdded()) return;
            startActivity(new Intent(requireContext(), MysteryDrawActivity.class));
        };
        mysteryPick.setOnClickListener(openMysteryDraw);
        startMysteryDraw.setOnClickListener(openMysteryDraw);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported only while attached to an activity, since getActivity can return null.
        if (getActivity() != null) {
            MagicCubeManager.onContextVisible(getActivity(), "GallafenArenaFragment");
        }
    }

    @Override
    public void onPause() {
        // The tag matches the one passed in onResume, pairing the hidden call with the visible
        // one.
        MagicCubeManager.onContextHidden("GallafenArenaFragment");
        super.onPause();
    }
}
