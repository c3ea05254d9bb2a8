/*
 * Builds a hub of tappable cards, attaches a sponsor placement keyed "reward_arena" into a slot
 * view, and sends each card either to its own activity or, for the arena card, to a fragment swap
 * in the shared container. Three of the activity launches pass a localized "title" extra. onResume
 * and onPause bracket the visible period for MagicCubeManager under one context name.
 */
package com.gallafen.hq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gallafen.hq.R;
import com.gallafen.hq.magic.MagicCubeManager;
import com.gallafen.hq.ui.PromoCodeActivity;
import com.gallafen.hq.ui.offers.OfferwallActivity;
import com.gallafen.hq.ui.sponsor.SponsorHubActivity;
import com.gallafen.hq.ui.sponsor.SponsorPlacementManager;
import com.gallafen.hq.ui.task.InstaReelActivity;
import com.gallafen.hq.ui.task.VideosActivity;
import com.gallafen.hq.ui.task.VisitEarnActivity;

public class EarnHubFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_earn_hub, container, false);
        // The slot is cast to ViewGroup, so the layout must declare sponsor_placement_slot as a
        // container view or this line throws.
        SponsorPlacementManager.attach(requireActivity(), (ViewGroup) root.findViewById(R.id.sponsor_placement_slot), "reward_arena");
        root.findViewById(R.id.card_sponsor_missions).setOnClickListener(v -> startActivity(new Intent(requireContext(), SponsorHubActivity.class)));
        root.findViewById(R.id.card_offerwalls).setOnClickListener(v -> startActivity(new Intent(requireContext(), OfferwallActivity.class)));
        root.findViewById(R.id.card_website_missions).setOnClickListener(v -> { Intent i = new Intent(requireContext(), VisitEarnActivity.class); i.putExtra("title", getString(R.string.smart_website_missions)); startActivity(i); });
        root.findViewById(R.id.card_promo_code).setOnClickListener(v -> startActivity(new Intent(requireContext(), PromoCodeActivity.class)));
        root.findViewById(R.id.card_gallafen_arena).setOnClickListener(v -> openFragment(new GallafenArenaFragment()));
        root.findViewById(R.id.card_video_library).setOnClickListener(v -> { Intent i = new Intent(requireContext(), VideosActivity.class); i.putExtra("title", getString(R.string.smart_video_library)); startActivity(i); });
        root.findViewById(R.id.card_reels_library).setOnClickListener(v -> { Intent i = new Intent(requireContext(), InstaReelActivity.class); i.putExtra("title", getString(R.string.smart_reels_library)); startActivity(i); });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity can return null once the fragment is detached, and the guard then skips the
        // visibility report.
        if (getActivity() != null) MagicCubeManager.onContextVisible(getActivity(), "EarnHubFragment");
    }

    @Override
    public void onPause() {
        // Uses the same context string as onResume so the hidden and visible reports pair up.
        MagicCubeManager.onContextHidden("EarnHubFragment");
        super.onPause();
    }

    private void openFragment(Fragment fragment) {
        if (!isAdded()) return;
        // The isAdded check comes first because getParentFragmentManager throws when the fragment
        // is not attached. Adding to the back stack lets Back return to this hub from the arena.
        getParentFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
