/*
 * Stand-in for the backend's area 'shopping: cart' (endpoints.tsv): a user's cart
 * (shoppingcarts, one a user, and its shoppingcartItems), answered as the app's ShoppingcartBean:
 * items grouped under "sellersId;seller name", each with its product's name, image, prices and
 * stock (state 1: on sale).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
    }
}
