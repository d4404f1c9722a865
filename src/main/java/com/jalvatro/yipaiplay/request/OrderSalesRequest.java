/*
 * Builds order REST calls for the shop server and works out locally how points and gold reduce an
 * order's subtotal. calculateSales needs no network: it returns a fresh OrderSales with points
 * applied first and gold second. The other methods read the login user id from sysConfig, which
 * init assigns, so init must run first. They pass the URL, parameters and handler to
 * AbstractRequest helpers.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.OrderSalesApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.OrderSales;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description 远程调用REST接口的服务实现
 */
public class OrderSalesRequest extends AbstractRequest<OrderSales> implements OrderSalesApi {

	public OrderSalesRequest(String cacheName) {
		this.cacheName = cacheName;
		this.listType = new TypeToken<List<OrderSales>>() {
		}.getType();
		this.beanClass = OrderSales.class;
	}

	/**
	 * pointRate must be non-zero, or the % or / below throws ArithmeticException. Example:
	 * subtotal 3.00, point 250, pointRate 100, goldAmount 5. maxPoint rounds down to 200 and
	 * pointMoney is 2, leaving a subtotal of 1.00. Gold 5 exceeds that, so goldPayCount and
	 * goldPayMoney become 1 and the subtotal ends at 0.
	 */
	@Override
	public OrderSales calculateSales(OrderSales orderSales, int goldAmount, int point, int pointRate) {
		OrderSales newSales = orderSales.initNew();
		newSales.setTotal(orderSales.getTotal());
		newSales.setSaveMoneyTotal(orderSales.getSaveMoneyTotal());
		newSales.setSubtotal(orderSales.getSubtotal());
		// Pay fields start at zero, so a step that is skipped leaves no payment recorded.
		newSales.setGoldPayCount(0);
		newSales.setGoldPayMoney(new BigDecimal(0));
		newSales.setIntegralPayCount(0);
		newSales.setIntegralPayMoney(new BigDecimal(0));
		int maxPoint = point;
		// Fewer points than one rate unit means none are used; otherwise the remainder is dropped
		// so only whole multiples of pointRate count.
		if (maxPoint - pointRate < 0) {
			maxPoint = 0;
		} else if (maxPoint % pointRate > 0) {
			maxPoint = maxPoint - maxPoint % pointRate;
		}
		// Integer division, so the money is in whole units before widening to double.
		double pointMoney = maxPoint / pointRate;
		if (pointMoney > 0) {
			// Caps the points at the subtotal's integer part: a subtotal of 1.50 with rate 100
			// gives 100 points worth 1.
			if (pointMoney > newSales.getSubtotal().doubleValue()) {
				maxPoint = newSales.getSubtotal().intValue() * pointRate;
				pointMoney = maxPoint / pointRate;
			}
			newSales.setIntegralPayCount(maxPoint);
			newSales.setIntegralPayMoney(new BigDecimal(pointMoney));
			BigDecimal sub = newSales.getSubtotal().subtract(newSales.getIntegralPayMoney());
			newSales.setSubtotal(sub);
		}
		// Gold only applies when something is left to pay after points.
		if (goldAmount > 0 && newSales.getSubtotal().doubleValue() > 0) {
			newSales.setGoldPayMoney(new BigDecimal(goldAmount));
			BigDecimal subtract = newSales.getSubtotal().subtract(newSales.getGoldPayMoney());
			// When gold exceeds what is left, only the subtotal's integer part is charged as gold.
			if (subtract.floatValue() < 0) {
				newSales.setGoldPayCount(newSales.getSubtotal().intValue());
				newSales.setGoldPayMoney(new BigDecimal(newSales.getGoldPayCount().intValue()));
			} else {
				newSales.setGoldPayCount(goldAmount);
			}
			newSales.setSubtotal(newSales.getSubtotal().subtract(newSales.getGoldPayMoney()));
		}
		return newSales;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
	}

	@Override
	public void listOrderSales(Handler handler, ArrayList<OrderSales> orderSales, Integer current) {
		String userId = sysConfig.getLoginUserId();
		StringBuffer apiUrl = new StringBuffer("http://api.shop.example/mobilePhone/sale/getMyOrder")
				.append("?reqFrom=").append("2").append("&sjjsdf=").append(userId).append("&current=")
				.append(current);
		loadListPage(apiUrl.toString(), handler, orderSales, current);
	}

	@Override
	public void loadOrderPreview(Handler handler, String[] productAndAmounts, String sellersId) {
		Map<String, String> urlMap = new HashMap<String, String>();
		StringBuffer apiUrl = new StringBuffer("http://api.shop.example/mobilePhone/sale/orderSellerProducts")
				.append("?reqFrom=").append("2");
		// Each non-null entry becomes its own repeated productIdAndCount query parameter; null
		// entries are skipped.
		for (String pAndA : productAndAmounts) {
			if (pAndA != null)
				apiUrl.append("&productIdAndCount=").append(pAndA);
		}
		urlMap.put("sellersId", sellersId);
		urlMap.put("sfsadf", sysConfig.getLoginUserId());
		// Maps the app language to the server's code: "zh" gives 1, "en" gives 2, anything else
		// gives 3.
		switch (Constants.appParam) {
		case "zh":
			urlMap.put("language", "1");
			break;
		case "en":
			urlMap.put("language", "2");
			break;
		default:
			urlMap.put("language", "3");
			break;
		}
		loadBeanWithParams(apiUrl.toString(), handler, urlMap, true);
	}

	@Override
	public void deleteOrderSales(Long orderSalesId, Handler handler) {
		String url = "http://api.shop.example/mobilePhone/sale/delOrder?reqFrom=2";
		Map<String, String> requestData = new HashMap<String, String>();
		// toString throws NullPointerException on a null orderSalesId.
		requestData.put("orderSalesId", orderSalesId.toString());
		String userId = sysConfig.getLoginUserId();
		requestData.put("sfsadf", userId);
		postMap(url, requestData, handler);
	}
}
