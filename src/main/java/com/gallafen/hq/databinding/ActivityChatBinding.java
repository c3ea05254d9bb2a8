/*
 * Binds the activity_chat layout. inflate builds the view tree detached, optionally adds it to a
 * parent, then passes it to bind, which resolves each listed child by id in the order written and
 * gives up at the first one not found. The top RelativeLayout is exposed twice, through getRoot
 * and through the public field root. The toolbar child is wrapped in its own ToolbarBinding rather
 * than kept as a plain view. A missing child ends in an exception naming it, so a constructed
 * binding never holds a null field.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final LinearLayout attachmentPreview;

  @NonNull
  public final ImageView btnAttach;

  @NonNull
  public final TextView btnAva;

  @NonNull
  public final TextView btnClearAttachment;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final LinearLayout chatBrandBar;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final LinearLayout inputWrap;

  @NonNull
  public final ImageView ivChatLogo;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView rvChat;

  /**
   * A nested binding rather than a view, built in bind from the view with id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvWordCount;

  private ActivityChatBinding(@NonNull RelativeLayout rootView, @NonNull TextView attachmentName,
      @NonNull LinearLayout attachmentPreview, @NonNull ImageView btnAttach,
      @NonNull TextView btnAva, @NonNull TextView btnClearAttachment, @NonNull ImageView btnSend,
      @NonNull LinearLayout chatBrandBar, @NonNull EditText etMessage,
      @NonNull LinearLayout inputBar, @NonNull LinearLayout inputWrap,
      @NonNull ImageView ivChatLogo, @NonNull ProgressBar pb, @NonNull RelativeLayout root,
      @NonNull RecyclerView rvChat, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.attachmentName = attachmentName;
    this.attachmentPreview = attachmentPreview;
    this.btnAttach = btnAttach;
    this.btnAva = btnAva;
    this.btnClearAttachment = btnClearAttachment;
    this.btnSend = btnSend;
    this.chatBrandBar = chatBrandBar;
    this.etMessage = etMessage;
    this.inputBar = inputBar;
    this.inputWrap = inputWrap;
    this.ivChatLogo = ivChatLogo;
    this.pb = pb;
    this.root = root;
    this.rvChat = rvChat;
    this.toolbar = toolbar;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, not parent; parent,
    // when given, only supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this line throws NullPointerException, so the two
      // must be passed together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before every lookup so a break leaves it naming the view that failed; if
      // attachmentName and attachmentPreview are found but btnAttach is not, the message reports
      // btnAttach.
      id = R.id.attachmentName;
      TextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.attachmentPreview;
      LinearLayout attachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreview == null) {
        break missingId;
      }

      id = R.id.btnAttach;
      ImageView btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnAva;
      TextView btnAva = ViewBindings.findChildViewById(rootView, id);
      if (btnAva == null) {
        break missingId;
      }

      id = R.id.btnClearAttachment;
      TextView btnClearAttachment = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAttachment == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chatBrandBar;
      LinearLayout chatBrandBar = ViewBindings.findChildViewById(rootView, id);
      if (chatBrandBar == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.inputBar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.inputWrap;
      LinearLayout inputWrap = ViewBindings.findChildViewById(rootView, id);
      if (inputWrap == null) {
        break missingId;
      }

      id = R.id.ivChatLogo;
      ImageView ivChatLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivChatLogo == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // root is not looked up: it is rootView itself cast once here, so it needs no null check; a
      // top view of another type throws ClassCastException at this point, before rvChat is
      // searched.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because its own children are resolved by
      // ToolbarBinding, not by this class.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check above, so ToolbarBinding.bind is never handed
      // null.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvWordCount;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      // The first argument and root are the same object, so getRoot() and the root field always
      // refer to one view.
      return new ActivityChatBinding((RelativeLayout) rootView, attachmentName, attachmentPreview,
          btnAttach, btnAva, btnClearAttachment, btnSend, chatBrandBar, etMessage, inputBar,
          inputWrap, ivChatLogo, pb, root, rvChat, binding_toolbar, tvWordCount);
    }
    // The NullPointerException carries a name of the form package:id/entry; with every view found
    // up to rvChat but no toolbar, the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
