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
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.adapter.MessageAdapter;
import com.gallafen.hq.databinding.ActivitySupportChatBinding;
import com.techappinnovation.lib.support_chat.SupportViewModel;

import java.io.File;

/**
 * Chat screen for one support conversation. The view model's quota and error values decide whether
 * sending is allowed.
 */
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
    private Long ticketId = null; // cache ticket id
    private String mediaBaseUrl = "https://example.com/storage";

    // image state
    private Uri selectedImageUri = null;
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

    }



    private void observeViewModel() {
        viewModel.uploading.observe(this, uploading -> {
        });
        viewModel.uploadProgress.observe(this, p -> {
        });
        // Zero or a negative quota disables sending and shows a toast. A null or positive quota
        // enables it, so each new quota value re-evaluates the button.
        viewModel.quotaRemaining.observe(this, q -> {
            if (q != null && q <= 0) {
                btnSend.setEnabled(false);
                Toast.makeText(this, "Message limit reached. Wait for admin reply.", Toast.LENGTH_SHORT).show();
            } else {
                btnSend.setEnabled(true);
            }
        });
        // Any non-null error re-enables sending, so the user can retry after a failure.
        viewModel.error.observe(this, err -> {
            if (err != null) {
                Toast.makeText(this, err, Toast.LENGTH_LONG).show();
                btnSend.setEnabled(true);
            }
        });
    }

    private void pickImage() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
