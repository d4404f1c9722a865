/*
 * Builds a seller's storefront page as one RecyclerView: a two-column product grid wrapped so that
 * a stack of header views sits above it. onCreateViewLazy reads a SellersBean from the
 * "sellersBean" argument and posts showSellerContent to run 100 ms later. showSellerContent adds
 * headers in a fixed order: an image carousel from the seller images, one block per activity
 * section chosen by its ptype (41 to 45), then a fixed recommendation title, and only then
 * attaches the wrapper. The click handlers in the headers and the grid open
 * ShoppingProductInfoShowActivity with a "productId" string extra, and headerImage shares
 * contentView so that a tap can jump back to the top.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.utils.ImageCycleView;
import com.jalvatro.yipaiplay.ui.utils.ProductTopAdapter;
import com.jalvatro.yipaiplay.ui.utils.SecondHandGridAdapter2;
import com.jalvatro.yipaiplay.ui.utils.SellerTop3Adapter;
import com.jalvatro.yipaiplay.ui.utils.SellerTop4Adapter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.PriceFormatter;
import com.jalvatro.yipaiplay.utils.ScreenUtils;
import com.jalvatro.yipaiplay.utils.bean.SellerImg;
import com.jalvatro.yipaiplay.utils.bean.SellersBean;
import com.jalvatro.yipaiplay.utils.bean.SellersBean2Hd;

import java.util.ArrayList;

public class SellerDetailFragment extends com.shizhefei.fragment.LazyFragment {

    private boolean scrollPending = false;
    /**
     * Created anew each time the view is built, and used by the section headers to load product
     * and title images from the image host.
     */
    private ImageLoader imageLoader;
    /**
     * Read from the fragment arguments; when it is null, or has no products, showSellerContent
     * builds nothing and the list stays empty.
     */
    private SellersBean sellerBean;
    /**
     * The single list that holds the header views and, below them, the seller's product grid.
     */
    private RecyclerView contentView;
    /**
     * Stays hidden until the delayed build has run; tapping it scrolls the list back to its first
     * position.
     */
    private ImageView headerImage;

    /**
     * Lazy creation path: this inflates the layout, wires the scroll-to-top tap, reads the bean,
     * and defers building the list.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups have no
        // views to search.
        setContentView(R.layout.shopping_seller_index_info_show_fargment);


        headerImage=(ImageView)findViewById(R.id.diwuImage);
            // contentView is assigned further down, but the listener reads it only when tapped,
            // and by then the assignment has run.
            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentView.scrollToPosition(0);
                }
            });



        scrollPending = false;
        imageLoader = new ImageLoader(getActivity());

        contentView = (RecyclerView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        // A missing "sellersBean" entry makes getSerializable return null, and showSellerContent
        // treats null as nothing to show.
        Bundle bundle = super.getArguments();
        sellerBean = (SellersBean) bundle.getSerializable("sellersBean");
        // The build is deferred by 100 ms on a Handler bound to the current thread's Looper. The
        // header image is revealed in the same runnable, so it appears only together with the
        // content.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSellerContent();
                headerImage.setVisibility(View.VISIBLE);
            }
        }, 100);


    }

    /**
     * Assembles the wrapped adapter. Headers appear in the order addHeaderView is called, so the
     * carousel, the sections and the title keep this sequence above the grid.
     */
    void showSellerContent(){


        if (sellerBean!=null&&sellerBean.getProducts()!=null) {
            // Two columns for the seller's own products. The nested section grids set their own
            // layout managers.
            contentView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            final SecondHandGridAdapter2 secondHandAdapter = new SecondHandGridAdapter2(getActivity(), sellerBean.getProducts());
            // The wrapper places every header view before the items of secondHandAdapter, which it
            // wraps.
            com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper  adapterWrapper=new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(secondHandAdapter);
            // A carousel is added only when the seller has at least one image entry.
            if (sellerBean.getSellerImgs()!=null&&sellerBean.getSellerImgs().size()>0){

                ArrayList<String>  list=new ArrayList<>();
                for (SellerImg sellerImg:sellerBean.getSellerImgs()){
                    // Entries with a null URL are skipped. Each kept URL is the relative path
                    // appended to the image host prefix.
                    if (sellerImg.getImgUrl()!=null)
                    list.add("http://img.shop.example"+sellerImg.getImgUrl());
                }

                View view= View.inflate(getActivity(), R.layout.sellers_index_ad_item,null);
                ImageCycleView imageCycleView= (ImageCycleView) view.findViewById(R.id.ad_view);
                // The cast expects the carousel's parent in sellers_index_ad_item to be a
                // LinearLayout. Its height is fixed at 140 dp, converted to pixels for this
                // screen.
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) imageCycleView.getLayoutParams();
                layoutParams.height = ScreenUtils.dpToPx(140, getActivity());
                imageCycleView.setLayoutParams(layoutParams);
                imageCycleView.setImages(list, new ImageCycleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {

                        // Only redirect values that begin with "productId=" open a product; other
                        // or null values make the tap do nothing. For example, with
                        // "productId=123", indexOf("=") gives 9 and substring(10) yields "123".
                        if (sellerBean.getSellerImgs().get(position).getRedirecturl()!=null&&sellerBean.getSellerImgs().get(position).getRedirecturl().startsWith("productId=")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ShoppingProductInfoShowActivity.class);
                            int index = sellerBean.getSellerImgs().get(position).getRedirecturl().indexOf("=");
                            intent.putExtra("productId", sellerBean.getSellerImgs().get(position).getRedirecturl().substring(index + 1, sellerBean.getSellerImgs().get(position).getRedirecturl().length()));
                            startActivity(intent);
                        }
                    }
                },1);
                adapterWrapper.addHeaderView(view);
            }



            // Each section adds at most one header, in list order. A ptype outside 41 to 45, or a
            // null product list for 41 to 43, adds nothing.
            if (sellerBean.getHoudong()!=null){
                for (final SellersBean2Hd section:sellerBean.getHoudong()){


                    // Type 41 is a single featured card built from the first product of the
                    // section.
                    if (section.getPtype()==41&&section.getProducts()!=null) {
                      View  view= View.inflate(getActivity(), R.layout.shopping_seller_top_type1,null);

                        ImageView img= (ImageView) view.findViewById(R.id.img);
                        TextView title= (TextView) view.findViewById(R.id.title);
                        TextView desc= (TextView) view.findViewById(R.id.desc);
                        TextView price= (TextView) view.findViewById(R.id.price);
                        TextView oldPrice= (TextView) view.findViewById(R.id.youhui);

                        // An empty product list still adds the card, but leaves its image and
                        // texts as the layout defines them.
                        if (section.getProducts()!=null&&section.getProducts().size()>0){

                            imageLoader.display(img,"http://img.shop.example"+section.getProducts().get(0).getDefImg());
                            title.setText(section.getProducts().get(0).getProductName());

                            desc.setText(section.getProducts().get(0).getLocation());

                            // A promotion price above 0.0 shows that price and keeps the regular
                            // price visible with a strike-through. Otherwise only the regular
                            // price shows and the old-price view is removed from the layout. For
                            // example, a promotion price of 0.0 takes the else branch.
                            if (section.getProducts().get(0).getPromotionPrice()>0.0){
                                // The formatted amount is followed by the currency symbol from
                                // Constants, with nothing in between.
                                price.setText(PriceFormatter.format(section.getProducts().get(0).getPromotionPrice())+ Constants.currencySymbol);
                                oldPrice.setText(PriceFormatter.format(section.getProducts().get(0).getPrice())+ Constants.currencySymbol);
                                oldPrice.getPaint().setAntiAlias(true);
                                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中线
                            }else{
                                price.setText(PriceFormatter.format(section.getProducts().get(0).getPrice())+ Constants.currencySymbol);
                                oldPrice.setVisibility(View.GONE);
                            }
                        }
                // The whole card is clickable and always opens the first product, matching what
                // the card displays.
                View.OnClickListener l=    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent =new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                            // An empty product list means there is no product to open, so the tap
                            // is ignored.
                            if (section.getProducts().isEmpty()) {
                                return;
                            }
                            intent.putExtra("productId",section.getProducts().get(0).getProductId().toString());
                            startActivity(intent);
                        }
                    };
                        view.setOnClickListener(l);
                        adapterWrapper.addHeaderView(view);

                    }else if(section.getPtype()==42&&section.getProducts()!=null){

                        // Type 42 shows a title image and up to three product tiles. Products past
                        // the third are ignored, and tiles with no product keep their layout
                        // defaults and get no click listener.
                        View view= View.inflate(getActivity() , R.layout.shopping_seller_top_type2 , null);

                        ImageView titleImage= (ImageView) view.findViewById(R.id.titleImage);
                        RelativeLayout prodoct1= (RelativeLayout) view.findViewById(R.id.prodoct1);
                        RelativeLayout prodoct2= (RelativeLayout) view.findViewById(R.id.prodoct2);
                        RelativeLayout prodoct3= (RelativeLayout) view.findViewById(R.id.prodoct3);

                        ImageView prodoct1Img= (ImageView) view.findViewById(R.id.prodoct1Img);
                        TextView prodoct1Num= (TextView) view.findViewById(R.id.prodoct1Num);
                        ImageView prodoct2Img= (ImageView) view.findViewById(R.id.prodoct2Img);
                        TextView prodoct2Num= (TextView) view.findViewById(R.id.prodoct2Num);
                        ImageView prodoct3Img= (ImageView) view.findViewById(R.id.prodoct3Img);
                        TextView prodoct3Num= (TextView) view.findViewById(R.id.prodoct3Num);

                        imageLoader.display(titleImage,"http://img.shop.example"+section.getTitleUrl());

                        // The loop index picks the tile: index 0 fills prodoct1, 1 fills prodoct2,
                        // 2 fills prodoct3, and higher indexes fall through every branch.
                        for (int i=0;i<section.getProducts().size();i++) {

                            if (i==0){
                                imageLoader.display(prodoct1Img,"http://img.shop.example"+section.getProducts().get(i).getDefImg());
                                // The sold label is the string resource, a space, then the buy
                                // count as text.
                                prodoct1Num.setText(getString(R.string.yishou)+" "+section.getProducts().get(i).getBuyCount().toString());

                                prodoct1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent =new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                        // The fixed index 0 matches the tile filled when i was 0.
                                        // Each tile's listener uses its own constant index, not
                                        // the loop variable.
                                        intent.putExtra("productId",section.getProducts().get(0).getProductId().toString());
                                        startActivity(intent);

                                    }
                                });
                            }else if(i==1){
                                imageLoader.display(prodoct2Img,"http://img.shop.example"+section.getProducts().get(i).getDefImg());
                                prodoct2Num.setText(getString(R.string.yishou)+" "+section.getProducts().get(i).getBuyCount().toString());
                                prodoct2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent =new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                        intent.putExtra("productId",section.getProducts().get(1).getProductId().toString());
                                        startActivity(intent);

                                    }
                                });
                            }else if(i==2){
                                imageLoader.display(prodoct3Img,"http://img.shop.example"+section.getProducts().get(i).getDefImg());
                                prodoct3Num.setText(getString(R.string.yishou)+" "+section.getProducts().get(i).getBuyCount().toString());
                                prodoct3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent =new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                        intent.putExtra("productId",section.getProducts().get(2).getProductId().toString());
                                        startActivity(intent);

                                    }
                                });
                            }


                        }
                        adapterWrapper.addHeaderView(view);


                    }else if (section.getPtype()==43&&section.getProducts()!=null){
                        // Type 43 shows a title image above a nested two-column grid of all the
                        // section's products.
                        View view= View.inflate(getActivity() , R.layout.shopping_seller_top_type3 , null);

                        ImageView titleImage= (ImageView) view.findViewById(R.id.titleImage);
                        RecyclerView recylerView= (RecyclerView) view.findViewById(R.id.recylerView);

                        imageLoader.display(titleImage,"http://img.shop.example"+section.getTitleUrl());

                        recylerView.setLayoutManager(new GridLayoutManager(getActivity() ,2));
                        SellerTop3Adapter sellerTop3Adapter=new SellerTop3Adapter(getActivity() ,section.getProducts() );
                        sellerTop3Adapter.setOnItemClickListener(new SellerTop3Adapter.OnSellerItemClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {

                                Intent intent =new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                // The adapter's item position i indexes straight into the same
                                // product list the adapter was built from.
                                intent.putExtra("productId",section.getProducts().get(i).getProductId().toString());
                                startActivity(intent);
                            }
                        });
                        recylerView.setAdapter(sellerTop3Adapter);
                        adapterWrapper.addHeaderView(view);
                    }else if (section.getPtype()==44){

                        // Type 44 shows the section's products as a vertical list inside the
                        // header, with no title image.
                        View view= View.inflate(getActivity() , R.layout.shopping_seller_top_type4 , null);
                        RecyclerView recylerView= (RecyclerView) view.findViewById(R.id.recylerView);

                        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recylerView.setLayoutManager(layoutManager);
                        SellerTop4Adapter sellerTop4Adapter=new SellerTop4Adapter(getActivity(),section.getProducts());
                        sellerTop4Adapter.setOnItemClickListener(new SellerTop4Adapter.OnSellerTop4ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {

                                Intent intent =new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                intent.putExtra("productId",section.getProducts().get(i).getProductId().toString());
                                startActivity(intent);

                            }
                        });

                        recylerView.setAdapter(sellerTop4Adapter);
                        adapterWrapper.addHeaderView(view);
                    }else if (section.getPtype()==45){

                        // Type 45 reuses the type-four layout but shows a two-column grid through
                        // ProductTopAdapter.
                        View view= View.inflate(getActivity() , R.layout.shopping_seller_top_type4 , null);
                        RecyclerView recylerView= (RecyclerView) view.findViewById(R.id.recylerView);

                        recylerView.setLayoutManager(new GridLayoutManager(getActivity() ,2));
                        ProductTopAdapter productTopAdapter=new ProductTopAdapter(getActivity(), section.getProducts());
                        productTopAdapter.setOnItemClickListener(new ProductTopAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent =new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                                // The position passed back by ProductTopAdapter indexes the
                                // section's product list directly.
                                intent.putExtra("productId",section.getProducts().get(position).getProductId().toString());
                                startActivity(intent);
                            }
                        });


                        recylerView.setAdapter(productTopAdapter);
                        adapterWrapper.addHeaderView(view);
                    }



                }

            }

            // A fixed recommendation title header is always added last, so it sits directly above
            // the seller's own product grid.
            View view=View.inflate(getActivity() , R.layout.shopping_index_item_type4 , null);

            ImageView titleImage= (ImageView) view.findViewById(R.id.titleImage);
            titleImage.setImageResource(R.drawable.tuijiansp_zh);
            adapterWrapper.addHeaderView(view);

            // The wrapper is attached only after every header has been added, so the list shows
            // all of them the first time it is laid out.
            contentView.setAdapter(adapterWrapper);
            // The grid listener is attached after setAdapter. Its index i is looked up in
            // sellerBean.getProducts(), the list the grid adapter was created with.
            secondHandAdapter.setItemClickListener(new SecondHandGridAdapter2.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {


                    Intent intent = new Intent(getActivity(), ShoppingProductInfoShowActivity.class);
                    intent.putExtra("productId", sellerBean.getProducts().get(i).getProductId().toString());
                    getActivity().startActivity(intent);

                }
            } );

            // A refresh is requested on the inner grid adapter once its click listener is in
            // place.
            secondHandAdapter.notifyDataSetChanged();
        }

    }

}
