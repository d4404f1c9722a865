/*
 * Lists one seller's promotions for a product, with both ids taken from extras, split into
 * ordinary promotions and claimable gifts. initViews covers the scroll view with a loading overlay
 * and asks SysConfigApi for the promotions. promotionHandler sorts the results by type and either
 * fills each list or hides it along with its heading. Tapping a gift shows a progress dialog and
 * asks PromotionApi to claim it; buyHandler closes the dialog, shows the outcome and, on success,
 * reloads the promotions along the same path. The confirm button only closes the screen.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.PromotionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.ui.utils.PromotionAdapter;
import com.jalvatro.yipaiplay.ui.utils.PromotionReceiveAdapter;
import com.jalvatro.yipaiplay.ui.utils.view.LoadingController;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.ListViewUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.PromotionBean;

import java.util.ArrayList;
import java.util.List;

public class SellerPromotionActivity extends BaseActivity {
    private ScrollView scrollView;
    private ListView promotionList;
    private ListView giftList;
    private Button confirmButton;
    private TextView promotionTipText, receiveText;

    private LoadingController loadingIndicator;
    /**
     * The last list received; it is replaced on each reload after a successful claim.
     */
    private List<PromotionBean> promotions;
    private SysConfigApi sysConfigService;
    private PromotionApi promotionService;
    /**
     * Created on each gift tap; buyHandler dismisses it, so it must be set before orderCoupon's
     * reply arrives.
     */
    private ProgressDialog dialog;


    private String sellerId, productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_seller_promotion);

        initViews();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        promotionList = (ListView) findViewById(R.id.listView);
        giftList = (ListView) findViewById(R.id.listView2);
        confirmButton = (Button) findViewById(R.id.button);
        promotionTipText = (TextView) findViewById(R.id.ccxtext);
        receiveText = (TextView) findViewById(R.id.lingq);

        // The seller key is "sellersId"; both ids are reused for the reload after a claim.
        sellerId = super.getIntent().getStringExtra("sellersId");
        productId = super.getIntent().getStringExtra("productId");

        // The overlay stays until promotionHandler handles a what of 1, even when the list is
        // null.
        loadingIndicator = new LoadingController(scrollView);
        loadingIndicator.showLoading("");

        sysConfigService = (SysConfigApi) DaoFactory.selectModel("SysConfig", SellerPromotionActivity.this);
        promotionService = (PromotionApi) DaoFactory.selectModel("Promotion", SellerPromotionActivity.this);

        // 发送消息
        sysConfigService.getSellersPromotion(promotionHandler, sellerId, productId);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    Handler promotionHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if (!isDestroyed) {
                switch (msg.what) {
                    case 1:
                        promotions = (List<PromotionBean>) msg.getData().getSerializable(Constants.applyAction);
                        if (promotions != null) {
                            List<PromotionBean> promotionTips = new ArrayList<PromotionBean>();
                            // Final so the click listener below can pick the tapped gift by
                            // position.
                            final List<PromotionBean> giftReceives = new ArrayList<PromotionBean>();
                            for (PromotionBean promotion : promotions) {
                                // Type 9 marks a claimable gift, and a null type counts as an
                                // ordinary promotion; types 1, 9 and null give two tips and one
                                // gift.
                                if (promotion.getPromotionType() != null && promotion.getPromotionType().intValue() == 9) {
                                    giftReceives.add(promotion);
                                } else {
                                    promotionTips.add(promotion);
                                }
                            }

                            // A list with no rows is hidden along with its heading text instead of
                            // being left empty.
                            if (promotionTips.size() > 0) {
                                PromotionAdapter businessPromotionAdapter = new PromotionAdapter(promotionTips, SellerPromotionActivity.this);
                                promotionList.setAdapter(businessPromotionAdapter);
                                // Called after setAdapter, so the helper measures the new rows.
                                ListViewUtils.measureListHeightForContext(promotionList, SellerPromotionActivity.this);
                            } else {
                                promotionTipText.setVisibility(View.GONE);
                                promotionList.setVisibility(View.GONE);
                            }

                            if (giftReceives.size() > 0) {
                                PromotionReceiveAdapter giftPromotionAdapter = new PromotionReceiveAdapter(giftReceives, SellerPromotionActivity.this);
                                giftList.setAdapter(giftPromotionAdapter);
                                ListViewUtils.measureListHeightForContext(giftList, SellerPromotionActivity.this);
                                // Replaced on each reload, so the listener always reads the newest
                                // giftReceives.
                                giftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        //progress
                                        dialog = new ProgressDialog(SellerPromotionActivity.this);
                                        dialog.setMessage(getResources().getString(R.string.czz));
                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        dialog.setIndeterminate(false);
                                        // Not cancelable, so the spinner stays until buyHandler
                                        // dismisses it on any reply.
                                        dialog.setCancelable(false);
                                        // Shown before the request is sent, so it is on screen
                                        // whenever the reply arrives.
                                        dialog.show();
                                        //end
                                        promotionService.orderCoupon(buyHandler, giftReceives.get(position).getPromotionId());
                                    }
                                });

                            } else {
                                giftList.setVisibility(View.GONE);
                                receiveText.setVisibility(View.GONE);
                            }
                        }

                        loadingIndicator.hideLoading();
                        break;
                    default:
                        // Only a toast is shown; the lists and the overlay stay as they were.
                        MessageUtils2.showToast(getString(R.string.network_err), SellerPromotionActivity.this);
                        break;
                }
            }
        }
    };

    /**
     * Reply to a claim: a "what" of 1 carries a status string under Constants.applyAction; other
     * "what" values only dismiss the progress dialog.
     */
    private Handler buyHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //1,成功2,领完未领3,已领
                    dialog.dismiss();

                    // A switch on a String compares with equals; a status outside "0" to "3"
                    // closes the dialog without a toast.
                    switch (msg.getData().getString(Constants.applyAction)) {
                        case "1":
                            Toast.makeText(SellerPromotionActivity.this, getResources().getString(R.string.buying_success), Toast.LENGTH_LONG).show();
                            // The reload reuses promotionHandler, which rebuilds both lists and
                            // replaces the gift click listener.
                            sysConfigService.getSellersPromotion(promotionHandler, sellerId, productId);
                            break;

                        case "2":
                            Toast.makeText(SellerPromotionActivity.this, getResources().getString(R.string.buying_over), Toast.LENGTH_LONG).show();
                            break;

                        case "3":
                            Toast.makeText(SellerPromotionActivity.this, getResources().getString(R.string.buying_repeat), Toast.LENGTH_LONG).show();
                            break;

                        // "0" reports a failed claim; the list is not reloaded.
                        case "0":
                            Toast.makeText(SellerPromotionActivity.this, getResources().getString(R.string.buying_err), Toast.LENGTH_LONG).show();
                            break;
                    }
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        }
    };
}
