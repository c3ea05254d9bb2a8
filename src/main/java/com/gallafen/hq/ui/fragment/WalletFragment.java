/*
 * Shows the wallet balance, a banner ad and buttons that open the withdrawal and
 * withdrawal-history screens. The balance from App.getBalance() is written when the view is
 * created and again on each resume while the binding exists, so coming back from a withdrawal
 * screen shows the current value.
 */
package com.gallafen.hq.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.FragmentWalletBinding;
import com.gallafen.hq.ui.GallafenWithdrawalActivity;
import com.gallafen.hq.ui.GallafenWithdrawalHistoryActivity;

public class WalletFragment extends Fragment {
    private FragmentWalletBinding bind;
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bind = FragmentWalletBinding.inflate(inflater, container, false);
        activity = requireActivity();
        bind.tool.title.setText(getString(R.string.profile2_wallet_hub));
        bind.tool.back.setVisibility(View.GONE);
        BannerAdManager.attach(requireActivity(), bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner);

        bind.coin.setText(App.getBalance());

        bind.myRewards.setOnClickListener(v -> startActivity(new Intent(activity, GallafenWithdrawalHistoryActivity.class)));
        bind.redeem.setOnClickListener(v -> startActivity(new Intent(activity, GallafenWithdrawalActivity.class)));

        return bind.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The binding is null between onDestroyView and the next onCreateView, so the check avoids
        // writing to a released view.
        if (bind != null) {
            bind.coin.setText(App.getBalance());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding and activity reference lets the destroyed view hierarchy be
        // released while the fragment instance outlives its view.
        bind = null;
        activity = null;
    }
}
