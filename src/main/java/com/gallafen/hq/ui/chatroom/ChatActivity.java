/*
 * Runs a chat room screen. On create it loads the chat settings, then the newest 20 messages, and
 * only then starts a ChatPoller from the id of the last message it knows about; batches the poller
 * delivers are appended to the adapter. Sending puts an optimistic message in the adapter under a
 * temporary id, posts either text or a base64 image form, and then swaps in the message the server
 * saved or marks the temporary one as failed. A picked image is compressed into the cache
 * directory, and its path in cacheFilePath is the attachment state that send, preview and clear
 * all share. While resumed, the screen reloads history, restarts the poller and refreshes reaction
 * counts every 8 seconds; onPause stops the poller and the refresh loop.
 */
package com.gallafen.hq.ui.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.ChatAdapter;
import com.gallafen.hq.databinding.ActivityChatBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.model.ChatReactionsResponse;
import com.gallafen.hq.model.PublicProfileResponse;
import com.gallafen.hq.services.ChatModerationApi;
import com.gallafen.hq.services.ChatReactionApi;
import com.gallafen.hq.services.ChatSendApi;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.Ui;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.chat.ChatApi;
import com.techappinnovation.lib.chat.ChatPoller;
import com.techappinnovation.lib.chat.modal.ChatMessage;
import com.techappinnovation.lib.chat.modal.HistoryResponse;
import com.techappinnovation.lib.chat.modal.SettingsResponse;
import com.techappinnovation.lib.req.Api;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ChatPoller.Listener so the poller created in startPolling reports back through
 * onNewMessages, onNoNewMessages and onError.
 */
public class ChatActivity extends AppCompatActivity implements ChatPoller.Listener {
    ActivityChatBinding bind;

    private RecyclerView rvChat;
    private EditText etMessage;
    private LinearLayoutManager layoutManager;
    private ChatAdapter adapter;
    FragmentActivity activity;
    private ChatApi api;
    /**
     * Absolute path of the prepared image in the cache directory. Any non-blank value means an
     * attachment is pending. onSendClicked and updateAttachmentUi read it; the clear button, a
     * successful send and a failed or stale preparation set it back to null.
     */
    private String cacheFilePath;

    private ChatReactionApi reactionApi;
    private ChatModerationApi moderationApi;
    private ChatSendApi sendApi;
    private ActivityResultLauncher<Intent> openDocLauncher;
    private ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    private Uri selectedMediaUri;
    private File pendingImageFile = null;
    private ChatPoller poller;
    /**
     * Id of the newest known message, taken from the last element of each history list or poll
     * batch. startPolling passes it to the poller as the point to resume from.
     */
    private long lastSeenId = 0;

    /**
     * Word limit for both the live counter and the send check. The settings reply sets it back to
     * 20 as well.
     */
    private int maxWords = 20;
    /**
     * Size target in kilobytes, replaced by max_image_size_kb from the settings reply. It drives
     * the JPEG compression threshold and the cap on raw copies.
     */
    private int maxImageKb = 512;

