/*
 * Builds a shopping home page as a pull-to-refresh grid, loaded lazily. The grid's header stack is
 * built from a ShoppingIndexBean2: an ad carousel, category tiles, a scrolling news banner, two
 * promotion images, activity blocks chosen by ptype and a hot-products title. Below the headers
 * are product cells that are paged in as the user scrolls. onCreateViewLazy wires the views and
 * then either renders the bean passed in the arguments (position 0) or asks SysConfigApi for the
 * selected top category's bean; indexHandler receives that bean and passes it to showIndex.
 * showIndex builds the headers only while hotAdapter is null, and later calls only swap the
 * product list. Scrolling to the end asks for the next page through productHandler, which appends
 * to the shared products list. Taps are routed through openPromotion and openCategory, which map
 * codes and template paths to activities or web page URLs.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.dao.entity.Category;
import com.jalvatro.yipaiplay.dao.entity.Product;
import com.jalvatro.yipaiplay.ui.activity.BeautyActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessSearchResultActivity;
import com.jalvatro.yipaiplay.ui.activity.IntegralMallActivity;
import com.jalvatro.yipaiplay.ui.activity.LocalServiceActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.LuckyDrawIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.PayPhoneBillActivity;
import com.jalvatro.yipaiplay.ui.activity.PayPhoneBillJpzActivity;
import com.jalvatro.yipaiplay.ui.activity.RecruitmentActivity;
import com.jalvatro.yipaiplay.ui.activity.SellersIndexSubActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingHdProductActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductSearchResultActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerCartInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.WebViewActivity;
import com.jalvatro.yipaiplay.ui.utils.AdvertisementClickListener;
import com.jalvatro.yipaiplay.ui.utils.CategoryAdapter;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.MyGridView;
import com.jalvatro.yipaiplay.ui.utils.PullToRefreshLayout;
import com.jalvatro.yipaiplay.ui.utils.PullableGridView;
import com.jalvatro.yipaiplay.ui.utils.ProductGridAdapter;
import com.jalvatro.yipaiplay.ui.utils.ScrollBanner;
import com.jalvatro.yipaiplay.ui.utils.ShoppingIndexType1Adapter;
import com.jalvatro.yipaiplay.ui.utils.ShoppingIndexType2Adapter;
import com.jalvatro.yipaiplay.ui.utils.ShoppingIndexType6Adapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.ImageLoader2;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.ShoppingIndexBean2;
import com.jalvatro.yipaiplay.utils.bean.ShoppingIndexBean2Hd;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends LazyFragment, so all view setup runs in onCreateViewLazy rather than onCreateView. The
 * fields below are shared by that setup, the two response handlers, showIndex and the click
 * handlers.
 */
public class ShoppingIndexFragment2 extends com.shizhefei.fragment.LazyFragment {

    private ImageLoader imageLoader;

    private PullableGridView gridView;
    private PullToRefreshLayout refreshLayout;
    private ProgressBar progressBar;

    private ImageCycleView adView;
    private ScrollBanner scrollBanner;

    private View loadMoreView;

    private SysConfigApi dataService;

    /**
     * indexBean comes from the fragment arguments, and its getTopCategorys list, indexed by
     * categoryPosition, supplies the category path for every network request. shownIndexBean is
     * the bean whose headers are on screen; it is set only when the headers are first built, and
     * the promotion and news banner clicks read from it.
     */
    private ShoppingIndexBean2 indexBean;
    private ShoppingIndexBean2 shownIndexBean;
    private List<Advertisement> advertisements = new ArrayList<Advertisement>();
    /**
     * hotProducts points at the bean's own list, while products is the list the grid adapter
     * shows. products is cleared and refilled rather than replaced, so hotAdapter always keeps the
     * same list reference.
     */
    private List<Product> hotProducts = new ArrayList<Product>();
    private List<Product> products = new ArrayList<Product>();
    /**
     * A null hotAdapter means no headers have been built yet. showIndex uses this as its
     * first-render switch, and onCreateViewLazy resets it to null so that a recreated view builds
     * its headers again.
     */
    private ProductGridAdapter hotAdapter;
    private List<Fragment> fragments = null;

    /**
     * 分页
     */
    private boolean canLoadMore = true;
    /**
     * Starts at 1 because the first page of products arrives with the index bean, so the first
     * scroll-triggered load asks for page 2. A pull-down refresh sets it back to 1.
     */
    private Integer pageNumber = 1;

    /**
     * 当前分类
     */
    private int categoryPosition;
    /**
     * Set true in onDestroyViewLazy so that indexHandler drops index responses that arrive after
     * the view is gone. onCreateViewLazy sets it back to false.
     */
    private boolean paused = false;

