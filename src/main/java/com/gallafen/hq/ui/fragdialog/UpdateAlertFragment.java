/*
 * Shows a full-screen dialog that is either an update prompt (argument "type" equal to 1) or a
 * maintenance notice (any other value, including a missing key). The arguments set the title,
 * image, message and which buttons appear. Update-now checks for a connection, dismisses, and
 * opens a store listing through openPlayStoreListing. Skip dismisses and starts the main or login
 * activity, depending on the "signed_in" flag.
 */
package com.gallafen.hq.ui.fragdialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.FragmentUpdateAlertBinding;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.Ui;

public class UpdateAlertFragment extends DialogFragment {

    /**
     * Valid from onCreateDialog until onDestroyView clears it.
     */
    private FragmentUpdateAlertBinding bind;

    public static UpdateAlertFragment newInstance(Bundle bundle) {
        UpdateAlertFragment fragment = new UpdateAlertFragment();
        // A null bundle becomes an empty one, so later reads get defaults: type 0, which means the
        // maintenance notice.
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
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
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            dialog.getWindow().setLayout(-1, -1);
        }

        // The view is built here and set as the dialog's content, rather than returned from
        // onCreateView.
        bind = FragmentUpdateAlertBinding.inflate(getLayoutInflater());
        dialog.setContentView(bind.getRoot());

        // Still guards against null, because a fragment created without newInstance has no
        // arguments.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();

        // Only type 1 makes the update button visible and sets the update image. Other types only
        // change the title.
        if (bundle.getInt("type") == 1) {
            bind.title.setText(getString(R.string.new_update_available));
            bind.updateNow.setVisibility(View.VISIBLE);
            bind.image.setImageResource(R.drawable.ic_app_update);

            // Skip appears only when type and skip are both 1. With type=1 and skip=0, the user
            // can only update.
            if (bundle.getInt("skip") == 1) {
                bind.skip.setVisibility(View.VISIBLE);
            }
        } else {
            bind.title.setText(getString(R.string.maintenance_title));
        }

        bind.msg.setText(bundle.getString("msg", ""));

        bind.updateNow.setOnClickListener(view -> {
            bind.updateNow.startAnimation(Ui.viewAnimation(requireActivity()));

            // The connection is checked before dismissing, so an offline tap leaves the dialog
            // open and shows a toast.
            if (Fun.isConnected(requireActivity())) {
                dismiss();
                openPlayStoreListing();
            } else {
                Ui.toastError(requireActivity(), getString(R.string.oops_no_connection));
            }
        });

        bind.skip.setOnClickListener(v -> {
            bind.skip.startAnimation(Ui.viewAnimation(requireActivity()));
            // The lambda uses the bundle captured when the dialog was built. A missing "signed_in"
            // key reads as false and leads to LoginMainActivity.
            dismiss();
            // Skip leads where the splash leads without an update.
            startActivity(new Intent(requireActivity(), bundle.getBoolean("signed_in") ? MainActivity.class : LoginMainActivity.class));
        });

        return dialog;
    }

    /**
     * Opens the server's update link ("up_link") when one is given. Otherwise tries the Play Store
     * app's market URI first. If no app handles it, falls back to the web listing, and shows a
     * toast if that also fails.
     */
    private void openPlayStoreListing() {
        String pkg = requireContext().getPackageName();
        String link = getArguments() == null ? null : getArguments().getString("up_link");
        try {
            if (link != null && !link.trim().isEmpty()) {
                // The link is trimmed, so a value of only spaces counts as absent and the market
                // URI is used instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.trim())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
                // Unlike the market intent, this one is started without FLAG_ACTIVITY_NEW_TASK.
                startActivity(webIntent);
            } catch (ActivityNotFoundException ignored) {
                Ui.toastError(requireActivity(), "Unable to open Google Play.");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept reachable.
        bind = null;
    }
}
