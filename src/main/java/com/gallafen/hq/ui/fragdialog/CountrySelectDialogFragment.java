/*
 * Full-screen dialog listing countries in a RecyclerView, with a search box that filters the list
 * as the user types. Choosing an entry through the adapter's add callback hands the Country to the
 * listener and dismisses; the close icon only dismisses. The country list and listener come only
 * from the constructor and are handed to the adapter once the view exists.
 */
package com.gallafen.hq.ui.fragdialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.CountryDialogAdapter;
import com.gallafen.hq.listener.OnCountrySelectedListener;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.req.call.Country;

import java.util.List;

public class CountrySelectDialogFragment extends DialogFragment {

    private RecyclerView rvCountryList;
    private EditText etSearchCountry;
    private ImageView close;
    private CountryDialogAdapter adapter;
    /**
     * Passed to the adapter as is; matching during search is done by the adapter's Filter, not
     * here.
     */
    private List<Country> fullList;
    private OnCountrySelectedListener listener;

    public CountrySelectDialogFragment(List<Country> countries, OnCountrySelectedListener listener) {
        this.fullList = countries;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up and wired in onViewCreated, after this inflation returns.
        return inflater.inflate(R.layout.dialog_country_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etSearchCountry = view.findViewById(R.id.etSearchCountry);
        rvCountryList = view.findViewById(R.id.rvCountryList);
        close = view.findViewById(R.id.close);

        // A tap on a country tells the listener first and then closes the dialog, so listener must
        // be non-null.
        adapter = new CountryDialogAdapter(fullList, new CountryDialogAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(Country country) {
                listener.onCountrySelected(country);
                dismiss();
            }
        });
        // LinearLayoutManager built from a context lays items out vertically by default.
        rvCountryList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCountryList.setAdapter(adapter);
        close.setOnClickListener(v -> {
            close.startAnimation(Ui.viewAnimation(requireActivity()));
            dismiss();
        });

        etSearchCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke with the whole current text, so typing g and
                // then e filters first by g and then by ge. Filter performs the work
                // asynchronously and leaves matching to the adapter.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
