/*
 * Lets the user pick a category from a two-tab tree. Depending on the "type" extra, the choice is
 * either saved through the SysConfig manager or handed back through Constants fields. initView
 * requests all categories, and categoriesHandler turns the first two into the tabs and asks for
 * each one's children; their handlers fill the primary list for the visible tab. A primary row
 * with children loads them into the sub list, while a row without children, or any sub row, ends
 * the screen with result 104. The lists and tabIndex are shared by the listeners and handlers, so
 * each click reads whatever the last handler left in them.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.CategoryApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.utils.CategoryAdapter2;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;

public class SelectSellersCatrgoryActivity extends BaseActivity {

	private LinearLayout catrgorya1Layout;
	private LinearLayout catrgorya2Layout;
	private TextView catrgorya1Text;
	private TextView catrgorya2Text;

	private View catrgorya1Color;
	private View catrgorya2Color;

	private ListView categoryList;
	private ListView subCategoryList;

	private CategoryApi categoryManager;
	private SysConfigApi sysConfigManager;

	/**
	 * Filled by listCategories; only its first two entries are used, each one the root of a tab.
	 */
	private ArrayList<Category> allCategories = new ArrayList<Category>();

	/**
	 * Rows of tab 1 and tab 2: the tab's root itself at index 0, followed by whatever
	 * listCategoriesByParent adds for that root.
	 */
	private ArrayList<Category> level1Categories = new ArrayList<Category>();
	private ArrayList<Category> level2Categories = new ArrayList<Category>();

	/**
	 * Backs the sub list: the primary row last tapped sits at index 0, then its children, so sub
	 * row 0 selects the parent itself.
	 */
	private ArrayList<Category> selectedChildren = new ArrayList<Category>();

	private ImageView closeButton;

	private CategoryAdapter2 primaryAdapter;
	private CategoryAdapter2 subAdapter;

	/**
	 * 1 or 2; chooses which of level1Categories and level2Categories the primary list and its
	 * click listener index into.
	 */
	private int tabIndex = 1;

	private int selectType=0;   // non-zero: hand the selection back through Constants instead of saving it

	private void initView() {

		catrgorya1Layout = (LinearLayout) findViewById(R.id.catrgorya1);
		catrgorya2Layout = (LinearLayout) findViewById(R.id.catrgorya2);
		catrgorya1Text = (TextView) findViewById(R.id.catrgorya1Text);
		catrgorya2Text = (TextView) findViewById(R.id.catrgorya2Text);

		catrgorya1Color = (View) findViewById(R.id.catrgorya1Color);
		catrgorya2Color = (View) findViewById(R.id.catrgorya2Color);

		categoryList = (ListView) findViewById(R.id.catrgoryaList);
		subCategoryList = (ListView) findViewById(R.id.catrgoryaSubList);

		closeButton = (ImageView) findViewById(R.id.close);

		closeButton.setOnClickListener(tabClickListener);
		catrgorya1Layout.setOnClickListener(tabClickListener);
		catrgorya2Layout.setOnClickListener(tabClickListener);

		// Constants.dbName is a shared global set just before each getDao call, so each manager
		// is obtained while its own value is in effect. Swapping these lines swaps the values, and
		// "db_ad01" is what stays set afterwards.
		Constants.dbName = "db_ad02";
		categoryManager = (CategoryApi) DaoFactory
				.selectModel("Category", SelectSellersCatrgoryActivity.this);
		Constants.dbName = "db_ad01";
		sysConfigManager = (SysConfigApi) DaoFactory
				.selectModel("SysConfig", SelectSellersCatrgoryActivity.this);

		// categoriesHandler builds the tabs once this list is reported with what 1; until then
		// both tab lists stay empty and no primary adapter exists.
		categoryManager.listCategories(categoriesHandler, allCategories);

		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes the list of the tab shown, which matches the rows only while
				// primaryAdapter was built from that same list.
				if (tabIndex == 1) {

					primaryAdapter.setSelectedPath(level1Categories.get(position).getCategorypath());

					// Clearing before adding keeps the sub list from mixing children of two
					// parents, and the adapter is notified at once so old rows vanish even if no
					// children load.
					selectedChildren.clear();

					selectedChildren.add(level1Categories.get(position));

					if (subAdapter != null) {
						subAdapter.notifyDataSetChanged();
					}

					// Only an IsHadChild of exactly 1 counts as a parent; null, 0 or any other
					// value is a leaf. Roots have theirs cleared to null in categoriesHandler, so
					// tapping row 0 picks the whole top-level category.
					if (level1Categories.get(position).getIsHadChild() == null || level1Categories.get(position).getIsHadChild() != 1) {
						// With a non-zero type the path goes into Constants.searchCategoryPath and the
						// display name into Constants.searchCategoryName for the caller to read. "en"
						// and "zh" pick their own names, and any other language gets the Bd name.
						// A null Constants.appParam makes this String switch throw
						// NullPointerException.
						if(selectType!=0){
							Constants.searchCategoryPath=level1Categories.get(position).getCategorypath();
							switch (Constants.appParam) {
								case "en":
									Constants.searchCategoryName=level1Categories.get(position).getEnCategoryname();
									break;
								case "zh":
									Constants.searchCategoryName=level1Categories.get(position).getCategoryname();
									break;
								default:
									Constants.searchCategoryName=level1Categories.get(position).getBdCategoryname();
									break;
							}
						}else {
							// Saves both the path string and the whole Category; toString throws
							// if the path is null.
							sysConfigManager.setCategoryPath(
									level1Categories.get(position).getCategorypath().toString());
							sysConfigManager.saveCategory(level1Categories.get(position));
						}
						// Result 104 tells the caller a choice was made, whichever way it was
						// stored; the close button finishes without setting it, so the caller then
						// sees a cancelled result.
						SelectSellersCatrgoryActivity.this.setResult(104);
						finish();
					} else {
						// Children are requested into selectedChildren behind the tapped row, and
						// subCategoryHandler then shows them. Example: tapping childA with
						// IsHadChild 1 gives the sub list [childA, its children...].
						categoryManager.listCategoriesByParent(subCategoryHandler, selectedChildren,
								level1Categories.get(position).getCategoryid());
					}

				} else if (tabIndex == 2) {

					primaryAdapter.setSelectedPath(level2Categories.get(position).getCategorypath());

					selectedChildren.clear();

					selectedChildren.add(level2Categories.get(position));

					if (subAdapter != null) {
						subAdapter.notifyDataSetChanged();
					}

					if (level2Categories.get(position).getIsHadChild() == null || level2Categories.get(position).getIsHadChild() != 1) {

						if(selectType!=0){
							Constants.searchCategoryPath=level2Categories.get(position).getCategorypath();
							switch (Constants.appParam) {
								case "zh":
									Constants.searchCategoryName=level2Categories.get(position).getCategoryname();
									break;
								case "en":
									Constants.searchCategoryName=level2Categories.get(position).getEnCategoryname();
									break;
								default:
									Constants.searchCategoryName=level2Categories.get(position).getBdCategoryname();
									break;
							}
						}else{
							sysConfigManager.setCategoryPath(
									level2Categories.get(position).getCategorypath().toString());
							sysConfigManager.saveCategory(level2Categories.get(position));
						}
						SelectSellersCatrgoryActivity.this.setResult(104);
						finish();

					} else {
						categoryManager.listCategoriesByParent(subCategoryHandler, selectedChildren,
								level2Categories.get(position).getCategoryid());
					}

				}
			}
		});

		subCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No IsHadChild check here, so a sub row is taken as the final choice even if it
				// has children of its own.
				if(selectType!=0){
					Constants.searchCategoryPath=selectedChildren.get(position).getCategorypath();
					switch (Constants.appParam) {
						case "zh":
							Constants.searchCategoryName=selectedChildren.get(position).getCategoryname();
							break;
						case "en":
							Constants.searchCategoryName=selectedChildren.get(position).getEnCategoryname();
							break;
						default:
							Constants.searchCategoryName=selectedChildren.get(position).getBdCategoryname();
							break;
					}
				}else {
					sysConfigManager.setCategoryPath(selectedChildren.get(position).getCategorypath().toString());
					sysConfigManager.saveCategory(selectedChildren.get(position));
				}
				SelectSellersCatrgoryActivity.this.setResult(104);
				finish();
			}
		});

	}

	/**
	 * Rebuilds the primary adapter from the list of the tab now shown and empties the sub list, so
	 * switching tabs does not leave children of the other tab's row on screen.
	 */
	private void refreshList() {
		if (tabIndex == 1) {
			if (level1Categories != null && level1Categories.size() > 0) {
				primaryAdapter = new CategoryAdapter2(SelectSellersCatrgoryActivity.this, level1Categories, false);
				categoryList.setAdapter(primaryAdapter);
			}
		} else if (tabIndex == 2) {
			if (level1Categories != null && level1Categories.size() > 0) {
				primaryAdapter = new CategoryAdapter2(SelectSellersCatrgoryActivity.this, level2Categories, false);
				categoryList.setAdapter(primaryAdapter);
			}
		}
		if (selectedChildren != null && selectedChildren.size() > 0) {
			selectedChildren.clear();
			if (subAdapter != null) {
				subAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shared by the close button and both tab headers; a tab switch sets tabIndex before
	 * refreshList so the rebuild reads the new tab.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.close:
				finish();
				break;

			case R.id.catrgorya1:
				tabIndex = 1;
				// The chosen tab's indicator takes the accent colour and the other turns white.
				catrgorya1Color.setBackgroundColor(getResources().getColor(R.color.zhushe));
				catrgorya2Color.setBackgroundColor(getResources().getColor(R.color.white));

				refreshList();

				break;

			case R.id.catrgorya2:
				tabIndex = 2;
				catrgorya1Color.setBackgroundColor(getResources().getColor(R.color.white));
				catrgorya2Color.setBackgroundColor(getResources().getColor(R.color.zhushe2));

				refreshList();

				break;
			}
		}
	};

	/**
	 * Only what 1 acts; any other message is ignored and the tabs stay empty.
	 */
	private Handler categoriesHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// Needs at least two categories, one per tab; with fewer, no tab list is filled
				// and the tab titles keep their layout text.
				if (allCategories != null && allCategories.size() > 1) {

					// Clearing IsHadChild makes each root behave as a leaf when tapped in its own
					// list, as the check in the primary click listener shows.
					allCategories.get(0).setIsHadChild(null);
					allCategories.get(1).setIsHadChild(null);

					level1Categories.add(allCategories.get(0));
					level2Categories.add(allCategories.get(1));
					categoryManager.listCategoriesByParent(level1Handler, level1Categories,
							allCategories.get(0).getCategoryid());

					categoryManager.listCategoriesByParent(level2Handler, level2Categories,
							allCategories.get(1).getCategoryid());
					// Tab titles follow the same language rule as the selected name: "zh" uses the
					// plain name, "en" the En name, anything else the Bd name.
					switch (Constants.appParam) {
						case "zh":
							catrgorya1Text.setText(allCategories.get(0).getCategoryname());
							catrgorya2Text.setText(allCategories.get(1).getCategoryname());
							break;
						case "en":
							catrgorya1Text.setText(allCategories.get(0).getEnCategoryname());
							catrgorya2Text.setText(allCategories.get(1).getEnCategoryname());
							break;
						default:
							catrgorya1Text.setText(allCategories.get(0).getBdCategoryname());
							catrgorya2Text.setText(allCategories.get(1).getBdCategoryname());
							break;
					}
				}
				break;

			}
		}
	};

	/**
	 * Shows tab 1 when its children are reported, but only while tab 1 is on screen; otherwise
	 * refreshList builds it on the next switch.
	 */
	private Handler level1Handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:

				if (tabIndex == 1) {
					if (level1Categories != null && level1Categories.size() > 0) {
						primaryAdapter = new CategoryAdapter2(SelectSellersCatrgoryActivity.this, level1Categories, false);
						categoryList.setAdapter(primaryAdapter);
					}
				}

				break;
			}
		}
	};

	/**
	 * Counterpart for tab 2, building the adapter from level2Categories.
	 */
	private Handler level2Handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:

				if (tabIndex == 2) {
					if (level1Categories != null && level1Categories.size() > 0) {
						primaryAdapter = new CategoryAdapter2(SelectSellersCatrgoryActivity.this, level2Categories, false);
						categoryList.setAdapter(primaryAdapter);
					}
				}

				break;
			}
		}
	};

	/**
	 * The sub adapter is created on first use and bound to selectedChildren itself, which is
	 * reused in place, so later loads only need notifyDataSetChanged.
	 */
	private Handler subCategoryHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:

				if (subAdapter != null) {
					subAdapter.notifyDataSetChanged();
				} else {
					subAdapter = new CategoryAdapter2(SelectSellersCatrgoryActivity.this, selectedChildren, true);
					subCategoryList.setAdapter(subAdapter);
				}

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_sellers_catrgory);

		// 0 when the extra is absent, which selects the save path in the click listeners.
		selectType=super.getIntent().getIntExtra("type",0);

		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
