/*
 * Wraps the fragment_invite view tree and exposes its NestedScrollView root and ten child views as
 * final fields. These are two AppCompatButtons, an AdvancedImageView from an outside widget
 * library, and seven TextViews. inflate builds the tree, adds it to a parent only when asked, and
 * passes it to bind. bind resolves every id in a fixed order, then either builds the binding
 * through the private constructor or throws NullPointerException naming the first id it could not
 * resolve. The fields are final and set once, so an instance always points at the same views.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.techappinnovation.lib.widgets.AdvancedImageView;

public final class FragmentInviteBinding implements ViewBinding {
    /**
     * Holds the view passed to bind after a cast to NestedScrollView; getRoot returns it with that
     * narrower type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatButton btnInviteFriend;

    /**
     * The declared type must be AdvancedImageView because the lookup in bind assigns straight to
     * it; if the layout uses another class for the copy id, bind throws ClassCastException.
     */
    @NonNull
    public final AdvancedImageView copy;

    @NonNull
    public final TextView journeyActivity;

    @NonNull
    public final TextView journeyInstantBonus;

    @NonNull
    public final TextView journeyTasks;

    @NonNull
    public final TextView journeyValidBonus;

    @NonNull
    public final TextView journeyWithdrawBonus;

    @NonNull
    public final TextView referBonus;

    @NonNull
    public final TextView referCode;

    @NonNull
    public final AppCompatButton viewProgressButton;

    /**
     * Private, so only bind creates instances; the parameter order must match bind's argument
     * list, because seven adjacent TextView parameters would accept one another's values without a
     * compile error.
     */
    private FragmentInviteBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton btnInviteFriend,
            @NonNull AdvancedImageView copy, @NonNull TextView journeyActivity,
            @NonNull TextView journeyInstantBonus, @NonNull TextView journeyTasks,
            @NonNull TextView journeyValidBonus, @NonNull TextView journeyWithdrawBonus,
            @NonNull TextView referBonus, @NonNull TextView referCode,
            @NonNull AppCompatButton viewProgressButton) {
        this.rootView = rootView;
        this.btnInviteFriend = btnInviteFriend;
        this.copy = copy;
        this.journeyActivity = journeyActivity;
        this.journeyInstantBonus = journeyInstantBonus;
        this.journeyTasks = journeyTasks;
        this.journeyValidBonus = journeyValidBonus;
        this.journeyWithdrawBonus = journeyWithdrawBonus;
        this.referBonus = referBonus;
        this.referCode = referCode;
        this.viewProgressButton = viewProgressButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the returned root is not in any hierarchy and its
        // layout_ attributes are not applied until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so LayoutInflater returns the inflated root rather than
        // the parent, which bind depends on; the parent only supplies layout params at this step.
        View root = inflater.inflate(R.layout.fragment_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInviteBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break out of this block leaves id naming
        // the first view that was not found. The ids mix styles, such as btnInviteFriend next to
        // refer_code and view_progress_button, while every field is camel case, so a rename must
        // follow the R.id spelling and not the field name.
        missingId: {
            id = R.id.btnInviteFriend;
            AppCompatButton btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
            if (btnInviteFriend == null) {
                break missingId;
            }

            // Looks up R.id.copy of this app's R class; a lookup finding a view of the wrong class
            // throws ClassCastException at the assignment instead of breaking to the error path.
            id = R.id.copy;
            AdvancedImageView copy = ViewBindings.findChildViewById(rootView, id);
            if (copy == null) {
                break missingId;
            }

            id = R.id.journey_activity;
            TextView journeyActivity = ViewBindings.findChildViewById(rootView, id);
            if (journeyActivity == null) {
                break missingId;
            }

            id = R.id.journey_instant_bonus;
            TextView journeyInstantBonus = ViewBindings.findChildViewById(rootView, id);
            if (journeyInstantBonus == null) {
                break missingId;
            }

            id = R.id.journey_tasks;
            TextView journeyTasks = ViewBindings.findChildViewById(rootView, id);
            if (journeyTasks == null) {
                break missingId;
            }

            id = R.id.journey_valid_bonus;
            TextView journeyValidBonus = ViewBindings.findChildViewById(rootView, id);
            if (journeyValidBonus == null) {
                break missingId;
            }

            id = R.id.journey_withdraw_bonus;
            TextView journeyWithdrawBonus = ViewBindings.findChildViewById(rootView, id);
            if (journeyWithdrawBonus == null) {
                break missingId;
            }

            id = R.id.referBonus;
            TextView referBonus = ViewBindings.findChildViewById(rootView, id);
            if (referBonus == null) {
                break missingId;
            }

            id = R.id.refer_code;
            TextView referCode = ViewBindings.findChildViewById(rootView, id);
            if (referCode == null) {
                break missingId;
            }

            id = R.id.view_progress_button;
            AppCompatButton viewProgressButton = ViewBindings.findChildViewById(rootView, id);
            if (viewProgressButton == null) {
                break missingId;
            }

            // Reached only after all ten lookups found a view; the cast of rootView to
            // NestedScrollView is the last thing that can fail.
            return new FragmentInviteBinding((NestedScrollView) rootView, btnInviteFriend, copy,
                    journeyActivity, journeyInstantBonus, journeyTasks, journeyValidBonus,
                    journeyWithdrawBonus, referBonus, referCode, viewProgressButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps bind and both inflate overloads true to
        // their @NonNull return types, and the message names the missing view by its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
