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
 * (Alipay, id 4; the mpay gateway, reqUrl with "DnyZfbZf"), which pays nothing here. The mpay
 * gateway's own createAppOrder (https, business.payment.example) checks the MD5 sign with the
 * merchant's key (mpayMerchants), keeps the gateway order (mpayOrders) and answers what its payer
 * goes on with (Alipay's order info, else its H5 page); a bad sign answers the error code MPAY1001.
 */
package standin;

import com.google.gson.JsonArray;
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
            JsonObject line = line(st, Store.str(item, "productId"), Store.str(item, "productTypePriceId"),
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
                    : line(st, r.p("productId"), r.p("productTypePriceId"), Integer.parseInt(r.p("sl")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * One ordered product (OrderItemProductBean) at its or its combination's price, or null when
     * the product is not on sale, the combination is not its own, or the count exceeds the stock.
     */
    private static JsonObject line(Store st, String productId, String typePriceId, int count) {
        JsonObject p = st.find("products", "productId", productId);
        JsonObject type = typePriceId == null || "0".equals(typePriceId) ? null
                : st.find("productTypePrices", "productTypePriceId", typePriceId);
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
        JsonArray items = new JsonArray();
        for (JsonObject group : bySeller(st, lines, currency)) {
            items.add(group);
        }
        bean.add("orderItemBeans", items);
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
        return bean;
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
        long now = System.currentTimeMillis();
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject group : bySeller(st, lines, null)) {
            JsonObject order = new JsonObject();
            long id = st.nextId("orderSales", "orderSalesId");
            order.addProperty("orderSalesId", id);
            order.addProperty("orderNo", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id);
            order.addProperty("appUserId", userId);
            order.add("sellersId", group.get("sellersId"));
            order.addProperty("orderType", 11);
            order.addProperty("state", 21);
            order.addProperty("orderStatus", 1);
            order.addProperty("paymentStatus", 0);
            order.addProperty("shippingStatus", 0);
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
            order.add("zje", group.get("zje"));
            order.addProperty("yfje", 0);
            order.addProperty("createTime", now);
            st.table("orderSales").add(order);
            JsonArray products = group.getAsJsonArray("products");
            for (int i = 0; i < products.size(); i++) {
                JsonObject item = products.get(i).getAsJsonObject().deepCopy();
                item.addProperty("orderItemId", st.nextId("orderItems", "orderItemId"));
                item.addProperty("orderSalesId", id);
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