    String token;
    /**
     * Bound to the main looper, so work posted here from image worker threads and network
     * callbacks touches views and the adapter on the UI thread. onDestroy clears its queue.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept apart from mainHandler so onPause and onResume can cancel only the reaction refresh
     * loop with removeCallbacks.
     */
    private final Handler reactionHandler = new Handler(Looper.getMainLooper());
    private final Runnable reactionRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshVisibleReactions();
            // The runnable re-posts itself, so after the first post from onResume it refreshes
            // every 8 seconds until removeCallbacks or onDestroy stops it.
            reactionHandler.postDelayed(this, 8000L);
        }
    };



    // observer
    private RecyclerView.AdapterDataObserver autoScrollObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Only jumps down when the reader is already at or next to the last item. Inserts that
            // arrive while someone reads older messages leave the scroll position alone.
            if (isAtBottom()) {
                // Posted so the scroll runs after the RecyclerView has processed the insertion
                // rather than during the observer callback.
                rvChat.post(() -> scrollToBottom());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge lets the content draw behind the system bars; the insets listener set later
        // pads the root back so nothing sits under them.
        EdgeToEdge.enable(this);
        bind = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());

        // Raised elevation plus bringToFront keeps the brand bar and the input area drawn above
        // the message list as it scrolls under them.
        bind.chatBrandBar.setElevation(dpToPx(12));
        bind.chatBrandBar.setTranslationZ(dpToPx(8));
        bind.inputWrap.setElevation(dpToPx(20));
        bind.inputWrap.setTranslationZ(dpToPx(12));
        bind.chatBrandBar.bringToFront();
        bind.inputWrap.bringToFront();

        bind.toolbar.getRoot().setBackgroundColor(getColor(R.color.chat_surface));
        bind.toolbar.title.setTextColor(getColor(R.color.chat_text));
        // The back button's first child is tinted only when it is an ImageView; any other view
        // type keeps its own color.
        View backIcon = bind.toolbar.back.getChildAt(0);
        if (backIcon instanceof ImageView) {
            ((ImageView) backIcon).setColorFilter(getColor(R.color.chat_text), PorterDuff.Mode.SRC_IN);
        }

        getWindow().setStatusBarColor(getColor(R.color.chat_bg));
        getWindow().setNavigationBarColor(getColor(R.color.chat_bg));
        // When night mode is off the bars get dark icons, because they sit on the light chat
        // background; in dark mode light icons are used.
        boolean isDarkMode = (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        WindowInsetsControllerCompat systemBars = new WindowInsetsControllerCompat(getWindow(), bind.getRoot());
        systemBars.setAppearanceLightStatusBars(!isDarkMode);
        systemBars.setAppearanceLightNavigationBars(!isDarkMode);

        rvChat = findViewById(R.id.rvChat);
        etMessage = findViewById(R.id.etMessage);
        String chatTitle = getIntent().getStringExtra("title");
        // A missing or blank title, or the generic "Chat Room" (in any case), is replaced by the
        // string resource.
        if (chatTitle == null || chatTitle.trim().isEmpty() || "Chat Room".equalsIgnoreCase(chatTitle.trim())) {
            chatTitle = getString(R.string.ava_chat_title);
        }
        // Replaces the two-character sequence backslash-n, not a real newline, with a space so a
        // literal escape from the intent shows on one line.
        bind.toolbar.title.setText(chatTitle.replace("\\n", " "));

        activity = this;
        // Read once here and passed to the chat, reaction, moderation and send calls made by this
        // screen.
        token = User.tok(activity);


        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars2 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Pads the root by the system bar insets. Returning the insets without consuming them
            // lets child views still see them.
            v.setPadding(systemBars2.left, systemBars2.top, systemBars2.right, systemBars2.bottom);
            return insets;
        });

        // The first callback turns a tapped user into an @mention and the second opens that user's
        // public level profile. The reaction listener and the final options callback route to the
        // picker, the reaction call and the moderation dialog.
        adapter = new ChatAdapter(this, User.getUserId(activity), user -> {
            if (user == null) return;
            // Only the first line of the display name is used, so a name holding "Sam\nLevel 3"
            // becomes the mention "@Sam ". A blank result inserts nothing.
            String username = user.name != null ? user.name.split("\n")[0].trim() : "";
            if (username.isEmpty()) return;
            insertMentionAtCursor(username);
        }, user -> {
            if (user == null || user.id == null || user.id.trim().isEmpty()) return;
            showPublicLevelProfile(user.id.trim());
        }, new ChatAdapter.ReactionListener() {
            @Override
            public void onReactionRequested(long messageId, String reaction) {
                reactToMessage(messageId, reaction);
            }

            @Override
            public void onReactionPickerRequested(long messageId, View anchor) {
                showReactionPicker(messageId, anchor);
            }
        }, (user, messageId, anchor) -> {
            showUserOptions(user, messageId, anchor);
        });

        bind.rvChat.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        // Items are laid out from the top. Reaching the newest message is done explicitly through
        // scrollToBottom rather than by stacking from the end.
        layoutManager.setStackFromEnd(false);

        bind.rvChat.setClipToPadding(true);
        bind.rvChat.setClipChildren(true);
        bind.rvChat.setLayoutManager(layoutManager);
        // Registered here and unregistered in onDestroy, so the auto-scroll observer lives exactly
        // as long as the adapter is in use.
        adapter.registerAdapterDataObserver(autoScrollObserver);

        api = Api.bridge().create(ChatApi.class);
        reactionApi = Api.bridge().create(ChatReactionApi.class);
        moderationApi = Api.bridge().create(ChatModerationApi.class);
        sendApi = Api.bridge().create(ChatSendApi.class);

        // Clearing only forgets the path and hides the preview; the cached file itself is not
        // deleted here.
        bind.btnClearAttachment.setOnClickListener(v -> {
            cacheFilePath = null;
            updateAttachmentUi();
        });

        bind.etMessage.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateWordCount(s == null ? "" : s.toString());
            }
            @Override public void afterTextChanged(Editable s) {}
        });
        // Sets the counter to "0/20" before any typing happens.
        updateWordCount("");

        bind.btnAttach.setEnabled(false);
        bind.btnAttach.setVisibility(View.GONE);
        bind.attachmentPreview.setVisibility(View.GONE);

        bind.btnSend.setOnClickListener(v -> onSendClicked());
        bind.btnAva.setOnClickListener(v -> {
            insertMentionAtCursor("ava");
            bind.etMessage.requestFocus();
        });

        // Starts the chain that loads settings, then history, then polling. Every step continues
        // on failure, so polling starts even when both requests fail.
        loadSettingsAndHistory();

        // Both launchers are registered during onCreate because the Activity Result API needs them
        // registered before the activity is started; each one hands a non-null Uri to
        // handleMediaUri.
        openDocLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK &&
                            result.getData() != null) {

                        Uri uri = result.getData().getData();
                        if (uri != null) handleMediaUri(uri);
                    }
                }
        );

        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    if (uri != null) handleMediaUri(uri);
                }
        );



        // Routes the toolbar back button through the onBackPressed override so the back ad flow
        // runs first.
        bind.toolbar.back.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Fetches one user's public level profile and opens it in a bottom sheet. A non-2xx reply, an
     * empty body, success=false or a network failure each show the same failure toast. The catch
     * covers exceptions thrown while building or queuing the call.
     */
    private void showPublicLevelProfile(String uid) {
        try {
            Api.bridge().create(Request.class)
                    .getPublicLevelProfile(uid)
                    .enqueue(new Callback<PublicProfileResponse>() {
                        @Override
                        public void onResponse(Call<PublicProfileResponse> call, Response<PublicProfileResponse> response) {
                            // The reply can arrive after the screen started closing; showing a
                            // toast or a sheet then would use a dying activity.
                            if (isFinishing() || isDestroyed()) return;
                            PublicProfileResponse profile = response.body();
                            if (!response.isSuccessful() || profile == null || !profile.success) {
                                Ui.toastInfo(activity, getString(R.string.public_profile_loading_failed));
                                return;
                            }
                            openPublicProfileSheet(profile);
                        }

                        @Override
                        public void onFailure(Call<PublicProfileResponse> call, Throwable t) {
                            if (isFinishing() || isDestroyed()) return;
                            Ui.toastInfo(activity, getString(R.string.public_profile_loading_failed));
                        }
                    });
        } catch (Exception ignored) {
            Ui.toastInfo(activity, getString(R.string.public_profile_loading_failed));
        }
    }

    private void openPublicProfileSheet(PublicProfileResponse profile) {
        if (isFinishing() || isDestroyed()) return;

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_public_level_profile, null, false);
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(view);

        View header = view.findViewById(R.id.public_profile_header);
        View avatarWrap = view.findViewById(R.id.public_profile_avatar_wrap);
        CircleImageView avatar = view.findViewById(R.id.public_profile_avatar);
        TextView name = view.findViewById(R.id.public_profile_name);
        TextView verified = view.findViewById(R.id.public_profile_verified);
        TextView level = view.findViewById(R.id.public_profile_level);
        TextView badge = view.findViewById(R.id.public_profile_badge);
        TextView benefits = view.findViewById(R.id.public_profile_benefits);
        TextView close = view.findViewById(R.id.public_profile_close);

        // Each text field falls back when the server value is null or blank. Levels are clamped to
        // at least 1, so level 0 with no name shows "Level 1".
        name.setText(profile.name != null && !profile.name.trim().isEmpty() ? profile.name.trim() : "Velmora User");
        String levelName = profile.levelName != null && !profile.levelName.trim().isEmpty()
                ? profile.levelName.trim()
                : "Level " + Math.max(1, profile.level);
        level.setText(getString(R.string.public_profile_level_format, Math.max(1, profile.level), levelName));
        badge.setText(profile.badgeLabel != null && !profile.badgeLabel.trim().isEmpty()
                ? profile.badgeLabel.trim()
                : "LEVEL " + Math.max(1, profile.level));
        benefits.setText(profile.benefitSummary != null && !profile.benefitSummary.trim().isEmpty()
                ? profile.benefitSummary.trim()
                : getString(R.string.profile2_benefit_current_starter));
        verified.setVisibility(profile.verified ? View.VISIBLE : View.GONE);

        // The avatar counts as missing when it is blank or the literal text "null". Values
        // starting with "http" load as they are; anything else is appended to Webapi.USER_IMAGES.
        if (profile.avatar != null && !profile.avatar.trim().isEmpty() && !"null".equalsIgnoreCase(profile.avatar.trim())) {
            String url = profile.avatar.startsWith("http") ? profile.avatar : Webapi.USER_IMAGES + profile.avatar;
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .into(avatar);
        } else {
            avatar.setImageResource(R.drawable.ic_user);
        }

        applyPublicProfileGlow(header, avatarWrap, profile.glowTier);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void applyPublicProfileGlow(View header, View avatarWrap, int glowTier) {
        int headerRes;
        int avatarRes;
        // Tiers 1 to 5 pick matching header and avatar glow backgrounds; 0, negative tiers and
        // tiers above 5 use the plain defaults.
        switch (Math.max(0, glowTier)) {
            case 1:
                headerRes = R.drawable.bg_profile_level_glow_1;
                avatarRes = R.drawable.bg_profile_avatar_glow_1;
                break;
            case 2:
                headerRes = R.drawable.bg_profile_level_glow_2;
                avatarRes = R.drawable.bg_profile_avatar_glow_2;
                break;
            case 3:
                headerRes = R.drawable.bg_profile_level_glow_3;
                avatarRes = R.drawable.bg_profile_avatar_glow_3;
                break;
            case 4:
                headerRes = R.drawable.bg_profile_level_glow_4;
                avatarRes = R.drawable.bg_profile_avatar_glow_4;
                break;
            case 5:
                headerRes = R.drawable.bg_profile_level_glow_5;
                avatarRes = R.drawable.bg_profile_avatar_glow_5;
                break;
            default:
                headerRes = R.drawable.bg_profile2_header;
                avatarRes = R.drawable.bg_circle_light;
                break;
        }
        header.setBackgroundResource(headerRes);
        avatarWrap.setBackgroundResource(avatarRes);
        // Elevation follows the raw tier: tier 3, 4 or 5 gives 10, tier 1 or 2 gives 6, and 0 or
        // below gives 0.
        header.setElevation(glowTier >= 3 ? 10f : (glowTier > 0 ? 6f : 0f));
    }


    /**
     * Scrolls so the last item's top sits offsetPx from the list's top edge. It does nothing while
     * the adapter is missing or empty (lastIndex -1).
     */
    private void scrollToBottom(int offsetPx) {
        if (adapter == null) return;
        int lastIndex = adapter.getItemCount() - 1;
        if (lastIndex < 0) return;
        // Posted so the position is applied after any pending layout, which matters right after
        // setMessages or appendMessages.
        rvChat.post(() -> layoutManager.scrollToPositionWithOffset(lastIndex, offsetPx));
    }

    private void scrollToBottom() {
        // 16 dp converted for this screen, for example 44 px at a density of 2.75.
        int offsetPx = dpToPx(16);
        scrollToBottom(offsetPx);
    }

    private int dpToPx(int dp) {
        // Rounds rather than truncates: 6 dp at density 2.75 is 16.5, which becomes 17 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void launchImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImageLauncher.launch(
                    new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build()
            );
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            openDocLauncher.launch(Intent.createChooser(intent, "Select Picture"));
        }
    }

    private void insertMentionAtCursor(String username) {
        String mention = "@" + username + " ";

        int start = etMessage.getSelectionStart();
        // A negative selection start means the field has no cursor, so the mention goes at the
        // beginning.
        if (start < 0) start = 0;
        if (start == -1) {
            start = etMessage.getText() != null ? etMessage.getText().length() : 0;
        }

        etMessage.requestFocus();
        try {
            etMessage.getText().insert(start, mention);
            etMessage.setSelection(start + mention.length());
        } catch (Exception e) {
            etMessage.append(mention);
            etMessage.setSelection(etMessage.getText().length());
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(etMessage, InputMethodManager.SHOW_IMPLICIT);
    }

    private void loadSettingsAndHistory() {
        // Settings must come before history so the image size limit is known. loadInitialHistory
        // runs from both callbacks, so a settings failure never blocks the chat.
        api.settingstoken(token).enqueue(new Callback<SettingsResponse>() {
            @Override public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SettingsResponse.SettingsData s = response.body().data;
                    maxWords = 20;
                    // Dereferences data directly, so the reply is expected to include a data
                    // object whenever the body parses.
                    maxImageKb = s.max_image_size_kb;

                    // The rules dialog appears until the first_chat preference is set; pressing OK
                    // and closing the dialog both set it, so it shows at most until the first
                    // dismissal.
                    if (s.chat_warning!=null && !App.getPrefs().getBoolean("first_chat")) {
                        showWarning(s.chat_warning);

                    }
                }
                loadInitialHistory();
            }
            @Override public void onFailure(Call<SettingsResponse> call, Throwable t) {
                loadInitialHistory();
            }
        });
    }

    private void showWarning(String text) {
            DialogUtils.showAlert(activity, getString(R.string.chat_rules),
                    String.valueOf(Html.fromHtml(text)), 0, 99,
                    getString(R.string.okay), null, new BtnListener() {
                        @Override
                        public void onClick() {
                            App.getPrefs().setBoolean("first_chat", true);
                        }

                        @Override
                        public void onClose() {
                            App.getPrefs().setBoolean("first_chat", true);

                        }
                    });

    }

    private void loadInitialHistory() {
        // Loads the newest 20 messages, hides the progress bar, records lastSeenId from the last
        // element, fetches reactions for those messages and scrolls down. Polling starts whether
        // or not the request succeeded.
        api.history(token, 20).enqueue(new Callback<HistoryResponse>() {
            @Override public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {

                bind.pb.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body()!=null) {
                    List<ChatMessage> msgs = response.body().data;
                    adapter.setMessages(msgs);
                    if (msgs!=null && msgs.size()>0) lastSeenId = msgs.get(msgs.size()-1).id;
                    refreshReactions(msgs);
                    // Posted so the scroll happens after the adapter has laid out the new list.
                    rvChat.post(() -> scrollToBottom());
                }
                startPolling();
            }
            @Override public void onFailure(Call<HistoryResponse> call, Throwable t) {
                startPolling();
            }
        });
    }

    private void startPolling() {
        // A history reply that lands after the screen paused or closed starts no poller.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
        // Any earlier poller is stopped before being replaced, so calls here from both the initial
        // history load and onResume leave a single active poller.
        if (poller != null) poller.stop();
        poller = new ChatPoller(api, token, this);
        poller.start(lastSeenId);
    }

    @Override
    protected void onDestroy() {
        // Pending handler work and the poller are stopped first so no callback posts into the
        // adapter or views while the activity is torn down.
        reactionHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        if (poller!=null) poller.stop();
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(autoScrollObserver);
        }

    }

    private void onSendClicked() {
        // The trimmed text decides both the empty check and the word count. A message with only
        // whitespace counts as no text.
        String t = etMessage.getText() == null ? "" : etMessage.getText().toString().trim();
        boolean hasText = !t.isEmpty();
        boolean hasImage = cacheFilePath != null && !cacheFilePath.trim().isEmpty();

        // A send needs text, a prepared image, or both; with neither, nothing is queued.
        if (!hasText && !hasImage) {
            Toast.makeText(this, "Enter a message or attach an image", Toast.LENGTH_SHORT).show();
            return;
        }

        if (hasText) {
            // Splitting on runs of whitespace counts "a  b c" as 3 words. With the limit at 20, a
            // 21-word message is rejected before any optimistic entry is added.
            String[] parts = t.split("\\s+");
            if (parts.length > maxWords) {
                Toast.makeText(this, "Maximum " + maxWords + " words allowed.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        File imgFile = hasImage ? new File(cacheFilePath) : null;
        // The cached file can disappear between attaching and sending. The stale path is cleared
        // so the preview hides, and the user is asked to attach again.
        if (imgFile != null && (!imgFile.exists() || imgFile.length() <= 0)) {
            cacheFilePath = null;
            updateAttachmentUi();
            Toast.makeText(this, "Image is no longer available. Please attach it again.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The optimistic entry uses the local user id and stored name, and a file Uri so the image
        // can be previewed before upload. tempId is the key later used to replace it or mark it
        // failed.
        ChatMessage local = new ChatMessage();
        local.user = new com.techappinnovation.lib.chat.modal.User();
        local.user.id = User.getUserId(activity);
        local.user.name = App.getPrefs().getString("name");
        local.message = hasText ? t : null;
        local.image_url = imgFile != null ? Uri.fromFile(imgFile).toString() : null;
        local.isSending = true;
        String tempId = adapter.addOptimisticMessage(local);
        // Scrolls straight to the new entry without the bottom check, because the user just sent
        // it.
        rvChat.scrollToPosition(adapter.getItemCount() - 1);

        // For an image-only send the text part is an empty string rather than being absent. This
        // part is used only on the text path below.
        RequestBody tPart = RequestBody.create(
                okhttp3.MediaType.parse("text/plain"), hasText ? t : "");

        if (imgFile != null) {
            // Image sends take the base64 form path instead of the multipart call; the early
            // return keeps both from running.
            sendImageAsForm(token, t, imgFile, tempId);
            return;
        }

        sendApi.send(token, tPart, null).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String bodyText = null;
                // ResponseBody.string can be read only once, so the success body, or else the
                // error body, is captured once here and reused for both parsing paths.
                try {
                    if (response.body() != null) bodyText = response.body().string();
                    else if (response.errorBody() != null) bodyText = response.errorBody().string();
                } catch (Throwable ignored) {}

                if (!response.isSuccessful()) {
                    String err = parseErrorMessage(bodyText, "Could not send message (" + response.code() + ")");
                    mainHandler.post(() -> {
                        adapter.markSendFailed(tempId);
                        Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                    });
                    return;
                }

                // A success is accepted only when the body parses into a message with a positive
                // id; otherwise the entry is marked failed even though the server answered 2xx.
                ChatMessage saved = parseSavedChatMessage(bodyText, t, imgFile != null);
                mainHandler.post(() -> {
                    if (saved != null && saved.id > 0) {
                        adapter.replaceOptimisticMessage(tempId, saved);
                        refreshReactions(java.util.Collections.singletonList(saved));

                        // The input and attachment are cleared only after the server confirms, so
                        // a failed send leaves the text in place for another try.
                        etMessage.setText("");
                        cacheFilePath = null;

                        updateAttachmentUi();

                    } else {
                        adapter.markSendFailed(tempId);
                        Toast.makeText(activity, "Message sent, but server response was invalid. Refresh chat.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable tfail) {
                mainHandler.post(() -> {
                    adapter.markSendFailed(tempId);
                    Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Reads the whole file on a new thread, rejects empty files or files over 180 KB,
     * base64-encodes the bytes and posts them with the text and file name as a form. Results come
     * back through mainHandler with the same replace-or-fail handling as text sends.
     */
    private void sendImageAsForm(String tok, String t, File imgFile, String tempId) {
        new Thread(() -> {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (java.io.FileInputStream in = new java.io.FileInputStream(imgFile)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                }
                byte[] bytes = out.toByteArray();

                // The cap is 180 * 1024 = 184320 bytes, so a 200 KB file (204800 bytes) is refused
                // and its optimistic entry is marked failed.
                if (bytes.length == 0 || bytes.length > (180 * 1024)) {
                    mainHandler.post(() -> {
                        adapter.markSendFailed(tempId);
                        Toast.makeText(activity, "Image is too large. Choose a smaller image.", Toast.LENGTH_SHORT).show();
                    });
                    return;
                }

                // NO_WRAP leaves line breaks out of the base64 text, so the form field is one
                // unbroken string.
                String b64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                sendApi.sendImageForm(tok,
                        t == null ? "" : t,
                        imgFile.getName(),
                        b64
                ).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyText = null;
                        try {
                            // Only the success body is read here, so for a non-2xx reply
                            // parseErrorMessage usually gets null and returns the fallback text
                            // with the status code.
                            if (response.body() != null) bodyText = response.body().string();
                        } catch (Throwable ignored) {}

                        if (!response.isSuccessful()) {
                            String err = parseErrorMessage(bodyText, "Could not send image (" + response.code() + ")");
                            mainHandler.post(() -> {
                                adapter.markSendFailed(tempId);
                                Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                            });
                            return;
                        }

                        ChatMessage saved = parseSavedChatMessage(bodyText, t, true);
                        mainHandler.post(() -> {
                            if (saved != null && saved.id > 0) {
                                adapter.replaceOptimisticMessage(tempId, saved);
                                refreshReactions(java.util.Collections.singletonList(saved));

                                etMessage.setText("");
                                cacheFilePath = null;

                                updateAttachmentUi();

                            } else {
                                adapter.markSendFailed(tempId);
                                Toast.makeText(activity, "Image sent, but server response was invalid. Refresh chat.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable tfail) {
                        mainHandler.post(() -> {
                            adapter.markSendFailed(tempId);
                            Toast.makeText(activity, "Network error while sending image.", Toast.LENGTH_SHORT).show();
                        });
                    }
                });

            } catch (Throwable ex) {
                mainHandler.post(() -> {
                    adapter.markSendFailed(tempId);
                    Toast.makeText(activity, "Could not prepare image.", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /**
     * Turns a send reply into a ChatMessage. It returns null when the body is empty or not JSON,
     * when status is not "ok" (case ignored), when data is missing, or when an image was sent but
     * no image_url came back. Callers treat null as a failed send.
     */
    private ChatMessage parseSavedChatMessage(String bodyText, String fallbackText, boolean hadImage) {
        try {
            if (bodyText == null || bodyText.trim().isEmpty()) return null;
            org.json.JSONObject root = new org.json.JSONObject(bodyText);
            if (!"ok".equalsIgnoreCase(root.optString("status"))) return null;

            org.json.JSONObject data = root.optJSONObject("data");
            if (data == null) return null;

            ChatMessage msg = new ChatMessage();
            msg.id = data.optLong("id", 0L);
            // An explicit JSON null for message falls back to the text that was sent, or to null
            // for an image-only send with empty text.
            msg.message = data.isNull("message")
                    ? ((fallbackText != null && !fallbackText.isEmpty()) ? fallbackText : null)
                    : data.optString("message", fallbackText);
            msg.image_url = data.isNull("image_url") ? null : data.optString("image_url", null);
            msg.created_at = data.optString("created_at", null);
            msg.isSending = false;
            msg.failed = false;

            org.json.JSONObject user = data.optJSONObject("user");
            msg.user = new com.techappinnovation.lib.chat.modal.User();
            // Without a user object the message is attributed to the local account, and any
            // missing fields inside the object fall back the same way.
            if (user != null) {
                msg.user.id = user.optString("id", User.getUserId(activity));
                msg.user.name = user.optString("name", App.getPrefs().getString("name"));
                msg.user.avatar = user.isNull("avatar") ? null : user.optString("avatar", null);
                msg.user.is_admin = user.optBoolean("is_admin", false);
            } else {
                msg.user.id = User.getUserId(activity);
                msg.user.name = App.getPrefs().getString("name");
                msg.user.is_admin = false;
            }

            if (msg.created_at == null || msg.created_at.trim().isEmpty()) {
                // A missing timestamp becomes the current time in ISO-8601 form with a zone offset
                // such as +02:00.
                msg.created_at = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US).format(new java.util.Date());
            }

            if (hadImage && (msg.image_url == null || msg.image_url.trim().isEmpty())) {
                return null;
            }

            return msg;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Prefers the server's non-blank "message" field. If that is missing, a "cooldown" code (case
     * ignored) maps to a wait message. Anything else, including a body that is not JSON, returns
     * the fallback.
     */
    private String parseErrorMessage(String bodyText, String fallback) {
        try {
            if (bodyText == null || bodyText.trim().isEmpty()) return fallback;
            org.json.JSONObject root = new org.json.JSONObject(bodyText);
            String message = root.optString("message", "");
            if (!message.trim().isEmpty()) return message;
            String code = root.optString("code", "");
            if ("cooldown".equalsIgnoreCase(code)) return "Please wait a few seconds before sending again.";
        } catch (Throwable ignored) {}
        return fallback;
    }

    /**
     * Shows a toast, prepares the image on a worker thread, then on the main thread either stores
     * the cache path and shows the preview or clears the attachment with an error toast.
     */
    private void handleMediaUri(Uri uri) {
        selectedMediaUri = uri;
        mainHandler.post(() -> Toast.makeText(activity, "Preparing image…", Toast.LENGTH_SHORT).show());

        new Thread(() -> {
            File tmp = copyAndCompressImage(uri);
            mainHandler.post(() -> {
                if (tmp != null && tmp.exists() && tmp.length() > 0) {
                    cacheFilePath = tmp.getAbsolutePath();
                    updateAttachmentUi();
                    Toast.makeText(activity, "Image attached", Toast.LENGTH_SHORT).show();
                } else {
                    cacheFilePath = null;
                    updateAttachmentUi();
                    Toast.makeText(activity, "Could not read this image", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }


    /**
     * Produces a JPEG in the cache directory no larger than 1600 px on its longest side,
     * compressed toward the size limit. If the image cannot be decoded it falls back to a raw
     * capped copy. Any exception returns null.
     */
    private File copyAndCompressImage(Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        android.graphics.Bitmap bitmap = null;

        try {
            android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
            // Bounds-only decoding reads the size without allocating pixels. That stream is used
            // up, so a second stream is opened later for the real decode.
            bounds.inJustDecodeBounds = true;
            try (InputStream boundsIn = getContentResolver().openInputStream(uri)) {
                if (boundsIn == null) return null;
                android.graphics.BitmapFactory.decodeStream(boundsIn, null, bounds);
            }

            // Clamping to 1 keeps the sampling loop valid when the bounds decode could not read a
            // size.
            int srcW = Math.max(1, bounds.outWidth);
            int srcH = Math.max(1, bounds.outHeight);
            int maxSide = 1600;
            int sample = 1;
            // Halves the sample size until both sides are at most 3200 px. A 5000x3000 image stops
            // at sample 2 and decodes to about 2500x1500.
            while ((srcW / sample) > maxSide * 2 || (srcH / sample) > maxSide * 2) {
                sample *= 2;
            }

            android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
            opts.inSampleSize = sample;
            // RGB_565 uses two bytes per pixel instead of four and drops alpha, which JPEG output
            // does not keep anyway.
            opts.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;

            in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            bitmap = android.graphics.BitmapFactory.decodeStream(in, null, opts);
            if (bitmap == null) {
                return copyUriToTempFile(uri);
            }

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w > maxSide || h > maxSide) {
                // The smaller ratio keeps the aspect ratio: 2500x1500 gives min(0.64, 1.07) = 0.64
                // and becomes 1600x960.
                float scale = Math.min((float) maxSide / w, (float) maxSide / h);
                int nw = Math.max(1, Math.round(w * scale));
                int nh = Math.max(1, Math.round(h * scale));
                android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(bitmap, nw, nh, true);
                // createScaledBitmap can return the same object; the original is recycled only
                // when a new bitmap was made.
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }

            // A timestamped name gives each preparation its own file rather than overwriting the
            // one the current preview points to.
            File outFile = new File(getCacheDir(), "chat_img_" + System.currentTimeMillis() + ".jpg");
            int quality = 82;

            while (true) {
                try (OutputStream fos = new java.io.FileOutputStream(outFile, false)) {
                    // Holding the stream in out lets the finally block close it if compress
                    // throws. It is reset once try-with-resources has closed it.
                    out = fos;
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, out);
                    out.flush();
                }
                out = null;

                // The file is accepted once it fits the limit, which is never below 64 KB. With
                // maxImageKb 512 that is 524288 bytes. Otherwise quality drops from 82 through 74,
                // 66 and 58 to 50.
                if (outFile.length() <= Math.max(65536, maxImageKb * 1024L) || quality <= 45) break;
                quality -= 8;
                // Below the minimum quality the last written file is kept
                if (quality < 45) break;
            }

            if (!outFile.exists() || outFile.length() <= 0) return null;
            return outFile;
        } catch (Throwable ignored) {
            return null;
        } finally {
            try { if (out != null) out.close(); } catch (Exception ignored) {}
            try { if (in != null) in.close(); } catch (Exception ignored) {}
            // The decoded bitmap is released on every exit path, including the early return into
            // copyUriToTempFile.
            try { if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle(); } catch (Exception ignored) {}
        }
    }

    /**
     * Copies the source bytes unchanged into the cache directory, for images BitmapFactory could
     * not decode. It returns null when the source cannot be opened or exceeds the size cap.
     */
    private File copyUriToTempFile(Uri uri) {
        if (uri == null) return null;

        InputStream in = null;
        OutputStream out = null;
        File outFile = null;

        try {
            // The extension comes first from the MIME type, with .jpg when the type is unknown. A
            // recognized extension in the display name replaces it.
            String ext = ".jpg";
            String mime = getContentResolver().getType(uri);
            if (mime != null) {
                if ("image/png".equalsIgnoreCase(mime)) ext = ".png";
                else if ("image/webp".equalsIgnoreCase(mime)) ext = ".webp";
                else if ("image/heic".equalsIgnoreCase(mime) || "image/heif".equalsIgnoreCase(mime)) ext = ".heic";
            }

            String displayName = null;
            android.database.Cursor cursor = null;
            try {
                // The display name lookup has its own try so a provider that rejects the query
                // keeps the MIME-based extension.
                cursor = getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                    if (idx >= 0) displayName = cursor.getString(idx);
                }
            } catch (Throwable ignored) {
            } finally {
                if (cursor != null) cursor.close();
            }

            if (displayName != null) {
                int dot = displayName.lastIndexOf('.');
                // The dot must be followed by at least one character. Only jpg, jpeg, png, webp,
                // heic or heif are taken, lowercased, so "Photo.PNG" gives ".png".
                if (dot > -1 && dot < displayName.length() - 1) {
                    String d = displayName.substring(dot).toLowerCase(java.util.Locale.US);
                    if (d.matches("\\.(jpg|jpeg|png|webp|heic|heif)")) ext = d;
                }
            }

            outFile = new File(getCacheDir(), "chat_img_raw_" + System.currentTimeMillis() + ext);
            in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            out = new java.io.FileOutputStream(outFile, false);

            byte[] buffer = new byte[16 * 1024];
            int n;
            long total = 0;
            // The cap is the larger of 2 MiB and four times maxImageKb; at 512 KB both equal
            // 2097152 bytes.
            long maxBytes = Math.max(2 * 1024 * 1024L, (long) maxImageKb * 1024L * 4L);
            while ((n = in.read(buffer)) != -1) {
                total += n;
                // Going over the cap closes and deletes the partial file so no oversized copy
                // stays in the cache.
                if (total > maxBytes) {
                    out.close();
                    out = null;
                    try { outFile.delete(); } catch (Throwable ignored) {}
                    return null;
                }
                out.write(buffer, 0, n);
            }
            out.flush();
            return outFile.exists() && outFile.length() > 0 ? outFile : null;
        } catch (Throwable ignored) {
            return null;
        } finally {
            try { if (out != null) out.close(); } catch (Throwable ignored) {}
            try { if (in != null) in.close(); } catch (Throwable ignored) {}
        }
    }

    /**
     * Counts words the same way as the send check, so the counter and the rejection agree. Above
     * the limit the counter turns red.
     */
    private void updateWordCount(String text) {
        if (bind == null || bind.tvWordCount == null) return;
        String clean = text == null ? "" : text.trim();
        int count = clean.isEmpty() ? 0 : clean.split("\\s+").length;
        bind.tvWordCount.setText(count + "/" + maxWords);
        bind.tvWordCount.setTextColor(count > maxWords
                ? 0xFFFF0000
                : getColor(R.color.chat_muted));
    }

    /**
     * Shows the preview row and clear button only while a path is set, and labels the preview with
     * the cache file's name.
     */
    private void updateAttachmentUi() {
        boolean attached = cacheFilePath != null && !cacheFilePath.trim().isEmpty();

        bind.attachmentPreview.setVisibility(attached ? View.VISIBLE : View.GONE);
        bind.btnClearAttachment.setVisibility(attached ? View.VISIBLE : View.GONE);

        if (attached) {
            File f = new File(cacheFilePath);
            bind.attachmentName.setText(f.getName());
        }
    }

    private void showUserOptions(com.techappinnovation.lib.chat.modal.User user, long messageId, View anchor) {
        // Nothing opens for a user without an id.
        if (user == null || user.id == null || moderationApi == null) return;

        String username = user.name == null ? "User" : user.name.split("\n")[0].trim();
        final String[] items = new String[]{
                "Mention @" + username,
                "Report message",
                "Block user",
                "Cancel"
        };

        new AlertDialog.Builder(this)
                .setTitle("@" + username)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        insertMentionAtCursor(username);
                    } else if (which == 1) {
                        reportMessage(messageId);
                    } else if (which == 2) {
                        confirmBlockUser(user.id, username);
                    }
                }).show();
    }

    private void reportMessage(long messageId) {
        // Ids of zero or below are skipped, which covers optimistic entries that have no server
        // id. The reason text sent with the report is fixed.
        if (moderationApi == null || messageId <= 0) return;
        moderationApi.report(token, messageId, "Inappropriate or unwanted content")
                .enqueue(new Callback<ChatModerationApi.ModerationResponse>() {
                    @Override
                    public void onResponse(Call<ChatModerationApi.ModerationResponse> call,
                                           Response<ChatModerationApi.ModerationResponse> response) {
                        if (response.isSuccessful()) {
                            Ui.toastInfo(activity, "Report submitted. Thanks for helping keep Velmora safe.");
                        } else {
                            Ui.toastInfo(activity, "Could not submit report (" + response.code() + ").");
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatModerationApi.ModerationResponse> call, Throwable t) {
                        Ui.toastInfo(activity, "Report failed. Check your connection.");
                    }
                });
    }

    private void confirmBlockUser(String uid, String username) {
        // Blocking runs only after the positive button is confirmed.
        new AlertDialog.Builder(this)
                .setTitle("Block " + username + "?")
                .setMessage("Their public chat messages will be hidden for you. You can unblock later from account settings.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Block", (d, w) -> blockUser(uid))
                .show();
    }

    private void blockUser(String uid) {
        if (moderationApi == null || uid == null || uid.trim().isEmpty()) return;
        moderationApi.block(token, uid)
                .enqueue(new Callback<ChatModerationApi.ModerationResponse>() {
                    @Override
                    public void onResponse(Call<ChatModerationApi.ModerationResponse> call,
                                           Response<ChatModerationApi.ModerationResponse> response) {
                        if (response.isSuccessful()) {
                            Ui.toastInfo(activity, "User blocked.");
                            // After a block the newest 20 messages are fetched again and replace
                            // the list, so the blocked user's messages leave the screen;
                            // lastSeenId is not changed.
                            api.history(token, 20).enqueue(new Callback<HistoryResponse>() {
                                @Override
                                public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                                    if (response.isSuccessful() && response.body() != null) {
                                        adapter.setMessages(response.body().data);
                                    }
                                }

                                @Override
                                public void onFailure(Call<HistoryResponse> call, Throwable t) {
                                }
                            });
                        } else {
                            Ui.toastInfo(activity, "Could not block user (" + response.code() + ").");
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatModerationApi.ModerationResponse> call, Throwable t) {
                        Ui.toastInfo(activity, "Block failed. Check your connection.");
                    }
                });
    }

    private void showReactionPicker(long messageId, View anchor) {
        // Six fixed emojis are shown in a rounded pill. Tapping one closes the popup and sends
        // that reaction for the message.
        String[] emojis = new String[]{"❤️", "😂", "🔥", "👍", "👏", "😮"};
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dpToPx(8), dpToPx(6), dpToPx(8), dpToPx(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(getColor(R.color.chat_surface));
        bg.setCornerRadius(dpToPx(22));
        bg.setStroke(dpToPx(1), getColor(R.color.chat_stroke));
        row.setBackground(bg);
        row.setElevation(dpToPx(8));

        PopupWindow popup = new PopupWindow(row,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        popup.setBackgroundDrawable(bg);
        popup.setOutsideTouchable(true);
        popup.setElevation(dpToPx(12));

        for (String emo : emojis) {
            TextView b = new TextView(this);
            b.setText(emo);
            b.setTextSize(20);
            b.setGravity(Gravity.CENTER);
            b.setPadding(dpToPx(7), 0, dpToPx(7), 0);
            row.addView(b, new LinearLayout.LayoutParams(dpToPx(40), dpToPx(42)));
            b.setOnClickListener(v -> {
                popup.dismiss();
                reactToMessage(messageId, emo);
            });
        }

        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // Measuring with both specs unspecified gives the row's natural size, which is needed to
        // place it before it has been shown.
        row.measure(0, 0);
        int popupW = row.getMeasuredWidth();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        // Centers the popup over the anchor but keeps a 6 dp margin from both screen edges. On a
        // 1080 px screen at density 2.75 with a 300 px popup, an anchor center of 1000 gives 850,
        // which is clamped to 763.
        int x = Math.max(dpToPx(6), Math.min(screenW - popupW - dpToPx(6), loc[0] + anchor.getWidth() / 2 - popupW / 2));
        // Places the popup 8 dp above the anchor, but never closer than 20 dp to the top of the
        // screen.
        int y = Math.max(dpToPx(20), loc[1] - row.getMeasuredHeight() - dpToPx(8));
        popup.showAtLocation(bind.getRoot(), Gravity.TOP | Gravity.START, x, y);
    }

    private void reactToMessage(long messageId, String reaction) {
        if (reactionApi == null || messageId <= 0 || reaction == null) return;
        // The server replies with the message's updated reaction counts and the user's own choice,
        // and the adapter redraws that message from them. A 404 gets its own toast.
        reactionApi.react(token, messageId, reaction).enqueue(new Callback<ChatReactionApi.ChatReactResponse>() {
            @Override
            public void onResponse(Call<ChatReactionApi.ChatReactResponse> call, Response<ChatReactionApi.ChatReactResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    ChatReactionApi.ChatReactResponse.Data data = response.body().data;
                    adapter.updateReaction(data.message_id, data.reactions, data.mine);
                } else {
                    Ui.toastInfo(activity, response.code() == 404
                            ? "Reaction service is not available on this server."
                            : "Could not update reaction (" + response.code() + ")");
                }
            }

            @Override
            public void onFailure(Call<ChatReactionApi.ChatReactResponse> call, Throwable t) {
                Ui.toastInfo(activity, "Reaction failed. Check your connection.");
            }
        });
    }

    private void refreshVisibleReactions() {
        refreshReactionsByIds(adapter.getMessageIds());
    }

    private void refreshReactions(List<ChatMessage> messages) {
        // A null or empty list falls back to every id the adapter reports; otherwise only ids
        // above zero are kept, which leaves out optimistic entries.
        if (messages == null || messages.isEmpty()) {
            refreshVisibleReactions();
            return;
        }

        List<Long> ids = new ArrayList<>();
        for (ChatMessage m : messages) {
            if (m != null && m.id > 0) ids.add(m.id);
        }
        refreshReactionsByIds(ids);
    }

    private void refreshReactionsByIds(List<Long> ids) {
        if (reactionApi == null || ids == null || ids.isEmpty()) return;

        StringBuilder joined = new StringBuilder();
        // At most the first 100 ids are sent, comma-joined: [5, 9, 12] becomes "5,9,12".
        int limit = Math.min(100, ids.size());
        for (int i = 0; i < limit; i++) {
            if (i > 0) joined.append(',');
            joined.append(ids.get(i));
        }
        reactionApi.getReactions(token, joined.toString()).enqueue(new Callback<ChatReactionsResponse>() {
            @Override
            public void onResponse(Call<ChatReactionsResponse> call, Response<ChatReactionsResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    adapter.setReactionStates(response.body().data);
                }
            }

            @Override
            public void onFailure(Call<ChatReactionsResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Treats the list as at the bottom when it has 0 or 1 items, or when the last fully visible
     * item is the last or the one before it. With 30 items, 28 fully visible counts and 27 does
     * not.
     */
    private boolean isAtBottom() {
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        int lastItem = adapter.getItemCount() - 1;
        if (lastItem <= 0) return true;
        if (lastVisible < 0) return false;
        return (lastItem - lastVisible) <= 1;
    }

    // CHAT POLLER
    @Override
    public void onNewMessages(List<ChatMessage> newMessages) {
        // Posted to the main looper so the adapter changes on the UI thread whichever thread
        // delivers the batch.
        mainHandler.post(() -> {
            // Read before appending, because afterwards the new items would put the last one out
            // of view and the check would fail.
            boolean wasAtBottom = isAtBottom();
            adapter.appendMessages(newMessages);
            refreshReactions(newMessages);
            if (newMessages != null && newMessages.size() > 0) {
                lastSeenId = newMessages.get(newMessages.size() - 1).id;
            }
            if (wasAtBottom) {
                // The short delay lets the appended rows lay out before scrolling to them.
                rvChat.postDelayed(() -> scrollToBottom(), 60);
            }
        });
    }


    /**
     * Empty poll cycles and poll errors change nothing on screen.
     */
    @Override public void onNoNewMessages() {}
    @Override public void onError(Throwable t) {}


    @Override
    public void onBackPressed() {

        // The normal back behavior runs only when the ad manager calls back, so closing the screen
        // waits for the back ad flow.
        App.getGlobalAdsManager(activity).showBackAd(activity,()->{
            super.onBackPressed();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the newest 20 messages, replacing the list and lastSeenId. Then it
        // restarts the reaction loop and the poller so they resume from the fresh state.
        api.history(token, 20).enqueue(new Callback<HistoryResponse>() {
            @Override public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                if (response.isSuccessful() && response.body()!=null) {
                    List<ChatMessage> msgs = response.body().data;
                    adapter.setMessages(msgs);
                    if (msgs!=null && msgs.size()>0) lastSeenId = msgs.get(msgs.size()-1).id;
                    refreshReactions(msgs);
                }
                // The reply may land after the screen has paused again; the timer and poller are
                // then left stopped for the next resume.
                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                reactionHandler.removeCallbacks(reactionRefreshRunnable);
                reactionHandler.postDelayed(reactionRefreshRunnable, 8000L);
                startPolling();
            }
            @Override public void onFailure(Call<HistoryResponse> call, Throwable t) {
                startPolling();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the poller and the reaction loop while the screen is not in front; onResume starts
        // both again.
        if (poller != null) poller.stop();
        reactionHandler.removeCallbacks(reactionRefreshRunnable);
    }
}
