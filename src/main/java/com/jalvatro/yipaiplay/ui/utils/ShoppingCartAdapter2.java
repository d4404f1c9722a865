/*
 * Binds a flat cart list of seller header items, which have no product id, and product items, and
 * keeps the check boxes of both kinds in step. cartType chooses between a view mode, where
 * quantity is plain text and unavailable products are marked, and an edit mode with add and minus
 * buttons, a clickable spec label and stock text. Click handlers change the ShoppingcartItemBean
 * objects in the shared list in place and call notifyDataSetChanged so visible rows are bound
 * again. They then call the matching host listener. Tapping a header's name opens a seller
 * activity.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerCartInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.ShoppingcartItemBean;

import java.util.List;

public class ShoppingCartAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ShoppingcartItemBean> items;
	private ImageLoader imageLoader;
	/**
	 * Read on every bind and in the seller checkbox click; changing it needs notifyDataSetChanged
	 * before rows show the new mode.
	 */
	private int cartType=0;//显示模式（0:只显示数量，其他:可加减编辑数量）

	private OnQuantityChangedListener quantityChangedListener;
	private OnZuheClickListener zuheListener;
	private OnSelectionChangedListener selectionListener;
	private OnQuantityClickListener quantityClickListener;

	final int typeSeller = 0;
	final int typeProduct = 1;

	public ShoppingCartAdapter2(Context context, List<ShoppingcartItemBean> items) {
		this.context = context;

		// The list is held by reference and changed in place by the click handlers, so the
		// caller's list and this adapter see the same quantities and checked flags.
		this.items = items;

		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	public void setCartType(int cartType) {
		this.cartType=cartType;
	}

	public void setQuantityChangedListener(OnQuantityChangedListener quantityChangedListener){
		this.quantityChangedListener=quantityChangedListener;
	}

	public void setSelectionChangedListener(OnSelectionChangedListener selectionChangedListener) {
		this.selectionListener = selectionChangedListener;
	}

	public void setQuantityClickListener(OnQuantityClickListener quantityClickListener) {
		this.quantityClickListener = quantityClickListener;
	}

	public void setZuheClickListener(OnZuheClickListener zuheClickListener){
		this.zuheListener=zuheClickListener;
	}

	@Override
	public int getCount() {
		if (items != null && items.size() > 0)
			return items.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if (items != null && items.size() > 0)
			return items.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With two types, the list hands getView only a recycled row of the same kind, so the tag
		// casts in getView match the holder class.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// An item with a product id is a product row; one without is a seller header.
		if (items.get(position).getProductId() != null) {
			return typeProduct;
		} else {
			return typeSeller;
		}

	}

	public class SellerViewHolder {
		TextView sellerNameView;
		CheckBox sellerCheckBox;
	}

	public class ProductViewHolder {
		TextView nameView;// 名称
		TextView typeView;// 规格
		TextView priceView;// 价格
		TextView discountView;// 原价
		CheckBox checkBox;//勾选
		TextView numView; //数量
		TextView quantityView; //编辑数量
		TextView stockView;// 剩余多少件
		View specView;
		LinearLayout quantityLayout;//加减布局
		RelativeLayout bodyLayout;//内容布局

		ImageView typeArrow;

		ImageView addButton;
		ImageView minusButton;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProductViewHolder productViewHolder;
		SellerViewHolder sellerViewHolder;
		int type = getItemViewType(position);
		// A fresh row is inflated for its type and its holder is stored in the tag; a recycled row
		// returns its holder through the tag.
		if (convertView == null) {
			sellerViewHolder = null;
			productViewHolder = null;
			switch (type) {
			case typeSeller:
				convertView = inflater.inflate(R.layout.shopping_cart_listview_item1, parent, false);
				sellerViewHolder = new SellerViewHolder();

				sellerViewHolder.sellerNameView = (TextView) convertView.findViewById(R.id.title);
				sellerViewHolder.sellerCheckBox = (CheckBox) convertView.findViewById(R.id.sellerBox);
				convertView.setTag(sellerViewHolder);
				break;
			case typeProduct:
				convertView = inflater.inflate(R.layout.shopping_sellers_cart_listview_item2, parent, false);
				productViewHolder = new ProductViewHolder();

				productViewHolder.checkBox =(CheckBox)convertView.findViewById(R.id.checkBox);
				productViewHolder.addButton =(ImageView)convertView.findViewById(R.id.jia);
				productViewHolder.minusButton =(ImageView)convertView.findViewById(R.id.jian);
				productViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
				productViewHolder.typeView = (TextView) convertView.findViewById(R.id.type);
				productViewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
				productViewHolder.numView = (TextView) convertView.findViewById(R.id.num);
				productViewHolder.discountView=(TextView)convertView.findViewById(R.id.zhekou);
				productViewHolder.typeArrow=(ImageView)convertView.findViewById(R.id.typeXia);
				productViewHolder.quantityView=(TextView)convertView.findViewById(R.id.jiajianNum);
				productViewHolder.stockView=(TextView)convertView.findViewById(R.id.kucun);
				productViewHolder.quantityLayout=(LinearLayout)convertView.findViewById(R.id.jiajian);
				productViewHolder.bodyLayout=(RelativeLayout)convertView.findViewById(R.id.bodyLay);
				productViewHolder.specView=(View)convertView.findViewById(R.id.checkBoxSx);
				convertView.setTag(productViewHolder);
				break;

			}

		} else {
			switch (type) {
			case typeSeller:
				sellerViewHolder = (SellerViewHolder) convertView.getTag();
				productViewHolder = null;
				break;
			case typeProduct:
				sellerViewHolder = null;
				productViewHolder = (ProductViewHolder) convertView.getTag();
				break;
			default:
				sellerViewHolder = null;
				productViewHolder = null;
				break;
			}

		}

		switch (type) {

		case typeProduct:

			productViewHolder.nameView.setText(items.get(position).getProductName());
			productViewHolder.typeView.setText(items.get(position).getZuhe());//规格
			productViewHolder.numView.setText("x"+items.get(position).getQuantity().toString());
			// Resets state a recycled row may carry from an unavailable or short-stock product:
			// specView hidden, checkbox shown and enabled, price shown in its normal colour. Later
			// branches change only what the current item needs.
			productViewHolder.specView.setVisibility(View.GONE);
			productViewHolder.checkBox.setVisibility(View.VISIBLE);
			productViewHolder.checkBox.setFocusable(true);
			productViewHolder.checkBox.setClickable(true);
			productViewHolder.checkBox.setEnabled(true);
			productViewHolder.priceView.setTextColor(Color.parseColor("#ff8c00"));
			productViewHolder.priceView.setVisibility(View.VISIBLE);
			// A positive promotion price replaces the price; in view mode the regular price
			// appears struck through beside it, e.g. promotion 80 and price 100 show formatted 80
			// and a struck formatted 100, each with the currency symbol.
			if(items.get(position).getPromotionPrice()>0){
				productViewHolder.priceView.setText(PriceFormatter.format(items.get(position).getPromotionPrice())+Constants.currencySymbol);
				if(cartType==0){
					productViewHolder.discountView.setText(PriceFormatter.format(items.get(position).getPrice())+Constants.currencySymbol);
					// setFlags replaces all paint flags, so anti-aliasing must be switched on
					// again on the next line.
					productViewHolder.discountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
					productViewHolder.discountView.getPaint().setAntiAlias(true);//抗锯齿
					productViewHolder.discountView.setVisibility(View.VISIBLE);
				}else{
					productViewHolder.discountView.setVisibility(View.GONE);
				}
			}else{
				productViewHolder.discountView.setText("");
				productViewHolder.priceView.setText(PriceFormatter.format(items.get(position).getPrice())+Constants.currencySymbol);
			}

			// In view mode the quantity is plain text, and the add/minus layout and spec arrow are
			// hidden.
			if(cartType==0){
				productViewHolder.numView.setText("x"+items.get(position).getQuantity().toString());
				productViewHolder.numView.setVisibility(View.VISIBLE);
				productViewHolder.quantityLayout.setVisibility(View.GONE);
				productViewHolder.typeArrow.setVisibility(View.GONE);

				// Measuring with spec 0, which is unspecified, gives numView's natural width
				// before layout, so the stock text can be placed to its left.
				productViewHolder.numView.measure(0, 0);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(productViewHolder.stockView.getLayoutParams());
				// The right margin is numView's width plus dpToPx(15) plus 10, e.g. a 40 px label
				// with dpToPx(15) at 30 gives 80; the bottom margin is dpToPx(10).
				lp.setMargins(0, 0, productViewHolder.numView.getMeasuredWidth()+ScreenUtils.dpToPx(15, context)+10,  ScreenUtils.dpToPx(10, context));
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				productViewHolder.stockView.setLayoutParams(lp);

				// Undoes the edit-mode look a recycled row may have: white background, not
				// focusable, no click listener.
				productViewHolder.typeView.setBackgroundResource(R.color.white);
				productViewHolder.typeView.setVisibility(View.VISIBLE);
				productViewHolder.typeView.setFocusable(false);
				productViewHolder.typeView.setOnClickListener(null);

				// Only state 1 takes this branch; a null state or any other value takes the else
				// branch.
				if (items.get(position).getState() != null && items.get(position).getState() == 1) {// 上架
					// With zero stock, the price is replaced by R.string.gaishangpyjmg in red and
					// the checkbox is hidden, so the item cannot be selected in this mode.
					if (items.get(position).getStockQty() == 0) {//库存为0

						productViewHolder.stockView.setText("");
						productViewHolder.priceView.setText(context.getString(R.string.gaishangpyjmg));
						productViewHolder.priceView.setTextColor(Color.parseColor("#fe5b5b"));
						productViewHolder.discountView.setText("");
						productViewHolder.specView.setVisibility(View.VISIBLE);
						productViewHolder.checkBox.setVisibility(View.GONE);

					} else if (items.get(position).getStockQty() < items.get(position).getQuantity()) {// 库存不足
						// Stock below the wanted quantity, e.g. stock 2 and quantity 3, leaves the
						// checkbox visible but disabled, and stockView shows R.string.kucbuz.
						productViewHolder.checkBox.setFocusable(false);
						productViewHolder.checkBox.setClickable(false);
						productViewHolder.checkBox.setEnabled(false);
						productViewHolder.stockView.setText(context.getString(R.string.kucbuz));
					} else {

						productViewHolder.stockView.setText("");
					}
				} else {// 下架

					productViewHolder.stockView.setText("");
					productViewHolder.priceView.setText(context.getString(R.string.shangpyixiajia));
					productViewHolder.priceView.setTextColor(Color.parseColor("#fe5b5b"));
					productViewHolder.discountView.setText("");
					productViewHolder.specView.setVisibility(View.VISIBLE);
					productViewHolder.checkBox.setVisibility(View.GONE);
				}


			}else{

				// Edit mode puts the stock text dpToPx(100) from the right and dpToPx(10) from the
				// bottom, a fixed offset unlike view mode's measured one.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(productViewHolder.stockView.getLayoutParams());
				lp.setMargins(0, 0, ScreenUtils.dpToPx(100, context),  ScreenUtils.dpToPx(10, context));
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				productViewHolder.stockView.setLayoutParams(lp);

				if (items.get(position).getState() != null && items.get(position).getState() == 1) {// 上架

					productViewHolder.priceView.setVisibility(View.VISIBLE);

				}else{
					productViewHolder.priceView.setVisibility(View.GONE);
				}

				productViewHolder.quantityLayout.setVisibility(View.VISIBLE);
				productViewHolder.numView.setVisibility(View.GONE);
				productViewHolder.bodyLayout.setOnClickListener(null);
				// A non-empty zuhe makes the spec label a clickable control that passes the whole
				// item to zuheListener; a null or empty zuhe hides both the label and the arrow.
				if(items.get(position).getZuhe()!=null&&!items.get(position).getZuhe().equals("")){

					productViewHolder.typeView.setBackgroundResource(R.color.gray4);
					productViewHolder.typeView.setFocusable(true);

					productViewHolder.typeView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							zuheListener.onZuheClick(items.get(position));
						}
					});

					productViewHolder.typeArrow.setVisibility(View.VISIBLE);
					productViewHolder.typeView.setVisibility(View.VISIBLE);
				}else{

					productViewHolder.typeArrow.setVisibility(View.GONE);
					productViewHolder.typeView.setVisibility(View.GONE);
				}

				// With state 1, the button images follow stock and quantity: zero stock sets both
				// to the _hui_ images, and stock at or below quantity sets add to jia_hui_cart and
				// minus to jian_hui_cart only at quantity 1.
				if(items.get(position).getState()!=null&&items.get(position).getState()==1){

					if(items.get(position).getStockQty()==0){//没库存

						productViewHolder.minusButton.setImageResource(R.drawable.jian_hui_cart);
						productViewHolder.addButton.setImageResource(R.drawable.jia_hui_cart);
						productViewHolder.stockView.setText(context.getString(R.string.kucun)+items.get(position).getStockQty());

					}else if(items.get(position).getStockQty()<=items.get(position).getQuantity()){//库存不足

						productViewHolder.addButton.setImageResource(R.drawable.jia_hui_cart);
						productViewHolder.stockView.setText(context.getString(R.string.kucun)+items.get(position).getStockQty());
						if(items.get(position).getQuantity()==1){
							productViewHolder.minusButton.setImageResource(R.drawable.jian_hui_cart);
						}else{
							productViewHolder.minusButton.setImageResource(R.drawable.jian_cart);
						}
					}else{//有库存

						if(items.get(position).getQuantity()==1){
							productViewHolder.stockView.setText("");
							productViewHolder.minusButton.setImageResource(R.drawable.jian_hui_cart);
							productViewHolder.addButton.setImageResource(R.drawable.jia_cart);
						}
						else if(items.get(position).getQuantity()>=99){

							productViewHolder.stockView.setText("");
							items.get(position).setQuantity(99);
							productViewHolder.minusButton.setImageResource(R.drawable.jian_cart);
							productViewHolder.addButton.setImageResource(R.drawable.jia_hui_cart);
						}else{
							productViewHolder.stockView.setText("");
							productViewHolder.minusButton.setImageResource(R.drawable.jian_cart);
							productViewHolder.addButton.setImageResource(R.drawable.jia_cart);
						}
					}
				}else{//下架
					productViewHolder.stockView.setText(context.getString(R.string.shangpyixiajia));
				}
				// Read after the possible cut to 99, so the shown number matches the item.
				productViewHolder.quantityView.setText(items.get(position).getQuantity().toString());

				productViewHolder.quantityView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(quantityClickListener!=null){
							quantityClickListener.onQuantityClick(position);
						}
					}
				});
				productViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Adds only while stock is non-zero and quantity is below stock, e.g. with
						// stock 5, quantity 4 becomes 5 and quantity 5 stays. The 99 cap is
						// applied on the next bind.
						if(items.get(position).getStockQty()!=0&&items.get(position).getQuantity()<items.get(position).getStockQty()){
							items.get(position).setQuantity(items.get(position).getQuantity()+1);

							// Called before setChangeNum(true) runs, with the new quantity already
							// stored; it has no null check, so the listener must be set whenever
							// edit mode shows buttons.
							quantityChangedListener.onQuantityChanged();//加减加减之后的响应

							items.get(position).setChangeNum(true);
							// notifyDataSetChanged binds the rows again, refreshing the number and
							// button images for the new quantity.
							notifyDataSetChanged();
						}
					}
				});

				productViewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Subtracts only while stock is non-zero and quantity is above 1, so
						// quantity never drops below 1 here and a zero-stock item cannot change.
						if(items.get(position).getStockQty()!=0&&items.get(position).getQuantity()>1){
							items.get(position).setQuantity(items.get(position).getQuantity()-1);

							quantityChangedListener.onQuantityChanged();//加减加减之后的响应

							items.get(position).setChangeNum(true);
							notifyDataSetChanged();
						}
					}
				});
			}
			// The checked state is set before the listener is attached; an OnClickListener does
			// not fire on setChecked, so binding never re-enters the selection logic.
			if(items.get(position).isChecked()){
				productViewHolder.checkBox.setChecked(true);
			}else{
				productViewHolder.checkBox.setChecked(false);
			}
			productViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Checking a product walks from the end of the list towards the start: any
					// unchecked product of the same seller sets a to 0. At that seller's header,
					// the header is checked only if a is still 1, and the walk stops there. Only
					// products placed after the header count, e.g. header, P1 checked, P2
					// unchecked leaves the header unchecked.
					if (((CheckBox) view).isChecked()) {
						items.get(position).setChecked(true);
						int a = 1;
						for (int i = (items.size() - 1); i >= 0; i--) {

							if (items.get(i).getSellersId().equals(items.get(position).getSellersId()) && items.get(i).getProductId() != null) {
								if (!items.get(i).isChecked()) {
									a = 0;
								}
							} else if (items.get(i).getSellersId().equals(items.get(position).getSellersId()) && items.get(i).getProductId() == null) {
								if (a != 0) {
									items.get(i).setChecked(true);

									notifyDataSetChanged();
								}
								break;
							}

						}

					} else {
						// Unchecking a product also unchecks the first header with the same seller
						// id found from the start; other products keep their state.
						items.get(position).setChecked(false);
						for (ShoppingcartItemBean iitem : items) {
							if (iitem.getProductId() == null && iitem.getSellersId().equals(items.get(position).getSellersId())) {
								iitem.setChecked(false);
								notifyDataSetChanged();
								break;
							}
						}
					}
					// Any exception from the listener, including one caused by a listener that was
					// never set, is printed and swallowed, so the click still ends normally.
					try {
						selectionListener.onSelectionChanged();
					}catch (Exception e){
						e.printStackTrace();
					}

				}
			});
			break;
		case typeSeller:
			sellerViewHolder.sellerNameView.setText(items.get(position).getSellersName());
			sellerViewHolder.sellerNameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent intent;
					// The target activity depends on Constants.countryId. Both receive the seller id
					// under "sellersId".
					if(Constants.countryId.equals("4")){
						intent =new Intent(context,ShoppingSellerCartInfoShowActivity.class);
					}else {
						intent=new Intent(context, ShoppingSellerInfoShowActivity.class);
					}
					intent.putExtra("sellersId",items.get(position).getSellersId());
					context.startActivity(intent);
				}
			});
			sellerViewHolder.sellerCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Checking a header checks its seller's products. In view mode it checks only
					// those with non-zero stock, stock at least the quantity and state 1, which
					// are the rows whose checkbox stays enabled in that mode.
					if (((CheckBox) view).isChecked()) {
						items.get(position).setChecked(true);

						for (ShoppingcartItemBean iitem : items) {
							if (iitem.getSellersId() != null && iitem.getProductId() != null && iitem.getSellersId().equals(items.get(position).getSellersId())) {
								if(cartType==0){
									if(iitem.getStockQty()!=0&&iitem.getStockQty()>=iitem.getQuantity()&&iitem.getState()!=null&&iitem.getState()==1){
										iitem.setChecked(true);
									}
								}else{
									iitem.setChecked(true);
								}
							}
						}
					} else {
						// Unchecking a header unchecks every product with the same seller id,
						// whatever its stock or state.
						items.get(position).setChecked(false);
						for (ShoppingcartItemBean iitem : items) {
							if (iitem.getSellersId() != null && iitem.getProductId() != null && iitem.getSellersId().equals(items.get(position).getSellersId())) {
								iitem.setChecked(false);
							}
						}
					}
					// One redraw after the loop, then the listener; here selectionListener is
					// called outside a try block, so it must be set.
					notifyDataSetChanged();
					selectionListener.onSelectionChanged();
				}
			});
			if(items.get(position).isChecked()){
				sellerViewHolder.sellerCheckBox.setChecked(true);
			}else{
				sellerViewHolder.sellerCheckBox.setChecked(false);
			}

			break;

		}
		return convertView;
	}

	public interface OnQuantityChangedListener {
		void onQuantityChanged();
	}
	public interface OnSelectionChangedListener {
		void onSelectionChanged();
	}

	public interface OnQuantityClickListener {
		void onQuantityClick(int position);
	}
	
	public interface OnZuheClickListener{
		void onZuheClick(ShoppingcartItemBean bean);
	}

}
