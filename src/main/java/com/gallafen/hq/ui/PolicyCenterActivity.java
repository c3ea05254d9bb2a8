/*
 * Menu of policy documents: each row starts PageActivity with a localized title and a fixed slug,
 * which PageActivity turns into a page URL on the backend, and then runs Ui.activityAnim.
 */
package com.gallafen.hq.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityPolicyCenterBinding;
import com.gallafen.hq.util.Ui;

public class PolicyCenterActivity extends AppCompatActivity {

    private ActivityPolicyCenterBinding bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityPolicyCenterBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());

        bind.tool.title.setText(R.string.settings15_policy_center_title);
        bind.tool.back.setOnClickListener(v -> onBackPressed());

        // Every slug here is lowercase with hyphens and under 120 characters, so each passes
        // PageActivity's slug pattern; a slug outside it would make that screen finish at once.
        bind.privacyPolicy.setOnClickListener(v -> openPage(getString(R.string.privacy_policy), "privacy-policy"));
        bind.termsPolicy.setOnClickListener(v -> openPage(getString(R.string.terms_of_use), "terms-of-use"));
        bind.virtualPolicy.setOnClickListener(v -> openPage(getString(R.string.virtual_currency_policy), "virtual-items-coins-diamonds-policy"));
        bind.rewardPolicy.setOnClickListener(v -> openPage(getString(R.string.task_policy), "reward-task-policy"));
        bind.sponsorPolicy.setOnClickListener(v -> openPage(getString(R.string.sponsor_policy_title), "sponsor-advertising-policy"));
        bind.deletionPolicy.setOnClickListener(v -> openPage(getString(R.string.settings15_deletion_policy), "account-delete-request"));
    }

    /**
     * The extra keys title and slug must match what PageActivity reads in onCreate.
     */
    private void openPage(String title, String slug) {
        Intent intent = new Intent(this, PageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("slug", slug);
        startActivity(intent);
        Ui.activityAnim(this);
    }
}
