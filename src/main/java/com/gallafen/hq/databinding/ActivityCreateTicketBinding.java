/*
 * Binds the five required views of the activity_create_ticket layout, under a LinearLayout root,
 * to final fields. Both inflate overloads end in bind, which looks the views up in a fixed order.
 * It throws a NullPointerException naming the first id it cannot find, so a returned binding never
 * has a null field.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityCreateTicketBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final EditText imageUrl;

    @NonNull
    public final EditText message;

    @NonNull
    public final EditText subject;

    @NonNull
    public final MaterialButton submit;

    private ActivityCreateTicketBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
            @NonNull EditText imageUrl, @NonNull EditText message, @NonNull EditText subject,
            @NonNull MaterialButton submit) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.imageUrl = imageUrl;
        this.message = message;
        this.subject = subject;
        this.submit = submit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so bind receives the layout root, not parent; when
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_create_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateTicketBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is set before each lookup, so after a break it names the failing view; e.g. a layout
        // lacking image_url leaves id at R.id.image_url even though backButton was found.
        missingId: {
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.image_url;
            EditText imageUrl = ViewBindings.findChildViewById(rootView, id);
            if (imageUrl == null) {
                break missingId;
            }

            id = R.id.message;
            EditText message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.subject;
            EditText subject = ViewBindings.findChildViewById(rootView, id);
            if (subject == null) {
                break missingId;
            }

            id = R.id.submit;
            // Typed as MaterialButton: a view with id submit of another type fails here with
            // ClassCastException, not with the missing-view message.
            MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout. Arguments must follow the
            // constructor's order; the three EditTexts would compile in any order.
            return new ActivityCreateTicketBinding((LinearLayout) rootView, backButton, imageUrl, message, subject,
                    submit);
        }
        // getResourceName yields the package:id/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
