/*
 * Holds typed references to the views of the account security layout. inflate builds the layout
 * and passes its root to bind. bind finds each required child by id in a fixed order and builds
 * the instance. The first absent child ends the lookup with a NullPointerException that names its
 * id. The toolbar is an included layout wrapped in a ToolbarBinding.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

@SuppressWarnings("unused")
public final class ActivityAccountSecurityBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind requires it to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnLogoutAll;

    @NonNull
    public final LinearLayout deviceList;

    @NonNull
    public final LinearLayout eventList;

    @NonNull
    public final ProgressBar progress;

    /**
     * Binding for the included toolbar rather than the toolbar view.
     */
    @NonNull
    public final ToolbarBinding tool;

    @NonNull
    public final TextView tvProtection;

    @NonNull
    public final TextView tvSessionMode;

    /**
     * Only bind calls this, once all seven children have been found.
     */
    private ActivityAccountSecurityBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton btnLogoutAll, @NonNull LinearLayout deviceList,
            @NonNull LinearLayout eventList, @NonNull ProgressBar progress,
            @NonNull ToolbarBinding tool, @NonNull TextView tvProtection,
            @NonNull TextView tvSessionMode) {
        this.rootView = rootView;
        this.btnLogoutAll = btnLogoutAll;
        this.deviceList = deviceList;
        this.eventList = eventList;
        this.progress = progress;
        this.tool = tool;
        this.tvProtection = tvProtection;
        this.tvSessionMode = tvSessionMode;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater. When attachToParent is true it is added to
        // parent afterwards, so parent must not be null then.
        View root = inflater.inflate(R.layout.activity_account_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
        // Keeps the last id tried, which is the missing one when the block is left early.
        int id;
        // A null from any lookup jumps past the return to the error below.
        missingId: {
            id = R.id.btnLogoutAll;
            MaterialButton btnLogoutAll = ViewBindings.findChildViewById(rootView, id);
            if (btnLogoutAll == null) {
                break missingId;
            }

            id = R.id.deviceList;
            LinearLayout deviceList = ViewBindings.findChildViewById(rootView, id);
            if (deviceList == null) {
                break missingId;
            }

            id = R.id.eventList;
            LinearLayout eventList = ViewBindings.findChildViewById(rootView, id);
            if (eventList == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tool;
            // Looked up as a plain View because it is an included layout, then wrapped.
            View tool = ViewBindings.findChildViewById(rootView, id);
            if (tool == null) {
                break missingId;
            }
            ToolbarBinding toolBinding = ToolbarBinding.bind(tool);

            id = R.id.tvProtection;
            TextView tvProtection = ViewBindings.findChildViewById(rootView, id);
            if (tvProtection == null) {
                break missingId;
            }

            id = R.id.tvSessionMode;
            TextView tvSessionMode = ViewBindings.findChildViewById(rootView, id);
            if (tvSessionMode == null) {
                break missingId;
            }

            // Casting the root fails if the layout root is not a RelativeLayout.
            return new ActivityAccountSecurityBinding((RelativeLayout) rootView, btnLogoutAll,
                    deviceList, eventList, progress, toolBinding, tvProtection, tvSessionMode);
        }
        // Converts the failing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
