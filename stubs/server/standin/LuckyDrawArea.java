/*
 * Stand-in for the backend's area 'lucky draw & integral (points) mall' (endpoints.tsv): a draw's
 * wheel (luckyDrawIndex170321 and djcj170322, 8 cells) and board (luckyDrawIndex and djcj, 12
 * cells) with its prizes (luckyDrawWins) and the draws made (luckyDrawLogs), the user's wins, the
 * extra chance for sharing, and the points mall: its products (proType 3), a product's details
 * and the exchange orders (jfDhOrderSales).
 * A user has a draw's drawCountLimit chances a day, and one more after sharing it (once a day).
 * Of a draw's draws every 1/winningRate-th wins: the first prize by seq still in stock (winCount
 * over hadWinCount); cells without a prize are thank-you cells. A prize whose winSysKey starts
 * with "user_integral" adds its integral to the user's points.
 * An exchange with payType 2 is paid in points at once (dhIntegral times count, "-1" when the user
 * has fewer); payType 1 (WeChat) and 4 (Alipay) make a money order that stays unpaid
 * (paymentStatus 1) until a test marks its orderNo paid.
 * Phone top-up: the cards are points products with buyType 4 (rechargeableCards2), the operators
 * of a country with their number prefixes come from phoneOperators, the top-up's payment methods
 * from rechargePaymentMethods. A card bought for money (integralDhWxCzk) or points (integralDh)
 * is an exchange order for the number and its operator; with no operator known "-9" asks the app
 * for one (ttype). sale/delSaleOrder deletes the user's shop or exchange order.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class LuckyDrawArea {
    private LuckyDrawArea() {
    }

    static void register(StandInServer s) {
        // the wheel: the draw (by id, else the country's running one), its cells and the user's chances
        s.route("api.example", "/mobilePhone/luckyDraw/luckyDrawIndex170321", (r, st) -> {
            JsonObject draw = draw(st, r.p("luckyDrawId"), r.p("countryId"));
            if (draw == null) {
                return "";
            }
            draw.addProperty("lookCount", Store.num(draw, "lookCount") + 1);
            JsonObject bean = new JsonObject();
            for (String f : new String[] {"luckyDrawId", "drawName", "drawDesc", "drawType", "picUrl", "lookCount", "state", "regionPath", "msg"}) {
                bean.add(f, draw.get(f));
            }
            bean.addProperty("startTime", time(Store.num(draw, "startTime")));
            bean.addProperty("endTime", time(Store.num(draw, "endTime")));
            counts(st, draw, bean);
            bean.addProperty("cjjh", chances(st, draw, r.uid("auoud")));
            bean.add("luckyDrawWins", cells(st, draw, 8));
            return bean;
        });
        // a spin of the wheel (LuckyDrawWinBean), or with luckyDrawLogId one of the user's draws
        s.route("api.example", "/mobilePhone/luckyDraw/djcj170322", (r, st) -> {
            Long userId = r.uid("auoud");
            if (r.p("luckyDrawLogId") != null) {
                JsonObject log = st.find("luckyDrawLogs", "luckyDrawLogId", r.p("luckyDrawLogId"));
                return log == null || userId == null || userId != Store.num(log, "appUserId") ? "" : winBean(st, log);
            }
            JsonObject draw = draw(st, r.p("luckyDrawId"), r.p("countryId"));
            if (draw == null || userId == null) {
                return "";
            }
            JsonObject log = spin(st, draw, userId);
            return log == null ? noChance() : winBean(st, log);
        });
        // the board: the draw and its 12 cells (LuckyDraw)
        s.route("api.example", "/mobilePhone/luckyDraw/luckyDrawIndex", (r, st) -> {
            JsonObject draw = st.find("luckyDraws", "luckyDrawId", r.p("luckyDrawId"));
            if (draw == null) {
                return "";
            }
            JsonObject bean = draw.deepCopy();
            counts(st, draw, bean);
            bean.add("luckyDrawWins", cells(st, draw, 12));
            return bean;
        });
        // a go on the board (LuckyDrawLog); luckyDrawLogId -1: no chance left
        s.route("api.example", "/mobilePhone/luckyDraw/djcj", (r, st) -> {
            JsonObject draw = draw(st, r.p("luckyDrawId"), null);
            Long userId = r.uid("auoud");
            if (draw == null || userId == null) {
                return "";
            }
            JsonObject log = spin(st, draw, userId);
            return log == null ? noChance() : drawLog(st, log);
        });
        // "1": one more chance today, "-1": already had today's, "0": refused
        s.route("api.example", "/mobilePhone/luckyDraw/saveAddOrUseRight", (r, st) -> {
            Long userId = r.uid("dsdui");
            JsonObject draw = st.find("luckyDraws", "luckyDrawId", r.p("luckyDrawId"));
            if (userId == null || draw == null) {
                return "0";
            }
            if (sharesToday(st, draw, userId) > 0) {
                return "-1";
            }
            JsonObject share = new JsonObject();
            share.add("luckyDrawId", draw.get("luckyDrawId"));
            share.addProperty("appUserId", userId);
            share.addProperty("shareDate", LocalDate.now().toString());
            st.table("luckyDrawShares").add(share);
            return "1";
        });
        // the user's winning draws, newest first, 10 a page
        s.route("api.example", "/mobilePhone/luckyDraw/myLuckyDrawWin", (r, st) -> {
            List<JsonObject> wins = new ArrayList<JsonObject>();
            for (JsonObject log : st.where("luckyDrawLogs", "appUserId", r.uid("ayuisdfo"))) {
                if (Store.str(log, "luckyDrawWinId") != null) {
                    wins.add(0, log);
                }
            }
            int page = r.page("pageId");
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * 10; i < wins.size() && i < page * 10; i++) {
                out.add(drawLog(st, wins.get(i)));
            }
            return out;
        });
        // a prize (LuckyDrawWin) with the sellers it is collected from
        s.route("api.example", "/mobilePhone/luckyDraw/getLuckyDrawWin", (r, st) -> {
            JsonObject prize = st.find("luckyDrawWins", "luckyDrawWinId", r.p("luckyDrawWinId"));
            if (prize == null) {
                return "";
            }
            JsonObject bean = prize.deepCopy();
            bean.add("sellers", sellers(st, prize));
            return bean;
        });
        // the points mall (IntegralMallBean): its products, under a category when given
        s.route("api.example", "/mobilePhone/product/integralMallIndex", (r, st) -> {
            JsonObject bean = new JsonObject();
            JsonObject category = st.find("categories", "categoryid", r.p("categoryid"));
            JsonArray products = new JsonArray();
            for (JsonObject p : st.where("products", "proType", 3)) {
                if (Store.num(p, "status") == 1
                        && (category == null || Store.under(Store.str(p, "categoryPath"), Store.str(category, "categorypath")))) {
                    products.add(p);
                }
            }
            bean.add("productList", products);
            JsonObject user = st.find("appUsers", "appUserId", r.uid("sdf4stt"));
            if (user != null) {
                bean.add("integral", user.get("integral"));
                bean.add("gold", user.get("gold"));
            }
            bean.addProperty("myBuyCount", st.where("jfDhOrderSales", "appUserId", r.uid("sdf4stt")).size());
            bean.addProperty("currencyFh", ShoppingProductsArea.currency(st, r.p("countryId")));
            return bean;
        });
        // a points product (JfDhProductDetail) with the user's points and addresses
        s.route("api.example", "/mobilePhone/sale/integralMallDetails", (r, st) -> {
            JsonObject p = st.find("products", "productId", r.p("productId"));
            if (p == null || Store.num(p, "proType") != 3) {
                return "";
            }
            JsonObject bean = p.deepCopy();
            JsonObject user = st.find("appUsers", "appUserId", r.uid("sdf4stt"));
            if (user != null) {
                for (String f : new String[] {"integral", "gold", "userName", "userNum", "headPortrait"}) {
                    bean.add(f, user.get(f));
                }
            }
            bean.addProperty("currencyFh", ShoppingProductsArea.currency(st, r.p("countryId")));
            bean.add("sellers", sellers(st, p));
            JsonArray media = new JsonArray();
            for (JsonObject m : st.where("productMedias", "productId", Store.num(p, "productId"))) {
                media.add(m);
            }
            bean.add("productMedias", media);
            JsonArray addresses = new JsonArray();
            for (JsonObject a : st.where("userAddresses", "appUserId", r.uid("sdf4stt"))) {
                addresses.add(a);
            }
            bean.add("address", addresses);
            return bean;
        });
        // an exchange: with productId a new order (its orderSalesId, or for money its payment),
        // with orderSalesId the payment of an unpaid order; "-1": too few points, "0": refused
        s.route("api.example", "/mobilePhone/sale/integralDh", (r, st) -> {
            Long userId = r.uid("sdf4stt");
            JsonObject user = st.find("appUsers", "appUserId", userId);
            if (user == null) {
                return "0";
            }
            if (r.p("orderSalesId") != null) {
                JsonObject order = st.find("jfDhOrderSales", "orderSalesId", r.p("orderSalesId"));
                if (order == null || userId != Store.num(order, "appUserId") || paid(st, order)) {
                    return "0";
                }
                return payment(st, order);
            }
            JsonObject p = st.find("products", "productId", r.p("productId"));
            int count;
            try {
                count = Integer.parseInt(r.p("count"));
            } catch (NumberFormatException e) {
                count = 0;
            }
            if (p == null || Store.num(p, "proType") != 3 || Store.num(p, "status") != 1
                    || count < 1 || Store.num(p, "stockQty") < count) {
                return "0";
            }
            int payType = "1".equals(r.p("payType")) || "4".equals(r.p("payType")) ? Integer.parseInt(r.p("payType")) : 2;
            long points = (long) Math.ceil(p.get("dhIntegral").getAsDouble()) * count;
            if (payType == 2 && Store.num(user, "integral") < points) {
                return "-1";
            }
            JsonObject operator = operator(st, r);
            if (Store.num(p, "buyType") == 4 && operator == null) {
                return "-9"; // a phone card for a number of no known operator: the app asks which
            }
            JsonObject order = newOrder(st, userId, p, count, payType, r.p("receiveTelephone"), operator);
            order.addProperty("integralPayCount", payType == 2 ? points : 0);
            JsonObject address = st.find("userAddresses", "userAddressId", r.p("userAddressId"));
            if (address != null) {
                order.add("receiveUser", address.get("recName"));
                order.add("receiveCity", address.get("city"));
                order.add("receiveAddress", address.get("detailed"));
                order.add("receiveTelephone", address.get("recTel"));
            }
            if (payType == 2) {
                user.addProperty("integral", Store.num(user, "integral") - points);
                order.addProperty("paymentStatus", 2);
                order.addProperty("paymentTime", time(new Date().getTime()));
            }
            return payType == 2 ? Store.str(order, "orderSalesId") : payment(st, order);
        });
        // the top-up screen (JfDhBean): the phone cards (proType 3, buyType 4) under a category
        // when given, the country's operators, the top-up's payment methods and its notice
        s.route("api.example", "/mobilePhone/product/rechargeableCards2", (r, st) -> {
            JsonObject bean = new JsonObject();
            JsonObject category = st.find("categories", "categoryid", r.p("categoryid"));
            JsonObject user = st.find("appUsers", "appUserId", r.uid("sdf4stt"));
            JsonArray cards = new JsonArray();
            for (JsonObject p : st.where("products", "buyType", 4)) {
                if (Store.num(p, "proType") == 3 && Store.num(p, "status") == 1
                        && (category == null || Store.under(Store.str(p, "categoryPath"), Store.str(category, "categorypath")))) {
                    JsonObject card = p.deepCopy();
                    card.addProperty("currencyFh", ShoppingProductsArea.currency(st, r.p("countryId")));
                    card.add("integral", user == null ? null : user.get("integral"));
                    JsonObject seller = st.find("sellers", "sellersId", Store.str(p, "sellersId"));
                    if (seller != null) {
                        card.add("kfId", seller.get("appUserId"));
                        card.add("kfTel", seller.get("phone"));
                    }
                    cards.add(card);
                }
            }
            bean.add("jfDhProductDetail", cards);
            JsonArray logos = new JsonArray();
            JsonArray names = new JsonArray();
            for (JsonObject o : operators(st, r)) {
                logos.add(o.get("logo"));
                names.add(o.get("name"));
            }
            bean.add("yysLogos", logos);
            bean.add("yysNames", names);
            JsonArray methods = new JsonArray();
            for (JsonObject m : st.where("rechargePaymentMethods", "status", 1)) {
                methods.add(m);
            }
            bean.add("paymentMethods", methods);
            JsonObject notice = st.find("sysParameters", "numb", "Recharge_Notice");
            String locale = r.p("locale");
            bean.add("msg", notice == null ? null : notice.get("en_US".equals(locale) ? "enDataValue" : "my_MM".equals(locale) ? "bdDataValue" : "dataValue"));
            return bean;
        });
        // the country's operators, "name=ttype,..."
        s.route("api.example", "/mobilePhone/sale/chargeCardTelType", (r, st) -> {
            StringBuilder out = new StringBuilder();
            for (JsonObject o : operators(st, r)) {
                out.append(out.length() == 0 ? "" : ",").append(Store.str(o, "name")).append('=').append(Store.str(o, "ttype"));
            }
            return out.toString();
        });
        // a top-up paid in money: an unpaid order of the card for the number, answering its
        // payment; "-9": no operator known for the number (nor ttype given), "0": refused
        s.route("api.example", "/mobilePhone/sale/integralDhWxCzk", (r, st) -> {
            Long userId = r.uid("sdf4stt");
            JsonObject p = st.find("products", "productId", r.p("productId"));
            JsonObject method = st.find("rechargePaymentMethods", "paymentMethodId", r.p("payType"));
            String tel = r.p("receiveTelephone");
            if (st.find("appUsers", "appUserId", userId) == null || p == null || Store.num(p, "proType") != 3
                    || Store.num(p, "buyType") != 4 || Store.num(p, "status") != 1 || tel == null || !tel.matches("[0-9]+")
                    || !("1".equals(r.p("payType")) || (method != null && Store.num(method, "methodType") == 2))) {
                return "0";
            }
            JsonObject operator = operator(st, r);
            if (operator == null) {
                return "-9";
            }
            return payment(st, newOrder(st, userId, p, 1, Integer.parseInt(r.p("payType")), tel, operator));
        });
        // the payer's word that a top-up or exchange order (outOrderNo) is paid: kept when the
        // billing stand-in holds it paid
        for (String host : new String[] {"notify.example", "mmp.payhost.example", "mmp.mall.example"}) {
            s.route(host, "/mobilePhone/phoneSale/dsfChongZhiNotify", (r, st) -> {
                JsonObject order = st.find("jfDhOrderSales", "orderNo", r.p("outOrderNo"));
                if (order == null || !st.isPaid(Store.str(order, "orderNo"))) {
                    return "FAIL";
                }
                order.addProperty("paymentStatus", 2);
                order.addProperty("paymentTime", time(new Date().getTime()));
                return "SUCCESS";
            });
        }
        s.route("api.example", "/mobilePhone/sale/toJfDhOrderSales", (r, st) -> {
            JsonObject order = st.find("jfDhOrderSales", "orderSalesId", r.p("orderSalesId"));
            if (order == null || r.uid("sfsadf") == null || r.uid("sfsadf") != Store.num(order, "appUserId")) {
                return "";
            }
            JsonObject bean = order(st, order);
            bean.addProperty("currencyFh", ShoppingProductsArea.currency(st, r.p("countryId")));
            bean.add("sellers", sellers(st, st.find("products", "productId", Store.num(order, "productId"))));
            return bean;
        });
        // the user's exchange orders, newest first, 10 a page
        s.route("api.example", "/mobilePhone/sale/getMyDhOrderSales", (r, st) -> {
            List<JsonObject> orders = st.where("jfDhOrderSales", "appUserId", r.uid("sfsadf"));
            Collections.reverse(orders);
            int page = r.page("pageId");
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * 10; i < orders.size() && i < page * 10; i++) {
                out.add(order(st, orders.get(i)));
            }
            return out;
        });
    }

    /** A new exchange order of count of the product, unpaid, taken from its stock. */
    private static JsonObject newOrder(Store st, Long userId, JsonObject p, int count, int payType, String tel, JsonObject operator) {
        long id = st.nextId("jfDhOrderSales", "orderSalesId");
        JsonObject order = new JsonObject();
        order.addProperty("orderSalesId", id);
        order.addProperty("orderNo", "JF" + (100000 + id));
        order.addProperty("appUserId", userId);
        order.add("productId", p.get("productId"));
        order.addProperty("quantity", count);
        order.addProperty("price", Store.num(p, "price"));
        order.add("buyType", p.get("buyType"));
        order.addProperty("payType", payType);
        order.addProperty("shippingStatus", 1);
        order.addProperty("subtotal", Store.num(p, "price") * count);
        order.addProperty("total", Store.num(p, "price") * count);
        order.addProperty("rmbTotal", (p.has("rmbPrice") ? p.get("rmbPrice").getAsDouble() : 0) * count);
        order.addProperty("integralPayCount", 0);
        order.addProperty("receiveTelephone", tel);
        if (operator != null) {
            order.add("ttype", operator.get("ttype"));
        }
        order.addProperty("createTime", new Date().getTime());
        order.addProperty("paymentStatus", 1);
        p.addProperty("stockQty", Store.num(p, "stockQty") - count);
        p.addProperty("buyCount", Store.num(p, "buyCount") + count);
        st.table("jfDhOrderSales").add(order);
        return order;
    }

    /** The phone operators of the request's country (phoneOperators), by ttype. */
    private static List<JsonObject> operators(Store st, Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : st.table("phoneOperators")) {
            if (r.p("countryId") == null || r.p("countryId").equals(Store.str(o, "countryId"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The operator the request names (ttype), else the one whose prefix the number starts with. */
    private static JsonObject operator(Store st, Req r) {
        String tel = r.p("receiveTelephone");
        for (JsonObject o : operators(st, r)) {
            if (r.p("ttype") != null ? r.p("ttype").equals(Store.str(o, "ttype")) : tel != null && tel.matches("(" + Store.str(o, "telPrefixes").replace(',', '|') + ").*")) {
                return o;
            }
        }
        return null;
    }

    /** A draw by id, or without one the first running draw in the country. */
    private static JsonObject draw(Store st, String luckyDrawId, String countryId) {
        if (luckyDrawId != null) {
            return st.find("luckyDraws", "luckyDrawId", luckyDrawId);
        }
        long now = new Date().getTime();
        for (JsonObject d : st.table("luckyDraws")) {
            if (Store.num(d, "state") == 1 && Store.num(d, "deleted") == 0 && Store.num(d, "startTime") <= now
                    && now <= Store.num(d, "endTime") && (countryId == null || Store.under(Store.str(d, "regionPath"), countryId))) {
                return d;
            }
        }
        return null;
    }

    /** Participants and winners of a draw, put on its bean. */
    private static void counts(Store st, JsonObject draw, JsonObject bean) {
        List<String> users = new ArrayList<String>();
        int wins = 0;
        for (JsonObject log : st.where("luckyDrawLogs", "luckyDrawId", Store.num(draw, "luckyDrawId"))) {
            if (!users.contains(Store.str(log, "appUserId"))) {
                users.add(Store.str(log, "appUserId"));
            }
            if (Store.str(log, "luckyDrawWinId") != null) {
                wins++;
            }
        }
        bean.addProperty("drawCount", users.size());
        bean.addProperty("winningCount", wins);
    }

    /** The prizes by seq, then thank-you cells (no luckyDrawWinId) up to the number of cells. */
    private static JsonArray cells(Store st, JsonObject draw, int size) {
        JsonArray out = new JsonArray();
        for (JsonObject prize : prizes(st, draw)) {
            out.add(prize);
        }
        while (out.size() < size) {
            JsonObject thanks = new JsonObject();
            thanks.add("luckyDrawId", draw.get("luckyDrawId"));
            out.add(thanks);
        }
        return out;
    }

    private static List<JsonObject> prizes(Store st, JsonObject draw) {
        List<JsonObject> prizes = st.where("luckyDrawWins", "luckyDrawId", Store.num(draw, "luckyDrawId"));
        Collections.sort(prizes, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(a, "seq"), Store.num(b, "seq"));
            }
        });
        return prizes;
    }

    /** The user's chances left today: the daily limit, one more after a share, less today's draws. */
    private static long chances(Store st, JsonObject draw, Long userId) {
        if (userId == null) {
            return 0;
        }
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long used = 0;
        for (JsonObject log : st.where("luckyDrawLogs", "appUserId", userId)) {
            if (Store.num(log, "luckyDrawId") == Store.num(draw, "luckyDrawId") && Store.num(log, "createTime") >= today) {
                used++;
            }
        }
        return Math.max(0, Store.num(draw, "drawCountLimit") + sharesToday(st, draw, userId) - used);
    }

    private static long sharesToday(Store st, JsonObject draw, Long userId) {
        long n = 0;
        for (JsonObject share : st.where("luckyDrawShares", "appUserId", userId)) {
            if (Store.num(share, "luckyDrawId") == Store.num(draw, "luckyDrawId")
                    && LocalDate.now().toString().equals(Store.str(share, "shareDate"))) {
                n++;
            }
        }
        return n;
    }

    /** One draw by the user, kept in luckyDrawLogs; null when no chance is left. */
    private static JsonObject spin(Store st, JsonObject draw, Long userId) {
        if (chances(st, draw, userId) < 1) {
            return null;
        }
        long n = st.where("luckyDrawLogs", "luckyDrawId", Store.num(draw, "luckyDrawId")).size();
        double rate = draw.get("winningRate").getAsDouble();
        JsonObject log = new JsonObject();
        log.addProperty("luckyDrawLogId", st.nextId("luckyDrawLogs", "luckyDrawLogId"));
        log.add("luckyDrawId", draw.get("luckyDrawId"));
        log.addProperty("appUserId", userId);
        log.addProperty("createTime", new Date().getTime());
        log.addProperty("state", 1);
        log.addProperty("rcState", 0);
        if (Math.floor((n + 1) * rate + 1e-9) > Math.floor(n * rate + 1e-9)) {
            for (JsonObject prize : prizes(st, draw)) {
                if (Store.num(prize, "hadWinCount") < Store.num(prize, "winCount")) {
                    prize.addProperty("hadWinCount", Store.num(prize, "hadWinCount") + 1);
                    log.add("luckyDrawWinId", prize.get("luckyDrawWinId"));
                    String key = Store.str(prize, "winSysKey");
                    if (key != null && key.startsWith("user_integral")) {
                        JsonObject user = st.find("appUsers", "appUserId", userId);
                        user.addProperty("integral", Store.num(user, "integral") + Store.num(prize, "integral"));
                        user.addProperty("integralCount", Store.num(user, "integralCount") + Store.num(prize, "integral"));
                    }
                    break;
                }
            }
        }
        st.table("luckyDrawLogs").add(log);
        return log;
    }

    private static JsonObject noChance() {
        JsonObject none = new JsonObject();
        none.addProperty("luckyDrawLogId", -1);
        return none;
    }

    /** A draw made (LuckyDrawLog) with its prize's and draw's names. */
    private static JsonObject drawLog(Store st, JsonObject log) {
        JsonObject out = log.deepCopy();
        JsonObject prize = st.find("luckyDrawWins", "luckyDrawWinId", Store.str(log, "luckyDrawWinId"));
        if (prize != null) {
            out.add("winName", prize.get("winName"));
            out.add("winImgUrl", prize.get("imgUrl"));
            out.add("productName", prize.get("productName"));
            out.add("msg", prize.get("msg"));
        }
        JsonObject draw = st.find("luckyDraws", "luckyDrawId", Store.num(log, "luckyDrawId"));
        out.add("luckyDrawName", draw.get("drawName"));
        out.add("enLuckyDrawName", draw.get("enDrawName"));
        out.add("bdLuckyDrawName", draw.get("bdDrawName"));
        return out;
    }

    /** A draw made as the wheel reads it (LuckyDrawWinBean; times as text). */
    private static JsonObject winBean(Store st, JsonObject log) {
        JsonObject bean = new JsonObject();
        JsonObject prize = st.find("luckyDrawWins", "luckyDrawWinId", Store.str(log, "luckyDrawWinId"));
        if (prize != null) {
            bean = prize.deepCopy();
            bean.add("dhSellers", sellers(st, prize));
        }
        bean.add("luckyDrawLogId", log.get("luckyDrawLogId"));
        bean.add("luckyDrawId", log.get("luckyDrawId"));
        bean.add("lgState", log.get("state"));
        bean.add("rcState", log.get("rcState"));
        bean.addProperty("lgCreateTime", time(Store.num(log, "createTime")));
        if (Store.num(log, "rcTime") > 0) {
            bean.addProperty("lgRcTime", time(Store.num(log, "rcTime")));
        }
        return bean;
    }

    /** The sellers a prize or product is had from (its sellersId). */
    private static JsonArray sellers(Store st, JsonObject row) {
        JsonArray out = new JsonArray();
        JsonObject seller = row == null ? null : st.find("sellers", "sellersId", Store.str(row, "sellersId"));
        if (seller != null) {
            out.add(seller);
        }
        return out;
    }

    private static boolean paid(Store st, JsonObject order) {
        return Store.num(order, "paymentStatus") == 2 || st.isPaid(Store.str(order, "orderNo"));
    }

    /** An exchange order (JfDhOrderSales) with its product, without dates (read by plain Gson too). */
    private static JsonObject order(Store st, JsonObject order) {
        JsonObject bean = order.deepCopy();
        bean.remove("createTime");
        if (paid(st, order)) {
            bean.addProperty("paymentStatus", 2);
        }
        JsonObject p = st.find("products", "productId", Store.num(order, "productId"));
        JsonObject product = new JsonObject();
        for (String f : new String[] {"productId", "productName", "enProductName", "bdProductName", "shortDesc", "defImg", "price", "dhIntegral"}) {
            if (p.has(f)) {
                product.add(f, p.get(f));
            }
        }
        bean.add("jfdhProduct", product);
        return bean;
    }

    /**
     * What the app hands to the payer for an unpaid money order: a WeChat prepay (payType 1), an
     * Alipay order string (4), else the mpay "k=v;" form. No payment happens here.
     */
    private static Object payment(Store st, JsonObject order) {
        String no = Store.str(order, "orderNo");
        JsonObject p = st.find("products", "productId", Store.num(order, "productId"));
        if (Store.num(order, "payType") == 1) {
            JsonObject prepay = new JsonObject();
            prepay.addProperty("appid", "standin");
            prepay.addProperty("partnerid", "standin");
            prepay.addProperty("prepayid", no);
            prepay.addProperty("noncestr", Store.str(order, "orderSalesId"));
            prepay.addProperty("timestamp", String.valueOf(new Date().getTime() / 1000));
            prepay.addProperty("sign", "unsigned");
            return prepay;
        }
        if (Store.num(order, "payType") == 4) {
            return "out_trade_no=" + no + "&total_amount=" + Store.str(order, "rmbTotal") + "&subject=" + Store.str(p, "productName");
        }
        return "orderAmt=" + Store.str(order, "subtotal") + ";goodsDetail=" + Store.str(p, "productName") + ";outOrderNo=" + no;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** sale/delSaleOrder for an exchange order (ShoppingOrdersArea serves the path): "1" deleted, "0" refused. */
    static String deleteExchangeOrder(Req r, Store st) {
        JsonObject order = st.find("jfDhOrderSales", "orderSalesId", r.p("orderSalesId"));
        Long userId = r.uid("sjjsdf");
        if (order == null || userId == null || userId != Store.num(order, "appUserId")) {
            return "0";
        }
        st.table("jfDhOrderSales").remove(order);
        return "1";
    }
}
