/*
 * Shows coin and cube balances above a list of account activity entries. Cached balances are drawn
 * at once, then a history request runs; the refresh button runs the same request again. On
 * success, the response's balances are written back to the stored wallet, diamond and cube values
 * and shown, and the list is replaced. An unsuccessful response or a failed request shows the
 * empty state. Every callback checks isAdded before touching views, because replies can arrive
 * after the fragment has left.
 */
package com.gallafen.hq.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.AccountActivityAdapter;
import com.gallafen.hq.magic.MagicCubeManager;
import com.gallafen.hq.model.AccountActivityResponse;
import com.gallafen.hq.services.Request;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountActivityFragment extends Fragment {

    private TextView coinBalance;
    private TextView cubeBalance;
    private TextView empty;
    private TextView utcLabel;
    private CircularProgressIndicator loading;
    private RecyclerView recycler;
    private AccountActivityAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_activity_history, container, false);
        // Back pops the hosting activity's support fragment manager, not the parent fragment
        // manager.
        root.findViewById(R.id.activity_history_back).setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());

        coinBalance = root.findViewById(R.id.activity_history_coin_balance);
        cubeBalance = root.findViewById(R.id.activity_history_cube_balance);
        empty = root.findViewById(R.id.activity_history_empty);
        utcLabel = root.findViewById(R.id.activity_history_utc);
        loading = root.findViewById(R.id.activity_history_loading);
        recycler = root.findViewById(R.id.activity_history_list);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new AccountActivityAdapter(requireContext());
        recycler.setAdapter(adapter);

        root.findViewById(R.id.activity_history_refresh).setOnClickListener(v -> load());

        // Cached values fill the header before the request returns.
        renderCachedBalances();
        load();
        return root;
    }

    private void renderCachedBalances() {
        coinBalance.setText(App.getBalance());
        // Locale.US integer format adds grouping commas, so 12345 shows as "12,345".
        cubeBalance.setText(NumberFormat.getIntegerInstance(Locale.US).format(MagicCubeManager.cachedBalance()));
    }

    private void load() {
        // requireContext below would throw if the fragment were detached.
        if (!isAdded()) {
            return;
        }
        // The recycler's visibility is left unchanged until a reply decides between list and empty
        // view.
        loading.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        // Sends the user token and the fixed value 60; the reply is handled on the callback.
        Api.bridge().create(Request.class).getAccountActivityHistory(User.tok(requireContext()), 60).enqueue(new Callback<AccountActivityResponse>() {
            @Override
            public void onResponse(Call<AccountActivityResponse> call, Response<AccountActivityResponse> response) {
                if (!isAdded()) {
                    return;
                }
                loading.setVisibility(View.GONE);
                AccountActivityResponse body = response.body();
                // An HTTP success whose body says success=false still goes to the empty state.
                if (response.isSuccessful() && body != null && body.success) {
                    // When balances are absent, the header keeps the cached values while the list
                    // is still updated.
                    if (body.balances != null) {
                        // Diamond is stored even though this screen does not display it.
                        App.getPrefs().updateWallet(String.valueOf(body.balances.coin));
                        App.getPrefs().updateDiamond(String.valueOf(body.balances.diamond));
                        MagicCubeManager.syncBalance(body.balances.magic_cube);
                        // The initial header showed App.getBalance() as stored; from here the
                        // server's coin value is shown with grouping.
                        coinBalance.setText(NumberFormat.getIntegerInstance(Locale.US).format(body.balances.coin));
                        cubeBalance.setText(NumberFormat.getIntegerInstance(Locale.US).format(body.balances.magic_cube));
                    }
                    utcLabel.setText(R.string.activity_history_all_utc);
                    adapter.submit(body.items);
                    // Both a null list and a zero-length list count as empty and show the empty
                    // view instead of the recycler.
                    boolean emptyList = body.items == null || body.items.isEmpty();
                    empty.setVisibility(emptyList ? View.VISIBLE : View.GONE);
                    recycler.setVisibility(emptyList ? View.GONE : View.VISIBLE);
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onFailure(Call<AccountActivityResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                loading.setVisibility(View.GONE);
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        // Passes null to the adapter, the same value it receives when the server sends no items.
        adapter.submit(null);
        empty.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.GONE);
    }

}
