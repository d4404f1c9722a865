/*
 * Renders one row per product option group, showing the group's title and its tags in a
 * TagListView. A tap on a tag unchecks every tag of that group, checks the tapped tag, hands the
 * group's tags to the list again and passes the tag to OnTagCheckedListener. The checked flags
 * live on the Tag objects held by each ProductSelecType, so a row inflated again shows the same
 * choice.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.utils.view.Tag;
import com.jalvatro.yipaiplay.ui.utils.view.TagListView;
import com.jalvatro.yipaiplay.ui.utils.view.TagView;
import com.jalvatro.yipaiplay.utils.bean.ProductSelecType;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible and initialised empty, but the constructor replaces it with the caller's
     * list, which is then shared with the caller.
     */
    List<ProductSelecType> productTypes = new ArrayList<>();
    private OnTagCheckedListener listener;

    public ProductSelectTypeAdapter(Context context, List<ProductSelecType> productTypes) {
        this.context = context;
        this.productTypes = productTypes;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Must be set before a tag is tapped, since the tag handler calls it directly.
     */
    public void setListener(ProductSelectTypeAdapter.OnTagCheckedListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (productTypes != null && productTypes.size() > 0) ? productTypes.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return (productTypes != null && productTypes.size() > 0) ? productTypes.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflated fresh on every call, ignoring convertView, so each bind builds the tag list
            // from the group's current tags.
            convertView = inflater.inflate(R.layout.product_select_type_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            final TagListView tagList = (TagListView)convertView.findViewById(R.id.tagListView);
            title.setText(productTypes.get(position).getTitle());
            tagList.setTags(productTypes.get(position).getmTags(), true);
            tagList.setOnTagCheckedChangedListener(new TagListView.OnTagCheckedChangedListener() {
                @Override
                public void onTagCheckedChanged(TagView tagView, Tag tag) {
                // only one tag of a type can be checked at a time
                for(Tag tag1:productTypes.get(position).getmTags()) {
                    tag1.setChecked(false);
                }
                    tag.setChecked(true);
                    // The list is given the updated tags again so the display follows the flags
                    // just changed.
                    tagList.setTags(productTypes.get(position).getmTags(), true);
                    // The listener gets only the tag, not the group's position.
                    listener.onTagChecked(tag);
            }
        });


        return convertView;
    }
    public interface OnTagCheckedListener {
        void onTagChecked(Tag tag);
    }
}
