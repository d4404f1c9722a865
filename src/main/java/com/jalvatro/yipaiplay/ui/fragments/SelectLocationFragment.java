/*
 * Lets the user pick a city from two grids, hot cities and other cities, loaded through the region
 * API. onCreateView reads the "language" and "type" arguments, sets the grid titles, and hands
 * allRegions and loadHandler to listRegions. On success, both grids are filled from that shared
 * list, split by region type 1 and 2. Each grid's adapter reports a chosen region to
 * selectHandler, which returns it to the host activity as result 1002; for type 1 it also saves
 * the region as the current city and opens the main screen before finishing.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.ui.utils.RegionButtonAdapter;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;

public class SelectLocationFragment extends
		BaseFragment {

	private View rootView;
	private TextView hotCityTitle;
	private TextView otherCityTitle;
	/**
	 * Passed to listRegions; loadHandler's success case reads it to fill both grids.
	 */
	private ArrayList<Region> allRegions = new ArrayList<Region>();
	private ArrayList<Region> hotRegions = new ArrayList<Region>();
	private ArrayList<Region> otherRegions = new ArrayList<Region>();
	private MyGridView hotCityGrid, otherCityGrid;
	/**
	 * language 0 keeps the layout's titles; a locationType of 1 means the chosen region becomes
	 * the saved app city.
	 */
	private int language = 0,locationType = 0;

	Handler loadHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// What 1 is a successful load, so both grids are refilled from allRegions.
					fillHotCities();
					fillOtherCities();
					break;
				case 2:
					// What 2 is a failed load; the grids are left as they were.
					MessageUtils2.showToast(getString(R.string.get_city_err), getActivity());
					break;
				default:
					break;
			}
		}
	};
	Handler selectHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// The chosen region's id, name and path arrive in the message bundle and go
					// back unchanged in the result intent.
					Intent intent = new Intent();
					String regionId = msg.getData().getString("regionId");
					String regionName = msg.getData().getString("regionName");
					String regionPath = msg.getData().getString("regionPath");
					intent.putExtra("regionId", regionId);
					intent.putExtra("regionName", regionName);
					intent.putExtra("regionPath", regionPath);

					MessageUtils2.showToast(getString(R.string.yj_select) + regionName, getActivity());
					// Result 1002 is set for every choice, so the caller gets the region in the
					// type 1 case as well.
					getActivity().setResult(1002, intent);
					if(locationType == 1){
						// For type 1, the city is stored both in the "data" preferences and in the
						// static Constants fields, then MainActivity is started with the
						// AppLanguageSelectActivity flag.
						SharedPreferences sp = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("regionPath", regionPath);
						editor.putString("regionName", regionName);
						com.jalvatro.yipaiplay.utils.Constants.cityName = regionName;
						com.jalvatro.yipaiplay.utils.Constants.cityRegionPath = regionPath;
						editor.commit();
						Intent intent1 = new Intent(getActivity(), MainActivity.class);
						intent1.putExtra("AppLanguageSelectActivity", true);
						getActivity().startActivity(intent1);
					}
					// Finishes in every case, after any MainActivity launch.
					getActivity().finish();
					break;
				default:
					break;
			}
		}

	};


	private void initViews() {
		hotCityTitle = (TextView) rootView.findViewById(R.id.textView2);
		otherCityTitle = (TextView) rootView.findViewById(R.id.textView4);
		hotCityGrid = (MyGridView) rootView.findViewById(R.id.gridView_hot_city);
		otherCityGrid = (MyGridView) rootView.findViewById(R.id.gridView_qita_city);

		// With language 0 the titles keep the layout's text. 1 gives Chinese, 2 English, and any
		// other value the third set of titles.
		if (language != 0) {
			switch (language) {
				case 2:
					hotCityTitle.setText("Hot Cities");
					otherCityTitle.setText("Other Cities");
					break;
				case 1:
					hotCityTitle.setText("热门城市");
					otherCityTitle.setText("其他城市");
					break;
				default:
					hotCityTitle.setText(" \u1014\u102c\u1019\u100a\u1039\u107e\u1000\u102e\u1038\u103b\u1019\u102d\u1033\u1095\u1031\u1010\u102c\u1039 ");
					otherCityTitle.setText(" \u1021\u107f\u1001\u102c\u1038\u1014\u101a\u1039 ");
					break;
			}
		}

	}

	/**
	 * 填充热点城市
	 */
	private void fillHotCities() {
		// Cleared first so that repeated loads don't duplicate entries; regions with a null type
		// match neither grid.
		hotRegions.clear();
		for (int i = 0; i < allRegions.size(); i++) {
			if (allRegions.get(i).getRegionType() != null
					&& allRegions.get(i).getRegionType() == 1) {
				hotRegions.add(allRegions.get(i));
			}
		}
		// Each fill creates a new adapter, and taps on its cities go to selectHandler.
		RegionButtonAdapter adapter = new RegionButtonAdapter(getActivity(),
				hotRegions, selectHandler);
		hotCityGrid.setAdapter(adapter);
	}

	/**
	 * 填充其他城市城市
	 */
	private void fillOtherCities() {
		// Same filter as fillHotCities but for type 2; a region whose type is neither 1 nor 2
		// appears in neither grid.
		otherRegions.clear();
		for (int i = 0; i < allRegions.size(); i++) {
			if (allRegions.get(i).getRegionType() != null
					&& allRegions.get(i).getRegionType() == 2) {
				otherRegions.add(allRegions.get(i));
			}
		}
		RegionButtonAdapter adapter = new RegionButtonAdapter(getActivity(),
				otherRegions, selectHandler);
		otherCityGrid.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_select_location_locality, null);
		// getInt returns 0 for a missing key, which keeps the layout's titles and skips saving the
		// city.
		language = getArguments().getInt("language");
		locationType = getArguments().getInt("type");
		// initViews runs after language is read because it chooses the titles from it.
		initViews();
		((RegionApi) DaoFactory.selectModel("Region", getActivity())).listRegions(getActivity(), loadHandler, allRegions);
		return rootView;
	}
}
