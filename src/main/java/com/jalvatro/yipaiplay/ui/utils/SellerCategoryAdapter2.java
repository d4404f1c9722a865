/*
 * Shows seller categories as a list of buttons in a RecyclerView, with one of them highlighted as
 * selected. bindItem paints the selected row with the zhushe background and white text, and every
 * other row white with gray text. A tap on an unselected row moves selectedPosition, rebinds every
 * row through notifyDataSetChanged, and then reports the tap. selectedPosition starts at 0, so the
 * first category is highlighted until it is changed.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.utils.bean.SellerCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class SellerCategoryAdapter2 extends RecyclerView.Adapter{

	private List<SellerCategoryBean> categories=new ArrayList<SellerCategoryBean>();
	private LayoutInflater inflater;

	private OnCategoryClickListener categoryClickListener;

	private Context context;
	
	/**
	 * Index of the highlighted row, shared by every bind and every click handler.
	 */
	private int selectedPosition;
	
	public interface OnCategoryClickListener{
		public void onCategoryClick(View view,int position);
	}
	
	public SellerCategoryAdapter2(List<SellerCategoryBean> categories,Context context) {
		this.categories=categories;
		this.context=context;
		this.inflater =LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)  {
		return inflateViewHolder(viewGroup, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindItem((CategoryViewHolder)viewHolder, position);
	}
	
	public class CategoryViewHolder extends RecyclerView.ViewHolder{
		Button categoryButton;
		
		public CategoryViewHolder(View itemView) {
			super(itemView);
		}
		
	}
	
	public void setOnCategoryClickListener(OnCategoryClickListener categoryClickListener){
		this.categoryClickListener=categoryClickListener;
	}

	/**
	 * 设置视图内容
	 */
	public void bindItem(final CategoryViewHolder holder, final int position) {
		holder.categoryButton.setText(categories.get(position)
					.getCategoryName());
		// 设置当前选中的分类
		if (position == selectedPosition) {
			holder.categoryButton.setBackgroundColor(context.getResources()
					.getColor(R.color.zhushe));
			holder.categoryButton.setTextColor(context.getResources().getColor(
					R.color.white));
		}else{
			holder.categoryButton.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			holder.categoryButton.setTextColor(context.getResources().getColor(R.color.gray666));
		}

		// 判断监听器是否为null，不为null才能绑定点击事件，否则直接崩溃
		if (categoryClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the row that is already selected does nothing; otherwise the
					// selection is updated and a repaint requested before the listener runs, so
					// the listener sees the new selectedPosition.
					if (position != selectedPosition) {
						selectedPosition = position;

						// 修改背景
						notifyDataSetChanged();

						categoryClickListener.onCategoryClick(
								holder.itemView,
								position);
					}	
				}
			});
		}
	}
	
	/**
	 * 创建ViewHolder，主要对视图是进行初始化操作，绑定到ViewHolder中
	 */
	public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// 获取Item布局
		View view = inflater.inflate(
				R.layout.shopping_index_fl_item, parent,
				false);
		// 初始化ViewHolder
		CategoryViewHolder holder = new CategoryViewHolder(view);
		// 获得各个控件，绑定到ViewHolder中
		holder.categoryButton = (Button) view.findViewById(R.id.city_button);
		return holder;

	}
	
	/**
	 * Changes only the field; rows repaint on their next bind, for example after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position){
		this.selectedPosition=position;
	}

}
