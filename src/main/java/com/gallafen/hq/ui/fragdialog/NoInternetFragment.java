/*
 * Full-screen, non-cancellable dialog shown while there is no connection. Its retry button checks
 * connectivity with Fun.isConnected. When connected, it dismisses and calls the listener's
 * onClick; otherwise it shows an error toast and stays open. The title and message come from the
 * constructor.
 */
package com.gallafen.hq.ui.fragdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.FragmentNoInternetBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.Ui;

public class NoInternetFragment extends DialogFragment {

    FragmentNoInternetBinding bind;
    String title, message;
    BtnListener listener;

    /**
     * Leaves title, message and listener null, so the layout's default text shows and retry only
     * dismisses once connected.
     */
    public NoInternetFragment() {
    }

    public NoInternetFragment(String title, String message, BtnListener btnListener) {
        this.title = title;
        this.message = message;
        this.listener = btnListener;
    }

    public static NoInternetFragment newInstance(String title, String message, BtnListener btnListener) {
        return new NoInternetFragment(title, message, btnListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Back presses and outside taps cannot close it, so retrying with a live connection is the
        // user's only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        bind = FragmentNoInternetBinding.inflate(getLayoutInflater());
        dialog.setContentView(bind.getRoot());

        // Both must be set; supplying only one keeps both layout defaults.
        if (title != null && message != null) {
            bind.title.setText(title);
            bind.subtitle.setText(message);
        }

        bind.retry.setOnClickListener(view -> {
            if (Fun.isConnected(requireActivity())) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            } else {
                Ui.toastError(requireActivity(), getString(R.string.oops_no_connection));
            }
        });

        return dialog;
    }
}
