/*
 * Binds a list of UserAddress records to rows that show the recipient's name and phone on one line
 * and the address with its door number below. The first row is coloured differently from the rest.
 * Taps on a row's address area and on its edit image go to two optional callbacks as a row
 * position, and the host looks the address up in its own list.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.UserAddress;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument, which may be null; getCount and getItem treat a null
     * or empty list as no rows.
     */
    private List<UserAddress> addresses = new ArrayList<>();
    private LayoutInflater inflater;
    private OnEditClickListener editListener;
    private OnAddressClickListener addressClickListener;
    private Context context;

    public AddressAdapter(List<UserAddress> addresses, Context context) {
        // Keeps the caller's list reference, so changes the caller makes to it appear after
        // notifyDataSetChanged.
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    public void setEditListener(OnEditClickListener editListener) {
        this.editListener = editListener;
    }

    public void setAddressClickListener(OnAddressClickListener addressClickListener){
        this.addressClickListener=addressClickListener;
    }
    @Override
    public int getCount() {
        if (addresses != null && addresses.size() > 0)
            return addresses.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if (addresses != null && addresses.size() > 0)
            return addresses.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so no colour or
        // listener carries over from another position.
        convertView = inflater.inflate(R.layout.my_receipt_address_list_item, null);

        TextView nameAndPhoneView = (TextView) convertView.findViewById(R.id.name);
        TextView addressView = (TextView) convertView.findViewById(R.id.address);

        ImageView editImg = (ImageView) convertView.findViewById(R.id.imageView);

        LinearLayout addressLay=(LinearLayout) convertView.findViewById(R.id.addressLay);

        // Name and phone are joined by two spaces, e.g. name "A" and tel "123" give "A  123".
        nameAndPhoneView.setText(addresses.get(position).getRecName() + "  " + addresses.get(position).getRecTel());


        // A null door number becomes an empty string, so detailed "Road 5" with no door number
        // shows "Road 5 " with a trailing space.
        addressView.setText(addresses.get(position).getDetailed() + " " +
                (addresses.get(position).getDoorNumber() != null ? addresses.get(position).getDoorNumber() : ""));

        // Position 0 uses R.color.zhushe and every other row uses R.color.hei; both branches set
        // both views, so each row gets one colour pair.
        if (position == 0) {
            nameAndPhoneView.setTextColor(context.getResources().getColor(R.color.zhushe));
            addressView.setTextColor(context.getResources().getColor(R.color.zhushe));
        } else {
            nameAndPhoneView.setTextColor(context.getResources().getColor(R.color.hei));
            addressView.setTextColor(context.getResources().getColor(R.color.hei));
        }

        // Each click passes the position captured for this bind; if no listener is set, the tap
        // does nothing.
        addressLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View widow) {
                if (addressClickListener != null) {
                    addressClickListener.onAddressClick(position);
                }
            }
        });
        editImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editListener != null) {
                    editListener.onEditClick(position);
                }
            }
        });

        return convertView;
    }

    public interface OnEditClickListener {
        void onEditClick(int position);
    }

    public interface OnAddressClickListener{
        void onAddressClick(int position);
    }
}
