/*
 * Fills a list of resume rows, each with an avatar, an unread marker, a name line, a language
 * line, an area line and a certificate line. Each line is built in getView from one ZpResumeList
 * entry, and Constants.appParam chooses which localized variant of names, areas, languages and the
 * third area field is used.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.utils.CircularImageView;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ResumeListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<ZpResumeList> resumeList;
	private ImageLoader imageLoader;
	private SysConfigApi sysConfig;
	
	public ResumeListAdapter(Context context,List<ZpResumeList> resumeList){
		this.context=context;
		this.resumeList=resumeList;
		this.inflater=LayoutInflater.from(context);
		this.imageLoader=new ImageLoader(context);
		this.sysConfig=(SysConfigApi)DaoFactory.selectModel("SysConfig", context);
	}
	
	private class ResumeViewHolder{
		TextView nameView;
		TextView languageView;
		TextView areaView;
		TextView certificateView;
		ImageView messageIcon;
		CircularImageView avatar;
	}
	
	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, so the list shows nothing instead of failing.
		return resumeList!=null&&resumeList.size()>0?resumeList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is null or empty. Otherwise the position must be in range.
		return resumeList!=null&&resumeList.size()>0?resumeList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ResumeViewHolder holder=null;
		if(convertView==null){
			holder=new ResumeViewHolder();
			convertView=inflater.inflate(R.layout.find_people_listview_item, null);
			// Tagging before the fields are filled is fine, because the tag is the same holder
			// object.
			convertView.setTag(holder);
			holder.nameView=(TextView)convertView.findViewById(R.id.title);
			holder.languageView=(TextView)convertView.findViewById(R.id.yuyan);
			holder.areaView=(TextView)convertView.findViewById(R.id.quyu);
			holder.certificateView=(TextView)convertView.findViewById(R.id.zzcgz);
			holder.messageIcon=(ImageView)convertView.findViewById(R.id.xiaoxi);
			holder.avatar=(CircularImageView)convertView.findViewById(R.id.imageView47);
		}else{
			holder=(ResumeViewHolder)convertView.getTag();
		}
		// A null head URL leaves the avatar as it is. Otherwise the tag holds the last loaded URL,
		// so a recycled row reloads only when the URL changes.
		if(resumeList.get(position).getHeadUrl()!=null&&!resumeList.get(position).getHeadUrl().equals(holder.avatar.getTag())){
			imageLoader.display(holder.avatar, "http://images.example"+resumeList.get(position).getHeadUrl());
			holder.avatar.setTag(resumeList.get(position).getHeadUrl());
		}
		// The message icon shows only when lookState is exactly 0; null and other values hide it.
		if(resumeList.get(position).getLookState()!=null&&resumeList.get(position).getLookState()==0){
			holder.messageIcon.setVisibility(View.VISIBLE);
		}else{
			holder.messageIcon.setVisibility(View.GONE);
		}
		String name="";
		// Each language tries the three name fields in its own order and takes the first non-null
		// one, followed by three spaces. Any appParam other than "en", "bd" or "zh" leaves the
		// name empty.
		switch (Constants.appParam){
			case "en":
				if(resumeList.get(position).getFirstName()!=null){
					name=resumeList.get(position).getFirstName()+"   ";
				}else if(resumeList.get(position).getUserName()!=null){
					name=resumeList.get(position).getUserName()+"   ";
				}else if(resumeList.get(position).getBdUserName()!=null){
					name=resumeList.get(position).getBdUserName()+"   ";
				}
				break;
			case "bd":
				if(resumeList.get(position).getBdUserName()!=null){
					name=resumeList.get(position).getBdUserName()+"   ";
				}else if(resumeList.get(position).getFirstName()!=null){
					name=resumeList.get(position).getFirstName()+"   ";
				}else if(resumeList.get(position).getUserName()!=null){
					name=resumeList.get(position).getUserName()+"   ";
				}
				break;
			case "zh":
				if(resumeList.get(position).getUserName()!=null){
					name=resumeList.get(position).getUserName()+"   ";
				}else if(resumeList.get(position).getFirstName()!=null){
					name=resumeList.get(position).getFirstName()+"   ";
				}else if(resumeList.get(position).getBdUserName()!=null){
					name=resumeList.get(position).getBdUserName()+"   ";
				}
				break;
			default:
				break;
		}

		// Sex 1 adds the male string and 2 the female one. Other values add nothing. Age follows
		// after " | " with a unit string.
		if (resumeList.get(position).getSex()!=null&&resumeList.get(position).getSex()==1){
			name=name+context.getString(R.string.male);
		}else if(resumeList.get(position).getSex()!=null&&resumeList.get(position).getSex()==2){
			name=name+context.getString(R.string.female);
		}
		if(resumeList.get(position).getAge()!=null){
			name=name+" | "+resumeList.get(position).getAge().toString()+context.getString(R.string.shui);
		}
		holder.nameView.setText(name);

		String languageZw=context.getString(R.string.language)+" : ";
		String areaZw = "";
		// "zh" and "en" choose their own area and language fields, and any other value uses the
		// third set. Languages are joined with spaces after the label.
		if(Constants.appParam.equals("zh")){
			if(resumeList.get(position).getQyZw()!=null){
				areaZw=resumeList.get(position).getQyZw();
			}
			if(resumeList.get(position).getYyZw()!=null){
				for(String yyzw:resumeList.get(position).getYyZw()){
					languageZw+=yyzw+" ";
				}
			}
		}else if(Constants.appParam.equals("en")){
			if(resumeList.get(position).getQyYw()!=null){
				areaZw=resumeList.get(position).getQyYw();
			}
			if(resumeList.get(position).getYyYw()!=null){
				for(String yyYw:resumeList.get(position).getYyYw()){
					languageZw+=yyYw+" ";
				}
			}
		}else{
			if(resumeList.get(position).getQyMw()!=null){
				areaZw=resumeList.get(position).getQyMw();
			}
			if(resumeList.get(position).getYyMw()!=null){
				for(String yyMw:resumeList.get(position).getYyMw()){
					languageZw+=yyMw+" ";
				}
			}
		}
		if(resumeList.get(position).getDistance()!=null) {
			// The distance is rounded to one decimal with US symbols, so the decimal point is
			// always a dot, and then parsed back. For example, 3.46 becomes "3.5 ", then 3.5, and
			// appends "  3.5km".
			DecimalFormat df = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
			double distance = Double.parseDouble(df.format(resumeList.get(position).getDistance()));
			areaZw += "  " + distance+"km";
		}
		// The third area field is added after " | " only when its Chinese variant is non-null.
		switch (Constants.appParam){
			case "en":
				if(resumeList.get(position).getNxZw()!=null){
					areaZw=areaZw+" | "+resumeList.get(position).getNxYw();
				}
				break;
			case "zh":
				if(resumeList.get(position).getNxZw()!=null){
					areaZw=areaZw+" | "+resumeList.get(position).getNxZw();
				}
				break;
			default :
				if(resumeList.get(position).getNxZw()!=null){
					areaZw=areaZw+" | "+resumeList.get(position).getNxMw();
				}
		}
		// The label is always shown, with the resume name after three spaces when it exists.
		if(resumeList.get(position).getResumeName()!=null){
			holder.certificateView.setText(context.getString(R.string.zzcgz)+"   "+resumeList.get(position).getResumeName());
		}else{
			holder.certificateView.setText(context.getString(R.string.zzcgz)+"   ");
		}

		holder.areaView.setText(areaZw);
		holder.languageView.setText(languageZw);
		return convertView;
	}
}
