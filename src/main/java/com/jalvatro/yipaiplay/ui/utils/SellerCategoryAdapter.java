/*
 * Shows each SellerCategory's name in a single-text row and recycles row views through a holder
 * stored in the view tag. With a null or empty list it reports zero rows and `getItem` returns
 * null.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.SellerCategory;

import java.util.List;

/**
 * 商家分类表的适配器
 */
public class SellerCategoryAdapter extends BaseAdapter {
    private List<SellerCategory> categories;
    private Context context;
    private LayoutInflater inflater;

    public SellerCategoryAdapter(List<SellerCategory> categories, Context context) {
        this.categories = categories;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categories != null && categories.size() > 0 ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories != null && categories.size() > 0 ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        if (convertView == null) {
            holder = new CategoryHolder();
            convertView = inflater.inflate(R.layout.seller_category_info_show_listview_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.textView83);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }

        holder.nameView.setText(categories.get(position).getCategoryName());

        return convertView;
    }

    private class CategoryHolder {
        TextView nameView;
    }
}
