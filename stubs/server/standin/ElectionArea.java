/*
 * Stand-in for the backend's area 'election / beauty pageant / vote' (endpoints.tsv), the
 * api.example paths of the pageant screens: an election's home (its counters and first page of
 * entries), the entry grid, the ranking, search, an entry's details with its images
 * (electionUserDatas) and comments, voting, praising and commenting. Entries with status 1 are
 * shown. An election takes votes from its startDate to its endDate (yyyy-MM-dd); a user votes
 * for an entry once a day (electionVotes), praises it once (electionPraises) and has one comment
 * on it, edited when sent again (electionUserComments). An entry's popularity (sumCount) is the
 * sum of its votes, praises, comments and looks; its rank (winState) is its place by votes.
 * A sign-up is the user's one entry in an election, pending review (status 2) after each save,
 * with its portrait, its data items (images, and a video as type 4) and their uploads. The paths
 * the app also calls on server.example (values in the query string) are served there too.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class ElectionArea {
    private ElectionArea() {
    }

    static void register(StandInServer s) {
        s.route("api.example", "/mobilePhone/election/phoneElectionIndex", (r, st) -> {
            JsonObject election = st.find("elections", "electionId", r.p("electionId"));
            if (election == null) {
                return "";
            }
            JsonObject bean = election.deepCopy();
            List<JsonObject> entries = entries(st, r.p("electionId"));
            long votes = 0;
            long looks = 0;
            long praises = 0;
            long comments = 0;
            for (JsonObject e : entries) {
                votes += Store.num(e, "votesCount");
                looks += Store.num(e, "lookCount");
                praises += Store.num(e, "praiseCount");
                comments += Store.num(e, "commentCount");
            }
            bean.addProperty("joinCount", entries.size());
            bean.addProperty("voteCount", votes);
            bean.addProperty("lookCount", looks);
            bean.addProperty("praCount", praises);
            bean.addProperty("comCount", comments);
            for (JsonObject mine : st.where("electionUsers", "appUserId", r.uid("ayuisdfo"))) {
                if (r.p("electionId").equals(Store.str(mine, "electionId"))) {
                    bean.add("myElectionUserId", mine.get("electionUserId"));
                }
            }
            bean.add("electionUsers", page(st, byNumber(entries), 1, 10));
            return bean;
        });
        // the election home's next pages, by entry number
        s.route("api.example", "/mobilePhone/election/phoneElectionPage", (r, st) ->
                page(st, byNumber(entries(st, r.p("electionId"))), r.page("pageid"), 10));
        // the entry grid, newest first
        s.route("api.example", "/mobilePhone/election/phoneElectionXs", (r, st) -> {
            List<JsonObject> entries = entries(st, r.p("electionId"));
            Collections.sort(entries, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(Store.num(b, "electionUserId"), Store.num(a, "electionUserId"));
                }
            });
            return page(st, entries, r.page("pageid"), 15);
        });
        s.route("api.example", "/mobilePhone/election/phoneElectionPm", (r, st) ->
                page(st, ranked(st, r.p("electionId")), r.page("pageid"), 15));
        // the user's own entry in the ranking, or nothing
        s.route("api.example", "/mobilePhone/election/getMyPm", (r, st) -> {
            for (JsonObject e : ranked(st, r.p("electionId"))) {
                if (String.valueOf(r.uid("ayuisdfo")).equals(Store.str(e, "appUserId"))) {
                    return brief(st, e);
                }
            }
            return "";
        });
        // entries whose name or number holds the key
        s.route("api.example", "/mobilePhone/election/phoneElecUserSh", (r, st) -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            String key = r.p("key") == null ? "" : r.p("key").toLowerCase();
            for (JsonObject e : byNumber(entries(st, r.p("electionId")))) {
                if (Store.str(e, "userName").toLowerCase().contains(key) || Store.str(e, "eleNum").contains(key)) {
                    found.add(e);
                }
            }
            return page(st, found, 1, found.size());
        });
        both(s, "/mobilePhone/election/electionUser", (r, st) -> {
            JsonObject e = st.find("electionUsers", "electionUserId", r.p("electionUserId"));
            return e == null ? "" : detail(st, e, r.uid("uosd8ku"));
        });
        // the entry after (upOrDown 1) or before (0) the given number, going round at the ends
        both(s, "/mobilePhone/election/getElecUser", (r, st) -> {
            List<JsonObject> entries = byNumber(entries(st, r.p("electionId")));
            for (int i = 0; i < entries.size(); i++) {
                if (Store.str(entries.get(i), "eleNum").equals(r.p("eleNum"))) {
                    int next = (i + ("1".equals(r.p("upOrDown")) ? 1 : entries.size() - 1)) % entries.size();
                    return detail(st, entries.get(next), r.uid("uosd8ku"));
                }
            }
            return "";
        });
        // comments on an entry, newest first, with the commenter's name and portrait
        s.route("api.example", "/mobilePhone/election/getElectionUserComments", (r, st) -> {
            List<JsonObject> comments = st.where("electionUserComments", "electionUserId", r.p("electionUserId"));
            Collections.reverse(comments);
            int page = r.page("pageid");
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * 10; i < comments.size() && i < page * 10; i++) {
                out.add(comment(st, comments.get(i)));
            }
            return out;
        });
        both(s, "/mobilePhone/election/getMyElectionUserComment", (r, st) -> {
            JsonObject mine = myComment(st, r.p("electionUserId"), r.uid("uosd8ku"));
            return mine == null ? "" : comment(st, mine);
        });
        // "1": new comment, "2": the user's comment edited, "0": refused
        both(s, "/mobilePhone/election/saveMyElectionUserComment", (r, st) -> {
            Long userId = r.uid("uosd8ku");
            JsonObject e = st.find("electionUsers", "electionUserId", r.p("electionUserId"));
            if (userId == null || e == null || r.p("msg") == null || r.p("msg").trim().isEmpty()) {
                return "0";
            }
            JsonObject mine = myComment(st, r.p("electionUserId"), userId);
            if (mine != null) {
                mine.addProperty("msg", r.p("msg"));
                return "2";
            }
            mine = new JsonObject();
            mine.addProperty("electionUserCommentId", st.nextId("electionUserComments", "electionUserCommentId"));
            mine.add("electionUserId", e.get("electionUserId"));
            mine.addProperty("appUserId", userId);
            mine.addProperty("msg", r.p("msg"));
            mine.addProperty("createTime", new Date().getTime());
            st.table("electionUserComments").add(mine);
            e.addProperty("commentCount", Store.num(e, "commentCount") + 1);
            return "1";
        });
        // "1": praised, "2": praised before, "0": refused
        both(s, "/mobilePhone/election/savePraiseUser", (r, st) -> {
            Long userId = r.uid("uosd8ku");
            JsonObject e = st.find("electionUsers", "electionUserId", r.p("electionUserId"));
            if (userId == null || e == null) {
                return "0";
            }
            if (praised(st, e, userId)) {
                return "2";
            }
            JsonObject praise = new JsonObject();
            praise.add("electionUserId", e.get("electionUserId"));
            praise.addProperty("appUserId", userId);
            st.table("electionPraises").add(praise);
            e.addProperty("praiseCount", Store.num(e, "praiseCount") + 1);
            return "1";
        });
        // "1": counted, "2": voted for this entry today, "3": the election takes no votes now,
        // "0": refused (no user or no such entry)
        s.route("api.example", "/mobilePhone/election/saveVoteToday", (r, st) -> {
            Long userId = r.uid("uosd8ku");
            JsonObject e = st.find("electionUsers", "electionUserId", r.p("electionUserId"));
            if (userId == null || e == null || Store.num(e, "status") != 1) {
                return "0";
            }
            JsonObject election = st.find("elections", "electionId", Store.num(e, "electionId"));
            String today = LocalDate.now().toString();
            if (today.compareTo(Store.str(election, "startDate")) < 0 || today.compareTo(Store.str(election, "endDate")) > 0) {
                return "3";
            }
            if (votedToday(st, e, userId)) {
                return "2";
            }
            JsonObject vote = new JsonObject();
            vote.add("electionId", e.get("electionId"));
            vote.add("electionUserId", e.get("electionUserId"));
            vote.addProperty("appUserId", userId);
            vote.addProperty("voteDate", today);
            st.table("electionVotes").add(vote);
            e.addProperty("votesCount", Store.num(e, "votesCount") + 1);
            return "1";
        });
        // the user's own entry in the election with all its data items, or before signing up
        // the election's notice alone; nothing without a user or an election
        both(s, "/mobilePhone/election/getMyElectionUser", (r, st) -> {
            Long userId = r.uid("uosd8ku");
            JsonObject election = st.find("elections", "electionId", r.p("electionId"));
            if (userId == null || election == null) {
                return "";
            }
            JsonObject mine = mine(st, r, userId);
            JsonObject bean = mine == null ? new JsonObject() : mine.deepCopy();
            if (mine != null) {
                bean.add("electionUserDatas", datas(st, mine));
            }
            bean.add("electionId", election.get("electionId"));
            bean.add("electionName", election.get("electionName"));
            bean.add("electionMsg", election.get("msg"));
            bean.add("electionEnMsg", election.get("enMsg"));
            bean.add("electionBdMsg", election.get("bdMsg"));
            return bean;
        });
        // a sign-up: the user's entry in the election made or updated, with the portrait when one
        // is sent, pending review (status 2) again; answers its id, "0" when refused
        StandInServer.Route signUp = (r, st) -> {
            Long userId = r.uid("uosd8ku");
            JsonObject election = st.find("elections", "electionId", r.p("electionId"));
            JsonObject e = userId == null ? null : mine(st, r, userId);
            if (election == null || userId == null || (e == null && r.p("electionUserId") != null)) {
                return "0";
            }
            if (e == null) {
                e = new JsonObject();
                e.addProperty("electionUserId", st.nextId("electionUsers", "electionUserId"));
                e.add("electionId", election.get("electionId"));
                e.addProperty("appUserId", userId);
                for (String count : new String[] {"votesCount", "praiseCount", "commentCount", "lookCount"}) {
                    e.addProperty(count, 0);
                }
                e.addProperty("createTime", new Date().getTime());
                st.table("electionUsers").add(e);
            }
            for (String f : new String[] {"userName", "telephone", "userDesc"}) {
                if (r.p(f) != null) {
                    e.addProperty(f, r.p(f));
                }
            }
            if (!r.files.isEmpty()) {
                e.addProperty("imgUrl", st.keepUpload(r.fileNames.get(0)[1], r.files.get(0)));
            }
            e.addProperty("status", 2);
            return String.valueOf(Store.num(e, "electionUserId"));
        };
        both(s, "/mobilePhone/election/saveElectionUserMsg", signUp);
        both(s, "/mobilePhone/election/saveElectionUserFile", signUp);
        // a data item of an entry, new (with its file) or edited; answers its media path, "0" when refused
        StandInServer.Route saveData = (r, st) -> {
            JsonObject e = st.find("electionUsers", "electionUserId", r.p("electionUserId"));
            JsonObject d = st.find("electionUserDatas", "electionUserDataId", r.p("electionUserDataId"));
            if (e == null || (d == null && r.files.isEmpty())
                    || (d != null && Store.num(d, "electionUserId") != Store.num(e, "electionUserId"))) {
                return "0";
            }
            if (d == null) {
                d = newData(st, e);
            }
            for (String f : new String[] {"mediaType", "seq"}) {
                if (r.p(f) != null) {
                    d.addProperty(f, Long.parseLong(r.p(f)));
                }
            }
            for (String f : new String[] {"msg", "enMsg", "bdMsg"}) {
                if (r.p(f) != null) {
                    d.addProperty(f, r.p(f));
                }
            }
            if (!r.files.isEmpty()) {
                d.addProperty("mediaUrl", st.keepUpload(r.fileNames.get(0)[1], r.files.get(0)));
            }
            return Store.str(d, "mediaUrl");
        };
        both(s, "/mobilePhone/election/saveElectionUserDataFile", saveData);
        s.route("server.example", "/mobilePhone/election/saveElectionUserDataMsg", saveData);
        // "1": the entry's data item with that path deleted, "0": no such item
        s.route("api.example", "/mobilePhone/election/saveDelElectionUserData", (r, st) -> {
            for (JsonObject d : st.where("electionUserDatas", "electionUserId", r.p("electionUserId"))) {
                if (Store.str(d, "mediaUrl").equals(r.p("mediaUrl"))) {
                    st.table("electionUserDatas").remove(d);
                    return "1";
                }
            }
            return "0";
        });
        s.route("server.example", "/mobilePhone/election/saveElectionUserDataDel", (r, st) ->
                st.table("electionUserDatas").remove(st.find("electionUserDatas", "electionUserDataId", r.p("electionUserDataId"))) ? "1" : "0");
        // an entry's video: a data item of type 4 (new, or the given one replaced) whose mediaUrl
        // is the video and mediaUrlVideo its still; answers the item's id, "0" when refused
        s.route("api.example", "/mobilePhone/election/uploadEleUserVideo", (r, st) -> {
            JsonObject e = st.find("electionUsers", "electionUserId", r.p("electionUserId"));
            if (e == null || r.files.isEmpty()) {
                return "0";
            }
            JsonObject d = null;
            for (JsonObject old : st.where("electionUserDatas", "electionUserDataId", r.p("electionUserDataId"))) {
                d = Store.num(old, "electionUserId") == Store.num(e, "electionUserId") ? old : null;
            }
            if (d == null) {
                d = newData(st, e);
            }
            String path = st.keepUpload(r.fileNames.get(0)[1], r.files.get(0));
            d.addProperty("mediaType", 4);
            d.addProperty("mediaUrl", path);
            d.addProperty("mediaUrlVideo", path + ".jpg");
            return String.valueOf(Store.num(d, "electionUserDataId"));
        });
    }

    /** A path the app calls on api.example (form fields) and on server.example (query string). */
    private static void both(StandInServer s, String path, StandInServer.Route route) {
        s.route("api.example", path, route);
        s.route("server.example", path, route);
    }

    /** The user's entry in the request's election (the one named by electionUserId when given), or null. */
    private static JsonObject mine(Store st, Req r, Long userId) {
        for (JsonObject e : st.where("electionUsers", "electionId", r.p("electionId"))) {
            if (userId.equals(Store.num(e, "appUserId"))
                    && (r.p("electionUserId") == null || r.p("electionUserId").equals(Store.str(e, "electionUserId")))) {
                return e;
            }
        }
        return null;
    }

    /** A new data item of the entry, last in its order. */
    private static JsonObject newData(Store st, JsonObject e) {
        JsonObject d = new JsonObject();
        d.addProperty("electionUserDataId", st.nextId("electionUserDatas", "electionUserDataId"));
        d.add("electionUserId", e.get("electionUserId"));
        d.addProperty("seq", datas(st, e).size() + 1);
        st.table("electionUserDatas").add(d);
        return d;
    }

    /** An entry's data items (ElectionUserData) in their order. */
    private static JsonArray datas(Store st, JsonObject e) {
        List<JsonObject> datas = st.where("electionUserDatas", "electionUserId", Store.num(e, "electionUserId"));
        Collections.sort(datas, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(a, "seq"), Store.num(b, "seq"));
            }
        });
        JsonArray media = new JsonArray();
        for (JsonObject d : datas) {
            media.add(d);
        }
        return media;
    }

    /** The shown entries (status 1) of an election. */
    private static List<JsonObject> entries(Store st, String electionId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : st.where("electionUsers", "electionId", electionId)) {
            if (Store.num(e, "status") == 1) {
                out.add(e);
            }
        }
        return out;
    }

    private static List<JsonObject> byNumber(List<JsonObject> entries) {
        Collections.sort(entries, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.str(a, "eleNum").compareTo(Store.str(b, "eleNum"));
            }
        });
        return entries;
    }

    /** The entries by votes, most first, each with its place as winState. */
    private static List<JsonObject> ranked(Store st, String electionId) {
        List<JsonObject> entries = byNumber(entries(st, electionId));
        Collections.sort(entries, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(b, "votesCount"), Store.num(a, "votesCount"));
            }
        });
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : entries) {
            JsonObject c = e.deepCopy();
            c.addProperty("winState", out.size() + 1);
            out.add(c);
        }
        return out;
    }

    private static JsonArray page(Store st, List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            out.add(brief(st, rows.get(i)));
        }
        return out;
    }

    /** An entry as the lists show it (ElectionUser). */
    private static JsonObject brief(Store st, JsonObject e) {
        JsonObject c = e.deepCopy();
        c.addProperty("sumCount", Store.num(e, "votesCount") + Store.num(e, "praiseCount")
                + Store.num(e, "commentCount") + Store.num(e, "lookCount"));
        return c;
    }

    /** An entry's page (ElectionUser): looked at once more, with its images and what the user may do. */
    private static JsonObject detail(Store st, JsonObject e, Long userId) {
        e.addProperty("lookCount", Store.num(e, "lookCount") + 1);
        JsonObject c = brief(st, e);
        JsonObject election = st.find("elections", "electionId", Store.num(e, "electionId"));
        c.add("electionName", election.get("electionName"));
        c.add("electionUserDatas", datas(st, e));
        c.addProperty("canPraise", userId != null && praised(st, e, userId) ? 0 : 1);
        c.addProperty("canVote", userId != null && votedToday(st, e, userId) ? 0 : 1);
        return c;
    }

    private static boolean praised(Store st, JsonObject e, Long userId) {
        for (JsonObject p : st.where("electionPraises", "electionUserId", Store.num(e, "electionUserId"))) {
            if (userId.equals(Store.num(p, "appUserId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean votedToday(Store st, JsonObject e, Long userId) {
        for (JsonObject v : st.where("electionVotes", "electionUserId", Store.num(e, "electionUserId"))) {
            if (userId.equals(Store.num(v, "appUserId")) && LocalDate.now().toString().equals(Store.str(v, "voteDate"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject myComment(Store st, String electionUserId, Long userId) {
        for (JsonObject c : st.where("electionUserComments", "electionUserId", electionUserId)) {
            if (userId != null && userId.equals(Store.num(c, "appUserId"))) {
                return c;
            }
        }
        return null;
    }

    /** A comment (ElectionUserComment) with its writer's name and portrait. */
    private static JsonObject comment(Store st, JsonObject c) {
        JsonObject out = new JsonObject();
        for (String f : new String[] {"electionUserCommentId", "electionUserId", "msg"}) {
            out.add(f, c.get(f));
        }
        JsonObject user = st.find("appUsers", "appUserId", Store.num(c, "appUserId"));
        if (user != null) {
            out.add("userName", user.get("userName"));
            out.add("headPortrait", user.get("headPortrait"));
        }
        return out;
    }
}
