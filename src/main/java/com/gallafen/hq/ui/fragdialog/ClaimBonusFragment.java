/*
 * Bottom sheet asking the user to claim a bonus, with title, message and main-button text read
 * from a bundle kept as fragment arguments. The main button, bound as watchAd, dismisses the sheet
 * and calls onClick. The skip button dismisses and calls onClose. Both skip the callback when no
 * listener is held.
 */
package com.gallafen.hq.ui.fragdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.FragmentClaimBonusBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.util.Ui;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ClaimBonusFragment extends BottomSheetDialogFragment {

    FragmentClaimBonusBinding bind;
    BtnListener listener;
    Bundle bundle;

    public static ClaimBonusFragment newInstance(Bundle bundle, BtnListener claimBonusListener) {
        return new ClaimBonusFragment(bundle, claimBonusListener);
    }

    // Used by the system when it recreates the sheet. The bundle comes back from the arguments;
    // the listener does not, so a recreated sheet's buttons only close it.
    public ClaimBonusFragment() {}

    /**
     * The bundle must be non-null, since it becomes the arguments that onCreate reads.
     */
    public ClaimBonusFragment(Bundle bundle, BtnListener claimBonusListener) {
        this.listener = claimBonusListener;
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.commonBottomSheet);
        // requireArguments throws if the fragment has no arguments, so it must be built through
        // newInstance or the two-argument constructor.
        bundle = requireArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = FragmentClaimBonusBinding.inflate(getLayoutInflater(), container, false);
        // Each key is optional, and a missing value keeps the layout's default text; unlike
        // BottomSheetAlertDialog, a missing message is not hidden.
        if (bundle.getString("title") != null)
            bind.title.setText(bundle.getString("title"));
        if (bundle.getString("btn") != null)
            bind.watchAd.setText(bundle.getString("btn"));
        if (bundle.getString("msg") != null)
            bind.msg.setText(bundle.getString("msg"));

        // The button animation starts and dismiss follows at once, so the callback fires while the
        // sheet is closing.
        bind.watchAd.setOnClickListener(v -> {
            bind.watchAd.startAnimation(Ui.viewAnimation(getActivity()));
            dismiss();
            if (listener != null) listener.onClick();
        });

        bind.skip.setOnClickListener(v -> {
            bind.skip.startAnimation(Ui.viewAnimation(getActivity()));
            dismiss();
            if (listener != null) listener.onClose();
        });

        return bind.getRoot();
    }
}
