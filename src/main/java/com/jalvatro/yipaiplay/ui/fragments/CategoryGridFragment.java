/*
 * Shows one page of a category grid and reports the tapped category. onCreateView reads the page
 * number and an optional serialized category list from the arguments, then calls loadCategories.
 * With a list supplied, page 1 shows indexes 0 to 7 and any other page shows 8 to 15. Without one,
 * the categories come from CategoryDao for that page and are all shown. Taps are passed to the
 * CategoryListener given to setCategoryListener, which must be set before the user taps a cell.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.dao.CategoryDao;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.utils.CategoryAdapter;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类版块
 */
public class CategoryGridFragment extends BaseFragment {
    private View rootView;
    private MyGridView gridView;
    /**
     * Read from the "page" argument. A value of 1 selects the first slice, and any other value
     * (including 0 for a missing key) selects the second.
     */
    private int page;
    /**
     * Holds the full list from the arguments, or the DAO result once loadCategories has queried
     * it.
     */
    private List<Category> categories;


    private CategoryListener listener;


    /**
     * Maps a grid position back into the full list by adding 8 on pages other than 1. For example,
     * position 2 on page 2 reads index 10.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (page == 1) {
                listener.onCategorySelected(categories.get(position));
            } else {

                listener.onCategorySelected(categories.get(position + 8));
            }
        }
    };

    /**
     * 加载分类
     */
    public void loadCategories() {

        // Slicing is bounded by the list size, so short lists do not overrun. For example, 11
        // categories give page 1 eight cells (0 to 7) and page 2 three cells (8 to 10).
        if (null != categories) {

            List<Category> c = new ArrayList<>();

            if (page == 1) {

                for (int i = 0; i < categories.size() && i < 8; i++) {

                    c.add(categories.get(i));
                }
            } else {

                for (int i = 8; i < categories.size() && i < 16; i++) {

                    c.add(categories.get(i));
                }
            }

            // A new adapter is built on each call and replaces any adapter already on the grid.
            CategoryAdapter adapter = new CategoryAdapter(getActivity(), c);

            gridView.setAdapter(adapter);

            // The adapter hands back the Category object itself, so no index offset is needed
            // here.
            adapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(Category category) {

                    if (page == 1) {
                        listener.onCategorySelected(category);
                    } else {

                        listener.onCategorySelected(category);
                    }
                }
            });

        } else {

            // The DAO result is stored in categories. If it is non-null, a later loadCategories
            // call takes the slicing branch above instead of querying again.
            CategoryDao dao = (CategoryDao) DaoFactory.selectDao("Category", getActivity());

            categories = dao.findFrontMenuCategories(page);

            CategoryAdapter adapter = new CategoryAdapter(getActivity(), categories);

            gridView.setAdapter(adapter);

            adapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(Category category) {

                    if (page == 1) {
                        listener.onCategorySelected(category);
                    } else {

                        listener.onCategorySelected(category);
                    }
                }
            });

        }

    }

    public void setCategoryListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_gridview, null);

        gridView = (MyGridView) rootView.findViewById(R.id.gridView1);

        page = getArguments().getInt("page");

        categories = (List<Category>) getArguments().getSerializable("category");

        // Must run after gridView is found, because loadCategories sets the adapter on it.
        loadCategories();

        return rootView;
    }


    public interface CategoryListener {

        void onCategorySelected(Category category);
    }


}
