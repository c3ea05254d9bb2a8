/*
 * Shows the user's promotions in a view pager whose tab titles come from the pager adapter, under
 * a toolbar titled from the "title" extra or a default string. The add button opens
 * ChoosePromoActivity with a slide transition.
 */
package com.gallafen.hq.ui.promo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.PromoPagerAdapter;
import com.gallafen.hq.databinding.ActivityMyPromoBinding;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The user's own promotions, one tab per ad type (PromoPagerAdapter). Add opens the type picker.
 */
public class MyPromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMyPromoBinding bind = ActivityMyPromoBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        String title = getIntent().getStringExtra("title");
        // A literal backslash-n in a passed title becomes a space for the one-line toolbar.
        bind.tool.title.setText(title != null ? title.replace("\\n", " ") : getString(R.string.promo_my_title));
        bind.tool.back.setOnClickListener(v -> finish());
        PromoPagerAdapter adapter = new PromoPagerAdapter(this);
        bind.viewPager.setAdapter(adapter);
        // attach() makes the mediator create the tabs and keep them in step with the pager's
        // pages.
        new TabLayoutMediator(bind.tabLayout, bind.viewPager, (tab, position) -> tab.setText(adapter.getTitle(position))).attach();
        bind.add.setText(R.string.promo_choose_title);
        bind.add.setOnClickListener(v -> {
            startActivity(new Intent(this, ChoosePromoActivity.class).putExtra("title", getString(R.string.promo_choose_title)));
            // Called right after startActivity so that this transition uses the slide animations.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }
}
