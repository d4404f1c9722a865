/*
 * Stand-in for the backend's areas 'shopping: orders' and 'shopping: payment & refunds'
 * (endpoints.tsv), as far as buying goes: the order preview (OrderSmBean: the user's receipt
 * addresses, the chosen or default one first, the payment methods and one OrderItemBean a seller)
 * for cart items or for one product, submitting it (one orderSales row a seller with its
 * orderItems; the ordered cart items leave the cart), the user's orders by state and one order's
 * details. Order states: 21 awaiting payment, 31 paid and being prepared, 32 shipped, 34
 * received, 12 cancelled. Payments are billing: an order stays unpaid (21) until a test marks it
 * paid (StandInServer.markPaid with its orderSalesId), and then reads as 31. A submit answers "1"
 * for a method paid on delivery, else the order-info text the app hands to that method's payer
 * (WeChat, id 1; Alipay, id 4; the mpay gateway, reqUrl with "DnyZfbZf"), which pays nothing here.
 * The mpay gateway's own createAppOrder (https, business.payment.example) checks the MD5 sign with
 * the merchant's key (mpayMerchants), keeps the gateway order (mpayOrders) and answers what its
 * payer goes on with (Alipay's order info, else its H5 page); a bad sign answers the error code
 * MPAY1001. A preview carries, for each seller, the user's coupons it can take (none chosen) and the seller's
 * shipping options to the address (logisModels); a submit applies the chosen ones. After the sale:
 * cancel (12), confirm receipt (34), delete (12-15), the shipment's steps, refunds (orderSalesTks:
 * orderStatus 1 -> 6 asked, back to 1 withdrawn, 7 confirmed) and reviews (the seller's rating
 * ends the order, 13; each product's rating, with its images, goes into prodRatings; an order's
 * review is read back with its grades and ratings, and a rating deleted by its user). A local
 * business's product ordered from its page is stored as an unpaid order too.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShoppingOrdersArea {
    static final int PAGE = 10;

    private ShoppingOrdersArea() {
    }

    static void register(StandInServer s) {
        registerAfterSale(s);
        // preview of cart items: sdf4stt, shoppingCartId, shoppingcartItemIds (comma-joined), userAddressId?
        s.route("api.example", "/mobilePhone/shoppingcart/getOrderSmBeanCart", (r, st) -> {
            List<JsonObject> lines = cartLines(r, st);
            return lines == null ? "" : preview(r, st, lines);
        });
        // preview of one product: sdf4stt, productId, sl, productTypePriceId?, zuhe?, userAddressId?
        s.route("api.example", "/mobilePhone/shoppingcart/getOrderSmBeanZj", (r, st) -> {
            JsonObject line = productLine(r, st);
            return line == null ? "" : preview(r, st, Collections.singletonList(line));
        });
        // sdf4stt, shoppingcartItemIds, shoppingCartId, userAddressId, paymentMethodId, psfs, notes?
        s.route("api.example", "/mobilePhone/sale/submitOrderSmBeanCart", (r, st) -> {
            List<JsonObject> lines = cartLines(r, st);
            if (lines == null) {
                return "0";
            }
            String answer = submit(r, st, lines);
            for (JsonObject line : lines) {
                if (!"0".equals(answer)) {
                    st.table("shoppingcartItems").remove(line.get("cartItem").getAsJsonObject());
                }
            }
            return answer;
        });
        // sdf4stt, productId, sl, productTypePriceId?, zuhe?, userAddressId, paymentMethodId, psfs, notes?
        s.route("api.example", "/mobilePhone/sale/submitOrderSmBeanZj", (r, st) -> {
            JsonObject line = productLine(r, st);
            return line == null ? "0" : submit(r, st, Collections.singletonList(line));
        });
        // paying an unpaid order: sdf4stt, orderSalesId, paymentMethodId
        s.route("api.example", "/mobilePhone/sale/submitOrderSmBeanOrder", (r, st) -> {
            JsonObject order = st.find("orderSales", "orderSalesId", r.p("orderSalesId"));
            JsonObject method = st.find("paymentMethods", "paymentMethodId", r.p("paymentMethodId"));
            if (order == null || method == null || r.uid("sdf4stt") == null
                    || Store.num(order, "appUserId") != r.uid("sdf4stt") || state(st, order) != 21) {
                return "0";
            }
            order.add("paymentMethodId", method.get("paymentMethodId"));
            order.add("paymentMethodName", method.get("methodName"));
            return payment(st, Collections.singletonList(order), method);
        });
        // the mpay SDK's order (MpayTask): sorted "k=v&..." of every field but sign and signType,
        // MD5 with the merchant's key appended
        s.route("business.payment.example", "/upg/v2/createAppOrder", (r, st) -> {
            JsonObject merchant = st.find("mpayMerchants", "mercId", r.p("mercId"));
            List<String> keys = new ArrayList<String>(r.params.keySet());
            keys.removeAll(Arrays.asList("sign", "signType"));
            Collections.sort(keys);
            String link = "";
            for (String key : keys) {
                link += (link.isEmpty() ? "" : "&") + key + "=" + r.p(key);
            }
            JsonObject answer = new JsonObject();
            if (merchant == null || !md5(link + Store.str(merchant, "mercKey")).equals(r.p("sign"))) {
                answer.addProperty("msgCd", "MPAY1001");
                answer.addProperty("msgInfo", "Invalid sign");
                return answer;
            }
            JsonObject order = new JsonObject();
            long id = st.nextId("mpayOrders", "mpayOrderId");
            order.addProperty("mpayOrderId", id);
            for (String f : new String[] {"mercId", "outOrderNo", "payType", "orderAmt", "goodsDetail"}) {
                order.addProperty(f, r.p(f));
            }
            st.table("mpayOrders").add(order);
            JsonObject body = new JsonObject();
            body.addProperty("orderNo", "MP" + id);
            body.addProperty("goodsDetail", r.p("goodsDetail"));
            body.add("mercName", merchant.get("mercName"));
            body.addProperty("orderAmt", r.p("orderAmt"));
            body.addProperty("params", "ALIPAY".equals(r.p("payType"))
                    ? "out_trade_no=MP" + id + "&total_amount=" + r.p("orderAmt") + "&subject=" + r.p("goodsDetail")
                    : "https://business.payment.example/upg/v2/h5Pay?orderNo=MP" + id);
            answer.addProperty("msgCd", "MPAY0000");
            answer.addProperty("msgInfo", "success");
            answer.add("body", body);
            return answer;
        });
        s.route("api.example", "/mobilePhone/shoppingcart/getPaymentMethod", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : paymentMethods(st)) {
                out.add(m);
            }
            return out;
        });
        // sjjsdf: the user; pageId and state (the list) or key (a search in order numbers and
        // product names)
        s.route("api.example", "/mobilePhone/sale/myOrders", (r, st) -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            String key = r.p("key");
            for (JsonObject order : st.where("orderSales", "appUserId", r.uid("sjjsdf"))) {
                JsonObject bean = order(st, order);
                if ((r.p("state") == null || r.p("state").equals(Store.str(bean, "state")))
                        && (key == null || matches(bean, key))) {
                    mine.add(bean);
                }
            }
            Collections.sort(mine, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(Store.num(b, "orderSalesId"), Store.num(a, "orderSalesId"));
                }
            });
            JsonArray out = new JsonArray();
            int page = r.page("pageId");
            for (int i = (page - 1) * PAGE; i < mine.size() && i < page * PAGE; i++) {
                out.add(mine.get(i));
            }
            return out;
        });
        // one of the user's orders (OrderXqBean): sjjsdf, orderSalesId
        s.route("api.example", "/mobilePhone/sale/infoOrder", (r, st) -> {
            JsonObject order = st.find("orderSales", "orderSalesId", r.p("orderSalesId"));
            if (order == null || r.uid("sjjsdf") == null || Store.num(order, "appUserId") != r.uid("sjjsdf")) {
                return "";
            }
            JsonObject bean = order(st, order);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            bean.addProperty("createTime", format.format(new Date(Store.num(order, "createTime"))));
            for (String f : new String[] {"paymentTime", "logisSendTime", "receiveTime"}) {
                if (order.has(f)) {
                    bean.addProperty(f, format.format(new Date(Store.num(order, f))));
                }
            }
            return bean;
        });
    }

    /** My orders' actions, logistics, refunds and reviews. */
    private static void registerAfterSale(StandInServer s) {
        // sjjsdf, orderSalesId: the user's unpaid order is cancelled (12)
        s.route("api.example", "/mobilePhone/sale/cencSaleOrder", (r, st) -> {
            JsonObject order = mine(r, st, "sjjsdf");
            if (order == null || (state(st, order) != 20 && state(st, order) != 21)) {
                return "0";
            }
            order.addProperty("state", 12);
            return "1";
        });
        // sjjsdf, orderSalesId: the user's shipped order is received (34)
        s.route("api.example", "/mobilePhone/sale/shSaleOrder", (r, st) -> {
            JsonObject order = mine(r, st, "sjjsdf");
            if (order == null || (state(st, order) != 32 && state(st, order) != 33)) {
                return "0";
            }
            order.addProperty("state", 34);
            order.addProperty("shippingStatus", 4);
            order.addProperty("receiveTime", System.currentTimeMillis());
            return "1";
        });
        // sjjsdf, orderSalesId: the user's cancelled, ended or expired order (12-15) leaves the store;
        // an id that is none of the user's orders is one of the user's exchange orders
        s.route("api.example", "/mobilePhone/sale/delSaleOrder", (r, st) -> {
            JsonObject order = mine(r, st, "sjjsdf");
            if (order == null) {
                return LuckyDrawArea.deleteExchangeOrder(r, st);
            }
            if (state(st, order) < 12 || state(st, order) > 15) {
                return "0";
            }
            st.table("orderSales").remove(order);
            st.table("orderItems").removeAll(st.where("orderItems", "orderSalesId", Store.num(order, "orderSalesId")));
            return "1";
        });
        // orderSalesId, logisModelToId?: the shipped order's carrier, waybill and steps (OrderLogis)
        s.route("api.example", "/mobilePhone/logis/getOrderLogis", (r, st) -> {
            JsonObject order = st.find("orderSales", "orderSalesId", r.p("orderSalesId"));
            JsonObject carrier = order == null ? null
                    : st.find("logisCarriers", "logisCarrierId", Store.num(order, "logisCarrierId"));
            if (carrier == null) {
                return "";
            }
            JsonObject bean = carrier.deepCopy();
            bean.add("logisCode", order.get("logisCode"));
            List<JsonObject> steps = st.where("orderSalesLogiss", "orderSalesId", Store.num(order, "orderSalesId"));
            Collections.sort(steps, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(Store.num(b, "rcTime"), Store.num(a, "rcTime"));
                }
            });
            JsonArray out = new JsonArray();
            for (JsonObject step : steps) {
                JsonObject c = step.deepCopy();
                c.addProperty("rcTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Store.num(step, "rcTime"))));
                c.remove("rcTime");
                out.add(c);
            }
            bean.add("orderSalesLogiss", out);
            return bean;
        });
        // orderSalesId, orderItemIds?, thMsg, shState (0 not received, 1 received), tkJe, uploadFile*:
        // a refund asked for a paid or shipped order (orderStatus 1 -> 6)
        StandInServer.Route refund = (r, st) -> {
            JsonObject order = st.find("orderSales", "orderSalesId", r.p("orderSalesId"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.p("tkJe"));
            } catch (RuntimeException e) {
                return "0";
            }
            if (order == null || Store.num(order, "orderStatus") != 1 || r.p("thMsg") == null || r.p("thMsg").isEmpty()
                    || (!st.isPaid(Store.str(order, "orderSalesId")) && Store.num(order, "paymentStatus") != 2
                        && (Store.num(order, "shippingStatus") < 1 || Store.num(order, "shippingStatus") > 4))
                    || amount.signum() <= 0 || amount.compareTo(order.get("zje").getAsBigDecimal()) > 0
                    || !("0".equals(r.p("shState")) || "1".equals(r.p("shState")))) {
                return "0";
            }
            JsonObject tk = new JsonObject();
            tk.addProperty("orderSalesTkId", st.nextId("orderSalesTks", "orderSalesTkId"));
            tk.add("orderSalesId", order.get("orderSalesId"));
            if (r.p("orderItemIds") != null) {
                tk.addProperty("orderItemIds", r.p("orderItemIds"));
            }
            tk.addProperty("tkJe", amount);
            tk.addProperty("thMsg", r.p("thMsg"));
            tk.addProperty("shState", Integer.parseInt(r.p("shState")));
            tk.addProperty("clState", 0);
            for (int i = 0; i < r.files.size() && i < 2; i++) {
                tk.addProperty("pzImg" + (i + 1), st.keepUpload(r.fileNames.get(i)[1], r.files.get(i)));
            }
            tk.addProperty("createTime", System.currentTimeMillis());
            st.table("orderSalesTks").add(tk);
            order.addProperty("orderStatus", 6);
            return "1";
        };
        s.route("api.example", "/mobilePhone/sale/saveOrderSalesTkNoImg", refund);
        s.route("api.example", "/mobilePhone/sale/saveOrderSalesTk", refund);
        // orderSalesId: the order's latest refund (OrderSalesTk)
        s.route("api.example", "/mobilePhone/sale/getOrderSalesTk", (r, st) -> {
            List<JsonObject> tks = st.where("orderSalesTks", "orderSalesId", r.p("orderSalesId"));
            return tks.isEmpty() ? "" : tks.get(tks.size() - 1);
        });
        // orderSalesTkId: the buyer withdraws an open refund (clState 2; the order back to 1)
        s.route("api.example", "/mobilePhone/sale/saveMjQxtk", (r, st) -> settleRefund(r, st, 2, 1));
        // orderSalesTkId: the buyer confirms the refund received (clState 1; the order refunded, 7)
        s.route("api.example", "/mobilePhone/sale/saveQdtk", (r, st) -> settleRefund(r, st, 1, 7));
        // skyiw, sellersId, orderSalesId, pointFw, pointHj, pointPz, anonymous: the seller rated
        // for a received order, which then has ended (13)
        s.route("api.example", "/mobilePhone/sellerIndex/orderSellerComment", (r, st) -> {
            JsonObject order = mine(r, st, "skyiw");
            if (order == null || state(st, order) != 34 || !Store.str(order, "sellersId").equals(r.p("sellersId"))) {
                return "0";
            }
            JsonObject c = new JsonObject();
            c.addProperty("orderSellerCommentId", st.nextId("orderSellerComments", "orderSellerCommentId"));
            c.add("orderSalesId", order.get("orderSalesId"));
            c.add("sellersId", order.get("sellersId"));
            c.addProperty("appUserId", r.uid("skyiw"));
            for (String f : new String[] {"pointFw", "pointHj", "pointPz", "anonymous"}) {
                try {
                    c.addProperty(f, Integer.parseInt(r.p(f)));
                } catch (NumberFormatException e) {
                    return "0";
                }
            }
            c.addProperty("createTime", System.currentTimeMillis());
            st.table("orderSellerComments").add(c);
            order.addProperty("state", 13);
            return "1";
        });
        // orderSalesId, orderItemIds (comma-joined): the order's review (OrderComBean), the seller's
        // grades and the buyer's ratings of those items, each with its images and product picture
        s.route("api.example", "/mobilePhone/sellerIndex/myOrderCom", (r, st) -> {
            JsonObject order = st.find("orderSales", "orderSalesId", r.p("orderSalesId"));
            if (order == null) {
                return "";
            }
            JsonObject bean = new JsonObject();
            bean.add("orderSalesId", order.get("orderSalesId"));
            bean.add("sellersId", order.get("sellersId"));
            JsonObject c = st.find("orderSellerComments", "orderSalesId", Store.num(order, "orderSalesId"));
            if (c != null) {
                bean.add("sellerCommentId", c.get("orderSellerCommentId"));
                for (String f : new String[] {"pointFw", "pointHj", "pointPz", "anonymous"}) {
                    bean.add(f, c.get(f));
                }
            }
            JsonArray ratings = new JsonArray();
            for (String id : r.p("orderItemIds") == null ? new String[0] : r.p("orderItemIds").split(",")) {
                JsonObject item = st.find("orderItems", "orderItemId", id);
                if (item == null || Store.num(item, "orderSalesId") != Store.num(order, "orderSalesId")) {
                    continue;
                }
                JsonObject p = st.find("products", "productId", Store.num(item, "productId"));
                for (JsonObject rating : st.where("prodRatings", "orderItemId", id)) {
                    if (Store.num(rating, "appUserId") == Store.num(order, "appUserId")) {
                        JsonObject shown = rating.deepCopy();
                        shown.add("prodImg", p == null ? null : p.get("defImg"));
                        ratings.add(shown);
                    }
                }
            }
            bean.add("prodRatings", ratings);
            return bean;
        });
        // sdfouiu, prodRatingId: the user's rating deleted, with its images
        s.route("api.example", "/mobilePhone/sellerIndex/delOrderCom", (r, st) -> {
            JsonObject rating = st.find("prodRatings", "prodRatingId", r.p("prodRatingId"));
            if (rating == null || r.uid("sdfouiu") == null || Store.num(rating, "appUserId") != r.uid("sdfouiu")) {
                return "0";
            }
            st.table("prodRatings").remove(rating);
            return "1";
        });
        // sfsadf, productId: one of a local business's products ordered from its page, unpaid (21);
        // "-2" when it is out of stock
        s.route("api.example", "/mobilePhone/sale/saveOrderProduct", (r, st) -> {
            JsonObject p = st.find("products", "productId", r.p("productId"));
            if (p != null && Store.num(p, "status") == 1 && Store.num(p, "stockQty") < 1) {
                return "-2";
            }
            JsonObject line = r.uid("sfsadf") == null || st.find("appUsers", "appUserId", r.uid("sfsadf")) == null ? null
                    : line(st, r.p("productId"), null, null, 1);
            if (line == null) {
                return "0";
            }
            long now = System.currentTimeMillis();
            JsonObject order = unpaidOrder(st, r.uid("sfsadf"), p.get("sellersId"), now);
            order.add("zje", line.get("zje"));
            order.addProperty("yfje", 0);
            order.addProperty("createTime", now);
            st.table("orderSales").add(order);
            JsonObject item = line.deepCopy();
            item.addProperty("orderItemId", st.nextId("orderItems", "orderItemId"));
            item.add("orderSalesId", order.get("orderSalesId"));
            item.remove("productName");
            item.remove("defImg");
            item.remove("sellersId");
            st.table("orderItems").add(item);
            return "1";
        });
        for (String host : new String[] {"api.example", "api.shop.example"}) {
            s.route(host, "/mobilePhone/sale/productRating", ShoppingOrdersArea::rate);
            s.route(host, "/mobilePhone/sale/productRatingNoFile", ShoppingOrdersArea::rate);
        }
    }

    /** The order named by orderSalesId when it is the user's (sent under the given name), else null. */
    /** A new shop order of the user at the seller, unpaid (state 21), numbered by date and id. */
    private static JsonObject unpaidOrder(Store st, Long userId, JsonElement sellersId, long now) {
        JsonObject order = new JsonObject();
        long id = st.nextId("orderSales", "orderSalesId");
        order.addProperty("orderSalesId", id);
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id);
        order.addProperty("appUserId", userId);
        order.add("sellersId", sellersId);
        order.addProperty("orderType", 11);
        order.addProperty("state", 21);
        order.addProperty("orderStatus", 1);
        order.addProperty("paymentStatus", 0);
        order.addProperty("shippingStatus", 0);
        return order;
    }

    private static JsonObject mine(Req r, Store st, String user) {
        JsonObject order = st.find("orderSales", "orderSalesId", r.p("orderSalesId"));
        return order == null || r.uid(user) == null || Store.num(order, "appUserId") != r.uid(user) ? null : order;
    }

    /** Closes an open refund (clState 0) with the given state and sets its order's status. */
    private static String settleRefund(Req r, Store st, int clState, int orderStatus) {
        JsonObject tk = st.find("orderSalesTks", "orderSalesTkId", r.p("orderSalesTkId"));
        if (tk == null || Store.num(tk, "clState") != 0) {
            return "0";
        }
        tk.addProperty("clState", clState);
        tk.addProperty("clTime", System.currentTimeMillis());
        st.find("orderSales", "orderSalesId", Store.num(tk, "orderSalesId")).addProperty("orderStatus", orderStatus);
        return "1";
    }

    /**
     * sfsadf and ProdRating's fields, uploadFile*: the user's rating of an ordered product of a
     * received or ended order, kept in prodRatings with its images.
     */
    private static Object rate(Req r, Store st) {
        JsonObject item = st.find("orderItems", "orderItemId", r.p("orderItemId"));
        JsonObject order = item == null ? null : st.find("orderSales", "orderSalesId", Store.num(item, "orderSalesId"));
        Long user = r.uid("sfsadf");
        if (order == null || user == null || Store.num(order, "appUserId") != user
                || (state(st, order) != 34 && state(st, order) != 13) || !Store.str(item, "productId").equals(r.p("productId"))
                || r.p("prodMsg") == null || r.p("prodMsg").trim().isEmpty()) {
            return "0";
        }
        JsonObject rating = new JsonObject();
        long id = st.nextId("prodRatings", "prodRatingId");
        rating.addProperty("prodRatingId", id);
        rating.add("productId", item.get("productId"));
        rating.add("orderItemId", item.get("orderItemId"));
        rating.addProperty("appUserId", user);
        try {
            for (String f : new String[] {"rates", "prodPoint", "servicePoint", "logisPoint", "anonymous"}) {
                if (r.p(f) != null) {
                    rating.addProperty(f, Integer.parseInt(r.p(f)));
                }
            }
        } catch (NumberFormatException e) {
            return "0";
        }
        rating.addProperty("prodMsg", r.p("prodMsg"));
        if (r.p("serviceMsg") != null) {
            rating.addProperty("serviceMsg", r.p("serviceMsg"));
        }
        rating.addProperty("hasImg", r.files.isEmpty() ? 0 : 1);
        if (!r.files.isEmpty()) {
            JsonArray imgs = new JsonArray();
            for (int i = 0; i < r.files.size(); i++) {
                JsonObject img = new JsonObject();
                img.addProperty("prodRatingImgId", id * 10 + i);
                img.addProperty("prodRatingId", id);
                img.addProperty("imgUrl", st.keepUpload(r.fileNames.get(i)[1], r.files.get(i)));
                img.addProperty("mediaType", 1);
                imgs.add(img);
            }
            rating.add("prodRatingImgs", imgs);
        }
        rating.addProperty("createTime", System.currentTimeMillis());
        st.table("prodRatings").add(rating);
        return "1";
    }

    /** The user's chosen cart items as order lines, or null when one is not in the user's cart. */
    private static List<JsonObject> cartLines(Req r, Store st) {
        JsonObject cart = st.find("shoppingcarts", "appUserId", r.uid("sdf4stt"));
        String ids = r.p("shoppingcartItemIds");
        if (cart == null || ids == null || ids.isEmpty()) {
            return null;
        }
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (String id : ids.split(",")) {
            JsonObject item = st.find("shoppingcartItems", "shoppingcartItemId", id);
            if (item == null || Store.num(item, "shoppingCartId") != Store.num(cart, "shoppingCartId")) {
                return null;
            }
            JsonObject line = line(st, Store.str(item, "productId"), Store.str(item, "productTypePriceId"), null,
                    (int) Store.num(item, "quantity"));
            if (line == null) {
                return null;
            }
            line.add("cartItem", item);
            lines.add(line);
        }
        return lines;
    }

    private static JsonObject productLine(Req r, Store st) {
        try {
            return st.find("appUsers", "appUserId", r.uid("sdf4stt")) == null ? null
                    : line(st, r.p("productId"), r.p("productTypePriceId"), r.p("zuhe"), Integer.parseInt(r.p("sl")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * One ordered product (OrderItemProductBean) at its or its combination's price, or null when
     * the product is not on sale, the combination is not its own, or the count exceeds the stock.
     * Without a combination id (or with 0) the combination is the product's one named by zuhe.
     */
    private static JsonObject line(Store st, String productId, String typePriceId, String zuhe, int count) {
        JsonObject p = st.find("products", "productId", productId);
        JsonObject type = typePriceId != null && !"0".equals(typePriceId)
                ? st.find("productTypePrices", "productTypePriceId", typePriceId) : null;
        for (JsonObject t : typePriceId != null && !"0".equals(typePriceId) || zuhe == null
                ? new ArrayList<JsonObject>() : st.where("productTypePrices", "zuhe", zuhe)) {
            type = Store.str(t, "productId").equals(productId) ? t : type;
        }
        if (p == null || Store.num(p, "status") != 1 || count < 1
                || (type != null && Store.num(type, "productId") != Store.num(p, "productId"))
                || count > Store.num(type != null ? type : p, type != null ? "zuheSl" : "stockQty")) {
            return null;
        }
        BigDecimal price = type != null ? type.get("price").getAsBigDecimal() : p.get("price").getAsBigDecimal();
        BigDecimal promotion = type != null ? (type.has("cxprice") ? type.get("cxprice").getAsBigDecimal() : null)
                : (p.has("promotionPrice") ? p.get("promotionPrice").getAsBigDecimal() : null);
        if (promotion != null && promotion.signum() <= 0) {
            promotion = null;
        }
        JsonObject line = new JsonObject();
        for (String f : new String[] {"productId", "productName", "defImg", "sellersId"}) {
            line.add(f, p.get(f));
        }
        line.addProperty("price", price);
        if (promotion != null) {
            line.addProperty("promotionPrice", promotion);
        }
        if (type != null) {
            line.add("productTypePriceId", type.get("productTypePriceId"));
            line.add("typeDesc", type.get("zuhe"));
        }
        line.addProperty("sl", count);
        line.addProperty("zje", (promotion != null ? promotion : price).multiply(BigDecimal.valueOf(count)));
        return line;
    }

    /** The lines grouped by seller, one OrderItemBean each. */
    private static List<JsonObject> bySeller(Store st, List<JsonObject> lines, String currency) {
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (JsonObject line : lines) {
            String sellersId = Store.str(line, "sellersId");
            JsonObject group = groups.get(sellersId);
            if (group == null) {
                JsonObject seller = st.find("sellers", "sellersId", sellersId);
                group = new JsonObject();
                group.add("sellersId", seller.get("sellersId"));
                group.add("sellerName", seller.get("name"));
                group.add("sellerAppUserId", seller.get("appUserId"));
                group.add("sellersType", seller.get("sellersType"));
                group.add("logoUrl", seller.get("logo"));
                group.addProperty("orderSaleKey", sellersId);
                group.addProperty("currencyFh", currency);
                group.addProperty("orderType", 11);
                group.add("products", new JsonArray());
                group.addProperty("zje", BigDecimal.ZERO);
                group.addProperty("gjsl", 0);
                groups.put(sellersId, group);
            }
            JsonObject product = line.deepCopy();
            product.remove("cartItem");
            group.getAsJsonArray("products").add(product);
            group.addProperty("zje", group.get("zje").getAsBigDecimal().add(line.get("zje").getAsBigDecimal()));
            group.addProperty("gjsl", Store.num(group, "gjsl") + Store.num(line, "sl"));
        }
        return new ArrayList<JsonObject>(groups.values());
    }

    private static JsonObject preview(Req r, Store st, List<JsonObject> lines) {
        JsonObject bean = new JsonObject();
        String currency = ShoppingProductsArea.currency(st, r.p("countryId"));
        bean.addProperty("currencyFh", currency);
        bean.addProperty("addTime", System.currentTimeMillis());
        JsonArray methods = new JsonArray();
        for (JsonObject m : paymentMethods(st)) {
            methods.add(m);
        }
        bean.add("paymentMethod", methods);
        List<JsonObject> addresses = st.where("userAddresses", "appUserId", r.uid("sdf4stt"));
        final String chosen = r.p("userAddressId");
        Collections.sort(addresses, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(rank(b), rank(a));
            }

            private int rank(JsonObject a) {
                return Store.str(a, "userAddressId").equals(chosen) ? 2 : (int) Store.num(a, "isDefault");
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject a : addresses) {
            out.add(a);
        }
        bean.add("address", out);
        JsonArray items = new JsonArray();
        for (JsonObject group : bySeller(st, lines, currency)) {
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : coupons(st, r.uid("sdf4stt"), group)) {
                JsonObject c = coupon.deepCopy();
                JsonObject promotion = st.find("promotions", "promotionId", Store.num(coupon, "promotionId"));
                c.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Store.num(coupon, "expireTime"))));
                c.add("promotionIdName", promotion == null ? null : promotion.get("promotionTitle"));
                c.add("promotionDescription", promotion == null ? null : promotion.get("promotionDescription"));
                c.addProperty("orderZje", group.get("zje").getAsBigDecimal().subtract(coupon.get("disAmt").getAsBigDecimal()));
                coupons.add(c);
            }
            group.add("coupons", coupons);
            group.addProperty("yhcxxz", coupons.size()); // no coupon until the user picks one
            List<JsonObject> options = shipping(st, Store.str(group, "sellersId"), addresses.isEmpty() ? null : addresses.get(0));
            if (!options.isEmpty()) {
                JsonArray logis = new JsonArray();
                for (JsonObject o : options) {
                    logis.add(o);
                }
                group.add("logisModels", logis);
                group.add("logisModelId", options.get(0).get("logisModelId"));
            }
            items.add(group);
        }
        bean.add("orderItemBeans", items);
        return bean;
    }

    /** The user's unused, unexpired coupons for the group's seller that its subtotal reaches. */
    private static List<JsonObject> coupons(Store st, Long userId, JsonObject group) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : st.where("coupons", "getAppUserId", userId)) {
            if (Store.num(c, "sellersId") == Store.num(group, "sellersId") && Store.num(c, "isUsed") == 0
                    && Store.num(c, "status") == 1 && Store.num(c, "expireTime") > System.currentTimeMillis()
                    && c.get("orderSubtotalAmt").getAsBigDecimal().compareTo(group.get("zje").getAsBigDecimal()) <= 0) {
                out.add(c);
            }
        }
        return out;
    }

    /** The seller's shipping options (LogisModelBean) to the address's region, cheapest first. */
    private static List<JsonObject> shipping(Store st, String sellersId, JsonObject address) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : st.where("logisModels", "sellersId", sellersId)) {
            if (address != null && Store.under(Store.str(address, "regionPath"), Store.str(o, "regionPath"))) {
                out.add(o);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(a, "money"), Store.num(b, "money"));
            }
        });
        return out;
    }

    /** Stores one unpaid order a seller and answers as the chosen payment method's payer expects. */
    private static String submit(Req r, Store st, List<JsonObject> lines) {
        Long userId = r.uid("sdf4stt");
        JsonObject address = st.find("userAddresses", "userAddressId", r.p("userAddressId"));
        JsonObject method = st.find("paymentMethods", "paymentMethodId", r.p("paymentMethodId"));
        if (address == null || Store.num(address, "appUserId") != userId || method == null
                || Store.num(method, "status") != 1) {
            return "0";
        }
        // notes: "logisModelId,sellersId,text" for each seller that has one, joined by "#"
        Map<String, String> notes = new LinkedHashMap<String, String>();
        if (r.p("notes") != null) {
            for (String note : r.p("notes").split("#")) {
                String[] parts = note.split(",", 3);
                if (parts.length == 3) {
                    notes.put(parts[1], parts[2]);
                }
            }
        }
        // psfs: "logisModelId,sellersId,logisToRegionId" a seller, joined by "#" (0 ids: free shipping);
        // couponIds: "orderSaleKey=couponId" joined by "#", or couponId for one product
        Map<String, String> picked = new LinkedHashMap<String, String>();
        for (String psfs : r.p("psfs") == null ? new String[0] : r.p("psfs").split("#")) {
            String[] parts = psfs.split(",");
            if (parts.length == 3) {
                picked.put(parts[1], parts[2]);
            }
        }
        Map<String, String> chosenCoupons = new LinkedHashMap<String, String>();
        for (String pair : r.p("couponIds") == null ? new String[0] : r.p("couponIds").split("#")) {
            chosenCoupons.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        }
        List<JsonObject> groups = bySeller(st, lines, null);
        if (r.p("couponId") != null) {
            chosenCoupons.put(Store.str(groups.get(0), "sellersId"), r.p("couponId"));
        }
        Map<JsonObject, JsonObject[]> extras = new LinkedHashMap<JsonObject, JsonObject[]>();
        for (JsonObject group : groups) {
            JsonObject logis = null;
            List<JsonObject> options = shipping(st, Store.str(group, "sellersId"), address);
            for (JsonObject o : options) {
                logis = Store.str(o, "logisToRegionId").equals(picked.get(Store.str(group, "sellersId"))) ? o : logis;
            }
            JsonObject coupon = null;
            String couponId = chosenCoupons.get(Store.str(group, "sellersId"));
            for (JsonObject c : coupons(st, userId, group)) {
                coupon = Store.str(c, "couponId").equals(couponId) ? c : coupon;
            }
            if ((!options.isEmpty() && logis == null) || (couponId != null && coupon == null)) {
                return "0";
            }
            extras.put(group, new JsonObject[] {logis, coupon});
        }
        long now = System.currentTimeMillis();
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject group : groups) {
            JsonObject logis = extras.get(group)[0];
            JsonObject coupon = extras.get(group)[1];
            JsonObject order = unpaidOrder(st, userId, group.get("sellersId"), now);
            order.add("paymentMethodId", method.get("paymentMethodId"));
            order.add("paymentMethodName", method.get("methodName"));
            order.add("receiveUser", address.get("recName"));
            order.add("receiveTelephone", address.get("recTel"));
            order.addProperty("receiveAddress", Store.str(address, "detailed")
                    + (address.has("doorNumber") ? Store.str(address, "doorNumber") : ""));
            order.add("receiveZip", address.get("zip"));
            if (notes.containsKey(Store.str(group, "sellersId"))) {
                order.addProperty("notes", notes.get(Store.str(group, "sellersId")));
            }
            BigDecimal zje = group.get("zje").getAsBigDecimal();
            if (coupon != null) {
                zje = zje.subtract(coupon.get("disAmt").getAsBigDecimal());
                order.add("couponId", coupon.get("couponId"));
                coupon.addProperty("isUsed", 1);
                coupon.addProperty("usedAppUserId", userId);
                coupon.addProperty("usedTime", now);
            }
            order.addProperty("yfje", logis == null ? 0 : Store.num(logis, "money"));
            if (logis != null) {
                order.add("logisModelToId", logis.get("logisToRegionId"));
                order.add("logisSnameMsg", logis.get("modelName"));
            }
            order.addProperty("zje", zje.add(BigDecimal.valueOf(Store.num(order, "yfje"))));
            order.addProperty("createTime", now);
            st.table("orderSales").add(order);
            JsonArray products = group.getAsJsonArray("products");
            for (int i = 0; i < products.size(); i++) {
                JsonObject item = products.get(i).getAsJsonObject().deepCopy();
                item.addProperty("orderItemId", st.nextId("orderItems", "orderItemId"));
                item.add("orderSalesId", order.get("orderSalesId"));
                item.remove("productName");
                item.remove("defImg");
                item.remove("sellersId");
                st.table("orderItems").add(item);
            }
            orders.add(order);
        }
        return payment(st, orders, method);
    }

    /**
     * What the app hands to the payment method's payer: "1" (nothing to pay now), Alipay's order
     * info, or the mpay gateway's "orderAmt=..;goodsDetail=..;outOrderNo=..". None of them pays.
     */
    private static String payment(Store st, List<JsonObject> orders, JsonObject method) {
        BigDecimal amount = BigDecimal.ZERO;
        String numbers = "";
        for (JsonObject order : orders) {
            amount = amount.add(order.get("zje").getAsBigDecimal());
            numbers += (numbers.isEmpty() ? "" : "_") + Store.str(order, "orderNo");
        }
        JsonObject item = st.find("orderItems", "orderSalesId", Store.num(orders.get(0), "orderSalesId"));
        String goods = Store.str(st.find("products", "productId", Store.num(item, "productId")), "productName");
        String reqUrl = Store.str(method, "reqUrl");
        if (reqUrl != null && reqUrl.contains("DnyZfbZf")) {
            return "orderAmt=" + amount.toPlainString() + ";goodsDetail=" + goods + ";outOrderNo=" + numbers;
        }
        if (Store.num(method, "paymentMethodId") == 1) { // WeChat's prepay order (WeChatZFBean)
            JsonObject pay = new JsonObject();
            pay.add("appid", method.get("appId"));
            pay.add("partnerid", method.get("partnerId"));
            pay.addProperty("prepayid", "wx" + numbers);
            pay.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", Integer.toHexString((numbers + amount.toPlainString()
                    + pay.get("noncestr").getAsString()).hashCode()).toUpperCase());
            return pay.toString();
        }
        if (Store.num(method, "paymentMethodId") == 4) {
            return "out_trade_no=" + numbers + "&total_amount=" + amount.toPlainString() + "&subject=" + goods;
        }
        return "1";
    }

    /** An order as the lists read it (OrderItemBean): its seller, its products and its state. */
    private static JsonObject order(Store st, JsonObject order) {
        JsonObject bean = order.deepCopy();
        bean.remove("createTime");
        bean.addProperty("state", state(st, order));
        if (st.isPaid(Store.str(order, "orderSalesId"))) {
            bean.addProperty("paymentStatus", 2);
        }
        JsonObject seller = st.find("sellers", "sellersId", Store.num(order, "sellersId"));
        bean.add("sellerName", seller.get("name"));
        bean.add("sellerAppUserId", seller.get("appUserId"));
        bean.add("sellersType", seller.get("sellersType"));
        bean.add("logoUrl", seller.get("logo"));
        bean.addProperty("currencyFh", currency(st, seller));
        JsonArray products = new JsonArray();
        long count = 0;
        for (JsonObject item : st.where("orderItems", "orderSalesId", Store.num(order, "orderSalesId"))) {
            JsonObject product = item.deepCopy();
            JsonObject p = st.find("products", "productId", Store.num(item, "productId"));
            product.add("productName", p.get("productName"));
            product.add("defImg", p.get("defImg"));
            products.add(product);
            count += Store.num(item, "sl");
        }
        bean.add("products", products);
        bean.addProperty("gjsl", count);
        return bean;
    }

    /** True when the key is in the order's number or one of its product names. */
    private static boolean matches(JsonObject order, String key) {
        boolean found = Store.str(order, "orderNo").contains(key);
        JsonArray products = order.getAsJsonArray("products");
        for (int i = 0; i < products.size(); i++) {
            found |= Store.str(products.get(i).getAsJsonObject(), "productName").contains(key);
        }
        return found;
    }

    /** An order's state: a stored unpaid order that a test marked paid is being prepared (31). */
    private static long state(Store st, JsonObject order) {
        long state = Store.num(order, "state");
        return state == 21 && st.isPaid(Store.str(order, "orderSalesId")) ? 31 : state;
    }

    /** The currency of the seller's country. */
    private static String currency(Store st, JsonObject seller) {
        String path = Store.str(seller, "regionPath");
        return ShoppingProductsArea.currency(st, path == null ? null : path.substring(0, path.indexOf('.')));
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    private static List<JsonObject> paymentMethods(Store st) {
        List<JsonObject> methods = st.where("paymentMethods", "status", 1);
        Collections.sort(methods, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(a, "seq"), Store.num(b, "seq"));
            }
        });
        return methods;
    }
}
