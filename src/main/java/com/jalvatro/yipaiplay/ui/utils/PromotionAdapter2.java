/*
 * Builds list rows for product promotions, choosing between two blocks by promotion type: type 9
 * shows the quan block with the title and an optional second title, while any other or null type
 * shows the you block with only the title. getView inflates a fresh row on every call and does not
 * use the recycled view.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.bean.PromotionSjProdBean;

import java.util.List;

public class PromotionAdapter2 extends BaseAdapter {
    private List<PromotionSjProdBean> promotions;
    private LayoutInflater inflater;

    public PromotionAdapter2(Context c,List<PromotionSjProdBean> promotions) {
        this.promotions=promotions;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list, so getView is never reached with a null list.
        return promotions!=null&&promotions.size()>0?promotions.size():0;
    }

    @Override
    public Object getItem(int i) {
        return promotions!=null&&promotions.size()>0?promotions.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed-in view is ignored, so each call pays for a full inflate but no state carries
        // over from another row.
        View v=inflater.inflate(R.layout.shopping_product_promotion_listview_item, viewGroup, false);
        TextView desc = (TextView) v.findViewById(R.id.desc);
        TextView desc2 = (TextView) v.findViewById(R.id.desc2);
        TextView desc3 = (TextView) v.findViewById(R.id.desc3);
        LinearLayout quan=(LinearLayout)v.findViewById(R.id.quan);
        LinearLayout you=(LinearLayout)v.findViewById(R.id.you);
        // The null check must come first, since comparing a null Integer with 9 unboxes it and
        // throws.
        if (promotions.get(i).getPromotionType()!=null&&promotions.get(i).getPromotionType()==9){
            you.setVisibility(View.GONE);
            quan.setVisibility(View.VISIBLE);
            desc.setText(promotions.get(i).getPromotionTitle());
            // desc3 appears only when a second title exists, so a null second title hides it.
            if (promotions.get(i).getPromotionTitle2()!=null) {
                desc3.setText(promotions.get(i).getPromotionTitle2());
                desc3.setVisibility(View.VISIBLE);
            }else desc3.setVisibility(View.GONE);
        }else {
            you.setVisibility(View.VISIBLE);
            quan.setVisibility(View.GONE);
            desc2.setText(promotions.get(i).getPromotionTitle());
        }
        return v;
    }
}
