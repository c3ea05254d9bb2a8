/*
 * Holds typed references to the views of the account preferences layout. inflate creates the
 * layout and hands its root to bind, which looks up each required child by id and passes them all
 * to the private constructor. If any child is absent, bind stops at the first failing id and
 * throws a NullPointerException naming it. The included toolbar is kept as its own ToolbarBinding
 * rather than as a bare view.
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

@SuppressWarnings("unused")
public final class ActivityAccountPreferencesBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot. bind casts the given root to RelativeLayout, so
     * the layout root must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar completion;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout rowBirthday;

    @NonNull
    public final LinearLayout rowCountry;

    @NonNull
    public final LinearLayout rowLanguage;

    @NonNull
    public final LinearLayout rowPhone;

    /**
     * Binding for the included toolbar layout, so callers reach its children through it.
     */
    @NonNull
    public final ToolbarBinding tool;

    @NonNull
    public final TextView tvBirthday;

    @NonNull
    public final TextView tvCompletion;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvEmailStatus;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final TextView tvPhone;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private ActivityAccountPreferencesBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar completion, @NonNull ProgressBar progress,
            @NonNull LinearLayout rowBirthday, @NonNull LinearLayout rowCountry,
            @NonNull LinearLayout rowLanguage, @NonNull LinearLayout rowPhone,
            @NonNull ToolbarBinding tool, @NonNull TextView tvBirthday,
            @NonNull TextView tvCompletion, @NonNull TextView tvCountry,
            @NonNull TextView tvEmail, @NonNull TextView tvEmailStatus,
            @NonNull TextView tvLanguage, @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.completion = completion;
        this.progress = progress;
        this.rowBirthday = rowBirthday;
        this.rowCountry = rowCountry;
        this.rowLanguage = rowLanguage;
        this.rowPhone = rowPhone;
        this.tool = tool;
        this.tvBirthday = tvBirthday;
        this.tvCompletion = tvCompletion;
        this.tvCountry = tvCountry;
        this.tvEmail = tvEmail;
        this.tvEmailStatus = tvEmailStatus;
        this.tvLanguage = tvLanguage;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountPreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent can still supply layout params. attachToParent
        // then adds the root by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_account_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountPreferencesBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it identifies the missing view.
        int id;
        // Any lookup returning null breaks out of this block. Only a pass that finds all of them
        // reaches the return.
        missingId: {
            id = R.id.completion;
            ProgressBar completion = ViewBindings.findChildViewById(rootView, id);
            if (completion == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rowBirthday;
            LinearLayout rowBirthday = ViewBindings.findChildViewById(rootView, id);
            if (rowBirthday == null) {
                break missingId;
            }

            id = R.id.rowCountry;
            LinearLayout rowCountry = ViewBindings.findChildViewById(rootView, id);
            if (rowCountry == null) {
                break missingId;
            }

            id = R.id.rowLanguage;
            LinearLayout rowLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rowLanguage == null) {
                break missingId;
            }

            id = R.id.rowPhone;
            LinearLayout rowPhone = ViewBindings.findChildViewById(rootView, id);
            if (rowPhone == null) {
                break missingId;
            }

            id = R.id.tool;
            // The toolbar is found as a plain View and then bound separately by
            // ToolbarBinding.bind.
            View tool = ViewBindings.findChildViewById(rootView, id);
            if (tool == null) {
                break missingId;
            }
            ToolbarBinding toolBinding = ToolbarBinding.bind(tool);

            id = R.id.tvBirthday;
            TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tvCompletion;
            TextView tvCompletion = ViewBindings.findChildViewById(rootView, id);
            if (tvCompletion == null) {
                break missingId;
            }

            id = R.id.tvCountry;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tvEmailStatus;
            TextView tvEmailStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailStatus == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new ActivityAccountPreferencesBinding((RelativeLayout) rootView, completion,
                    progress, rowBirthday, rowCountry, rowLanguage, rowPhone, toolBinding,
                    tvBirthday, tvCompletion, tvCountry, tvEmail, tvEmailStatus, tvLanguage,
                    tvPhone);
        }
        // getResourceName turns the failing id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
