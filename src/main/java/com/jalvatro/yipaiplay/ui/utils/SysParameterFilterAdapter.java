/*
 * Lists system parameters as filter rows. Each row shows the parameter name in the language chosen
 * by mode and a count of how many of its options appear in the shared selected list. Because the
 * selected list is public, the owner can change it and redraw to update the counts. Each getView
 * call inflates a new row.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.entity.SysParameter;

import java.util.List;

public class SysParameterFilterAdapter extends BaseAdapter{

	private Context context;
	private List<SysParameter> parameters;
	/**
	 * Values chosen so far, matched against the option entries in each parameter's data value.
	 */
	public List<String> selected;
	private LayoutInflater inflater;
	/*语言类型
     * 1-中文简体
     * 2-英文
     * 其他-缅甸语*/
    private int mode;
	
	public SysParameterFilterAdapter(List<SysParameter> parameters, List<String> selected, Context context, int mode){
		this.context = context;
		this.selected = selected;
		this.parameters = parameters;
		this.inflater = LayoutInflater.from(context);
		this.mode = mode;
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if(this.parameters != null && this.parameters.size() > 0){
			count = this.parameters.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		if(parameters != null && parameters.size() > 0){
			object = parameters.get(position);
		}
		
		return object;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = this.inflater.inflate(R.layout.select_function_listview_item, null);
		 TextView name = (TextView) view.findViewById(R.id.name);
		final TextView num = (TextView) view.findViewById(R.id.num);
		
		
		switch (this.mode) {
		case 1:	name.setText(this.parameters.get(position).getParameterName());
			break;
         case 2: name.setText(this.parameters.get(position).getEnParameterName());	
			break;	
	 	default: name.setText(this.parameters.get(position).getBdParameterName());
			break;
		}
		
		//描述以逗号分隔,统计以“=已选值”结尾的项的数目
		String dataValue = this.parameters.get(position).getDataValue();
		String[] splitString = dataValue.split(",");
		// For example, a data value of "a=1,b=2,c=3" with selected ["2","3"] counts 2. Every
		// matching pair of option and selected value adds one, so a value repeated in selected is
		// counted twice.
		int num2 = 0;
		if(selected != null && selected.size() > 0){
			for (String tempSelcted : splitString) {
				for(String tempString : selected){
					if(tempSelcted.endsWith("="+tempString)){
						num2++;
					}
				}
			}
		}
		
		
			// A nonzero count is shown after a prefix in the mode's language, and a count of zero
			// clears the text.
			if (num2 != 0) {
				switch (mode) {
				case 1:
					num.setText("已选择" + num2);
					break;
				case 2:
					num.setText("Selected"+num2);
					break;
				default:
					num.setText("\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u102e\u1038"+num2);
					break;
				}

			} else {
				num.setText("");
			}
		
		return view;
	}

}
