/*
 * Lists countries in a dialog, with a search filter and an add button on each row. The constructor
 * copies the given list twice. fullList stays fixed as the source for filtering, while
 * filteredList is what the adapter counts and binds. performFiltering builds a new list of
 * name-prefix matches, and publishResults swaps it into filteredList and redraws every row.
 * Tapping a row's add button passes that row's Country to the OnAddClickListener.
 */
package com.gallafen.hq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.techappinnovation.lib.req.call.Country;
import com.techappinnovation.lib.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CountryDialogAdapter extends RecyclerView.Adapter<CountryDialogAdapter.VH> implements Filterable {

    /**
     * Copied once in the constructor and never changed afterwards, so every query searches all
     * countries, not the current filtered view.
     */
    private final List<Country> fullList;
    private final List<Country> filteredList;
    private final OnAddClickListener listener;

    public interface OnAddClickListener {
        void onAddClick(Country country);
    }

    public CountryDialogAdapter(List<Country> countries, OnAddClickListener listener) {
        this.fullList     = new ArrayList<>(countries);
        this.filteredList = new ArrayList<>(countries);
        this.listener     = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_dialog, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(filteredList.get(position));
    }

    @Override
    public int getItemCount() { return filteredList.size(); }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is trimmed and lower-cased, and a null or blank query restores the
                // full list. Matching is a prefix test on the lower-cased name, so "ca" matches a
                // name starting "Ca" but not one where "ca" appears only later.
                String q = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<Country> result = new ArrayList<>();
                if (q.isEmpty()) {
                    result.addAll(fullList);
                } else {
                    for (Country c : fullList) {
                        if (c.getName().toLowerCase().startsWith(q)) result.add(c);
                    }
                }
                // Filter runs performFiltering on a worker thread, so this step only builds a new
                // list; filteredList is changed only in publishResults, which runs on the UI
                // thread.
                FilterResults fr = new FilterResults();
                fr.values = result;
                return fr;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is cleared and refilled in place because it is final and the adapter
                // binds from it directly.
                filteredList.clear();
                filteredList.addAll((List<Country>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    class VH extends RecyclerView.ViewHolder {
        /**
         * The flag is emoji text built by Utility.getFlagEmoji from the country code, which is why
         * this field is a TextView.
         */
        TextView ivFlag;
        TextView tvName, tvPrice;
        Button btnAdd;

        VH(@NonNull View v) {
            super(v);

            ivFlag   = v.findViewById(R.id.ivFlag);
            tvName   = v.findViewById(R.id.tvCountryName);
            tvPrice = v.findViewById(R.id.tvViewPrice);
            btnAdd   = v.findViewById(R.id.btnAddCountry);
        }

        void bind(@NonNull Country c) {
            ivFlag.setText(Utility.getFlagEmoji(c.getCode()));
            tvName.setText(c.getName());
            tvPrice.setText(c.getViewPrice() + "");
            // The listener captures this row's Country at bind time, so a recycled row reports the
            // country it currently shows.
            btnAdd.setOnClickListener(v -> listener.onAddClick(c));
        }
    }
}
