/*
 * Sizes a ListView from the heights of all its rows. Each method asks the adapter for a fresh view
 * per row, measures it and adds the divider heights between rows. measureListHeightForContext and
 * setListViewHeight also write the total into the list's layout params, while measureListHeight
 * only returns it.
 */
package com.jalvatro.yipaiplay.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    /**
     * 计算listview总高度
     *
     * @param listView  : listview
     * @param context   : context
     * @return : listview高度
     */
	public static int measureListHeightForContext(ListView listView, Context context) {
		int totalHeight = 0;
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int desiredWidth = dm.widthPixels;
			// A row may be at most the screen width less 16dp wide; measuring AT_MOST that width
			// lets text wrap at that width, so wrapped rows report their taller height.
			int surplusWidth = ScreenUtils.dpToPx(16, context);
			desiredWidth = desiredWidth - surplusWidth;
			int wSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.AT_MOST);  
		    View view = null;  
		    for (int i = 0; i < adapter.getCount(); i++) {   
		        // Passing null as convertView makes the adapter build a new view for every row, so
		        // nothing is recycled and the cost grows with the row count.
		        view = adapter.getView(i, null, listView);  
		        view.measure(wSpec, View.MeasureSpec.UNSPECIFIED);
		    	totalHeight  += view.getMeasuredHeight();  
		      }
		    // n rows have n-1 dividers, and Math.max keeps the term at 0 for an empty adapter.
		    // Example: 3 rows of 100px with a 2px divider give 300 + 2*2 = 304.
		    totalHeight = totalHeight + (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
			// getLayoutParams is null until the list has a parent or params set, so call this
			// after the list is in its layout.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height =  totalHeight;
			listView.setLayoutParams(params);
		}
		return totalHeight;
	}
	
	public static void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED for both width and height, so unlike
				// measureListHeightForContext the row width is not bounded.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
			listView.setLayoutParams(params);
		}
	}

	
    /**
     * 计算listview总高度
     *
     * @param orderParent  : listview
     * @return : listview高度
     */
    public static int measureListHeight(ListView orderParent) {
        // Only returns the height and leaves the layout params unchanged.
        ListAdapter adapter = orderParent.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            View listItem = adapter.getView(i, null, orderParent);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        return totalHeight + orderParent.getDividerHeight() * (adapter.getCount() - 1) + 10;
    }

}
