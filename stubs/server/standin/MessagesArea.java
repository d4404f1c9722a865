/*
 * Stand-in for the backend's area 'messages / IM' (endpoints.tsv): chat messages between users
 * (ims) and the notices to a user (messages). Chat: the user's conversations (myImList: one a
 * partner, newest first, with the last message and the count unread), a conversation's latest
 * messages (inWithOneIndex, which marks the partner's messages read) and older pages
 * (inWithOneNext), the partner's new messages polled by ImService (inWithOneGetReads, marked read
 * on delivery), sending a text (sendMessageHttp) and the count of unread chat messages to the user
 * (getNoReceiveCount). A chat message goes out as the app's ImBean: its send time
 * (yyyyMMddHHmmssSSS) is its fromTime and contentCode, its toState 1 (delivered) or 2 (read).
 * Notices: the user's list (messagesList, newest first), marking one read (doRead: lookStatus 3),
 * deleting one (delMsg), and the next notice not yet pushed to the user, answered once as the
 * app's push MessageBean (myMessageBean).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessagesArea {
    static final int PAGE = 15;
    static final int CHAT_PAGE = 10;

    private MessagesArea() {
    }

    static void register(StandInServer s) {
        s.route("api.example", "/mobilePhone/resources/im/getNoReceiveCount", (r, st) ->
                String.valueOf(unreadIms(st, r.uid("auIdJm"))));
        s.route("api.example", "/mobilePhone/messages/myMessageBean", (r, st) -> {
            JsonObject bean = new JsonObject();
            for (JsonObject message : st.where("messages", "userId", r.uid("safyio"))) {
                if (Store.num(message, "pushed") == 0) {
                    message.addProperty("pushed", 1);
                    bean.add("myTitle", message.get("subject"));
                    bean.add("myDesc", message.get("content"));
                    bean.add("toType", message.get("msgType"));
                    bean.add("templatePath", message.get("templatePath"));
                    break;
                }
            }
            return bean;
        });
        // auIdJm: the user; pageId (optional): the page of conversations
        s.route("api.example", "/mobilePhone/shopSeller/index/myImList", (r, st) -> {
            Long me = r.uid("auIdJm");
            Map<Long, List<JsonObject>> byPartner = new LinkedHashMap<Long, List<JsonObject>>();
            for (JsonObject im : newestFirst(mine(st, me))) {
                long partner = Store.num(im, "fromUserId") == me ? Store.num(im, "toUserId") : Store.num(im, "fromUserId");
                if (!byPartner.containsKey(partner)) {
                    byPartner.put(partner, new ArrayList<JsonObject>());
                }
                byPartner.get(partner).add(im);
            }
            JsonArray out = new JsonArray();
            List<Long> partners = new ArrayList<Long>(byPartner.keySet());
            int page = r.page("pageId");
            for (int i = (page - 1) * PAGE; i < partners.size() && i < page * PAGE; i++) {
                List<JsonObject> ims = byPartner.get(partners.get(i));
                JsonObject partner = st.find("appUsers", "appUserId", partners.get(i));
                JsonObject b = new JsonObject();
                b.addProperty("refUserId", partners.get(i));
                b.add("refUserIdName", partner == null ? null : partner.get("userName"));
                b.add("refUserIdHurl", partner == null ? null : partner.get("headPortrait"));
                b.add("lastLinkMsg", ims.get(0).get("content"));
                b.add("lastLinkTime", ims.get(0).get("fromTime"));
                int unread = 0;
                for (JsonObject im : ims) {
                    if (Store.num(im, "toUserId") == me && Store.num(im, "readState") == 0) {
                        unread++;
                    }
                }
                b.addProperty("noReadCount", unread);
                out.add(b);
            }
            return out;
        });
        // auIdJm: the user; refUserId: the partner; noReadCount: at least that many latest
        // messages (the page size when fewer). The partner's messages to the user become read.
        s.route("api.example", "/mobilePhone/resources/im/inWithOneIndex", (r, st) -> {
            Long me = r.uid("auIdJm");
            JsonObject user = st.find("appUsers", "appUserId", me);
            JsonObject partner = st.find("appUsers", "appUserId", r.p("refUserId"));
            JsonObject bean = new JsonObject();
            if (user == null || partner == null) {
                return bean;
            }
            bean.add("myName", user.get("userName"));
            bean.add("myHurl", user.get("headPortrait"));
            bean.add("refUserId", partner.get("appUserId"));
            bean.add("refUserIdName", partner.get("userName"));
            bean.add("refUserIdHurl", partner.get("headPortrait"));
            List<JsonObject> ims = conversation(st, me, Store.num(partner, "appUserId"));
            bean.addProperty("imCount", ims.size());
            int count;
            try {
                count = Math.max(CHAT_PAGE, Integer.parseInt(r.p("noReadCount")));
            } catch (NumberFormatException e) {
                count = CHAT_PAGE;
            }
            bean.add("ims", page(st, ims, 0, count));
            for (JsonObject im : ims) {
                if (Store.num(im, "toUserId") == me) {
                    im.addProperty("readState", 1);
                }
            }
            return bean;
        });
        // auIdJm: the user; refUserId: the partner; nowCount: how many messages the window shows:
        // the next older page
        s.route("api.example", "/mobilePhone/resources/im/inWithOneNext", (r, st) -> {
            int shown;
            try {
                shown = Integer.parseInt(r.p("nowCount"));
            } catch (NumberFormatException e) {
                shown = 0;
            }
            List<JsonObject> ims = conversation(st, r.uid("auIdJm"), parse(r.p("refUserId")));
            return page(st, ims, shown, CHAT_PAGE);
        });
        // auIdJm: the user; refUserId: the partner: the partner's unread messages, now read
        s.route("api.example", "/mobilePhone/resources/im/inWithOneGetReads", (r, st) -> {
            Long me = r.uid("auIdJm");
            List<JsonObject> unread = new ArrayList<JsonObject>();
            for (JsonObject im : conversation(st, me, parse(r.p("refUserId")))) {
                if (Store.num(im, "toUserId") == me && Store.num(im, "readState") == 0) {
                    unread.add(im);
                }
            }
            JsonArray out = page(st, unread, 0, unread.size());
            for (JsonObject im : unread) {
                im.addProperty("readState", 1);
            }
            return out;
        });
        // auIdJm: the sender; toUserId; content: a text message. "1": kept, "0": unknown user
        // or recipient, or no text
        s.route("api.example", "/mobilePhone/resources/im/sendMessageHttp", (r, st) -> {
            Long me = r.uid("auIdJm");
            JsonObject to = st.find("appUsers", "appUserId", r.p("toUserId"));
            if (st.find("appUsers", "appUserId", me) == null || to == null
                    || r.p("content") == null || r.p("content").trim().isEmpty()) {
                return "0";
            }
            JsonObject im = new JsonObject();
            im.addProperty("imId", st.nextId("ims", "imId"));
            im.addProperty("fromUserId", me);
            im.add("toUserId", to.get("appUserId"));
            im.addProperty("content", r.p("content"));
            im.addProperty("contentType", 1);
            im.addProperty("fromTime", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
            im.addProperty("readState", 0);
            st.table("ims").add(im);
            return "1";
        });
        // safyio: the user; pageId: the page of notices, newest first
        s.route("api.shop.example", "/mobilePhone/messages/messagesList", (r, st) -> {
            List<JsonObject> messages = st.where("messages", "userId", r.uid("safyio"));
            Collections.sort(messages, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(Store.num(b, "sendTime"), Store.num(a, "sendTime"));
                }
            });
            JsonArray out = new JsonArray();
            int page = r.page("pageId");
            for (int i = (page - 1) * PAGE; i < messages.size() && i < page * PAGE; i++) {
                out.add(messages.get(i));
            }
            return out;
        });
        // messagesId: that notice seen (lookStatus 3). "1": done, "0": unknown notice
        s.route("api.shop.example", "/mobilePhone/messages/doRead", (r, st) -> {
            JsonObject message = st.find("messages", "messagesId", r.p("messagesId"));
            if (message == null) {
                return "0";
            }
            message.addProperty("lookStatus", 3);
            return "1";
        });
        // messagesId: that notice deleted. "1": done, "0": unknown notice
        s.route("api.shop.example", "/mobilePhone/messages/delMsg", (r, st) -> {
            JsonObject message = st.find("messages", "messagesId", r.p("messagesId"));
            return message != null && st.table("messages").remove(message) ? "1" : "0";
        });
    }

    static int unreadIms(Store st, Long userId) {
        int count = 0;
        for (JsonObject im : st.where("ims", "toUserId", userId)) {
            if (Store.num(im, "readState") == 0) {
                count++;
            }
        }
        return count;
    }

    /** The chat messages from or to the user. */
    private static List<JsonObject> mine(Store st, Long me) {
        List<JsonObject> out = new ArrayList<JsonObject>(st.where("ims", "fromUserId", me));
        out.addAll(st.where("ims", "toUserId", me));
        return out;
    }

    /** The messages between the user and the partner, newest first. */
    private static List<JsonObject> conversation(Store st, Long me, Long partner) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject im : mine(st, me)) {
            if (partner != null && (Store.num(im, "fromUserId") == partner || Store.num(im, "toUserId") == partner)) {
                out.add(im);
            }
        }
        return newestFirst(out);
    }

    /** count messages from the skip-th on, as the app's ImBean. */
    private static JsonArray page(Store st, List<JsonObject> ims, int skip, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, skip); i < ims.size() && i < skip + count; i++) {
            JsonObject im = ims.get(i);
            JsonObject b = im.deepCopy();
            b.add("contentCode", im.get("fromTime"));
            b.addProperty("toState", Store.num(im, "readState") == 1 ? 2 : 1);
            for (String side : new String[] {"fromUserId", "toUserId"}) {
                JsonObject user = st.find("appUsers", "appUserId", Store.num(im, side));
                if (user != null) {
                    b.add(side + "Name", user.get("userName"));
                    b.add(side + "Hurl", user.get("headPortrait"));
                }
            }
            out.add(b);
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> ims) {
        Collections.sort(ims, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = Long.compare(Store.num(b, "fromTime"), Store.num(a, "fromTime"));
                return byTime != 0 ? byTime : Long.compare(Store.num(b, "imId"), Store.num(a, "imId"));
            }
        });
        return ims;
    }

    private static Long parse(String id) {
        try {
            return Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
