/*
 * Stand-in for the backend's area 'shopping: cart' (endpoints.tsv): a user's cart
 * (shoppingcarts, one a user, and its shoppingcartItems), answered as the app's ShoppingcartBean:
 * items grouped under "sellersId;seller name", each with its product's name, image, prices and
 * stock (state 1: on sale); an item of a chosen type combination (productTypePriceId, zuhe) has
 * that combination's price, promotion price (cxprice) and stock. Adding to the cart puts the count
 * on the user's item of the same product and combination, or adds an item. Changing the counts
 * ("itemId=count" each, within stock), an item's type combination, or deleting items answers "1",
 * or "0" when an item is not in the user's cart (nothing changed).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ShoppingCartArea {
    private ShoppingCartArea() {
    }

    static void register(StandInServer s) {
        // sfsadf: the user; sellersId (optional): only that seller's items
        s.route("api.example", "/mobilePhone/shoppingcart/getShoppingcart", (r, st) -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("currencyFh", ShoppingProductsArea.currency(st, r.p("countryId")));
            JsonObject cart = st.find("shoppingcarts", "appUserId", r.uid("sfsadf"));
            if (cart == null) {
                return bean;
            }
            bean.add("shoppingCartId", cart.get("shoppingCartId"));
            bean.add("updateTime", cart.get("updateTime"));
            JsonObject bySeller = new JsonObject();
            int count = 0;
            for (JsonObject item : st.where("shoppingcartItems", "shoppingCartId", Store.num(cart, "shoppingCartId"))) {
                JsonObject product = st.find("products", "productId", Store.num(item, "productId"));
                JsonObject seller = st.find("sellers", "sellersId", Store.num(product, "sellersId"));
                if (r.p("sellersId") != null && !r.p("sellersId").equals(Store.str(seller, "sellersId"))) {
                    continue;
                }
                JsonObject b = new JsonObject();
                for (String f : new String[] {"shoppingcartItemId", "productId", "quantity", "productTypePriceId", "zuhe", "addTime"}) {
                    b.add(f, item.get(f));
                }
                for (String f : new String[] {"productName", "price", "promotionPrice", "stockQty"}) {
                    b.add(f, product.get(f));
                }
                JsonObject type = st.find("productTypePrices", "productTypePriceId", Store.str(item, "productTypePriceId"));
                if (type != null) {
                    b.add("price", type.get("price"));
                    b.add("promotionPrice", type.has("cxprice") ? type.get("cxprice") : null);
                    b.add("stockQty", type.get("zuheSl"));
                }
                b.add("productImg", product.get("defImg"));
                b.addProperty("state", Store.num(product, "status") == 1 ? 1 : 0);
                String key = Store.str(seller, "sellersId") + ";" + Store.str(seller, "name");
                if (!bySeller.has(key)) {
                    bySeller.add(key, new JsonArray());
                }
                bySeller.getAsJsonArray(key).add(b);
                count++;
            }
            bean.add("sellerItemsBean", bySeller);
            bean.addProperty("itemsCount", count);
            return bean;
        });
        // sfsadf: the user; productId, sl (count), productTypePriceId and zuhe (a product with
        // types: the chosen combination). "1": added, "0": unknown user, product or combination,
        // or more than the stock
        s.route("api.example", "/mobilePhone/shoppingcart/addToShoppingcart", (r, st) -> {
            Long userId = r.uid("sfsadf");
            JsonObject product = st.find("products", "productId", r.p("productId"));
            JsonObject type = st.find("productTypePrices", "productTypePriceId", r.p("productTypePriceId"));
            int count;
            try {
                count = Integer.parseInt(r.p("sl"));
            } catch (NumberFormatException e) {
                return "0";
            }
            boolean typed = !st.where("productTypes", "productId", r.p("productId")).isEmpty();
            if (userId == null || st.find("appUsers", "appUserId", userId) == null || product == null
                    || Store.num(product, "status") != 1 || count < 1 || typed != (type != null)
                    || (type != null && Store.num(type, "productId") != Store.num(product, "productId"))) {
                return "0";
            }
            JsonObject cart = st.find("shoppingcarts", "appUserId", userId);
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("shoppingCartId", st.nextId("shoppingcarts", "shoppingCartId"));
                cart.addProperty("appUserId", userId);
                st.table("shoppingcarts").add(cart);
            }
            cart.addProperty("updateTime", System.currentTimeMillis());
            JsonObject item = null;
            for (JsonObject i : st.where("shoppingcartItems", "shoppingCartId", Store.num(cart, "shoppingCartId"))) {
                if (Store.num(i, "productId") == Store.num(product, "productId")
                        && Store.num(i, "productTypePriceId") == (type == null ? 0 : Store.num(type, "productTypePriceId"))) {
                    item = i;
                }
            }
            int already = item == null ? 0 : (int) Store.num(item, "quantity");
            if (already + count > Store.num(type != null ? type : product, type != null ? "zuheSl" : "stockQty")) {
                return "0";
            }
            if (item == null) {
                item = new JsonObject();
                item.addProperty("shoppingcartItemId", st.nextId("shoppingcartItems", "shoppingcartItemId"));
                item.add("shoppingCartId", cart.get("shoppingCartId"));
                item.add("productId", product.get("productId"));
                if (type != null) {
                    item.add("productTypePriceId", type.get("productTypePriceId"));
                    item.add("zuhe", type.get("zuhe"));
                }
                item.addProperty("addTime", System.currentTimeMillis());
                st.table("shoppingcartItems").add(item);
            }
            item.addProperty("quantity", already + count);
            return "1";
        });
        // sfsadf: the user; shoppingcartItemIdSls: "itemId=count" each
        s.route("api.example", "/mobilePhone/shoppingcart/saveShoppingcartItemSl", (r, st) -> {
            List<JsonObject> items = new ArrayList<JsonObject>();
            List<Integer> counts = new ArrayList<Integer>();
            for (String pair : r.all("shoppingcartItemIdSls")) {
                JsonObject item = own(st, r, pair.split("=")[0]);
                int count;
                try {
                    count = Integer.parseInt(pair.substring(pair.indexOf('=') + 1));
                } catch (NumberFormatException e) {
                    return "0";
                }
                JsonObject type = item == null ? null : st.find("productTypePrices", "productTypePriceId", Store.str(item, "productTypePriceId"));
                if (item == null || count < 1 || count > (type != null ? Store.num(type, "zuheSl")
                        : Store.num(st.find("products", "productId", Store.num(item, "productId")), "stockQty"))) {
                    return "0";
                }
                items.add(item);
                counts.add(count);
            }
            for (int i = 0; i < items.size(); i++) {
                items.get(i).addProperty("quantity", counts.get(i));
            }
            return "1";
        });
        // sfsadf: the user; shoppingcartItemId; productTypePriceId and zuhe: the combination chosen
        s.route("api.example", "/mobilePhone/shoppingcart/editShoppingcartItem", (r, st) -> {
            JsonObject item = own(st, r, r.p("shoppingcartItemId"));
            JsonObject type = st.find("productTypePrices", "productTypePriceId", r.p("productTypePriceId"));
            if (item == null || type == null || Store.num(type, "productId") != Store.num(item, "productId")) {
                return "0";
            }
            item.add("productTypePriceId", type.get("productTypePriceId"));
            item.add("zuhe", type.get("zuhe"));
            return "1";
        });
        // sfsadf: the user; shoppingcartItemIds: the items to delete
        s.route("api.example", "/mobilePhone/shoppingcart/delShoppingcartItem", (r, st) -> {
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (String id : r.all("shoppingcartItemIds")) {
                JsonObject item = own(st, r, id);
                if (item == null) {
                    return "0";
                }
                items.add(item);
            }
            st.table("shoppingcartItems").removeAll(items);
            return items.isEmpty() ? "0" : "1";
        });
    }

    /** The user sfsadf's cart item with the given id, or null. */
    private static JsonObject own(Store st, Req r, String itemId) {
        JsonObject item = st.find("shoppingcartItems", "shoppingcartItemId", itemId);
        JsonObject cart = item == null ? null : st.find("shoppingcarts", "shoppingCartId", Store.num(item, "shoppingCartId"));
        Long userId = r.uid("sfsadf");
        return cart == null || userId == null || Store.num(cart, "appUserId") != userId ? null : item;
    }
}
