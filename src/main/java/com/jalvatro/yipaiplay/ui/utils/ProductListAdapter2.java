/*
 * Drives a product list grouped into categories, with a header pinned at the top and a shopping
 * counter on each row. Categories and their first-row indexes come in as parallel lists.
 * getSectionForPosition, getPositionForSection and getHeaderState use them to place the inline
 * headers and the pinned one, and onScroll passes the first visible row to the list so it can
 * redraw that header. The plus and minus buttons share three pieces of state: the per-row
 * quantities map, the selectedItems array of "productId_quantity" strings, and the two total text
 * views, whose text is read back and rewritten on every click.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.dao.pojo.FoodTypeModel;
import com.jalvatro.yipaiplay.ui.activity.ProductInfoShowActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.NumberUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListAdapter2 extends BaseAdapter implements
		AbsListView.OnScrollListener, SectionIndexer,PinnedHeaderListView.PinnedHeaderAdapter{
	private List<Product> products;
	private List<FoodTypeModel> sections;
	/**
	 * First row index of each category, parallel to sections; it must be sorted ascending for the
	 * binary search in getSectionForPosition.
	 */
	private List<Integer> sectionPositions;
	private Context context;
	/**
	 * Starts at -1 and is only reset to -1 in the code shown, so the matching early return in
	 * getHeaderState does not fire.
	 */
	private int pinnedPosition = -1;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private TextView totalPriceView;
	private TextView totalCountView;
	private String[] selectedItems;//已选定的商品信息
	/**
	 * Keyed by row position and seeded with 0 for each row in the constructor, so getView always
	 * finds a value.
	 */
	private Map<Integer,Integer> quantities=new HashMap<Integer,Integer>();//各位置商品的数量

	public interface SectionSelectListener {
		void onSectionSelected(FoodTypeModel category);
	}

	private SectionSelectListener listener;
	private boolean sectionClickEnabled;
	private void notifySectionSelected(FoodTypeModel category) {
		if (listener != null)
			listener.onSectionSelected(category);
	}

	/**
	 * Prevents configureHeader from notifying the listener twice in a row for the same position.
	 */
	private int lastNotifiedPosition = -1;

	

	public ProductListAdapter2(Context context,List<Product> products,List<FoodTypeModel> sections,List<Integer> sectionPositions,
							   TextView totalPriceView,TextView totalCountView){
		this.context=context;
		this.products=products;
		this.sections=sections;
		this.sectionPositions=sectionPositions;
		inflater=LayoutInflater.from(context);
		imageLoader=new ImageLoader(context);
		// One slot per product, so the array can hold an entry for every product at once.
		selectedItems=new String[products.size()];
		this.totalPriceView=totalPriceView;
		this.totalCountView=totalCountView;
		for(int i=0;i<products.size();i++){
			quantities.put(i, 0);
		}
	}
	
	public Product getProduct(int position){
		return products.get(position);
	}

	//商品列表中商品数量项目view对象
	private static class ProductViewHolder{
		ImageView image;//商品图片
		TextView nameView;//商品名称
		TextView priceView;//商品的售价
		TextView originalPriceView;//商品的标价
		TextView ratingView;//商品好评率
		TextView quantityView;//商品被选定的数量
		Button addButton;//商品数量增加按钮
		Button minusButton;//商品数量减少按钮
	}
	
	//设置分组项target（索引）位置view的模式与内容
	@Override
	public void configureHeader(View header, int position, int alpha) {
		// Notification only happens after setSectionListener has been called, and only when the
		// position is in a section. For example, moving from row 3 to row 6 with starts [0,5]
		// notifies category 1.
		int section =getSectionForPosition(position);//获取对应位置商品的索引
		if (sectionClickEnabled) {
			System.out.println("onChange"+section);

			if (position != lastNotifiedPosition && 0<= section) {
				lastNotifiedPosition = position;
				notifySectionSelected( sections.get(section));
			}
		}
		if (section != -1){
			FoodTypeModel category =(FoodTypeModel)getSections()[section];
			TextView txt = (TextView )header.findViewById(R.id.friends_list_header_text);
			txt.setText(category.getFoodTypeName());
		}
	}
	
	//设置分类改变监听器
	public void setSectionListener(SectionSelectListener listener) {
		this.listener = listener;
		sectionClickEnabled = true;
	}
	
	//获取固定分组头的状态：0隐藏，1显示，2被下一分组推上
	@Override
	public int getHeaderState(int position) {
		int section =getSectionForPosition(position);
		if (position< 0|| (pinnedPosition != -1 && pinnedPosition == position))
			return 0;
		pinnedPosition = -1;
		int nextSectionPosition =getPositionForSection(section+1);
		// Returns 2 for the last row before the next category starts. For example, with starts
		// [0,5,9], row 4 gives 2 and row 5 gives 1. For the last category, getPositionForSection
		// returns -1, so the result stays 1.
		if (nextSectionPosition != -1&& position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	//获取对应分类的位置
	@Override
	public int getPositionForSection(int section) {
		return section>= 0 && section < sections.size() ? sectionPositions
				.get(section) : -1;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		if (position< 0 || position >= getCount())
			return -1;
		// A hit returns that category's index. A miss gives -(insertion point)-1, so -index-2 is
		// the category that starts before the row. For example, with starts [0,5,9], row 7 gives
		// -3, which becomes 1. A row before the first start gives -1.
		int index = Arrays.binarySearch(sectionPositions.toArray(),position);
		return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return this.sections.toArray();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int section=getSectionForPosition(position);
		ProductViewHolder holder=null;
		if(convertView==null){
			holder=new ProductViewHolder();
			convertView=inflater.inflate(R.layout.food_listview_item,null);
			holder.image=(ImageView)convertView.findViewById(R.id.img);
			holder.nameView=(TextView)convertView.findViewById(R.id.productName);
			holder.priceView=(TextView)convertView.findViewById(R.id.price);
			holder.originalPriceView=(TextView)convertView.findViewById(R.id.listprice);
			holder.ratingView=(TextView)convertView.findViewById(R.id.haopl);
			holder.quantityView=(TextView)convertView.findViewById(R.id.num);
			holder.addButton=(Button)convertView.findViewById(R.id.button_add);
			holder.minusButton=(Button)convertView.findViewById(R.id.button_jian);
			convertView.setTag(holder);
		}else{
			holder=(ProductViewHolder)convertView.getTag();
		}
		final ProductViewHolder finalHolder=holder;
		LinearLayout header = (LinearLayout) convertView.findViewById(R.id.friends_item_header_parent);
		TextView catalog = (TextView) convertView.findViewById(R.id.friends_item_header_text);
		//把指定位置的分组View设置为可见
		if (getPositionForSection(section) == position) {
			header.setVisibility(View.VISIBLE);
			catalog.setText(sections.get(section).getFoodTypeName());
		} else {
			header.setVisibility(View.GONE);
		}
		// getDefImg must be non-null. The tag holds the last loaded path, so a recycled row
		// reloads only when its product changes.
		if (!products.get(position).getDefImg().equals(holder.image.getTag())){
			imageLoader.display(holder.image,"http://images.example"+ products.get(position).getDefImg() + "_s.jpg");
			holder.image.setTag(products.get(position).getDefImg());
		}
		// appParam picks the name variant: "zh", "en", or the third name for any other value.
		switch (Constants.appParam){
			case "zh":
				holder.nameView.setText(products.get(position).getProductName());
				break;
			case "en":
				holder.nameView.setText(products.get(position).getEnProductName());
				break;
			default:
				holder.nameView.setText(products.get(position).getBdProductName());
				break;
		}

		// A promotion shows only when saleStatus is 1 and the promotion price is positive. Prices
		// are cut to whole numbers, so 12.9 shows as 12.
		if(products.get(position).getSaleStatus()!=null&&products.get(position).getSaleStatus()==1&&products.get(position).getPromotionPrice()>0){
			holder.priceView.setText((int) products.get(position).getPromotionPrice() + context.getResources().getString(R.string.price_type));
			holder.originalPriceView.setText((int) products.get(position).getPrice()+"");
			holder.originalPriceView.getPaint().setFlags(Paint .STRIKE_THRU_TEXT_FLAG );
		}else{
			holder.priceView.setText((int) products.get(position).getPrice() + context.getResources().getString(R.string.price_type));
			holder.originalPriceView.setText("");
		}
		holder.ratingView.setText(context.getResources().getString(R.string.haop_l) + products.get(position).getCustomerRatingGood() + "%");
		// The row's quantity comes from the map, not from the view, so a recycled row shows the
		// right count.
		holder.quantityView.setText(quantities.get(position)+"");
		holder.image.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				Intent intent = new Intent();
				intent.putExtra("productId",products.get(position).getProductId()+"");//这是商品id
				intent.putExtra("sellersId", products.get(position).getSellersId()+"");//店铺id
				intent.putExtra("typeId","1");//门类

				intent.setClass(context,ProductInfoShowActivity.class);
				context.startActivity(intent);
			}
		});
		// The current quantity is parsed from the row's text view. The loop stops at the first
		// slot that is empty or holds this product's id. For example, with id 42 at quantity 2,
		// the slot becomes "42_3", and the count view rises by 1.
		holder.addButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				int quantity;
				quantity=Integer.parseInt(finalHolder.quantityView.getText().toString())
						+1;
				for(int i=0;i<selectedItems.length;i++){
					if(selectedItems[i]==null){
						selectedItems[i]=products.get(position).getProductId()+"_"+quantity;
						totalCountView.setText((Integer.parseInt(totalCountView.getText().toString())+1)+"");
						// The totals are parsed from the two text views, so both must hold plain
						// numbers. The item's getPrice is added, and the sum is rounded to two
						// decimals and shown.
						BigDecimal bigDecimal=new BigDecimal(totalPriceView.getText().toString());
						BigDecimal bigDecimal1 = new BigDecimal(Double.toString(products.get(position).getPrice()));
						totalPriceView.setText(NumberUtils.roundToTwoDecimals(bigDecimal.add(bigDecimal1)) + "");
						finalHolder.quantityView.setText(quantity+"");
						quantities.put(position, quantity);
						break;
					}else if(selectedItems[i]!=null&&
							selectedItems[i].substring(0,selectedItems[i].indexOf("_")).equals(products.get(position).getProductId().toString())){
						selectedItems[i]=products.get(position).getProductId()+"_"+quantity;
						totalCountView.setText((Integer.parseInt(totalCountView.getText().toString())+1)+"");
						BigDecimal bigDecimal=new BigDecimal(totalPriceView.getText().toString());
						BigDecimal bigDecimal1 = new BigDecimal(Double.toString(products.get(position).getPrice()));
						totalPriceView.setText(NumberUtils.roundToTwoDecimals(bigDecimal.add(bigDecimal1)) + "");
						finalHolder.quantityView.setText(quantity + "");
						quantities.put(position, quantity);
						break;
					}
				}
			}
		});
		holder.minusButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				int quantity;
				if(Integer.parseInt(finalHolder.quantityView.getText().toString())>0){
					quantity=Integer.parseInt(finalHolder.quantityView.getText().toString())
							-1;
					// The totals change only if an entry for this product is found. The row's
					// quantity and the map are lowered either way.
					for(int i=0;i<selectedItems.length;i++){
						if(selectedItems[i]!=null&&
								selectedItems[i].substring(0,selectedItems[i].indexOf("_")).equals(products.get(position).getProductId().toString())){
							selectedItems[i]=products.get(position).getProductId()+"_"+quantity;
							totalCountView.setText((Integer.parseInt(totalCountView.getText().toString())-1)+"");
							BigDecimal bigDecimal=new BigDecimal(totalPriceView.getText().toString());
							BigDecimal bigDecimal1 = new BigDecimal(Double.toString(products.get(position).getPrice()));
							// A slot that drops to zero is emptied, so a later add can reuse it.
							totalPriceView.setText(bigDecimal.subtract(bigDecimal1).doubleValue() + "");
							if(quantity==0){
								selectedItems[i]=null;
							}
							break;
						}
					}
					finalHolder.quantityView.setText(quantity + "");
					quantities.put(position, quantity);
				}
			}
		});
		
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
		// updateHeader is called only when the scrolling view is a PinnedHeaderListView and this
		// adapter is its scroll listener.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}
}
