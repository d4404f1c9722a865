/*
 * Shows payment methods as radio rows, each with the method name and a logo loaded from a fixed
 * image host plus the method's logo path. The row at selectedPosition is checked. When
 * dimUnselected is nonzero, every other row also shows the hui overlay view.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.bean.PaymentMethod;

import java.util.List;

public class PaymentMethodAdapter extends BaseAdapter{

    private Context context;
    private List<PaymentMethod> paymentMethods;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Index of the checked row. It defaults to 0, so the first method starts checked.
     */
    private int selectedPosition = 0;

    /**
     * Any nonzero value turns on the overlay for unselected rows. The two-argument constructor
     * leaves it at 0.
     */
    private int dimUnselected = 0;

    public PaymentMethodAdapter(Context context, List<PaymentMethod> paymentMethods) {
        this.context = context;
        this.paymentMethods = paymentMethods;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    public PaymentMethodAdapter(Context context, List<PaymentMethod> paymentMethods, int dimUnselected) {
        this.context = context;
        this.paymentMethods = paymentMethods;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
        this.dimUnselected = dimUnselected;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. Rows show the new choice once the list redraws them, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        if (paymentMethods != null && paymentMethods.size() > 0) {
            return paymentMethods.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (paymentMethods != null && paymentMethods.size() > 0) {
            return paymentMethods.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on every call and ignores the recycled view, so nothing from
        // another position carries over, including the overlay's visibility.
        view = inflater.inflate(R.layout.order_bean_listview_zffs_item, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);

        imageLoader.display(icon, "http://img.shop.example" + paymentMethods.get(i).getLogoUrl());
        title.setText(paymentMethods.get(i).getMethodName());
        if (selectedPosition == i) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);

            if (dimUnselected != 0) {
                view.findViewById(R.id.hui).setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
