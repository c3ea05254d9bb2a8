/*
 * Shows a full-window dialog on a transparent background, with its title taken from the supplied
 * bundle, and plays a success animation when the bundle's type is success. Both close controls
 * dismiss the dialog and then report onClose to the listener. Bundle and listener are held only in
 * fields, so they must come through the constructor or newInstance, which calls it.
 */
package com.gallafen.hq.ui.fragdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.FragmentAlertBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.util.Ui;

import java.util.Objects;

public class AlertFragment extends DialogFragment {

    Bundle bundle;
    FragmentAlertBinding bind;
    BtnListener btnListener;

    public AlertFragment(Bundle bundle, BtnListener btnListener) {
        this.bundle = bundle;
        this.btnListener = btnListener;
    }

    public static AlertFragment newInstance(Bundle bundle, BtnListener btnListener) {
        return new AlertFragment(bundle, btnListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before onCreateDialog builds the dialog, which is why it is applied
        // here.
        setStyle(STYLE_NORMAL, R.style.MyDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // The window fills the screen, and the transparent background replaces the default
            // dialog frame so only the layout's own shapes show.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        }
        bind = FragmentAlertBinding.inflate(getLayoutInflater());
        dialog.setContentView(bind.getRoot());

        bind.title.setText(bundle.getString("title"));
        // Any other type, or none, leaves the animation view as the layout defines it.
        if (bundle.getString("type") != null && Objects.equals(bundle.getString("type"), "success")) {
            bind.lottie.setImageAssetsFolder("raw/");
            bind.lottie.setAnimation(R.raw.success);
            bind.lottie.playAnimation();
        }

        // Dismiss runs before the callback; btnListener must be non-null because it is called
        // without a check.
        bind.close.setOnClickListener(v -> {
            bind.close.startAnimation(Ui.viewAnimation(requireActivity()));
            dismiss();
            btnListener.onClose();
        });
        bind.close1.setOnClickListener(v -> {
            bind.close1.startAnimation(Ui.viewAnimation(requireActivity()));
            dismiss();
            btnListener.onClose();
        });

        return dialog;
    }
}
