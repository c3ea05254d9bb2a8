/*
 * Static helpers for the app's dialogs. showAlert and showBonusAlert pack their arguments into a
 * Bundle for a bottom-sheet fragment and show it. They silently do nothing when the activity is
 * null, finishing, or has saved its state, because showing a fragment after state is saved throws
 * IllegalStateException. The loading helpers pass through to LoadingDialog's single shared dialog.
 * GlobalMsg and consentDialog wrap a binding's root view with dialog and return it unshown, so the
 * caller must call show and later dismiss.
 */
package com.gallafen.hq.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ConsentScreenBinding;
import com.gallafen.hq.databinding.LayoutGlobalMsgBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.ui.fragdialog.BottomSheetAlertDialog;
import com.gallafen.hq.ui.fragdialog.ClaimBonusFragment;

import java.util.Objects;

/**
 * The app's common dialogs: the alert and bonus bottom sheets, the shared loading dialog, and the
 * notice and consent dialogs, which are returned for the caller to show.
 */
public final class DialogUtils {
    /**
     * No instances; every member is static.
     */
    private DialogUtils() {}

    public static void showAlert(FragmentActivity activity, String title, String msg, int media, int mediaType, String btn, String btnSkip, BtnListener listener) {
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putInt("media", media);
        bundle.putInt("media_type", mediaType);
        bundle.putString("btn", btn);
        bundle.putString("btn_skip", btnSkip);
        // Each sheet goes into the support fragment manager under a fixed tag: "alert" here,
        // "bonus" below.
        BottomSheetAlertDialog.newInstance(bundle, listener).show(activity.getSupportFragmentManager(), "alert");
    }

    public static void showBonusAlert(FragmentActivity activity, String title, String msg, BtnListener listener) {
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        ClaimBonusFragment.newInstance(bundle, listener).show(activity.getSupportFragmentManager(), "bonus");
    }

    public static void showLoading(Activity activity) {
        // A null message gives a spinner with no text line.
        LoadingDialog.show(activity, null);
    }

    public static void hideLoading() {
        // LoadingDialog.dismiss ignores its context, so null is enough here.
        LoadingDialog.dismiss(null);
    }

    public static AlertDialog GlobalMsg(Activity activity, LayoutGlobalMsgBinding binding) {
        return dialog(activity, binding.getRoot());
    }

    public static AlertDialog consentDialog(Activity activity, ConsentScreenBinding binding) {
        return dialog(activity, binding.getRoot());
    }

    /** Built as Ui.showProductInfoDialog builds its own: transparent window, not cancelable. */
    private static AlertDialog dialog(Activity activity, android.view.View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        // requireNonNull fails fast if the dialog has no window. The transparent background lets
        // the bound layout's own shape show.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        alertDialog.getWindow().setWindowAnimations(R.style.Dialoganimation);
        alertDialog.setCanceledOnTouchOutside(false);
        // With both set to false, neither an outside touch nor back closes it, so the caller must
        // dismiss it.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        // The navigation bar colour below takes effect only while this flag lets the window draw
        // system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        return alertDialog;
    }
}
