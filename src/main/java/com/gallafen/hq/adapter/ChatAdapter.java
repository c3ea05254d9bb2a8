/*
 * Shows a chat conversation in a RecyclerView, choosing an outgoing or an incoming row layout by
 * whether the sender's id equals the current user id. Three pieces of state are kept side by side:
 * the ordered message list, a set of server ids used to skip duplicates, and per-message reaction
 * data keyed by id. setMessages clears all three, so reaction data must be supplied again
 * afterwards. A send runs addOptimisticMessage first, then either replaceOptimisticMessage or
 * markSendFailed with the returned temporary id. Taps and long presses go back to the caller only
 * through the four listener interfaces.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.model.ChatReactionSummary;
import com.gallafen.hq.model.ChatReactionsResponse;
import com.gallafen.hq.services.Webapi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.techappinnovation.lib.chat.modal.ChatMessage;
import com.techappinnovation.lib.chat.modal.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType and read back in onCreateViewHolder to pick the layout
     * and the holder class.
     */
    private static final int VIEW_TYPE_OUTGOING = 1;
    private static final int VIEW_TYPE_INCOMING = 2;

    /**
     * Holds the application context taken in the constructor and is used only for resources, that
     * is colors and display density.
     */
    private final Context ctx;
    private final String currentUserId;
    private final MentionListener mentionListener;
    private final ProfileClickListener profileClickListener;
    private final ReactionListener reactionListener;
    private final ModerationListener moderationListener;
    private final List<ChatMessage> items = new ArrayList<>();
    /**
     * Nonzero server ids added since the last setMessages; an id of 0 counts as no id, so such
     * messages are never deduplicated.
     */
    private final Set<Long> idSet = new HashSet<>();
    /**
     * Filled separately from items, so it can hold entries for messages that are not in the list.
     * A message with no entry binds with no reaction chips.
     */
    private final Map<Long, ReactionState> reactionStates = new HashMap<>();

    public interface MentionListener {
        void onMentionRequested(User user);
    }

    public interface ProfileClickListener {
        void onProfileRequested(User user);
    }

    public interface ModerationListener {
        void onUserOptions(User user, long messageId, View anchor);
    }

    public interface ReactionListener {
        void onReactionRequested(long messageId, String reaction);
        void onReactionPickerRequested(long messageId, View anchor);
    }

    /**
     * Reaction data for one message: the summary rows to show as chips and the reaction the
     * current user picked, which is compared by string equality to highlight a chip.
     */
    private static class ReactionState {
        List<ChatReactionSummary> reactions = new ArrayList<>();
        String myReaction;
    }

    public ChatAdapter(Context ctx,
                       String currentUserId,
                       MentionListener mentionListener,
                       ProfileClickListener profileClickListener,
                       ReactionListener reactionListener,
                       ModerationListener moderationListener) {
        this.ctx = ctx.getApplicationContext();
        this.currentUserId = currentUserId;
        this.mentionListener = mentionListener;
        this.profileClickListener = profileClickListener;
        this.reactionListener = reactionListener;
        this.moderationListener = moderationListener;
    }

    /**
     * A null message, a null user or a null user id all give the incoming type; only an exact,
     * case-sensitive match with currentUserId gives outgoing.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage m = items.get(position);
        String uid = (m != null && m.user != null) ? m.user.id : null;
        return (uid != null && uid.equals(currentUserId))
                ? VIEW_TYPE_OUTGOING
                : VIEW_TYPE_INCOMING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = (viewType == VIEW_TYPE_OUTGOING)
                ? R.layout.item_chat_outgoing
                : R.layout.item_chat_incoming;

        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        if (viewType == VIEW_TYPE_OUTGOING) return new OutgoingVH(v);
        return new IncomingVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMessage msg = items.get(position);
        if (msg == null) return;
        // getOrDefault hands back a new empty state when the id has no entry, so bindReactions
        // always gets a non-null state and still wires the add button.
        ReactionState reactionState = reactionStates.getOrDefault(msg.id, new ReactionState());

        try {

        if (holder instanceof OutgoingVH) {

            OutgoingVH h = (OutgoingVH) holder;

            bindText(h.tvMessage, msg.message, false);
            bindImage(h.imgAttachment, msg.image_url);
            h.tvTime.setText(formatTimeRelative(msg.created_at));

            // These two flags are set by addOptimisticMessage, markSendFailed and
            // replaceOptimisticMessage; each bind resets both views, so a recycled holder never
            // keeps a stale spinner or error label.
            h.progressSending.setVisibility(msg.isSending ? View.VISIBLE : View.GONE);
            h.failed.setVisibility(msg.failed ? View.VISIBLE : View.GONE);
            bindReactions(h.reactionContainer, h.btnAddReaction, msg.id, reactionState, true);

        } else {

            IncomingVH h = (IncomingVH) holder;

            User u = msg.user;

            String rawName = (u != null && !TextUtils.isEmpty(u.name))
                    ? u.name
                    : "Gallafen User";

            // The name field may carry a second line that is shown as the level. With limit 2,
            // "Ana\nLevel 5" gives name "Ana" and level "Level 5", and "Ana\nL5\nx" puts "L5\nx"
            // into the level.
            String[] lines = rawName.split("\\n", 2);

            // A blank or whitespace-only first line falls back to the default name, and the level
            // is still taken from the second line.
            String name = (lines.length > 0
                    && !TextUtils.isEmpty(lines[0].trim()))
                    ? lines[0].trim()
                    : "Gallafen User";

            String level = (lines.length > 1)
                    ? lines[1].trim()
                    : "";

            h.tvName.setText(name);
            h.tvLevel.setText(level);
            h.tvLevel.setVisibility(
                    TextUtils.isEmpty(level)
                            ? View.GONE
                            : View.VISIBLE
            );

            // The badge depends only on is_admin. The AVA styling also needs an id that starts
            // with AVA_BOT regardless of case, for example "ava_bot_2". The developer card needs
            // the id to equal AVA_BOT_PROFILE, again ignoring case.
            boolean isOfficial = u != null && u.is_admin;

            boolean isAva =
                    isOfficial
                            && u.id != null
                            && u.id.toUpperCase(Locale.US)
                            .startsWith("AVA_BOT");
            boolean isDeveloperProfile =
                    isAva && "AVA_BOT_PROFILE".equalsIgnoreCase(u.id);

            h.tvAdminBadge.setVisibility(
                    isOfficial
                            ? View.VISIBLE
                            : View.GONE
            );

            h.tvAdminBadge.setText(
                    isAva
                            ? R.string.ava_badge
                            : R.string.chat_official_badge
            );

            h.messageBubble.setBackgroundResource(

                    isAva
                            ? R.drawable.bg_bubble_ava
                            : R.drawable.bg_bubble_incoming

            );

            // Web and email links are made clickable only for admin senders; every other message
            // binds as plain text.
            bindText(h.tvMessage, msg.message, isOfficial);
            boolean showDeveloperProfile =
                    isDeveloperProfile && !TextUtils.isEmpty(msg.image_url);
            h.developerProfileCard.setVisibility(
                    showDeveloperProfile
                            ? View.VISIBLE
                            : View.GONE
            );
            // The developer card and the normal attachment are shown one at a time. The hidden
            // image's Glide request is cleared so that a late load from an earlier row bound to
            // this reused holder cannot fill it.
            if (showDeveloperProfile) {
                bindDeveloperImage(h.imgDeveloperProfile, msg.image_url);
                h.imgAttachment.setVisibility(View.GONE);
                try {
                    Glide.with(h.imgAttachment).clear(h.imgAttachment);
                } catch (Throwable ignore) {}
            } else {
                h.imgDeveloperProfile.setVisibility(View.GONE);
                try {
                    Glide.with(h.imgDeveloperProfile)
                            .clear(h.imgDeveloperProfile);
                } catch (Throwable ignore) {}
                bindImage(h.imgAttachment, msg.image_url);
            }
            h.tvTime.setText(formatTimeRelative(msg.created_at));

            // A non-empty avatar is loaded through normalizeAvatarUrl. Without one, admins get the
            // launcher icon and everyone else the default user icon. Glide is cleared before
            // setImageResource so a pending load cannot replace the fixed icon.
            String avatar = (u != null) ? u.avatar : null;

            if (!TextUtils.isEmpty(avatar)) {

                Glide.with(h.imgAvatar)
                        .load(normalizeAvatarUrl(avatar))
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user)
                        .circleCrop()
                        .into(h.imgAvatar);

            } else if (u != null && u.is_admin) {

                Glide.with(h.imgAvatar).clear(h.imgAvatar);
                h.imgAvatar.setImageResource(
                        R.mipmap.ic_launcher_round
                );

            } else {

                Glide.with(h.imgAvatar).clear(h.imgAvatar);
                h.imgAvatar.setImageResource(
                        R.drawable.ic_user
                );
            }

            // Opening a profile is ignored for a missing user, for admins and for users without an
            // id, so the profile listener only ever gets a regular user who has an id.
            View.OnClickListener openProfile = v -> {

                if (u == null) return;

                if (u.is_admin) return;

                if (u.id == null) return;

                if (profileClickListener != null) {
                    profileClickListener.onProfileRequested(u);
                }
            };

            h.imgAvatar.setOnClickListener(openProfile);
            h.tvName.setOnClickListener(openProfile);
            // Returning false leaves the long press unconsumed. Moderation options open only for a
            // non-admin sender with an id who is not the current user.
            h.lytMsg.setOnLongClickListener(v -> {
                if (u == null || u.is_admin || u.id == null || u.id.equals(currentUserId) || moderationListener == null) return false;
                moderationListener.onUserOptions(u, msg.id, v);
                return true;
            });
            bindReactions(h.reactionContainer, h.btnAddReaction, msg.id, reactionState, false);
        }

        } catch (Throwable ignore) {
            // Ignore binding failures so one bad row doesn't crash the list
        }
    }

    /**
     * Sets up a message text view on every bind: width limits in dp, line spacing, a simple line
     * break strategy and no hyphenation. Empty text hides the view and clears its content.
     */
    private void bindText(TextView tv, String text, boolean allowOfficialLinks) {
        if (!TextUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            tv.setMaxWidth(dp(264));
            tv.setMinWidth(dp(14));
            tv.setText(text);
            tv.setLineSpacing(dp(3), 1f);
            tv.setIncludeFontPadding(false);
            tv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
            tv.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            try {
                if (allowOfficialLinks) {
                    // Linkify adds clickable spans, and LinkMovementMethod makes them respond to
                    // taps. The else branch removes the movement method, so a reused holder drops
                    // link handling from an earlier official row.
                    Linkify.addLinks(tv, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                    tv.setLinkTextColor(ContextCompat.getColor(ctx, R.color.ava_link));
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tv.setMovementMethod(null);
                }
            } catch (Throwable ignore) {}
        } else {
            tv.setVisibility(View.GONE);
            tv.setText("");
        }
    }

    /**
     * Makes the view visible before the load so the placeholder shows while it runs. centerCrop
     * fills the rounded frame and may trim edges. If the Glide call throws, the placeholder is set
     * directly.
     */
    private void bindImage(RoundedImageView image, String url) {
        if (TextUtils.isEmpty(url)) {
            image.setVisibility(View.GONE);
            return;
        }
        image.setVisibility(View.VISIBLE);
        String loadUrl = normalizeImageUrl(url);
        try {
            Glide.with(image)
                    .load(loadUrl)
                    .placeholder(R.drawable.bg_chat_image_placeholder)
                    .error(R.drawable.bg_chat_image_placeholder)
                    .centerCrop()
                    .into(image);
        } catch (Throwable t) {
            image.setImageResource(R.drawable.bg_chat_image_placeholder);
        }
    }
    /**
     * Same flow as bindImage, but fitCenter scales the whole image into the view without cropping.
     */
    private void bindDeveloperImage(RoundedImageView image,
                                    String url) {
        if (TextUtils.isEmpty(url)) {
            image.setVisibility(View.GONE);
            return;
        }

        image.setVisibility(View.VISIBLE);

        String loadUrl = normalizeImageUrl(url);

        try {

            Glide.with(image)
                    .load(loadUrl)
                    .placeholder(R.drawable.bg_chat_image_placeholder)
                    .error(R.drawable.bg_chat_image_placeholder)
                    .fitCenter()
                    .into(image);

        } catch (Throwable t) {

            image.setImageResource(
                    R.drawable.bg_chat_image_placeholder
            );
        }
    }

    /**
     * Absolute http, https, content and file URLs pass through untouched. Any other value is
     * trimmed, loses its leading slashes and an optional "uploads/chat/" and then "chat/" prefix,
     * and is put under the chat image base. For example "/uploads/chat/a.jpg" becomes
     * Webapi.IMAGES + "chat/a.jpg".
     */
    private String normalizeImageUrl(String url) {
        if (url == null) return null;
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("content://") || url.startsWith("file://")) {
            return url;
        }
        String clean = url.trim();
        while (clean.startsWith("/")) clean = clean.substring(1);
        if (clean.startsWith("uploads/chat/")) clean = clean.substring("uploads/chat/".length());
        if (clean.startsWith("chat/")) clean = clean.substring("chat/".length());
        return Webapi.IMAGES + "chat/" + clean;
    }

    /**
     * Only http and https pass through here. Other values lose leading slashes and an optional
     * "uploads/user/" then "user/" prefix and are appended straight to Webapi.USER_IMAGES, so
     * "/uploads/user/u.png" becomes USER_IMAGES + "u.png".
     */
    private String normalizeAvatarUrl(String url) {
        if (url == null) return null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String clean = url.trim();
        while (clean.startsWith("/")) clean = clean.substring(1);
        if (clean.startsWith("uploads/user/")) clean = clean.substring("uploads/user/".length());
        if (clean.startsWith("user/")) clean = clean.substring("user/".length());
        return Webapi.USER_IMAGES + clean;
    }

    private void bindReactions(LinearLayout container,
                               TextView addButton,
                               long messageId,
                               ReactionState state,
                               boolean outgoing) {
        // Chips from the row's previous bind are removed first; without this, recycled holders
        // would pile up chips from other messages.
        container.removeAllViews();
        List<ChatReactionSummary> reactions = state.reactions == null ? Collections.emptyList() : state.reactions;

        for (ChatReactionSummary item : reactions) {
            // Rows that are null, have a count of zero or less, or have an empty reaction string
            // are skipped. A row with reaction "X" and count 3 shows "X  3".
            if (item == null || item.count <= 0 || TextUtils.isEmpty(item.reaction)) continue;

            TextView chip = new TextView(container.getContext());
            chip.setSingleLine(true);
            chip.setText(item.reaction + "  " + item.count);
            chip.setTextSize(10.5f);
            boolean mine = state.myReaction != null && state.myReaction.equals(item.reaction);
            chip.setTextColor(ContextCompat.getColor(ctx, mine ? R.color.ava_reaction_text_mine : R.color.ava_reaction_text));
            chip.setGravity(android.view.Gravity.CENTER);
            chip.setPadding(dp(8), 0, dp(8), 0);

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            bg.setColor(ContextCompat.getColor(ctx, mine ? R.color.chat_reaction_mine : R.color.chat_reaction));
            bg.setStroke(dp(1), ContextCompat.getColor(ctx, mine ? R.color.ava_reaction_stroke_mine : R.color.ava_reaction_stroke));
            chip.setBackground(bg);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(26));
            lp.setMargins(dp(3), 0, dp(3), 0);
            container.addView(chip, lp);
            // The tap sends the chip's own reaction string and message id; what the listener does
            // with a repeated reaction is up to the caller.
            chip.setOnClickListener(v -> {
                if (reactionListener != null) reactionListener.onReactionRequested(messageId, item.reaction);
            });
        }

        // Wired on every bind, even when there are no chips, so every row can open the reaction
        // picker.
        addButton.setOnClickListener(v -> {
            if (reactionListener != null) reactionListener.onReactionPickerRequested(messageId, v);
        });
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. At density 2.75, dp(14) is 38.5 and
     * rounds to 39.
     */
    private int dp(int value) {
        return Math.round(value * ctx.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list and clears reaction data too, so setReactionStates must be called
     * after this. Null entries are dropped, but duplicate ids in the input are all kept here,
     * because only appendMessages checks idSet.
     */
    public void setMessages(List<ChatMessage> list) {
        items.clear();
        idSet.clear();
        reactionStates.clear();
        if (list != null) {
            for (ChatMessage m : list) {
                // Skip null entries
                if (m == null) continue;
                if (m.id != 0) idSet.add(m.id);
                items.add(m);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, skipping any message whose nonzero id is already known; messages with id
     * 0 are always added. Since all new rows are at the tail, the start index is size minus added:
     * from 10 rows plus 2 new ones, the range starts at 10 with count 2.
     */
    public void appendMessages(List<ChatMessage> list) {
        if (list == null || list.isEmpty()) return;
        int added = 0;
        for (ChatMessage m : list) {
            // Skip null entries
            if (m == null) continue;
            if (m.id == 0 || !idSet.contains(m.id)) {
                if (m.id != 0) idSet.add(m.id);
                items.add(m);
                added++;
            }
        }
        if (added > 0) {
            notifyItemRangeInserted(items.size() - added, added);
        }
    }

    /** Returns localTempId. */
    public String addOptimisticMessage(ChatMessage localMsg) {
        // The temporary id joins the current time in milliseconds with a random number from 0 to
        // 9999. The row goes to the end and is not put in idSet, because it has no server id yet.
        // localMsg must not be null.
        localMsg.isSending = true;
        localMsg.localTempId = "local-" + System.currentTimeMillis() + "-" + (int) (Math.random() * 10000);
        items.add(localMsg);
        notifyItemInserted(items.size() - 1);
        return localMsg.localTempId;
    }

    /** Tries to replace by localTempId; dedups serverMsg.id; null → markSendFailed. */
    public void replaceOptimisticMessage(String localTempId, ChatMessage serverMsg) {
        // The temporary row is found by scanning for its localTempId. If the server id is already
        // in idSet, for example after the same message arrived through appendMessages, the
        // temporary row is removed so the message is not shown twice.
        if (serverMsg == null) {
            markSendFailed(localTempId);
            return;
        }

        int idx = -1;
        for (int i = 0; i < items.size(); i++) {
            ChatMessage m = items.get(i);
            if (m != null && localTempId != null && localTempId.equals(m.localTempId)) {
                idx = i;
                break;
            }
        }

        if (serverMsg.id != 0 && idSet.contains(serverMsg.id)) {
            if (idx != -1) {
                items.remove(idx);
                notifyItemRemoved(idx);
            }
            return;
        }

        // The server message takes the temporary row's position and its id is recorded. If no
        // temporary row exists, appendMessages adds it with the usual duplicate check.
        serverMsg.isSending = false;
        if (idx != -1) {
            items.set(idx, serverMsg);
            if (serverMsg.id != 0) idSet.add(serverMsg.id);
            notifyItemChanged(idx);
        } else {
            appendMessages(Collections.singletonList(serverMsg));
        }
    }

    /**
     * Only the first row with this temporary id is marked failed; a null id matches nothing and
     * the method does nothing.
     */
    public void markSendFailed(String localTempId) {
        for (int i = 0; i < items.size(); i++) {
            ChatMessage m = items.get(i);
            if (m != null && localTempId != null && localTempId.equals(m.localTempId)) {
                m.isSending = false;
                m.failed = true;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns ids in list order and leaves out those of 0 or below, so temporary rows that are
     * still sending are excluded.
     */
    public List<Long> getMessageIds() {
        List<Long> ids = new ArrayList<>();
        for (ChatMessage m : items) {
            if (m != null && m.id > 0) {
                ids.add(m.id);
            }
        }
        return ids;
    }

    /**
     * Replaces all reaction data. Map keys are parsed as long message ids; keys that fail to parse
     * are skipped. A null value becomes an empty state, and the response's reaction list object is
     * used as is. The whole list is then rebound.
     */
    public void setReactionStates(Map<String, ChatReactionsResponse.ReactionState> incoming) {
        reactionStates.clear();
        if (incoming != null) {
            for (Map.Entry<String, ChatReactionsResponse.ReactionState> entry : incoming.entrySet()) {
                try {
                    long id = Long.parseLong(entry.getKey());
                    ChatReactionsResponse.ReactionState src = entry.getValue();
                    ReactionState dst = new ReactionState();
                    if (src != null) {
                        dst.myReaction = src.my_reaction;
                        dst.reactions = src.reactions;
                    }
                    reactionStates.put(id, dst);
                } catch (Exception ignore) {
                }
            }
        }
                notifyDataSetChanged();
    }

    /**
     * Replaces one message's reaction data, with a null list stored as empty. Only that row is
     * rebound, and only if the message is currently in the list.
     */
    public void updateReaction(long messageId, List<ChatReactionSummary> reactions, String myReaction) {
        ReactionState state = new ReactionState();
        state.reactions = reactions == null ? new ArrayList<>() : reactions;
        state.myReaction = myReaction;
        reactionStates.put(messageId, state);
        int idx = indexOf(messageId);
        if (idx >= 0) notifyItemChanged(idx);
    }

    /**
     * Linear scan that returns the first row with this id, or -1 when none matches.
     */
    private int indexOf(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).id == id) return i;
        }
        return -1;
    }

    /**
     * Shows only the local hour and minute, in the device's time zone. An input with offset +02:00
     * at 14:05 shows 12:05 on a UTC device. Null input, input without an offset, or input with
     * fractional seconds gives an empty label.
     */
    private String formatTimeRelative(String createdAt) {
        if (createdAt == null) return "";
        try {
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
            Date date = isoFormat.parse(createdAt);
            if (date != null) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat.format(date);
            }
        } catch (Exception ignored) {}
        return "";
    }

    // ---------------- ViewHolders ----------------

    static class OutgoingVH extends RecyclerView.ViewHolder {
        TextView tvMessage;
        TextView tvTime;
        TextView btnAddReaction;

        ProgressBar progressSending;
        TextView failed;
        RoundedImageView imgAttachment;
        LinearLayout reactionContainer;

        /**
         * Each child view is looked up once per holder, so binding does not search the view tree
         * again; the failed field refers to the tvSendFailed view.
         */
        OutgoingVH(View v) {
            super(v);
            tvMessage = v.findViewById(R.id.tvMessage);
            tvTime = v.findViewById(R.id.tvTime);
            btnAddReaction = v.findViewById(R.id.btnAddReaction);

            progressSending = v.findViewById(R.id.progressSending);
            failed = v.findViewById(R.id.tvSendFailed);
            imgAttachment = v.findViewById(R.id.imgAttachment);
            reactionContainer = v.findViewById(R.id.reactionContainer);
        }
    }

    static class IncomingVH extends RecyclerView.ViewHolder {
        LinearLayout lytMsg;
        LinearLayout messageBubble;
        LinearLayout developerProfileCard;
        RoundedImageView imgDeveloperProfile;

        CircleImageView imgAvatar;
        RoundedImageView imgAttachment;
        TextView tvName;
        TextView tvLevel;
        TextView tvMessage;
        TextView tvTime;
        TextView tvAdminBadge;
        TextView btnAddReaction;
        LinearLayout reactionContainer;

        /**
         * lyt_msg receives the moderation long press, and messageBubble is the view whose
         * background switches between the AVA and the regular incoming style.
         */
        IncomingVH(View v) {
            super(v);
            lytMsg = v.findViewById(R.id.lyt_msg);
            messageBubble = v.findViewById(R.id.messageBubble);

            developerProfileCard = v.findViewById(R.id.developerProfileCard);
            imgDeveloperProfile = v.findViewById(R.id.imgDeveloperProfile);
            imgAvatar = v.findViewById(R.id.imgAvatar);
            imgAttachment = v.findViewById(R.id.imgAttachment);
            tvName = v.findViewById(R.id.tvName);
            tvLevel = v.findViewById(R.id.tvLevel);
            tvMessage = v.findViewById(R.id.tvMessage);
            tvTime = v.findViewById(R.id.tvTime);
            tvAdminBadge = v.findViewById(R.id.tvAdminBadge);
            btnAddReaction = v.findViewById(R.id.btnAddReaction);
            reactionContainer = v.findViewById(R.id.reactionContainer);
        }
    }
}
