/*
 * Turns a click on a home-page banner advertisement into navigation, based on the clicked
 * advertisement's redirect string. The string is checked against a fixed chain of prefixes and
 * exact values, and the first match picks the target activity. Extras are cut from the text after
 * the first "=". A few targets first read the logged-in user id from the config model and send
 * anonymous users to the login screen instead. Two values post a plain string on the default
 * EventBus instead of starting an activity, and a string that matches no case does nothing.
 */
package com.jalvatro.yipaiplay.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.Advertisement;
import com.jalvatro.yipaiplay.ui.activity.BeautyActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessFoodInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.BusinessInFoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.IntegralMallActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.LuckyDrawIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.PayPhoneBillActivity;
import com.jalvatro.yipaiplay.ui.activity.ProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.SecondHandIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingIndexActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingProductInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerCartInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ShoppingSellerInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.WebViewActivity;
import com.jalvatro.yipaiplay.ui.activity.ZpJobInfoShowActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.SerialCodeGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页广告栏點擊事件
 */
public class AdvertisementClickListener implements ImageCycleView.OnItemClickListener{

    /**
     * Banner items in display order; the click position indexes straight into this list, so it
     * must match the list the banner view was built from.
     */
    private List<Advertisement> advertisements = new ArrayList<>();
    private Context context;
    /**
     * Config model looked up through the DAO factory; used only to read the logged-in user id,
     * which gates several targets and is appended to web links.
     */
    private SysConfigApi sysConfig;

    public AdvertisementClickListener(List<Advertisement> advertisements, Context context) {
        this.advertisements = advertisements;
        this. context=context;
        sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
    }

