/*
 * Binds a list of gift certificates to list rows and keeps track of which certificates the user
 * has ticked. Each row shows the amount, the expiry time and a status label whose colors depend on
 * the status code. When the adapter is built with checkable false, each row shows a checkbox.
 * Ticking it writes a number_amount entry into the shared selectedCodes array, and unticking
 * clears that entry. Callers read the ticks back through getSelectedCodes, or seed them with
 * setSelectedCodes so that rows come up already ticked.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.GiftCertificate;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.NumberUtils;

import java.util.ArrayList;

/**
 * 礼品卡listview适配器
 * <p>
 * 用于展示礼品卡详情，提供选中了的礼品卡的码和对应的值
 */

public class GiftCertificateAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<GiftCertificate> giftCertificates;
    private LayoutInflater inflater;
    /**
     * Sets the row mode in getView: false shows the checkbox and wires the selection listeners,
     * true hides the checkbox.
     */
    private boolean checkable;
    /**
     * One slot per certificate, each either null or holding "certificateNo_amount". Rows match
     * entries by the text before the first underscore.
     */
    public String[] selectedCodes;

    /**
     * The list must be non-null because the selection array is sized from it. A list that grows
     * later does not grow the array.
     */
    public GiftCertificateAdapter(Context context, ArrayList<GiftCertificate> giftCertificates, boolean checkable) {
        this.context = context;
        this.giftCertificates = giftCertificates;
        this.checkable = checkable;
        inflater = LayoutInflater.from(context);
        selectedCodes = new String[giftCertificates.size()];
    }

    /**
     * Replaces the selection array as a whole. Rows pick up the new ticks only when they are bound
     * again, and the array's length caps how many certificates can be ticked.
     */
    public void setSelectedCodes(String[] selectedCodes) {
        this.selectedCodes = selectedCodes;
    }

    public String[] getSelectedCodes() {
        return selectedCodes;
    }

    /**
     * Returns 0 for a null or empty list, so the list view asks for no rows in that case.
     */
    @Override
    public int getCount() {
        if (null != giftCertificates && giftCertificates.size() > 0) {
            return giftCertificates.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (null != giftCertificates && giftCertificates.size() > 0) {
            return giftCertificates.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row brings its holder as the tag, so findViewById runs only after an inflate.
     * Listeners are set again on every bind so that they capture this position, not the one the
     * recycled row showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GiftCertificateViewHolder holder;

        //保存加载item布局
        if (convertView == null) {
            holder = new GiftCertificateViewHolder();
            convertView = inflater.inflate(R.layout.myvouchers_listview_item, null);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
            holder.endTimeText = (TextView) convertView.findViewById(R.id.shiyong_endtimeText);
            holder.ruleText = (TextView) convertView.findViewById(R.id.vouchers_jiaText);

            convertView.setTag(holder);
        } else {
            holder = (GiftCertificateViewHolder) convertView.getTag();
        }

        if (!checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            final GiftCertificateViewHolder clickHolder = holder;
            // A tap anywhere on the row flips the checkbox, which fires the checked-change
            // listener below. Row taps and box taps therefore update selectedCodes the same way.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickHolder.checkBox.isChecked()) {
                        clickHolder.checkBox.setChecked(false);
                    } else {
                        clickHolder.checkBox.setChecked(true);
                    }
                }
            });
            // This listener is attached before the restore loop below calls setChecked, so
            // restoring a row's state also runs it with the new position. The restore loop
            // unchecks only when no entry matches, so that path has nothing to clear.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        // Scans from slot 0. It stops at a slot that already holds this
                        // certificate number, passes over slots holding other numbers, and writes
                        // into the first null slot it reaches. If all slots hold other numbers,
                        // nothing is written.
                        for (int i = 0; i < selectedCodes.length; i++) {
                            if (selectedCodes[i] != null && selectedCodes[i].split("_")[0].equals(giftCertificates.get(position).getCertificateNo().toString())) {
                                break;
                            }
                            if (selectedCodes[i] != null) {
                                continue;
                            } else {
                                // Example: certificate 1024 with NumberUtils returning 50.0 is
                                // stored as "1024_50". The int cast drops any fraction, so 49.99
                                // gives 49.
                                selectedCodes[i] = giftCertificates.get(position).getCertificateNo().toString() +  "_" + ((int)NumberUtils.roundToTwoDecimals(giftCertificates.get(position).getGiftCertAmt()));
                                break;
                            }
                        }
                    } else {
                        // Clears only the first matching slot. The null left behind can be filled
                        // by a later add.
                        for (int i = 0; i < selectedCodes.length; i++) {
                            if (selectedCodes[i] != null && selectedCodes[i].split("_")[0].equals(giftCertificates.get(position).getCertificateNo().toString())) {
                                selectedCodes[i] = null;
                                break;
                            }
                        }
                    }
                }
            });

            // Sets the box from selectedCodes so that a recycled row does not keep the tick of its
            // previous certificate. It checks the box on the first match and unchecks it once the
            // last slot passes with no match.
            for (int i = 0; i < selectedCodes.length; i++) {
                if (selectedCodes[i] != null && selectedCodes[i].split("_")[0].equals(giftCertificates.get(position).getCertificateNo().toString())) {
                    holder.checkBox.setChecked(true);
                    break;
                } else if (i == selectedCodes.length - 1) {
                    holder.checkBox.setChecked(false);
                }
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Uses the same int-truncated amount that is stored in selection entries, so the label and
        // the stored value agree.
        holder.moneyText.setText(((int)NumberUtils.roundToTwoDecimals(giftCertificates.get(position).getGiftCertAmt()))+"");//显示金额
        holder.timeText.setText(DateUtils.formatDateHourMinute(giftCertificates.get(position).getExpireTime()));//显示结束时间

        //状态
        if (giftCertificates.get(position).getStatus() == 1) {//可使用
            // Status 1 gets the kyshiy label on a zhushe background with white text. Statuses 10,
            // 2 and 3 below each get their own label on gray3 with hei text. Any other status sets
            // nothing, so a recycled row keeps its previous label and colors.
            holder.statusText.setText(context.getResources().getString(R.string.kyshiy));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.zhushe));
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.zhushe));
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.white));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.white));
            holder.ruleText.setTextColor(context.getResources().getColor(R.color.white));
            holder.endTimeText.setTextColor(context.getResources().getColor(R.color.white));
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.white));
        } else if (giftCertificates.get(position).getStatus() == 10) {//失效
            holder.statusText.setText(context.getResources().getString(R.string.sx));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.gray3));
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.gray3));
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.ruleText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.endTimeText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.hei));
        } else if (giftCertificates.get(position).getStatus() == 2) {//已过期
            holder.statusText.setText(context.getResources().getString(R.string.expired));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.gray3));
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.gray3));
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.ruleText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.endTimeText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.hei));
        } else if (giftCertificates.get(position).getStatus() == 3) {//已使用
            holder.statusText.setText(context.getResources().getString(R.string.used_no_com));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.gray3));
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.gray3));
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.ruleText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.endTimeText.setTextColor(context.getResources().getColor(R.color.hei));
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.hei));
        }

        return convertView;
    }

    /**
     * Caches a row's child views. It is stored as the row's tag so getView can skip findViewById
     * on reuse.
     */
    private static class GiftCertificateViewHolder {
        RelativeLayout layout;
        TextView moneyText;
        TextView timeText;
        TextView statusText;
        TextView ruleText;
        TextView endTimeText;
        CheckBox checkBox;
    }

}
