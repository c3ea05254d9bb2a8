/*
 * Bottom sheet offering a bonus. It shows the title, message and claim-button text passed at
 * construction and loops a Lottie animation from the given raw resource. Claim dismisses the sheet
 * and calls listener.onClick; skip dismisses it and calls listener.onClose. All values live only
 * in fields set by the constructor or newInstance.
 */
package com.gallafen.hq.ui.fragdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.FragmentBonusBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.util.Ui;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BonusFragment extends BottomSheetDialogFragment {

    FragmentBonusBinding bind;
    BtnListener listener;
    /**
     * A null string leaves the layout's default text in place.
     */
    String title, btnName, btnSkip, msg;
    /**
     * Must be a raw resource id holding a Lottie animation, since it goes straight to
     * setAnimation.
     */
    int media;

    public static BonusFragment newInstance(String title, int media, String msg, String btnName, String btnSkip, BtnListener claimBonusListener) {
        return new BonusFragment(title, media, msg, btnName, btnSkip, claimBonusListener);
    }

    public BonusFragment(String title, int media, String msg, String btnName, String btnSkip, BtnListener claimBonusListener) {
        this.listener = claimBonusListener;
        this.title = title;
        this.media = media;
        this.msg = msg;
        this.btnName = btnName;
        this.btnSkip = btnSkip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.commonBottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = FragmentBonusBinding.inflate(getLayoutInflater(), container, false);
        if (title != null)
            bind.title.setText(title);
        if (btnName != null)
            bind.claim.setText(btnName);
        if(msg != null)
            bind.msg.setText(msg);
        // The animation repeats for as long as the sheet is shown.
        bind.lottie.setImageAssetsFolder("raw");
        bind.lottie.setAnimation(media);
        bind.lottie.playAnimation();
        bind.lottie.loop(true);

        // listener is called without a null check, so it must be supplied.
        bind.claim.setOnClickListener(v -> {
            bind.claim.startAnimation(Ui.viewAnimation(getActivity()));
            dismiss();
            listener.onClick();
        });

        bind.skip.setOnClickListener(v -> {
            bind.skip.startAnimation(Ui.viewAnimation(getActivity()));
            dismiss();
            listener.onClose();
        });

        return bind.getRoot();
    }
}