    /**
     * Each redirect string must be non-null, since every branch calls startsWith or equals on it.
     * Prefixes that end in "=" keep the Gw variants apart: "sellersIdGw=5" fails
     * startsWith("sellersId=") because the character after "sellersId" is "G", so it reaches its
     * own branch further down.
     */
    @Override
    public void onItemClick(int position, View imageView) {
        String redirecturl = advertisements.get(position).getRedirecturl();

        Intent intent=new Intent();
        if (redirecturl.startsWith("sellersId=")) {
            // Seller links carry two "&"-separated parts, the seller id and then a sort id, so a
            // link without "&" throws when index 1 is read. Example: "sellersId=12&sortid=1.3.5"
            // yields sort id "1.3.5" and seller id "12"; only the text after each part's first "="
            // is used, so the key of the second part is not checked.
            String[] hostAndId = redirecturl.split("&");
            Intent intentShop;
            String sortid = hostAndId[1].substring(hostAndId[1].indexOf("=") + 1, hostAndId[1].length());
            // Sort ids that begin with "1.3" open the food variant of the seller page; every other
            // sort id, such as "2.1", opens the general one.
            if (sortid.startsWith("1.3")) {
                intentShop = new Intent(context, BusinessFoodInFoShowActivity.class);
            } else {
                intentShop = new Intent(context, BusinessInFoShowActivity.class);
            }
            intentShop.putExtra("sellersId", hostAndId[0].substring(hostAndId[0].indexOf("=") + 1, hostAndId[0].length()));
            context.startActivity(intentShop);
        } else if (redirecturl.startsWith("productId=")) {
            intent.setClass(context, ProductInfoShowActivity.class);
            intent.putExtra("productId",redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length()));
            context.startActivity(intent);
        } else if (redirecturl.startsWith("sellersIdGw=")) {
            // The cart-style seller page is chosen only when the configured country id is "4".
            if(Constants.countryId.equals("4")){
                intent.setClass(context, ShoppingSellerCartInfoShowActivity.class);
            }else{
                intent.setClass(context, ShoppingSellerInfoShowActivity.class);
            }
            intent.putExtra("sellersId", redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length()));
            context.startActivity(intent);
        } else if (redirecturl.startsWith("productIdGw=")) {
            intent.setClass(context, ShoppingProductInfoShowActivity.class);
            intent.putExtra("productId",redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length()));
            context.startActivity(intent);
        } else if (redirecturl.startsWith("zpJobId=")) {
            intent.setClass(context, ZpJobInfoShowActivity.class);
            intent.putExtra("zpJobId",redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length()));
            context.startActivity(intent);
        } else if (redirecturl.startsWith("electionId=")) {
            intent.setClass(context, BeautyActivity.class);
            intent.putExtra("electionId",redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length()));
            context.startActivity(intent);
        } else if (redirecturl.startsWith("erShouIndex")) {
            intent.setClass(context, SecondHandIndexActivity.class);
            context.startActivity(intent);
        } else if (redirecturl.startsWith("ToShoppingIndex")) {
            intent.setClass(context, ShoppingIndexActivity.class);
            intent.putExtra("defFar",1);
            if(redirecturl.contains("=")){
                intent.putExtra("shoppingPath",redirecturl.substring(redirecturl.indexOf("=")+1,redirecturl.length()));
            }
            context.startActivity(intent);
        } else if (redirecturl.startsWith("ToBenDiFuWuIndex")) {
            intent.setClass(context, ShoppingIndexActivity.class);
            intent.putExtra("defFar", 3);
            context.startActivity(intent);
        } else if(redirecturl.startsWith("luckyDrawId")){
            // A null user id means nobody is logged in, so the login screen opens instead of the
            // draw; the points mall and phone top-up branches below follow the same rule.
            if (sysConfig.getLoginUserId() != null) {
                intent.setClass(context, LuckyDrawIndexActivity.class);
                intent.putExtra("luckyDrawId",redirecturl.substring(redirecturl.indexOf("=") + 1, redirecturl.length()));
                context.startActivity(intent);
            } else {
                intent.setClass(context, LoginThirdActivity.class);
                context.startActivity(intent);
            }
        }else if(redirecturl.equals("integralMallIndex")){
            if (sysConfig.getLoginUserId() != null) {
                intent.setClass(context, IntegralMallActivity.class);
                context.startActivity(intent);
            } else {
                intent.setClass(context, LoginThirdActivity.class);
                context.startActivity(intent);
            }
        }else if(redirecturl.equals("RechargeableCards")){
            if (sysConfig.getLoginUserId() != null) {
                intent.setClass(context, PayPhoneBillActivity.class);
                context.startActivity(intent);
            } else {
                intent.setClass(context, LoginThirdActivity.class);
                context.startActivity(intent);
            }
        }else if(redirecturl.equals("ToJobsIndex")){
            //切换职位列表
            org.greenrobot.eventbus.EventBus.getDefault().post("ToJobsIndex");
        }else if(redirecturl.equals("ToResumesIndex")){
            //切换简历列表
            org.greenrobot.eventbus.EventBus.getDefault().post("ToResumesIndex");
        }else if(redirecturl.startsWith("http:")){
            // Only links that start with "http:" open in the in-app web view, with its title bar
            // turned on through isTitle.
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("isTitle",true);

            //拼接语言参数
            String appParam=null;
            // Maps the app language to a locale parameter: "zh" gives zh_CN, "en" gives en_US, and
            // any other value falls back to my_MM.
            switch (Constants.appParam){
                case "zh":
                    appParam="&locale="+"zh_CN";
                    break;
                case "en":
                    appParam="&locale="+"en_US";
                    break;
                default:
                    appParam="&locale="+"my_MM";
                    break;
            }

            // The user id is added as jalvatroVw only when someone is logged in; otherwise this
            // segment is an empty string.
            String askVw=(sysConfig.getLoginUserId()!=null)?"&jalvatroVw="+sysConfig.getLoginUserId():"";
            // The final address is the link followed by the locale, reqFrom=2, the optional user
            // segment, the shared resource parameter, and a code built from the current time's
            // hour key. Example: a link L with language "en" and user 7 becomes L +
            // "&locale=en_US&reqFrom=2&jalvatroVw=7", then the resource parameter and the code.
            intent.putExtra("webUrl",redirecturl+appParam+"&reqFrom=2"+askVw + Constants.rightResParam+ SerialCodeGenerator.getInstance().buildCode(DateUtils.formatHourKey(new Date())));
            context.startActivity(intent);
        }
    }
}
