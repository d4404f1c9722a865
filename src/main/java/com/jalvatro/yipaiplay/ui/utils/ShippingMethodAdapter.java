/*
 * Lists the shipping options of one order item as radio rows that show each option's name, message
 * and formatted price. The checked row is the one whose index equals orderItem.getPsfdxz().
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.bean.LogisModelBean;
import com.jalvatro.yipaiplay.utils.bean.OrderItemBean;

public class ShippingMethodAdapter extends BaseAdapter{

    private Context context;
    /**
     * Supplies both the rows, through getLogisModels, and the chosen index. It must be non-null
     * because every method reads it.
     */
    private OrderItemBean orderItem;
    private LayoutInflater inflater;

    public ShippingMethodAdapter(Context context, OrderItemBean orderItem) {
        this.context = context;
        this.orderItem = orderItem;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns 0 when the option list is null or empty.
        if (orderItem.getLogisModels() != null && orderItem.getLogisModels().size() > 0) {
            return orderItem.getLogisModels().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (orderItem.getLogisModels() != null && orderItem.getLogisModels().size() > 0) {
            return orderItem.getLogisModels().get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on each call and ignores any recycled view.
        view = inflater.inflate(R.layout.order_bean_listview_psfs_item, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton);

        // If reading or formatting an option throws, for example on a null price, the stack trace
        // is printed. The row is still returned with the texts set so far, and its radio state is
        // applied below.
        try {
            title.setText(((LogisModelBean) orderItem.getLogisModels().get(i)).getModelName());
            desc.setText(((LogisModelBean) orderItem.getLogisModels().get(i)).getMsg());
            // The price goes through PriceFormatter, and Constants.currencySymbol is appended as a
            // suffix.
            radioButton.setText(PriceFormatter.format(((LogisModelBean) orderItem.getLogisModels().get(i)).getMoney().doubleValue()) + Constants.currencySymbol);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orderItem.getPsfdxz() == i) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        return view;
    }
}
