/*
 * Lists the chosen countries with an editable view count per row, recomputes that row's total as
 * the user types, and lets rows be removed. Edits write straight into the CountrySelection
 * objects, and removals take items out of the caller's list. After each change the
 * OnRemoveListener gets onTotalChanged, plus onRemove for deletions, so the owner can recompute
 * its aggregates. Each holder keeps the one TextWatcher it last attached and detaches it before
 * rebinding.
 */
package com.gallafen.hq.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.techappinnovation.lib.req.call.CountrySelection;

import java.util.List;

public class SelectedCountryAdapter
        extends RecyclerView.Adapter<SelectedCountryAdapter.VH> {

    /**
     * The same list object the caller passed in; the remove button deletes from it directly.
     */
    private List<CountrySelection> list;
    private final OnRemoveListener listener;

    public SelectedCountryAdapter(
            List<CountrySelection> list,
            OnRemoveListener listener
    ) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.item_selected_country,
                        parent,
                        false
                );

        return new VH(v);
    }

    @Override
    public void onBindViewHolder(
            @NonNull VH holder,
            int position
    ) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {

        TextView tvName, tvPrice, tvTotal;
        EditText etCount;
        ImageButton btnRemove;
        // Watcher of the currently bound item, dropped when the holder is rebound
        TextWatcher watcher;

        VH(@NonNull View v) {

            super(v);

            tvName = v.findViewById(R.id.tvCountryName);
            tvPrice = v.findViewById(R.id.tvPricePerView);
            etCount = v.findViewById(R.id.etViewNeed);
            tvTotal = v.findViewById(R.id.tvTotalCost);
            btnRemove = v.findViewById(R.id.btnRemove);
        }

        void bind(CountrySelection sel) {

            tvName.setText(sel.getName());

            tvPrice.setText(String.valueOf(sel.getPrice()));

            // The old watcher must come off before setText. Otherwise, setting the new item's
            // count would fire the previous item's watcher and write this value into that other
            // selection.
            if (watcher != null) {
                etCount.removeTextChangedListener(watcher);
            }

            etCount.setText(String.valueOf(sel.getViewNeed()));

            // Casting to int drops any fractional part of the total, so 12.9 shows as 12.
            tvTotal.setText(
                    String.valueOf((int) sel.getTotal())
            );

            watcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(
                                CharSequence s,
                                int start,
                                int count,
                                int after
                        ) {
                        }

                        @Override
                        public void onTextChanged(
                                CharSequence s,
                                int start,
                                int before,
                                int count
                        ) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // Empty text counts as 0 views. Text that fails to parse, such as a
                            // number too large for an int, leaves the selection and its total
                            // unchanged.
                            int num;
                            try {
                                num =
                                        s.length() == 0
                                                ? 0
                                                : Integer.parseInt(
                                                s.toString()
                                        );
                            } catch (NumberFormatException e) {
                                return;
                            }

                            // The selection is updated in place, so its total is read back right
                            // after, and then the owner is told to refresh any overall sum.
                            sel.setViewNeed(num);

                            tvTotal.setText(
                                    String.valueOf(
                                            (int) sel.getTotal()
                                    )
                            );

                            listener.onTotalChanged();
                        }
                    };

            etCount.addTextChangedListener(watcher);

            btnRemove.setOnClickListener(v -> {

                // Position is read at click time rather than captured at bind time, so it stays
                // correct after earlier rows are removed. NO_POSITION means the row is mid-layout
                // or already gone, and the click is ignored.
                int pos = getAdapterPosition();

                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }

                CountrySelection removed =
                        list.remove(pos);

                // The list changes before notifyItemRemoved so the adapter's count already matches
                // when RecyclerView reacts. The listener hears about the removal only afterwards.
                notifyItemRemoved(pos);

                listener.onRemove(removed);

                listener.onTotalChanged();
            });
        }
    }

    /**
     * Callbacks to the owning screen. They are called with no null check, so a listener must be
     * supplied.
     */
    public interface OnRemoveListener {

        void onRemove(
                CountrySelection item
        );

        void onTotalChanged();
    }
}
