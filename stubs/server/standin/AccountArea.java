/*
 * Stand-in for the backend's area 'account / login / user' (endpoints.tsv): for now the account
 * tab's summary (user/myBean): the user's points, gold, name and portrait, whether the user runs a
 * shop, and the count of unread chat messages and notices.
 */
package standin;

import com.google.gson.JsonObject;

final class AccountArea {
    private AccountArea() {
    }

    static void register(StandInServer s) {
        s.route("api.example", "/mobilePhone/user/myBean", (r, st) -> {
            JsonObject bean = new JsonObject();
            Long userId = r.uid("sd4rtjhr");
            JsonObject user = st.find("appUsers", "appUserId", userId);
            if (user == null) {
                return bean;
            }
            for (String f : new String[] {"integral", "integralCount", "gold", "headPortrait", "userName"}) {
                bean.add(f, user.get(f));
            }
            bean.addProperty("isSeller", st.find("sellers", "appUserId", userId) != null ? 1 : 0);
            int unread = MessagesArea.unreadIms(st, userId);
            for (JsonObject message : st.where("messages", "userId", userId)) {
                if (Store.num(message, "lookStatus") == 0) {
                    unread++;
                }
            }
            bean.addProperty("noReadCount", unread);
            return bean;
        });
    }
}
