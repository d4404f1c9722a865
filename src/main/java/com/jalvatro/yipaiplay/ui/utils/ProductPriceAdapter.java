/*
 * Shows a selectable grid of JfDhProductDetail products. Each cell gives the name, the price in
 * the app's currency with a currency-specific prefix, an RMB equivalent and the points needed to
 * exchange it. selectedPosition starts at 0, so the first cell is highlighted until another is
 * tapped. A tap on a cell's frame calls setSelectedPosition, which stores the index and calls
 * notifyDataSetChanged so every visible cell rebinds and restyles. getSelectedPosition lets the
 * caller read the current choice back.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.JfDhProductDetail;

import java.text.DecimalFormat;
import java.util.List;

public class ProductPriceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<JfDhProductDetail> products;
    /**
     * Not checked against the list size; a value that matches no position leaves every cell
     * unhighlighted.
     */
    private int selectedPosition = 0;

    public ProductPriceAdapter(Context context, List<JfDhProductDetail> products) {
        this.products = products;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products != null && products.size() > 0 ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products != null && products.size() > 0 ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = inflater.inflate(R.layout.pay_phone_blii_gridview_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.preView = (TextView) convertView.findViewById(R.id.pre);
            holder.rmbView = (TextView) convertView.findViewById(R.id.rmb);
            holder.jifView = (TextView) convertView.findViewById(R.id.jif);
            holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.kuangLay);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        holder.nameView.setText(products.get(position).getProductName());
        String zolabel = "";
        // Matching uses the upper-cased currency, so "ks" and "Ks" both hit "KS". A currency not
        // listed leaves the prefix empty and the price shows bare. Constants.currencySymbol must not be
        // null, or toUpperCase throws.
        switch (Constants.currencySymbol.toUpperCase()) {
            // Symbols such as "￥" and "₫" have no upper case and match unchanged. CNY and ￥ reuse
            // the zhehe string that also opens the RMB line.
            case "CNY":
            case "￥":
                zolabel = context.getString(R.string.zhehe);
                break;
            case "USD":
            case "$":
                zolabel = context.getString(R.string.meiy);
                break;
            case "MMK":
            case "KS":
            case "BUK":
                zolabel = context.getString(R.string.shoujia);
                break;
            case "VND":
            case "₫":
                zolabel = context.getString(R.string.yuedun);
                break;
            case "KHR":
                zolabel = context.getString(R.string.ruier);
                break;
        }
        // The line is built as prefix, formatted price, then Constants.currencySymbol exactly as
        // stored. For example, with "USD" it reads as the meiy string, PriceFormatter's output for
        // the price, then "USD".
        holder.preView.setText(zolabel + PriceFormatter.format(products.get(position).getPrice()) + Constants.currencySymbol);
        // The pattern gives exactly two decimals and at least one integer digit, so 12.5 shows as
        // 12.50 and 0.3 as 0.30. A new DecimalFormat is built on each bind.
        holder.rmbView.setText(context.getString(R.string.zhehe)
                + new DecimalFormat("######0.00").format(products.get(position).getRmbPrice())
                + context.getString(R.string.yuan));
        // The exchange points are converted with doubleValue() so they go through the same
        // PriceFormatter as the price.
        holder.jifView.setText(context.getString(R.string.duihuand) + PriceFormatter.format(products.get(position).getDhIntegral().doubleValue()) +
                context.getString(R.string.jif));

        // Both branches set the frame and all four text colors, so a recycled cell never keeps the
        // highlight of the cell it last showed.
        if(selectedPosition == position) {
            holder.containerLayout.setBackgroundResource(R.drawable.lin_zhu_radius);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.zhushe));
            holder.preView.setTextColor(context.getResources().getColor(R.color.zhushe));
            holder.jifView.setTextColor(context.getResources().getColor(R.color.zhushe));
            holder.rmbView.setTextColor(context.getResources().getColor(R.color.zhushe));
        } else {
            holder.containerLayout.setBackgroundResource(R.drawable.lin_hui_radius);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_1));
            holder.preView.setTextColor(context.getResources().getColor(R.color.gray_1));
            holder.jifView.setTextColor(context.getResources().getColor(R.color.gray_1));
            holder.rmbView.setTextColor(context.getResources().getColor(R.color.gray_1));
        }

        // Captures this bind's position and is replaced each time the cell is rebound.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
            }
        });

        return convertView;
    }

    private class ProductViewHolder {
        TextView nameView;
        TextView preView;
        TextView rmbView;
        TextView jifView;
        RelativeLayout containerLayout;
    }
}
