/*
 * Stand-in for the backend's area 'messages / IM' (endpoints.tsv): for now what the app asks at
 * start: the count of unread chat messages (ims) to the user, polled by ImService, and the next
 * notice (messages) not yet pushed to the user, answered once as the app's push MessageBean.
 */
package standin;

import com.google.gson.JsonObject;

final class MessagesArea {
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
}
