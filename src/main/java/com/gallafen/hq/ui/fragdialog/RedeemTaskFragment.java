/*
 * Shows a bottom sheet with a title and, when both the "tc" and "tp" arguments are present, two
 * two-column grids of task tiles parsed from those comma-separated strings. onCreate copies the
 * arguments into the bundle field, and onCreateView reads that field to build the title, the grids
 * and the close button. If either string is missing, the whole task section is hidden. The close
 * button dismisses the sheet and then calls the listener passed to the two-argument constructor,
 * if there is one.
 */
package com.gallafen.hq.ui.fragdialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.RedeemTaskAdapter;
import com.gallafen.hq.databinding.FragmentRedeemTaskBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.model.RedeemTask;
import com.gallafen.hq.util.Ui;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RedeemTaskFragment extends BottomSheetDialogFragment {
    /**
     * Held only in memory and set only by the two-argument constructor, so it stays null after the
     * no-argument one.
     */
    BtnListener listener;
    Activity activity;
    FragmentRedeemTaskBinding bind;

    /**
     * Filled in onCreate, which runs before onCreateView, the only method that reads it.
     */
    Bundle bundle;
    public static RedeemTaskFragment newInstance(Bundle bundle, BtnListener claimBonusListener) {
        return new RedeemTaskFragment(bundle, claimBonusListener);
    }

    // Used by the system when it recreates the sheet. The bundle comes back from the arguments;
    // the listener does not, so a recreated sheet only closes.
    public RedeemTaskFragment() {}

    public RedeemTaskFragment(Bundle bundle,  BtnListener claimBonusListener) {
        this.listener = claimBonusListener;
        // Storing the bundle as arguments rather than only in a field is what lets
        // requireArguments find it after recreation.
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.commonBottomSheet);
        // Throws IllegalStateException when there are no arguments, for example when newInstance
        // was given a null bundle.
        bundle = requireArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = FragmentRedeemTaskBinding.inflate(getLayoutInflater(), container, false);
        activity = getActivity();

        // A missing "title" key yields null, which leaves the title empty.
        bind.title.setText(bundle.getString("title"));
        // Both keys are required; if either is absent, the task layout is hidden below and neither
        // grid is filled.
        if(bundle.getString("tc") != null && bundle.getString("tp") != null) {
            if (bundle.getString("tc") != null) {
                // Each comma-separated token must match a case exactly. "article,spin,foo" gives
                // two tiles, because "foo" matches nothing and is skipped. " spin" with a leading
                // space is skipped too. An empty string gives no tiles.
                String[] tc = Objects.requireNonNull(bundle.getString("tc")).split(",");
                List<RedeemTask> redeemTasks = new ArrayList<>();
                for (String s : tc) {
                    switch (s) {
                        case "article" ->
                                redeemTasks.add(new RedeemTask(R.drawable.ic_article, getString(R.string.task_read_article).replace("\n", "")));
                        case "reel" ->
                                redeemTasks.add(new RedeemTask(R.drawable.ic_insta_, getString(R.string.task_watch_reels).replace("\n", "")));
                        case "video" ->
                                redeemTasks.add(new RedeemTask(R.drawable.ic_watch_video, getString(R.string.task_watch_video).replace("\n", "")));
                        case "math" ->
                                redeemTasks.add(new RedeemTask(R.drawable.ic_mathquiz, getString(R.string.task_math_quiz).replace("\n", "")));
                        case "scratch" ->
                                redeemTasks.add(new RedeemTask(R.drawable.ic_scratch, getString(R.string.task_scratch).replace("\n", "")));
                        case "spin" ->
                                redeemTasks.add(new RedeemTask(R.drawable.ic_spin, getString(R.string.task_spin_wheel).replace("\n", "")));
                    }
                }
                bind.rvCompleted.setLayoutManager(new GridLayoutManager(activity, 2));
                // This grid's adapter gets mode 1 and the pending grid's adapter gets mode 0; the
                // adapter decides what the flag changes.
                RedeemTaskAdapter tcAdapter = new RedeemTaskAdapter(activity, redeemTasks, 1);
                bind.rvCompleted.setAdapter(tcAdapter);
                bind.rvCompleted.setVisibility(View.VISIBLE);
                tcAdapter.notifyDataSetChanged();
            }else{
                bind.rvCompleted.setVisibility(View.GONE);
                bind.noAnyTaskCompleted.setVisibility(View.VISIBLE);
            }

            if (bundle.getString("tp") != null) {
                // Parsed with the same token rules as the "tc" list above.
                String[] tp = Objects.requireNonNull(bundle.getString("tp")).split(",");
                List<RedeemTask> redeemTasksPending = new ArrayList<>();
                for (String s : tp) {
                    switch (s) {
                        case "article" ->
                                redeemTasksPending.add(new RedeemTask(R.drawable.ic_article, getString(R.string.task_read_article).replace("\n", "")));
                        case "reel" ->
                                redeemTasksPending.add(new RedeemTask(R.drawable.ic_insta_, getString(R.string.task_watch_reels).replace("\n", "")));
                        case "video" ->
                                redeemTasksPending.add(new RedeemTask(R.drawable.ic_watch_video, getString(R.string.task_watch_video).replace("\n", "")));
                        case "math" ->
                                redeemTasksPending.add(new RedeemTask(R.drawable.ic_mathquiz, getString(R.string.task_math_quiz).replace("\n", "")));
                        case "scratch" ->
                                redeemTasksPending.add(new RedeemTask(R.drawable.ic_scratch, getString(R.string.task_scratch).replace("\n", "")));
                        case "spin" ->
                                redeemTasksPending.add(new RedeemTask(R.drawable.ic_spin, getString(R.string.task_spin_wheel).replace("\n", "")));
                    }
                }
                bind.rvPending.setLayoutManager(new GridLayoutManager(activity, 2));
                // Unlike the first grid, this one's visibility is not set here, so it keeps
                // whatever the layout gives it.
                RedeemTaskAdapter tpAdapter = new RedeemTaskAdapter(activity, redeemTasksPending, 0);
                bind.rvPending.setAdapter(tpAdapter);
                tpAdapter.notifyDataSetChanged();
            }
        }else{
            // Hides the whole task section, both grids included.
            bind.taskLyt.setVisibility(View.GONE);
        }

        // The sheet is dismissed before the listener runs.
        bind.close.setOnClickListener(v -> {
            bind.close.startAnimation(Ui.viewAnimation(getActivity()));
            dismiss();
            // The null check covers a sheet built by the no-argument constructor.
            if (listener != null) listener.onClick();
        });
        return bind.getRoot();
    }
}
