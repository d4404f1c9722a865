/*
 * Adapter for a list of per-product review rows. Each row shows the product picture, a three-way
 * rating choice, four photo slots with remove buttons and a comment field, all painted from the
 * ProdRating at that position. Listeners attached in getView write rating and comment edits
 * straight back into the shared ratings objects. Rating clicks repaint the whole list with
 * notifyDataSetChanged. Photo and remove taps are handed to host listeners, which must be set
 * before the user can tap, since the handlers call them directly. focusedPosition carries the last
 * touched comment row across rebuilds.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.pojo.ProdRating;
import com.jalvatro.yipaiplay.utils.ImageLoader;

import java.util.List;

public class ProductCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is held by reference and its elements are changed in place, so the caller
     * reads the chosen rates and messages from the same ProdRating objects after editing.
     */
    private List<ProdRating> ratings;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * -1 means no row. A touch on a comment field sets it to that row. Every rating, photo or
     * remove click puts it back to -1, so the rebuild that follows does not pull the keyboard back
     * to a comment field.
     */
    private int focusedPosition = -1;
    private ImageClickListener imageListener;
    private RemoveImageListener removeImageListener;

    public ProductCommentAdapter(Context context, List<ProdRating> ratings) {
        this.context = context;
        this.ratings = ratings;
        imageLoader = new ImageLoader(context);
        inflater = LayoutInflater.from(context);
    }

    public void setImageListener(ImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setRemoveImageListener(RemoveImageListener removeImageListener) {
        this.removeImageListener = removeImageListener;
    }

    public interface ImageClickListener {
        /**
         * Only the row is reported. All four photo slots call this the same way, so the host
         * cannot tell which slot was tapped.
         */
        void onImageClick(int position);
    }

    public interface RemoveImageListener {
        /**
         * index is the slot number 0 to 3, which matches the index of the photo in that row's
         * getFilePaths list.
         */
        void onRemoveImage(int position, int index);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give a count of 0, so the list shows no rows rather
        // than failing.
        return ratings != null && ratings.size() > 0 ? ratings.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list returns null here. Otherwise the position goes straight to
        // List.get.
        return ratings != null && ratings.size() > 0 ? ratings.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids shift whenever rows are inserted into or removed
        // from the list.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The recycled view argument is ignored and a fresh row is inflated on every call. This
        // means each EditText gets exactly one TextWatcher and one set of listeners bound to its
        // own position. The cost is that focus and cursor state are lost on each refresh and must
        // be restored below.
        final ViewHolder holder = new ViewHolder();
        view = inflater.inflate(R.layout.shopping_order_comment_item, parent, false);
        holder.productImage = (ImageView) view.findViewById(R.id.proImg);
        holder.goodImage = (ImageView) view.findViewById(R.id.haopImg);
        holder.mediumImage = (ImageView) view.findViewById(R.id.zhongpImg);
        holder.badImage = (ImageView) view.findViewById(R.id.chapImg);
        holder.photoImage1 = (ImageView) view.findViewById(R.id.image1);
        holder.removeButton1 = (ImageView) view.findViewById(R.id.guanbi1);
        holder.photoImage2 = (ImageView) view.findViewById(R.id.image2);
        holder.removeButton2 = (ImageView) view.findViewById(R.id.guanbi2);
        holder.photoImage3 = (ImageView) view.findViewById(R.id.image3);
        holder.removeButton3 = (ImageView) view.findViewById(R.id.guanbi3);
        holder.photoImage4 = (ImageView) view.findViewById(R.id.image4);
        holder.removeButton4 = (ImageView) view.findViewById(R.id.guanbi4);
        holder.mediumText = (TextView) view.findViewById(R.id.zhongpTxt);
        holder.goodText = (TextView) view.findViewById(R.id.haopTxt);
        holder.badText = (TextView) view.findViewById(R.id.chapTxt);
        holder.goodLayout = (LinearLayout) view.findViewById(R.id.haopLay);
        holder.mediumLayout = (LinearLayout) view.findViewById(R.id.zhongpLay);
        holder.badLayout = (LinearLayout) view.findViewById(R.id.chapLay);
        holder.commentEdit = (EditText) view.findViewById(R.id.editText);
        // getProImg is joined to the fixed host prefix with plain string concatenation, with no
        // separator added.
        imageLoader.displayImage(holder.productImage, "http://mmm.shop.example" + ratings.get(position).getProImg());
        // A null rate leaves all three rating icons and texts as the layout inflated them.
        if (ratings.get(position).getRates() != null) {
            // The chosen option gets its coloured drawable and the zhushe colour, and the other
            // two get the _hui drawable and gray666. For example, rate 3 greys out the first two
            // and highlights the third. Values other than 1, 2 or 3 match no case and change
            // nothing.
            switch (ratings.get(position).getRates().intValue()) {
                case 1:
                    holder.goodImage.setImageResource(R.drawable.haop2);
                    holder.goodText.setTextColor(context.getResources().getColor(R.color.zhushe));
                    holder.mediumImage.setImageResource(R.drawable.zhongp2_hui);
                    holder.mediumText.setTextColor(context.getResources().getColor(R.color.gray666));
                    holder.badImage.setImageResource(R.drawable.chap2_hui);
                    holder.badText.setTextColor(context.getResources().getColor(R.color.gray666));
                    break;
                case 2:
                    holder.goodImage.setImageResource(R.drawable.haop2_hui);
                    holder.goodText.setTextColor(context.getResources().getColor(R.color.gray666));
                    holder.mediumImage.setImageResource(R.drawable.zhongp2);
                    holder.mediumText.setTextColor(context.getResources().getColor(R.color.zhushe));
                    holder.badImage.setImageResource(R.drawable.chap2_hui);
                    holder.badText.setTextColor(context.getResources().getColor(R.color.gray666));
                    break;
                case 3:
                    holder.goodImage.setImageResource(R.drawable.haop2_hui);
                    holder.goodText.setTextColor(context.getResources().getColor(R.color.gray666));
                    holder.mediumImage.setImageResource(R.drawable.zhongp2_hui);
                    holder.mediumText.setTextColor(context.getResources().getColor(R.color.gray666));
                    holder.badImage.setImageResource(R.drawable.chap2);
                    holder.badText.setTextColor(context.getResources().getColor(R.color.zhushe));
                    break;
            }
        }
        // The photo count decides how many leading slots show a photo with a visible remove
        // button. The remaining slots show pladd with their button hidden. For example, a size of
        // 2 fills slots 1 and 2 and sets slots 3 and 4 to pladd. getFilePaths must not be null,
        // and a size above 4 matches no case, leaving all slots as inflated.
        switch (ratings.get(position).getFilePaths().size()) {
            case 0:
                holder.photoImage1.setImageResource(R.drawable.pladd);
                holder.photoImage2.setImageResource(R.drawable.pladd);
                holder.photoImage3.setImageResource(R.drawable.pladd);
                holder.photoImage4.setImageResource(R.drawable.pladd);
                holder.removeButton1.setVisibility(View.GONE);
                holder.removeButton2.setVisibility(View.GONE);
                holder.removeButton3.setVisibility(View.GONE);
                holder.removeButton4.setVisibility(View.GONE);
                break;
            case 1:
                imageLoader.displayImage(holder.photoImage1, ratings.get(position).getFilePaths().get(0));
                holder.photoImage2.setImageResource(R.drawable.pladd);
                holder.photoImage3.setImageResource(R.drawable.pladd);
                holder.photoImage4.setImageResource(R.drawable.pladd);
                holder.removeButton1.setVisibility(View.VISIBLE);
                holder.removeButton2.setVisibility(View.GONE);
                holder.removeButton3.setVisibility(View.GONE);
                holder.removeButton4.setVisibility(View.GONE);
                break;
            case 2:
                imageLoader.displayImage(holder.photoImage1, ratings.get(position).getFilePaths().get(0));
                imageLoader.displayImage(holder.photoImage2, ratings.get(position).getFilePaths().get(1));
                holder.photoImage3.setImageResource(R.drawable.pladd);
                holder.photoImage4.setImageResource(R.drawable.pladd);
                holder.removeButton1.setVisibility(View.VISIBLE);
                holder.removeButton2.setVisibility(View.VISIBLE);
                holder.removeButton3.setVisibility(View.GONE);
                holder.removeButton4.setVisibility(View.GONE);
                break;
            case 3:
                imageLoader.displayImage(holder.photoImage1, ratings.get(position).getFilePaths().get(0));
                imageLoader.displayImage(holder.photoImage2, ratings.get(position).getFilePaths().get(1));
                imageLoader.displayImage(holder.photoImage3, ratings.get(position).getFilePaths().get(2));
                holder.photoImage4.setImageResource(R.drawable.pladd);
                holder.removeButton1.setVisibility(View.VISIBLE);
                holder.removeButton2.setVisibility(View.VISIBLE);
                holder.removeButton3.setVisibility(View.VISIBLE);
                holder.removeButton4.setVisibility(View.GONE);
                break;
            case 4:
                imageLoader.displayImage(holder.photoImage1, ratings.get(position).getFilePaths().get(0));
                imageLoader.displayImage(holder.photoImage2, ratings.get(position).getFilePaths().get(1));
                imageLoader.displayImage(holder.photoImage3, ratings.get(position).getFilePaths().get(2));
                imageLoader.displayImage(holder.photoImage4, ratings.get(position).getFilePaths().get(3));
                holder.removeButton1.setVisibility(View.VISIBLE);
                holder.removeButton2.setVisibility(View.VISIBLE);
                holder.removeButton3.setVisibility(View.VISIBLE);
                holder.removeButton4.setVisibility(View.VISIBLE);
                break;
        }
        // The stored message is loaded before the TextWatcher is attached, so filling the field
        // does not run afterTextChanged. setText(null) shows an empty field.
        if (ratings.get(position).getProdMsg() != null) {
            holder.commentEdit.setText(ratings.get(position).getProdMsg());
        } else {
            holder.commentEdit.setText(null);
        }
        holder.commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is stored as null, so a cleared comment and one never typed look the
                // same in the model.
                if (!TextUtils.isEmpty(editable.toString())) {
                    ratings.get(position).setProdMsg(editable.toString());
                } else {
                    ratings.get(position).setProdMsg(null);
                }
            }
        });
        // Returning false lets the EditText still take the touch, so it gains focus, places the
        // cursor and shows the keyboard as usual. The listener only records the row.
        holder.commentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusedPosition = position;
                return false;
            }
        });
        // Views are re-inflated on every refresh, so restore focus to the last touched comment field
        if (focusedPosition == position) {
            holder.commentEdit.requestFocus();
            // The cursor moves to the end of the restored text, so typing after a rebuild adds to
            // the comment instead of starting at position 0.
            holder.commentEdit.setSelection(holder.commentEdit.getText().length());
        } else {
            // Rows that were not last touched drop focus, so only one comment field keeps it after
            // a rebuild.
            holder.commentEdit.clearFocus();
        }
        // Each rating layout writes 1, 2 or 3 into the model, clears remembered focus, then
        // repaints the list. The repaint runs getView again and the switch above highlights the
        // new choice.
        holder.goodLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ratings.get(position).setRates((short) 1);
                focusedPosition = -1;
                notifyDataSetChanged();
            }
        });
        holder.mediumLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ratings.get(position).setRates((short) 2);
                focusedPosition = -1;
                notifyDataSetChanged();
            }
        });
        holder.badLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ratings.get(position).setRates((short) 3);
                focusedPosition = -1;
                notifyDataSetChanged();
            }
        });
        // The adapter does not repaint after a photo tap. Any change to getFilePaths shows only
        // after the host calls notifyDataSetChanged.
        holder.photoImage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                focusedPosition = -1;
                imageListener.onImageClick(position);
            }
        });
        holder.photoImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                focusedPosition = -1;
                imageListener.onImageClick(position);
            }
        });
        holder.photoImage3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                focusedPosition = -1;
                imageListener.onImageClick(position);
            }
        });
        holder.photoImage4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                focusedPosition = -1;
                imageListener.onImageClick(position);
            }
        });
        // The slot index passed matches this button's position: 0 here, then 1, 2 and 3 for the
        // next three. The adapter itself removes nothing from getFilePaths. Both the removal and
        // the repaint are left to the listener.
        holder.removeButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                focusedPosition = -1;
                removeImageListener.onRemoveImage(position, 0);
            }
        });
        holder.removeButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                focusedPosition = -1;
                removeImageListener.onRemoveImage(position, 1);
            }
        });
        holder.removeButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                focusedPosition = -1;
                removeImageListener.onRemoveImage(position, 2);
            }
        });
        holder.removeButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                focusedPosition = -1;
                removeImageListener.onRemoveImage(position, 3);
            }
        });
        return view;
    }

    /**
     * This holder only groups one row's views within a single getView call. It is never stored on
     * the view as a tag, so nothing is reused from one call to the next.
     */
    private class ViewHolder {
        ImageView productImage;
        ImageView goodImage;
        ImageView mediumImage;
        ImageView badImage;
        ImageView photoImage1;
        ImageView removeButton1;
        ImageView photoImage2;
        ImageView removeButton2;
        ImageView photoImage3;
        ImageView removeButton3;
        ImageView photoImage4;
        ImageView removeButton4;
        TextView mediumText;
        TextView goodText;
        TextView badText;
        LinearLayout goodLayout;
        LinearLayout mediumLayout;
        LinearLayout badLayout;
        EditText commentEdit;
    }
}
