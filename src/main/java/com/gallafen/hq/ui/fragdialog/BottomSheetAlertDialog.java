/*
 * General-purpose bottom-sheet alert configured by a bundle stored as the fragment's arguments:
 * title, optional button texts, optional message and an optional image or Lottie animation. The
 * primary button dismisses and calls onClick, and the skip button dismisses and calls onClose;
 * each callback runs only when a listener is held. Because the content lives in arguments, it
 * survives recreation.
 */
package com.gallafen.hq.ui.fragdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.FragmentBottomAlertBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.util.Ui;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetAlertDialog extends BottomSheetDialogFragment {

    FragmentBottomAlertBinding bind;
    BtnListener listener;
    Bundle bundle;

    public static BottomSheetAlertDialog newInstance(Bundle bundle, BtnListener claimBonusListener) {
        return new BottomSheetAlertDialog(bundle, claimBonusListener);
    }

    // Used by the system when it recreates the sheet. The bundle comes back from the arguments;
    // the listener does not, so a recreated sheet's buttons only close it.
    public BottomSheetAlertDialog() {}

    /**
     * bundle must be non-null, because onCreate reads it back with requireArguments, which throws
     * when no arguments were set.
     */
    public BottomSheetAlertDialog(Bundle bundle, BtnListener claimBonusListener) {
        this.listener = claimBonusListener;
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.commonBottomSheet);
        // Reading the bundle here rather than in the constructor also covers the no-argument
        // constructor used on recreation.
        bundle = requireArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = FragmentBottomAlertBinding.inflate(getLayoutInflater(), container, false);
        bind.title.setText(bundle.getString("title"));
        if (bundle.getString("btn") != null)
            bind.btn.setText(bundle.getString("btn"));
        // The skip button is made visible only when btn_skip is present; otherwise it keeps its
        // layout visibility.
        if (bundle.getString("btn_skip") != null) {
            bind.btnSkip.setVisibility(View.VISIBLE);
            bind.btnSkip.setText(bundle.getString("btn_skip"));
        }
        // A missing msg hides the message view instead of leaving an empty gap.
        if (bundle.getString("msg") != null)
            bind.msg.setText(bundle.getString("msg"));
        else
            bind.msg.setVisibility(View.GONE);

        // media_type picks the media. 99 hides the image and 1 shows media as a drawable resource.
        // Any other positive value, such as 2, plays media as a Lottie animation. 0, which is also
        // what a missing key returns, or a negative value leaves both views as laid out.
        if (bundle.getInt("media_type") == 99) {
            bind.image.setVisibility(View.GONE);
        } else if (bundle.getInt("media_type") > 0) {
            if (bundle.getInt("media_type") == 1)
                bind.image.setImageResource(bundle.getInt("media"));
            else {
                bind.lottie.setImageAssetsFolder("raw/");
                bind.lottie.setAnimation(bundle.getInt("media"));
                bind.lottie.setSpeed(1f);
                bind.lottie.playAnimation();
            }
        }


        bind.btn.setOnClickListener(v -> {
            bind.btn.startAnimation(Ui.viewAnimation(getActivity()));
            dismiss();
            if (listener != null) listener.onClick();
        });

        bind.btnSkip.setOnClickListener(v -> {
            bind.btnSkip.startAnimation(Ui.viewAnimation(getActivity()));
            dismiss();
            if (listener != null) listener.onClose();
        });

        return bind.getRoot();
    }
}
