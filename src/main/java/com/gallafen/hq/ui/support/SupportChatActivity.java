/*
 * Shows the messages of one support ticket and sends text with an optional image through
 * SupportViewModel. onCreate needs a positive ticketId extra and builds the view model with the
 * user's token through SupportViewModelFactory. It then registers observers for messages, quota
 * and errors, and calls load. A send disables the button until the quota or error observer turns
 * it back on, and the callback passed to send clears the input and the attachment. A picked image
 * is copied to a cache file, and that file is what send receives.
 */
package com.gallafen.hq.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.adapter.MessageAdapter;
import com.gallafen.hq.databinding.ActivitySupportChatBinding;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.support_chat.MessageItem;
import com.techappinnovation.lib.support_chat.SupportViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SupportChatActivity extends AppCompatActivity {
    ActivitySupportChatBinding bind;
    Activity activity;

    // Views
    private EditText etMessage;
    private ImageButton btnAttach;
    private Button btnSend;
    private ImageView ivSelected;
    private RecyclerView rvMessages;

    private MessageAdapter adapter;
    private SupportViewModel viewModel;
    private String token;
    /**
     * Stays null until onCreate reads a valid id from the intent.
     */
    private Long ticketId = null; // cache ticket id
    /**
     * Prefix for messages whose media arrives as a relative path without a full mediaUrl.
     */
    private String mediaBaseUrl = "https://example.com/storage";

    // image state
    private Uri selectedImageUri = null;
    /**
     * The cache copy that send uploads; selectedImageUri is kept only for the preview.
     */
    private File selectedFile = null;

    private int maxKb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivitySupportChatBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        activity = this;
        token = User.tok(activity);
        // A missing extra yields the default -1, fails the id <= 0 check, and the activity closes
        // before any view or view model is set up.
        long id = getIntent().getLongExtra("ticketId", -1L);
        if (id <= 0) {
            Toast.makeText(this, "Your support session is invalid. Please sign in again.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ticketId = id;

        etMessage = bind.etMessage;
        btnAttach = bind.btnAttach;
        btnSend = bind.btnSend;
        ivSelected = bind.ivSelected;
        rvMessages = bind.rvMessages;
        adapter = new MessageAdapter(new ArrayList<>());
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setAdapter(adapter);

        viewModel = new ViewModelProvider(this, new SupportViewModelFactory(token)).get(SupportViewModel.class);
        observeViewModel();
        // Each load replaces the list. Media given only as a path is joined to mediaBaseUrl.
        viewModel.messages.observe(this, list -> {
            // Example: media "a/b.jpg" with a null mediaUrl gets mediaBaseUrl + "/a/b.jpg"; items
            // that already have a mediaUrl are left alone.
            for (MessageItem m : list) if (m.mediaUrl == null && m.media != null) m.mediaUrl = mediaBaseUrl + "/" + m.media;
            // A new adapter is built for every emission instead of updating the old one, then the
            // list scrolls to the last message.
            adapter = new MessageAdapter(list);
            rvMessages.setAdapter(adapter);
            if (!list.isEmpty()) rvMessages.scrollToPosition(list.size() - 1);
        });

        btnAttach.setOnClickListener(v -> pickImage());
        btnSend.setOnClickListener(v -> {
            String text = etMessage.getText().toString().trim();
            // A send needs text or an attached file; an image alone goes out with empty text.
            if (text.isEmpty() && selectedFile == null) {
                Toast.makeText(this, "Write a message or attach an image.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The quota or error observer enables the button again.
            btnSend.setEnabled(false);
            viewModel.send(ticketId, text, selectedFile, () -> {
                etMessage.setText("");
                selectedImageUri = null;
                selectedFile = null;
                ivSelected.setImageDrawable(null);
            });
        });
        viewModel.load(ticketId);
    }



    private void observeViewModel() {
        viewModel.uploading.observe(this, uploading -> {
        });
        viewModel.uploadProgress.observe(this, p -> {
        });
        // A null or positive quota enables sending. Zero or less, for example q = 0, disables the
        // button and shows the limit message.
        viewModel.quotaRemaining.observe(this, q -> {
            if (q != null && q <= 0) {
                btnSend.setEnabled(false);
                Toast.makeText(this, "Message limit reached. Wait for admin reply.", Toast.LENGTH_SHORT).show();
            } else {
                btnSend.setEnabled(true);
            }
        });
        // Null errors are skipped, so clearing the error value has no effect on the button.
        viewModel.error.observe(this, err -> {
            if (err != null) {
                Toast.makeText(this, err, Toast.LENGTH_LONG).show();
                btnSend.setEnabled(true);
            }
        });
    }

    private void pickImage() {
        // The picked image comes back in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code in pickImage; a cancelled pick or empty data leaves the
        // current attachment unchanged.
        if (requestCode != 101 || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        selectedImageUri = data.getData();
        // The image is copied into the cache so it can be sent as a file part.
        selectedFile = new File(getCacheDir(), "support_attach.jpg");
        try (InputStream in = getContentResolver().openInputStream(selectedImageUri);
             OutputStream out = new FileOutputStream(selectedFile)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams,
            // and any exception clears both selections and shows a toast.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        } catch (Exception e) {
            selectedImageUri = null;
            selectedFile = null;
            Toast.makeText(this, "Could not read this image.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The preview is set only after the copy succeeded.
        ivSelected.setImageURI(selectedImageUri);
    }


}
