package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.ui.activity.JobsWorkSearchActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.MyMessageMainActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductSearchResultActivity;
import com.jalvatro.yipaiplay.ui.utils.ImageListAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends BaseFragment {
    private SysConfigApi sysConfig;
    private View rootView;
    private ImageView massageImage;
    private RelativeLayout shousLayout,massageLayout;
    private GridView gridView;
    private LoadingController loader;
    private List<Category> categories = new  ArrayList<Category>();
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shousLay:
                    Intent intent1 = new Intent(getActivity(), JobsWorkSearchActivity.class);
                    intent1.putExtra("type", 3);
                    startActivity(intent1);
                    break;
                case R.id.massage_tz:
                    // Login is checked at click time, so a login made after the view was built
                    // takes effect.
                    if (sysConfig.getLoginUserId() != null) {
                        getActivity().startActivity(new Intent(getActivity(), MyMessageMainActivity.class));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(),LoginThirdActivity.class));
                    }
                    break;
            }
        }
    };
    
    void initViews() {
    	 // Registration happens on the first view creation and is undone only in onDestroy.
    	 if (!EventBus.getDefault().isRegistered(this)) {
    	     EventBus.getDefault().register(this);
    	 }
         sysConfig = (SysConfigApi)DaoFactory.selectModel("SysConfig", getActivity());
         massageImage = (ImageView) rootView.findViewById(R.id.massageImage);
         shousLayout = (RelativeLayout) rootView.findViewById(R.id.shousLay);
         massageLayout = (RelativeLayout)rootView.findViewById(R.id.massage_tz);
         gridView = (GridView)rootView.findViewById(R.id.gridView);
        
         shousLayout.setOnClickListener(clickListener);
         massageLayout.setOnClickListener(clickListener);
         loader = new LoadingController(gridView);
         // The loader is shown before the request, so the reply in handler can hide it.
         loader.showLoading("");
         // The result arrives in handler, with what == 1 for success.
         sysConfig.getCategoryFl(handler);
         
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shopping_castgory_fargment, null);
        initViews();
        return rootView;
    }


    // 消息接受相关-----------------------------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onMainEventBus(final String message) {
        // Events look like "newIm#<count>". For example, "newIm#3" shows the dotted icon and
        // "newIm#0" the plain one. A bare "newIm" or a non-numeric suffix fails to parse, and the
        // icon stays as it was.
        if (message.startsWith("newIm")) {
            String s2 = message.replace("newIm#", "");
            try {
                int i = Integer.parseInt(s2);
                if (i >= 1) {
                    massageImage.setImageResource(R.drawable.massage_tz2_dian);
                } else {
                    massageImage.setImageResource(R.drawable.massage_tz2);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }
    
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // super.dispatchMessage has already run. This check only keeps a destroyed fragment
            // from touching its grid, adapter and loader.
            if (isDestroyed) {
                return;
            }

            switch (msg.what) {
            case 1:
            	// The whole list is replaced. The click listener reads this field at click time,
            	// so it always indexes the list the current adapter shows.
            	categories = (List<Category>) msg.getData().getSerializable(Constants.applyAction);
                       ImageListAdapter adapter = new ImageListAdapter(getActivity(), categories);
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    						@Override
    						public void onItemClick(AdapterView<?> arg0, View arg1,
    								int arg2, long arg3) {
    							  Intent intent = new Intent(getActivity(), ShoppingProductSearchResultActivity.class);
    	                            // arg2 is the grid position. It matches the index into
    	                            // categories because the adapter was built from this same
    	                            // list.
    	                            intent.putExtra("categorypath",categories.get(arg2).getCategorypath());
    	                            intent.putExtra("categoryname",categories.get(arg2).getCategoryname());
    	                           
    	                            startActivity(intent);
    						}
    					});
                        loader.hideLoading();
                            
              
                break;
            default:
            	
                // Any reply other than 1 only shows a toast.
                MessageUtils2.showToast(getString(R.string.network_err),getActivity());
                break;
            }
        }

    };
    
}