    /**
     * Receives one page of products for infinite scroll. canLoadMore is reset before the switch,
     * so a response with any what value unblocks the next scroll load, even one that carries no
     * products.
     */
    private Handler productHandler = new Handler(){
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            canLoadMore = true;
            switch (msg.what) {
                case 1:
                    List<Product> addProduts = (List<Product>)msg.getData().getSerializable(Constants.applyAction);
                    // A page smaller than 6 is taken as the last one and hides the loading footer.
                    // For example, a page of 4 hides it and a page of 6 keeps it, and a null list
                    // also hides it.
                    if(addProduts == null || addProduts.size() < 6){
                        loadMoreView.setVisibility(View.GONE);
                    }
                    // Appending to products, which is the list the adapter holds, followed by
                    // notifyDataSetChanged is enough to show the new cells.
                    if(addProduts != null){
                        products.addAll(addProduts);
                        hotAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    };

    /**
     * Receives the index bean for a category tab or for a pull-down refresh. When the view has
     * been destroyed (paused) the message is ignored entirely, and canLoadMore is not reset
     * either.
     */
    private Handler indexHandler = new Handler(){
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(!paused){
                canLoadMore = true;
                switch (msg.what) {
                    case 1:
                        ShoppingIndexBean2 bean = (ShoppingIndexBean2)msg.getData().getSerializable(Constants.applyAction);
                        if(bean != null){

                            // The currency symbol is stored globally before showIndex runs, so the
                            // seller price labels built there (ptype 23) already use it.
                            Constants.currencySymbol = bean.getCurrencyFh();

                            showIndex(bean);

                        }else{
                            progressBar.setVisibility(View.GONE);
                            MessageUtils2.showToast(getString(R.string.network_err), getActivity());
                        }
                        // The return skips the shared error path below. Any what value other than
                        // 1 falls through, hides the spinner and shows the network error toast.
                        return;
                }
                progressBar.setVisibility(View.GONE);
                MessageUtils2.showToast(getString(R.string.network_err), getActivity());
            }
        }
    };

    /**
     * One listener serves the two promotion images and the news scroll banner, and tells them
     * apart by view id. Promotion taps pass index 0 or 1 to openPromotion, which reads
     * shownIndexBean.
     */
    View.OnClickListener bannerClickListener = new View.OnClickListener(){
        public void onClick(View view) {
            switch (view.getId()) {
                /*************** 点击事件处理 ****************/

                //活动
                case R.id.activeAdImages1:
                    openPromotion(0);
                    break;
                case R.id.activeAdImages2:
                    openPromotion(1);
                    break;

                // The content id is taken from the banner entry at scrollBanner's current
                // position. The locale comes from Constants.appParam: "zh" gives zh_CN, "en" gives
                // en_US and anything else gives my_MM. For example, appParam "en" with content id
                // 42 ends the URL with contentId=42&locale=en_US.
                case R.id.scrollBanner:
                    String url = "http://mm.shop.example/phoneContent/contentNews?reqFrom=2&contentId=" + shownIndexBean.getContents().get(scrollBanner.getPosition()).getContentid().toString();
                    String localeStr = "";
                    switch (Constants.appParam){
                        case "zh":
                            localeStr = "zh_CN";
                            break;
                        case "en":
                            localeStr = "en_US";
                            break;
                        default:
                            localeStr = "my_MM";
                            break;
                    }
                    url += "&locale=" + localeStr;
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("webUrl", url);
                    intent.putExtra("isTitle", true);
                    getActivity().startActivity(intent);
            }
        }
    };

    /**
     * On the first call it adds every header block to the grid in screen order and creates the
     * product adapter. On later calls it only replaces the product list. Both paths end by hiding
     * the spinner and showing the refresh layout, including when the bean is null.
     */
    private void showIndex(ShoppingIndexBean2 indexBean){
        if(indexBean != null){
            // Headers are already in the grid, so a second bean (for example from a pull-down
            // refresh) only replaces the product cells. The return skips the spinner and
            // visibility updates at the end of the method.
            if(this.hotAdapter != null){
                this.products.clear();
                if(indexBean.getHotProducts() != null){
                    this.products.addAll(indexBean.getHotProducts());
                }
                this.hotAdapter.notifyDataSetChanged();
                return;
            }else{
                // Stored before any header is built, because the promotion and news banner click
                // handlers read from this field and not from the argument.
                this.shownIndexBean = indexBean;
                // Only ads with a non-null url add an image to the carousel, while the click
                // listener is given the bean's full advertisement list.
                if(indexBean.getAdvertisements() != null && indexBean.getAdvertisements().size() > 0){
                    ArrayList<String> imagesArray = new ArrayList<String>();
                    for(Advertisement advertisement : indexBean.getAdvertisements()){
                        if(advertisement.getUrl() != null){
                            imagesArray.add("http://mmm.shop.example" + advertisement.getUrl());
                        }
                    }
                    View view = View.inflate(getActivity(), R.layout.sellers_index_ad_item, null);
                    adView = (ImageCycleView) view.findViewById(R.id.ad_view);
                    // The carousel takes the full width and a fixed height of 180dp, converted to
                    // pixels for the current screen density.
                    LinearLayout.LayoutParams LayoutParams =
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    ScreenUtils.dpToPx(180 , getActivity()));
                    adView.setLayoutParams(LayoutParams);
                    adView.setImages(imagesArray, new AdvertisementClickListener(indexBean.getAdvertisements(), getActivity()), 1);

                    // Each addHeaderView call appends below the previous one, so the order of the
                    // blocks in this method is their top-to-bottom order on screen.
                    gridView.addHeaderView(view);
                }


                if(indexBean.getGoodCategorys() != null && indexBean.getGoodCategorys().size() > 0){


                    // For country "4" the categories are split: the first three fill a three-tile
                    // feature row and the rest go into a category grid. For example, 8 categories
                    // give 3 tiles and 5 grid cells; 2 categories fill tiles one and two, leave
                    // the third unbound and add no grid.
                    if (Constants.countryId.equals("4")) {

                        final List<Category> cats = new ArrayList<Category>();
                        List<Category> catslast = new ArrayList<Category>();

                        for(int i = 0; i < indexBean.getGoodCategorys().size(); i++){
                            if(i < 3){
                                cats.add(indexBean.getGoodCategorys().get(i));
                            }else{
                                catslast.add(indexBean.getGoodCategorys().get(i));
                            }
                        }

                        if (cats.size() > 0) {
                            View tuiJianView = View.inflate(getActivity(), R.layout.fragment_gridview3, null);
                            ImageView iv1 = (ImageView) tuiJianView.findViewById(R.id.smartImageView1);
                            TextView tv1 = (TextView) tuiJianView.findViewById(R.id.textView1);
                            ImageView iv2 = (ImageView) tuiJianView.findViewById(R.id.smartImageView2);
                            TextView tv2 = (TextView) tuiJianView.findViewById(R.id.textView2);
                            ImageView iv3 = (ImageView) tuiJianView.findViewById(R.id.smartImageView3);
                            TextView tv3 = (TextView) tuiJianView.findViewById(R.id.textView3);

                            RelativeLayout layout1 = (RelativeLayout) tuiJianView.findViewById(R.id.ral1);
                            RelativeLayout layout2 = (RelativeLayout) tuiJianView.findViewById(R.id.ral2);
                            RelativeLayout layout3 = (RelativeLayout) tuiJianView.findViewById(R.id.ral3);

                            // Each tile is bound only when its category exists and is not null. An
                            // unbound tile keeps its layout defaults and has no click listener.
                            if (cats.get(0) != null) {
                                ImageLoader2.bindWithFadeIn(iv1, "http://mmm.shop.example" + cats.get(0).getYdImageurl());
                                tv1.setText(cats.get(0).getCategoryname());
                                layout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // cats is final so that the anonymous listeners can
                                        // capture it, and each listener opens the category at its
                                        // fixed slot.
                                        openCategory(cats.get(0));
                                    }
                                });
                            }
                            if (cats.size() > 1 && cats.get(1) != null) {
                                ImageLoader2.bindWithFadeIn(iv2, "http://mmm.shop.example" + cats.get(1).getYdImageurl());
                                tv2.setText(cats.get(1).getCategoryname());
                                layout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openCategory(cats.get(1));
                                    }
                                });
                            }
                            if (cats.size() > 2 && cats.get(2) != null) {
                                ImageLoader2.bindWithFadeIn(iv3, "http://mmm.shop.example" + cats.get(2).getYdImageurl());
                                tv3.setText(cats.get(2).getCategoryname());
                                layout3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openCategory(cats.get(2));
                                    }
                                });
                            }

                            gridView.addHeaderView(tuiJianView);
                        }

                        // The categories after the third are shown in an ordinary category grid,
                        // and their taps go through the same openCategory routing as the tiles.
                        if (catslast.size() > 0) {
                            View categoryRoot = View.inflate(getActivity(), R.layout.fragment_gridview2, null);
                            // This local gridView shadows the fragment field, which is why the
                            // header is added through this.gridView.
                            MyGridView gridView = (MyGridView) categoryRoot.findViewById(R.id.gridView1);
                            CategoryAdapter adapter = new CategoryAdapter(getActivity(), catslast);
                            gridView.setAdapter(adapter);
                            this.gridView.addHeaderView(categoryRoot);
                            adapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                                @Override
                                public void onCategoryClick(Category category) {
                                    openCategory(category);
                                }
                            });
                        }
                    }else {
                        // In all other countries every category goes into a single grid header,
                        // with no feature row.
                        View categoryRoot = View.inflate(getActivity(), R.layout.fragment_gridview2, null);
                        MyGridView gridView = (MyGridView) categoryRoot.findViewById(R.id.gridView1);
                        CategoryAdapter adapter = new CategoryAdapter(getActivity(), indexBean.getGoodCategorys());
                        gridView.setAdapter(adapter);
                        this.gridView.addHeaderView(categoryRoot);
                        adapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                            @Override
                            public void onCategoryClick(Category category) {
                                openCategory(category);
                            }
                        });
                    }
                }

                // The news banner is added only when there is content. startSlide starts its
                // rotation, and a tap opens the entry at the banner's current position through
                // bannerClickListener.
                if (indexBean.getContents() != null && indexBean.getContents().size() > 0) {
                    View view = View.inflate(getActivity(), R.layout.shopping_index_scroll_banner_item, null);
                    scrollBanner = (ScrollBanner) view.findViewById(R.id.scrollBanner);
                    scrollBanner.setList(indexBean.getContents());
                    scrollBanner.startSlide();
                    scrollBanner.setOnClickListener(bannerClickListener);
                    gridView.addHeaderView(view);
                }

                // The promotion row needs at least two promotion types, and only the first two are
                // shown. Their taps call openPromotion(0) and openPromotion(1).
                if(indexBean.getPromotionTypes() != null){

                    if(indexBean.getPromotionTypes().size() >= 2){

                        View view = View.inflate(getActivity(), R.layout.shopping_index_huodong2_item, null);
                        ImageView activeAdImages1 = (ImageView) view.findViewById(R.id.activeAdImages1);
                        ImageView activeAdImages2 = (ImageView) view.findViewById(R.id.activeAdImages2);

                        //加入点击事件
                        activeAdImages1.setOnClickListener(bannerClickListener);
                        activeAdImages2.setOnClickListener(bannerClickListener);

                        imageLoader.display(activeAdImages1, "http://mmm.shop.example" + indexBean.getPromotionTypes().get(0).getImgUrl());
                        imageLoader.display(activeAdImages2, "http://mmm.shop.example" + indexBean.getPromotionTypes().get(1).getImgUrl());

                        gridView.addHeaderView(view);
                    }
                }

                // Activity blocks are added in list order by ptype. 21 uses the Type1 adapter in
                // the type2 layout. 50 is a title image that opens ShoppingHdProductActivity. 22
                // and 24 use the Type2 adapter in the type1 layout. 23 adds one block per seller.
                // Any other ptype adds nothing in this loop.
                if(indexBean.getHoudong() != null){
                    // hd is final so the click listeners created for it can read its sellers and
                    // its recommended type.
                    for(final ShoppingIndexBean2Hd hd : indexBean.getHoudong()){
                        if(hd.getPtype() == 21){
                            View view = View.inflate(getActivity(), R.layout.shopping_index_item_type2, null);
                            ImageView titleImage = (ImageView) view.findViewById(R.id.titleImage);
                            MyGridView gridView = (MyGridView) view.findViewById(R.id.gridView);
                            gridView.setAdapter(new ShoppingIndexType1Adapter(hd.getProducts(), getActivity()));
                            imageLoader.display(titleImage, "http://mmm.shop.example" + hd.getTitleUrl());
                            this.gridView.addHeaderView(view);
                        }else if(hd.getPtype() == 50){
                            View view = View.inflate(getActivity(), R.layout.shopping_index_item_type5, null);
                            ImageView titleImage = (ImageView) view.findViewById(R.id.titleImage);
                            imageLoader.display(titleImage, "http://mmm.shop.example" + hd.getTitleUrl());

                            // The title tap passes this block's recommendedTypeId and
                            // recommendTitle so that the product list activity can show the
                            // matching products.
                            titleImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(getActivity(), ShoppingHdProductActivity.class);

                                    intent.putExtra("recommendedTypeId", hd.getRecommendedTypeId());
                                    intent.putExtra("recommendTitle", hd.getRecommendTitle());

                                    startActivity(intent);
                                }
                            });

                            this.gridView.addHeaderView(view);
                        }
                        else if(hd.getPtype() == 22 || hd.getPtype() == 24){
                            View view = View.inflate(getActivity(), R.layout.shopping_index_item_type1, null);
                            ImageView titleImage = (ImageView) view.findViewById(R.id.titleImage);
                            MyGridView gridView = (MyGridView) view.findViewById(R.id.gridView);
                            gridView.setAdapter(new ShoppingIndexType2Adapter(hd.getProducts(), getActivity()));
                            imageLoader.display(titleImage, "http://mmm.shop.example" + hd.getTitleUrl());
                            this.gridView.addHeaderView(view);
                        }else if(hd.getPtype() == 23){
                            // One header is inflated per seller, and each shows the shop image
                            // plus four product images with prices.
                            if(hd.getSellers() != null){
                                for(int i = 0; i < hd.getSellers().size(); i++){
                                    View view = View.inflate(getActivity(), R.layout.shopping_index_item_type3, null);
                                    LinearLayout p1 = (LinearLayout) view.findViewById(R.id.prodoct1);
                                    LinearLayout p2 = (LinearLayout) view.findViewById(R.id.prodoct2);
                                    LinearLayout p3 = (LinearLayout) view.findViewById(R.id.prodoct3);
                                    LinearLayout p4 = (LinearLayout) view.findViewById(R.id.prodoct4);

                                    ImageView titleImage = (ImageView) view.findViewById(R.id.titleImage);
                                    ImageView sellerImage = (ImageView) view.findViewById(R.id.sellerImage);

                                    ImageView img1 = (ImageView) view.findViewById(R.id.img1);
                                    TextView price1 = (TextView) view.findViewById(R.id.price1);
                                    ImageView img2 = (ImageView) view.findViewById(R.id.img2);
                                    TextView price2 = (TextView) view.findViewById(R.id.price2);
                                    ImageView img3 = (ImageView) view.findViewById(R.id.img3);
                                    TextView price3 = (TextView) view.findViewById(R.id.price3);
                                    ImageView img4 = (ImageView) view.findViewById(R.id.img4);
                                    TextView price4 = (TextView) view.findViewById(R.id.price4);

                                    // ii is a final copy of the loop index, because the anonymous
                                    // listeners below can only capture final locals. Each listener
                                    // looks up its seller again at tap time.
                                    final int ii = i;

                                    sellerImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap on the shop image does nothing when the seller
                                            // has no id. Country "4" opens the cart variant of the
                                            // seller page and other countries open the plain
                                            // seller page.
                                            if(hd.getSellers().get(ii).getSellersId() != null){

                                                Intent intent = null;
                                                if(Constants.countryId.equals("4")){
                                                    intent = new Intent(getActivity(), ShoppingSellerCartInfoShowActivity.class);
                                                }else{
                                                    intent = new Intent(getActivity(), ShoppingSellerInfoShowActivity.class);
                                                }

                                                intent.putExtra("sellersId", hd.getSellers().get(ii).getSellersId().toString());

                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    // Each of the four product slots opens the product page for
                                    // its own getProductIdN of this seller.
                                    p1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                            intent.putExtra("productId", hd.getSellers().get(ii).getProductId1().toString());
                                            startActivity(intent);
                                        }
                                    });

                                    p2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                            intent.putExtra("productId", hd.getSellers().get(ii).getProductId2().toString());
                                            startActivity(intent);
                                        }
                                    });

                                    p3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                            intent.putExtra("productId", hd.getSellers().get(ii).getProductId3().toString());
                                            startActivity(intent);
                                        }
                                    });

                                    p4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                            intent.putExtra("productId", hd.getSellers().get(ii).getProductId4().toString());
                                            startActivity(intent);
                                        }
                                    });

                                    // Only the first seller's block shows the activity title
                                    // image, so all the sellers of one activity read as a single
                                    // section under one title.
                                    if(i == 0){
                                        imageLoader.display(titleImage, "http://mmm.shop.example" + hd.getTitleUrl());
                                        titleImage.setVisibility(View.VISIBLE);
                                    }else{
                                        titleImage.setVisibility(View.GONE);
                                    }

                                    imageLoader.display(sellerImage, "http://mmm.shop.example" + hd.getSellers().get(i).getDpUrl());

                                    imageLoader.display(img1, "http://mmm.shop.example" + hd.getSellers().get(i).getDefImg1());
                                    imageLoader.display(img2, "http://mmm.shop.example" + hd.getSellers().get(i).getDefImg2());
                                    imageLoader.display(img3, "http://mmm.shop.example" + hd.getSellers().get(i).getDefImg3());
                                    imageLoader.display(img4, "http://mmm.shop.example" + hd.getSellers().get(i).getDefImg4());

                                    // Each label is the formatted price with the global currency
                                    // symbol appended after it, using the symbol that indexHandler
                                    // set before this build.
                                    price1.setText(PriceFormatter.format(hd.getSellers().get(i).getPrice1()) + Constants.currencySymbol);
                                    price2.setText(PriceFormatter.format(hd.getSellers().get(i).getPrice2()) + Constants.currencySymbol);
                                    price3.setText(PriceFormatter.format(hd.getSellers().get(i).getPrice3()) + Constants.currencySymbol);
                                    price4.setText(PriceFormatter.format(hd.getSellers().get(i).getPrice4()) + Constants.currencySymbol);
                                    this.gridView.addHeaderView(view);
                                }
                            }
                        }
                    }

                    // ptype 51 items are collected across the whole list and shown together in one
                    // grid header. That header is placed after every other activity block,
                    // wherever those items sit in the list.
                    List<ShoppingIndexBean2Hd> hds = new ArrayList<ShoppingIndexBean2Hd>();
                    for(ShoppingIndexBean2Hd hd : indexBean.getHoudong()){
                        if(hd.getPtype() == 51){
                            hds.add(hd);
                        }
                    }

                    if(hds != null && hds.size() > 0){
                        View view = View.inflate(getActivity(), R.layout.shopping_index_item_type6, null);
                        MyGridView gridView = (MyGridView) view.findViewById(R.id.gridView);
                        gridView.setAdapter(new ShoppingIndexType6Adapter(hds, getActivity()));
                        this.gridView.addHeaderView(view);
                    }
                }


                // The hot-products title header is added only when there are hot products. As in
                // productHandler, fewer than 6 hides the loading footer, and an empty or null list
                // hides it too.
                this.hotProducts = indexBean.getHotProducts();
                if(this.hotProducts != null && this.hotProducts.size() > 0){
                    View view = View.inflate(getActivity(), R.layout.shopping_index_item_type4, null);
                    this.gridView.addHeaderView(view);
                    if(this.hotProducts.size() < 6){
                        loadMoreView.setVisibility(View.GONE);
                    }
                }else{
                    loadMoreView.setVisibility(View.GONE);
                }

                // The first page of products comes from the bean. The adapter is created after all
                // headers have been added, and its creation makes hotAdapter non-null, which
                // switches later calls to the refresh path.
                this.products.clear();
                if(this.hotProducts != null){
                    this.products.addAll(this.hotProducts);
                }
                this.hotAdapter = new ProductGridAdapter(getActivity(), products);
                this.gridView.setAdapter(hotAdapter);

            }
        }
        // Reached after the first build and also when indexBean is null. In both cases the spinner
        // is replaced by the grid.
        progressBar.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        paused = true;
    }

    /**
     * Opens promotion index 0 or 1 of shownIndexBean, choosing the destination from what its
     * template path contains. A lucky draw needs a login, an election opens directly and anything
     * else opens a web page with locale and request flags appended.
     */
    void openPromotion(int index){
        ShoppingIndexBean2 indexBean = shownIndexBean;
        //判断模板路径中是否包含抽奖
        if(indexBean.getPromotionTypes().get(index).getTemplatePath().contains("luckyDrawId")){

            //如果路径中包含抽奖就判断是已经登陆，有没有用户信息；
            if(dataService.getLoginUserId() != null){
                //如果有就跳转到抽奖详情，
                Intent intent = new Intent(getActivity(), LuckyDrawIndexActivity.class);
                intent.putExtra("luckyDrawId", indexBean.getPromotionTypes().get(index).getTemplatePath().substring(indexBean.getPromotionTypes().get(index).getTemplatePath().indexOf("=") + 1, indexBean.getPromotionTypes().get(index).getTemplatePath().length()));
                getActivity().startActivity(intent);
            }else{
                //没有就跳转到登陆
                Intent intent = new Intent(getActivity(), LoginThirdActivity.class);
                // Login is started from the host activity with request code 101, so the result
                // goes to the activity's onActivityResult and not to this fragment.
                getActivity().startActivityForResult(intent, 101);
            }
        }else if(indexBean.getPromotionTypes().get(index).getTemplatePath().contains("electionId")){
            // The election page does not check for a login, and the id is taken after the first
            // '=', as in the lucky draw case.
            Intent intent = new Intent(getActivity(), BeautyActivity.class);
            intent.putExtra("electionId", indexBean.getPromotionTypes().get(index).getTemplatePath().substring(indexBean.getPromotionTypes().get(index).getTemplatePath().indexOf("=") + 1, indexBean.getPromotionTypes().get(index).getTemplatePath().length()));
            getActivity().startActivity(intent);
        }else{
            //跳转到webview，需要加入user信息；
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String localeStr = "";


            // Both the locale and the page title follow appParam: "zh" uses getTypeName, "en" uses
            // getEnTypeName and anything else uses getBdTypeName with my_MM.
            switch (Constants.appParam){
                case "zh":
                    localeStr = "zh_CN";
                    intent.putExtra("titleName", indexBean.getPromotionTypes().get(index).getTypeName());
                    break;
                case "en":
                    localeStr = "en_US";
                    intent.putExtra("titleName", indexBean.getPromotionTypes().get(index).getEnTypeName());
                    break;
                default:
                    localeStr = "my_MM";
                    intent.putExtra("titleName", indexBean.getPromotionTypes().get(index).getBdTypeName());
                    break;
            }


            //如果有就拼接user信息，没有就不拼
            String userMsg = "";
            // The user id is appended as ayuisdfo only when someone is logged in; otherwise the
            // parameter is left out.
            if(dataService.getLoginUserId() != null){
                userMsg = "&ayuisdfo="+dataService.getLoginUserId();
            }

            // The parameters are joined with '&', so they extend whatever query the template path
            // already has. For example, "page?a=1" with locale en_US and user 7 becomes
            // "page?a=1&locale=en_US&reqFrom=2&ayuisdfo=7".
            String url =  indexBean.getPromotionTypes().get(index).getTemplatePath()  +  "&locale=" + localeStr + "&reqFrom=2" + userMsg;

            intent.putExtra("webUrl", url);
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.second_hand_index_fargment);
        // Resetting these makes a recreated view build its headers again and accept index
        // responses again after an earlier onDestroyViewLazy.
        this.hotAdapter = null;
        this.paused = false;
        this.gridView = (PullableGridView) findViewById(R.id.gridView);
        this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The arguments must contain the "shoppingIndexBean2" bean. Its top categories are needed
        // for every tab other than 0 and for every refresh.
        this.indexBean = (ShoppingIndexBean2) this.getArguments().getSerializable("shoppingIndexBean2");

        this.categoryPosition = this.getArguments().getInt("position", 0);

        refreshLayout.setOnRefreshListener(new RefreshHandler());
        // The grid stays hidden behind the progress bar until showIndex or the error path of
        // indexHandler changes the visibility.
        refreshLayout.setVisibility(View.GONE);

        this.dataService = (SysConfigApi) DaoFactory.selectModel("SysConfig", getActivity());
        this.imageLoader = new ImageLoader(getActivity(), ImageView.ScaleType.FIT_XY);


        // The footer is added once, here, and showIndex and productHandler only toggle its
        // visibility to signal whether more pages exist.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_loading_more_item, null);
        gridView.addFooterView(loadMoreView);


        // The position is used directly as an index into products. The try/catch turns any failed
        // lookup or a null productId into a logged stack trace instead of a crash.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                    intent.putExtra("productId", products.get(position).getProductId().toString());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当满足所有条件时，加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == gridView.getCount() - 1
                        && canLoadMore) {
                    canLoadMore = false;
                    pageNumber += 1;
                    // The main tab pages with a null category path, and other tabs pass the path
                    // of their top category.
                    if (categoryPosition == 0) {
                        dataService.getShoppingIndexProducts(productHandler, pageNumber, null);
                    } else {
                        dataService.getShoppingIndexProducts(productHandler, pageNumber, indexBean.getTopCategorys().get(categoryPosition).getCategorypath());
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The main tab renders the bean from the arguments synchronously. Other tabs wait for
        // indexHandler, and any exception while looking up the category path is logged, which
        // leaves the spinner showing.
        if (categoryPosition == 0) {
            showIndex(indexBean);
        } else {
            try {
                dataService.getShoppingIndexBean(indexHandler, indexBean.getTopCategorys().get(categoryPosition).getCategorypath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the pull-to-refresh gestures. A pull-down refetches the index bean for this tab, and
     * a pull-up only closes the gesture, because paging is driven by the scroll listener.
     */
    class RefreshHandler implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout refreshLayouts) {
            (new Handler() {
                // After a 300ms delay the index is requested again, and indexHandler then takes
                // the showIndex refresh path that replaces the products. The category path is read
                // at categoryPosition even when the position is 0.
                public void handleMessage(Message msg) {
                    dataService.getShoppingIndexBean(indexHandler, indexBean.getTopCategorys().get(categoryPosition).getCategorypath());
                    // Paging restarts from page 1, and scroll loads stay blocked until
                    // indexHandler resets canLoadMore when the response arrives.
                    pageNumber = 1;
                    canLoadMore = false;
                    // The refresh indicator is closed at once and does not wait for the data to
                    // arrive.
                    refreshLayouts.finishRefresh(PullToRefreshLayout.initialState);
                }
            }).sendEmptyMessageDelayed(0, 300);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout refreshLayouts) {
            (new Handler() {
                public void handleMessage(Message msg) {
                    // The pull-up gesture ends straight away, because the scroll listener loads
                    // the next page on its own.
                    refreshLayouts.finishLoad(0);
                }
            }).sendEmptyMessageDelayed(0, 0);
        }
    }


    /**
     * 点击分类
     * @param category
     */
    void openCategory(Category category) {
        // The checks below run in order and the first match wins. This matters where prefixes
        // overlap: "WebPageUser" is tested before "WebPage" because startsWith("WebPage") also
        // matches it, and "Local" is an equals test while "Local-" is a prefix test. Any exception
        // in the routing is caught and logged.
        try {

            // Unlike the other methods, this locale string carries its own "&locale=" prefix, so
            // it is appended directly to the URLs below.
            String localeStr = "";
            switch (Constants.appParam){
                case "zh":
                    localeStr = "&locale=zh_CN";
                    break;
                case "en":
                    localeStr = "&locale=en_US";
                    break;
                default:
                    localeStr = "&locale=my_MM";
                    break;
            }
            String url = "";

            // Null code, path or template fields become empty strings, so the equals and
            // startsWith checks below cannot throw on them.
            String templatePath = "";
            String name = "";
            String path = "";

            if (category.getTemplatepath() != null) {
                templatePath = category.getTemplatepath();
            }

            if (category.getCategorycode() != null) {
                name = category.getCategorycode();
            }
            if (category.getCategorypath() != null) {
                path = category.getCategorypath();
            }
            if (name.equals("zhaoPing")) {
                Intent intentjob = new Intent(getActivity(), RecruitmentActivity.class);
                intentjob.putExtra("rencai", false);
                startActivity(intentjob);
            } else if (name.equals("Recruit")) {
                Intent intentjob = new Intent(getActivity(), RecruitmentActivity.class);
                intentjob.putExtra("rencai", true);
                startActivity(intentjob);
            } else if (name.startsWith("zhaoPingKey")) {
                // The keyword is the text after the first '#' in the code. For example,
                // "zhaoPingKey#driver" gives "driver"; a code without '#' throws here, and the
                // outer catch logs it.
                String keyw = category.getCategorycode().split("#")[1];
                Intent intentjob = new Intent(getActivity(), RecruitmentActivity.class);
                intentjob.putExtra("keyWord", keyw);
                startActivity(intentjob);
            } else if (name.startsWith("SecondHand")) {
                // 二手
                Intent intent = new Intent(getActivity(), SecondHandIndexActivity.class);
                startActivity(intent);
            } else if (path.equals("1.") || name.equals("Local")) {
                // 本地服务
                Intent intent = new Intent(getActivity(), LocalServiceActivity.class);
                intent.putExtra("categorypath", path);
                startActivity(intent);
            } else if (name.startsWith("Local-")) {
                Intent intent = new Intent();
                // A value of 1 opens the sub-category page, and any other value opens the business
                // search results. Both receive the whole category as a serializable extra.
                int backNum = category.getIsHadChild();
                if (backNum == 1) {
                    intent.setClass(getActivity(), SellersIndexSubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("category", category);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), BusinessSearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("category", category);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            } else if (name.equals("PartTimeJobs")) {// 兼职
                Intent intentjob = new Intent(getActivity(), RecruitmentActivity.class);
                intentjob.putExtra("jobType", "2");
                startActivity(intentjob);
            } else if (name.equals("integralMallIndex")) {// 积分商城
                // The points mall needs a login. Without one, the login screen is started from
                // this fragment with request code 101, and the category id is passed only when
                // present.
                if (dataService.getLoginUserId() != null) {
                    Intent intent = new Intent(new Intent(getActivity(), IntegralMallActivity.class));
                    if (category.getCategoryid() != null) {
                        intent.putExtra("categoryid", category.getCategoryid().toString());
                    }
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginThirdActivity.class), 101);
                }
            } else if (name.equals("FullTimeJobs")) {
                Intent intentjob = new Intent(getActivity(), RecruitmentActivity.class);
                intentjob.putExtra("jobType", "1");
                startActivity(intentjob);
            } else if (name.startsWith("recommendedTypeId")) {
                try {
                    // The id is the second piece of a split on "=". For example,
                    // "recommendedTypeId=9" gives "9", and a missing value is caught by the inner
                    // try.
                    String recommendedTypeId = name.split("=")[1];
                    Intent intent = new Intent(getActivity(), ShoppingProductSearchResultActivity.class);
                    intent.putExtra("recommendedTypeId", recommendedTypeId);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (name.startsWith("luckyDrawId")) {// 抽奖
                Intent intent = new Intent();

                // The lucky draw from a category also needs a login. Here login is started from
                // the host activity, not from this fragment as in the points mall case.
                if (dataService.getLoginUserId() != null) {
                    intent.setClass(getActivity(), LuckyDrawIndexActivity.class);
                    if (category.getCategoryid() != null) {
                        intent.putExtra("categoryid", category.getCategoryid().toString());
                    }
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginThirdActivity.class);
                    getActivity().startActivityForResult(intent,101);
                }
            } else if (name.startsWith("WebPageUser")) {
                if (dataService.getLoginUserId() != null) {
                    // With a login, the URL is the template path followed by
                    // "?reqFrom=2&ayuisdfo=" and the user id, then the locale. Without a login the
                    // login screen opens instead and no page is shown.
                    url = category.getTemplatepath() + "?reqFrom=2&ayuisdfo=" + dataService.getLoginUserId() + localeStr;
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("isTitle", true);
                    intent.putExtra("webUrl", url);
                    startActivity(intent);
                }else{
                    startActivityForResult(new Intent(getActivity(), LoginThirdActivity.class), 101);
                }
            } else if (name.startsWith("Customer Service")) { // 客户服务

                // The category's template path is used as the query string after
                // "customerService?". The host depends on the country, and the page opens without
                // the web view title but with the customer service title text.
                if(Constants.countryId.equals("4")){
                    url = "http://khr.shop.example/phoneContent/customerService?"
                            + category.getTemplatepath() + localeStr + "&reqFrom=2";
                }else{
                    url = "http://mm.shop.example/phoneContent/customerService?"
                            + category.getTemplatepath() + localeStr + "&reqFrom=2";
                }

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("isTitle", false);
                intent.putExtra("titleName", getString(R.string.kefutx));
                intent.putExtra("webUrl", url);
                startActivity(intent);

            } else if (name.startsWith("WebPage")) {
                // Plain web page: the template path plus "?reqFrom=2" and the locale. No user
                // information is added and no login is required.
                url = category.getTemplatepath() + "?reqFrom=2" + localeStr;
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("isTitle", true);
                intent.putExtra("webUrl", url);
                startActivity(intent);
            }
            else if (name.equals("CustomPeople")) {

                // Like WebPage, but the user id is appended when someone is logged in, and the
                // page opens either way.
                String userMsg = "";
                if (dataService.getLoginUserId() != null) {
                    userMsg = "&ayuisdfo=" + dataService.getLoginUserId();
                }
                url = category.getTemplatepath() + "?reqFrom=2"+ localeStr + userMsg;
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("isTitle", true);
                intent.putExtra("webUrl", url);
                startActivity(intent);

            } else if (templatePath.startsWith("sellersId")) { //商家展示

                Intent intent = null;
                if(Constants.countryId.equals("4")){
                    intent = new Intent(getActivity(), ShoppingSellerCartInfoShowActivity.class);
                }else{
                    intent = new Intent(getActivity(), ShoppingSellerInfoShowActivity.class);
                }

                intent.putExtra("sellersId", templatePath.substring(templatePath.indexOf("=") + 1, templatePath.length()));
                getActivity().startActivity(intent);
            } else if (templatePath.startsWith("sellerCategoryId")) {
                // Exactly two '&'-separated parts are expected, such as
                // "sellerCategoryId=5&sellersId=9", which gives category 5 and seller 9. Any other
                // number of parts does nothing.
                String[] arr = templatePath.split("&");
                if (arr.length == 2) {

                    Intent intent = null;

                    if (Constants.countryId.equals("4")) {
                        intent = new Intent(getActivity(), ShoppingSellerCartInfoShowActivity.class);
                    } else {
                        intent = new Intent(getActivity(), ShoppingSellerInfoShowActivity.class);
                    }

                    intent.putExtra("sellerCategoryId", arr[0].substring(arr[0].indexOf("=") + 1, arr[0].length()));
                    intent.putExtra("sellersId", arr[1].substring(arr[1].indexOf("=") + 1, arr[1].length()));
                    getActivity().startActivity(intent);
                }
            } else if (name.equals("ChongHuaFei")) {
                // Phone top-up needs a login, and country "4" uses its own top-up activity. The
                // category id is passed only when it is present.
                if (dataService.getLoginUserId() != null) {

                    Intent intentjob = null;
                    if(Constants.countryId.equals("4")){
                        intentjob = new Intent(getActivity(), PayPhoneBillJpzActivity.class);
                    }else{
                        intentjob = new Intent(getActivity(), PayPhoneBillActivity.class);
                    }

                    if (category.getCategoryid() != null) {
                        intentjob.putExtra("categoryid", category.getCategoryid().toString());
                    }
                    startActivity(intentjob);

                } else {
                    startActivityForResult(new Intent(getActivity(), LoginThirdActivity.class), 101);
                }
            } else if (name.equals("Promotion")) {
                // Opens the same search results as the default case, with the extra "Promotion"
                // flag set to "1".
                Intent intentSearch = new Intent(getActivity(), ShoppingProductSearchResultActivity.class);
                intentSearch.putExtra("categorypath", category.getCategorypath());
                intentSearch.putExtra("categoryname", category.getCategoryname());
                intentSearch.putExtra("Promotion", "1");
                startActivity(intentSearch);
            } else if(name.equals("Express")){
                // Uses the WeChat open SDK to launch a mini program at the given page path instead
                // of opening an activity.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = "pages/tabExpress2/tabExpress2?";
                req.miniprogramType = 0;
                api.sendReq(req);
            }
            else {
                // 商品展示
                Intent intentSearch = new Intent(getActivity(), ShoppingProductSearchResultActivity.class);
                intentSearch.putExtra("categorypath", category.getCategorypath());
                intentSearch.putExtra("categoryname", category.getCategoryname());
                startActivity(intentSearch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
