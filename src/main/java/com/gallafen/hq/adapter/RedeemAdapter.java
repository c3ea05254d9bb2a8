/*
 * Shows redeem options in one of two modes chosen by the constructor's type. Type 0 lists
 * categories with a title, subtitle and image. Type 1 lists reward items priced against the user's
 * coin balance. The balance is read once from App at construction, so every row is compared with
 * that snapshot until a new adapter is built. Both holders play a short animation and then forward
 * the tap and current adapter position to the listener from setClickListener.
 */
package com.gallafen.hq.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.RedeemCallback;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.util.Ui;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.techappinnovation.lib.util.AnimatedProgressBar;

import java.util.List;

public class RedeemAdapter extends RecyclerView.Adapter {

    /**
     * Balance snapshot taken in the constructor. Later balance changes are not reflected here.
     */
    int currentCoin;
    /**
     * 0 selects category rows and 1 selects reward rows. Creation and binding switch on this
     * field, not on the viewType that RecyclerView passes in.
     */
    int type = 0;
    OnItemClickListener clickListener;
    RecyclerView.ViewHolder viewHolder;
    LayoutInflater inflater;
    List<RedeemCallback.DataItem> list;
    Context ctx;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public RedeemAdapter(Context context, List<RedeemCallback.DataItem> dataItems, int type) {
        inflater = LayoutInflater.from(context);
        list = dataItems;
        ctx = context;
        this.type = type;
        currentCoin = App.getBalanceInt();


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        viewHolder = null;
        View v;

        switch (type) {
            case 0:
                v = inflater.inflate(R.layout.item_reward_cat, parent, false);
                viewHolder = new RedeemCatHolder(v);
                break;

            case 1:
                v = inflater.inflate(R.layout.item_rewards, parent, false);
                viewHolder = new RedeemItemHolder(v);
                break;
        }



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (type) {
            case 0:
                RedeemCatHolder catHolder = (RedeemCatHolder) holder;
                catHolder.bindData(position);
                break;
                case 1:
                    RedeemItemHolder itemHolder = (RedeemItemHolder) holder;
                    itemHolder.bindData(position);
                    break;

        }




    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    private class RedeemCatHolder extends RecyclerView.ViewHolder {


        TextView title, subtitle;

        RoundedImageView imageView;


        public RedeemCatHolder(@NonNull View itemView) {
            super(itemView);




            title = itemView.findViewById(R.id.tvTitle);
            subtitle = itemView.findViewById(R.id.tvSubtitle);
            imageView = itemView.findViewById(R.id.image);


            // Casts the context to Activity for the animation. setClickListener must be called
            // before any tap, because the listener is used without a null check.
            itemView.setOnClickListener(view -> {
                itemView.startAnimation(Ui.viewAnimation((Activity) ctx));

                clickListener.onClick(view, getAdapterPosition());
            });
        }

        public void bindData(int pos) {

            RedeemCallback.DataItem item = list.get(pos);

            title.setText(item.getTitle());
            subtitle.setText(item.getSubtitle());


            // The item's image path is appended to the Webapi image base.
            Glide.with(ctx).load(Webapi.IMAGES + item.getImage()).into(imageView);


        }
    }

    private class RedeemItemHolder extends RecyclerView.ViewHolder {


        TextView coin, amount, stock;

        int stockColor;

        RoundedImageView imageView;

        AnimatedProgressBar progressBar;


        public RedeemItemHolder(@NonNull View itemView) {
            super(itemView);




            coin = itemView.findViewById(R.id.coin_required);
            amount = itemView.findViewById(R.id.amount);
            imageView = itemView.findViewById(R.id.image);
            progressBar = itemView.findViewById(R.id.progressBar);
            stock = itemView.findViewById(R.id.stock);
            // Saves the layout's original stock color, so an in-stock row can restore it after a
            // recycled out-of-stock row was turned red.
            stockColor = stock.getCurrentTextColor();


            itemView.setOnClickListener(view -> {
                itemView.startAnimation(Ui.viewAnimation((Activity) ctx));

                clickListener.onClick(view, getAdapterPosition());
            });
        }

        public void bindData(int pos) {

            RedeemCallback.DataItem item = list.get(pos);

            // An affordable item shows the unlocked label with its price. Otherwise the shortfall
            // is shown: with a balance of 300 and a price of 500, the text is 200, the currency
            // and the "required" label.
            if (currentCoin >= item.getCoin()) {
                coin.setText(ctx.getString(R.string.unlocked_redeem_available) + " " + "(" + item.getCoin() + ") " + Ui.getCurrency());
            } else {
                int toCompleted = item.getCoin() - currentCoin;
                coin.setText(toCompleted + " " + Ui.getCurrency() + " " + ctx.getString(R.string.required));
            }

            // The bar shows balance toward price, so 300 of 500 fills it to sixty percent.
            progressBar.setMax(item.getCoin());
            progressBar.makeProgress(currentCoin);

            amount.setText(item.getAmount());

            // A quantity of zero or less reads as out of stock in red. Both branches set the color
            // because holders are reused for other rows.
            if(item.getStock_quantity() > 0){
                stock.setText((item.getStock_quantity() + " " + ctx.getString(R.string.available)));
                stock.setTextColor(stockColor);
            } else {
                stock.setText(ctx.getString(R.string.out_of_stock));
                stock.setTextColor(ctx.getColor(R.color.red));


            }
            Glide.with(ctx).load(Webapi.IMAGES + item.getImage()).into(imageView);


        }
    }
}
