/*
 * Stand-in for the backend's area 'account / login / user' (endpoints.tsv): the account tab's
 * summary (user/myBean: points, gold, name, portrait, whether the user runs a shop, unread count);
 * logging in by phone and password (user/getUtin) or by SMS code (user/hqdlyzm sends a code,
 * user/dlyzm checks it; the login screen's global/getMyCode sends one too), binding a phone
 * (global/telLogin sends a code, global/checkCode checks it
 * and logs in the phone's user, a new one for an unknown phone), registering with an SMS code
 * (user/zcyzm), changing the password with an
 * SMS code (user/saveMyInfoPwd), the personal settings (ydJson/index/updateUser, with the head
 * image uploaded over https to global/multiUpload, which answers the kept file's path), the receipt
 * addresses (user/getMyUserAddressS, user/saveUserAddress), the promote number (user/upPromoteNum)
 * and the phone country codes of the store's countries (user/getAppUserCountryCode). Logins answer the user as the app's
 * AppUser (no password), or {"appUserId": code} with the code the screen shows: -1 wrong phone or
 * password / unknown user, -2 wrong SMS code, -4 phone already registered.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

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
        // utStr: the phone, inwStr: the password
        s.route("api.example", "/mobilePhone/user/getUtin", (r, st) -> {
            JsonObject user = st.find("appUsers", "telephone", r.p("utStr"));
            if (user == null || r.p("inwStr") == null || !r.p("inwStr").equals(Store.str(user, "password"))) {
                return code(-1);
            }
            return user(user);
        });
        // tel (telQh: the country's dialling code): makes and keeps a code for the phone; "1" sent
        s.route("api.example", "/mobilePhone/user/hqdlyzm", (r, st) -> {
            if (r.p("tel") == null || r.p("tel").isEmpty()) {
                return "0";
            }
            st.newSmsCode(r.p("tel"));
            return "1";
        });
        // utel (locale): the login screen's code, made and kept for the phone; "1" sent
        s.route("api.example", "/mobilePhone/global/getMyCode", (r, st) -> {
            if (r.p("utel") == null || r.p("utel").isEmpty()) {
                return "0";
            }
            st.newSmsCode(r.p("utel"));
            return "1";
        });
        // tel, regCode: login by SMS code
        s.route("api.example", "/mobilePhone/user/dlyzm", (r, st) -> {
            if (!st.checkSmsCode(r.p("tel"), r.p("regCode"))) {
                return code(-2);
            }
            JsonObject user = st.find("appUsers", "telephone", r.p("tel"));
            return user == null ? code(-1) : user(user);
        });
        // utel: binding a phone; a code made for it, and -1, which takes the app to the code screen
        s.route("api.example", "/mobilePhone/global/telLogin", (r, st) -> {
            if (r.p("utel") == null || r.p("utel").isEmpty()) {
                return code(0);
            }
            st.newSmsCode(r.p("utel"));
            return code(-1);
        });
        // utel, code: the phone's user logged in, a new user for an unknown phone; -2 wrong code
        s.route("api.example", "/mobilePhone/global/checkCode", (r, st) -> {
            if (!st.checkSmsCode(r.p("utel"), r.p("code"))) {
                return code(-2);
            }
            JsonObject user = st.find("appUsers", "telephone", r.p("utel"));
            return user(user != null ? user : newUser(st, r.p("utel"), r.p("countryId")));
        });
        // tel, regCode, pwd: registration by SMS code, logged in as the new user
        s.route("api.example", "/mobilePhone/user/zcyzm", (r, st) -> {
            if (!st.checkSmsCode(r.p("tel"), r.p("regCode"))) {
                return code(-2);
            }
            if (st.find("appUsers", "telephone", r.p("tel")) != null) {
                return code(-4);
            }
            if (r.p("pwd") == null || r.p("pwd").isEmpty()) {
                return code(-1);
            }
            JsonObject user = newUser(st, r.p("tel"), r.p("countryId"));
            user.addProperty("password", r.p("pwd"));
            return user(user);
        });
        // udocd (the logged-in user, when there is one), tel, regCode, pwd: "1" changed, "0" not
        s.route("api.example", "/mobilePhone/user/saveMyInfoPwd", (r, st) -> {
            JsonObject user = st.find("appUsers", "telephone", r.p("tel"));
            if (user == null || !st.checkSmsCode(r.p("tel"), r.p("regCode")) || r.p("pwd") == null || r.p("pwd").isEmpty()
                    || (r.p("udocd") != null && !String.valueOf(r.uid("udocd")).equals(Store.str(user, "appUserId")))) {
                return "0";
            }
            user.addProperty("password", r.p("pwd"));
            return "1";
        });
        // uploadFile (no user): the file kept; its path, which the screen then sends to updateUser
        s.route("api.example", "/mobilePhone/global/multiUpload", (r, st) ->
                r.files.isEmpty() ? "0" : st.keepUpload(r.fileNames.get(0)[1], r.files.get(0)));
        // appUserId (in clear) and the fields to change; birthday as y-M-d
        s.route("api.example", "/mobilePhone/ydJson/index/updateUser", (r, st) -> {
            JsonObject user = st.find("appUsers", "appUserId", r.p("appUserId"));
            if (user == null) {
                return code(-1);
            }
            for (String f : new String[] {"headPortrait", "userNum", "userName", "email"}) {
                if (r.p(f) != null) {
                    user.addProperty(f, r.p(f));
                }
            }
            if (r.p("sex") != null) {
                user.addProperty("sex", Integer.parseInt(r.p("sex")));
            }
            if (r.p("birthday") != null) {
                try {
                    long birthday = new SimpleDateFormat("yyyy-M-d").parse(r.p("birthday")).getTime();
                    user.addProperty("birthday", birthday);
                    user.addProperty("birthdayStr", new SimpleDateFormat("d/M/yyyy").format(birthday));
                } catch (ParseException e) {
                    return code(-1);
                }
            }
            return user(user);
        });
        // sdfsdfi: the user, promoteNum: kept on the user; "1" kept, "0" unknown user
        s.route("api.example", "/mobilePhone/user/upPromoteNum", (r, st) -> {
            JsonObject user = st.find("appUsers", "appUserId", r.uid("sdfsdfi"));
            if (user == null) {
                return "0";
            }
            user.addProperty("promoteNum", r.p("promoteNum"));
            return "1";
        });
        // the countries (level-1 regions) as AppUserCountryCodeListBean, telQh their dialling code
        s.route("api.example", "/mobilePhone/user/getAppUserCountryCode", (r, st) -> {
            JsonArray codes = new JsonArray();
            for (JsonObject region : st.where("regions", "level", 1L)) {
                JsonObject code = new JsonObject();
                code.add("appUserCountryCodeId", region.get("regionId"));
                code.add("nameZh", region.get("regionName"));
                code.add("nameEn", region.get("enRegionName"));
                code.add("telQh", region.get("telephoneCode"));
                code.add("seq", region.get("priority"));
                codes.add(code);
            }
            JsonObject list = new JsonObject();
            list.add("appUserCountryCodes", codes);
            return list;
        });
        // sdfsdfi: the user; the default address first
        s.route("api.service.example", "/mobilePhone/user/getMyUserAddressS", (r, st) -> {
            List<JsonObject> addresses = new ArrayList<JsonObject>();
            for (JsonObject a : st.where("userAddresses", "appUserId", r.uid("sdfsdfi"))) {
                addresses.add(Store.num(a, "isDefault") == 1 ? 0 : addresses.size(), a);
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : addresses) {
                out.add(a);
            }
            return out;
        });
        // sdfsdfi: the user; userAddressId (absent: a new address) and the UserAddress fields, city
        // and district as region paths as the app's pickers give them. "1" saved, "0" refused
        s.route("api.service.example", "/mobilePhone/user/saveUserAddress", (r, st) -> {
            Long userId = r.uid("sdfsdfi");
            JsonObject address = st.find("userAddresses", "userAddressId", r.p("userAddressId"));
            if (userId == null || st.find("appUsers", "appUserId", userId) == null || (r.p("userAddressId") != null
                    && (address == null || Store.num(address, "appUserId") != userId))
                    || r.p("recName") == null || r.p("recTel") == null || r.p("detailed") == null || r.p("city") == null) {
                return "0";
            }
            if (address == null) {
                address = new JsonObject();
                address.addProperty("userAddressId", st.nextId("userAddresses", "userAddressId"));
                address.addProperty("appUserId", userId);
                st.table("userAddresses").add(address);
            }
            for (String f : new String[] {"country", "province", "city", "district", "detailed", "recName", "recTel", "zip",
                    "email", "doorNumber", "dtype"}) {
                address.remove(f);
                if (r.p(f) != null) {
                    address.addProperty(f, r.p(f));
                }
            }
            address.addProperty("isDefault", "1".equals(r.p("isDefault")) ? 1 : 0);
            for (String f : new String[] {"longitude", "latitude"}) {
                address.remove(f);
                if (r.p(f) != null) {
                    address.addProperty(f, Double.valueOf(r.p(f)));
                }
            }
            // the region: the district's path, else the city's; its names from the regions table
            String path = r.p("district") != null && !r.p("district").isEmpty() ? r.p("district") : r.p("city");
            path = path.endsWith(".") ? path : path + ".";
            if (st.find("regions", "regionPath", path) != null) {
                address.addProperty("regionPath", path);
                String[] levels = {null, "country", "province", "city", "district"};
                for (JsonObject region : st.table("regions")) {
                    int level = (int) Store.num(region, "level");
                    if (level >= 1 && level <= 4 && (path.equals(Store.str(region, "regionPath")) || Store.under(path, Store.str(region, "regionPath")))) {
                        address.add(levels[level], region.get("regionName"));
                    }
                }
            }
            if (Store.num(address, "isDefault") == 1) {
                for (JsonObject other : st.where("userAddresses", "appUserId", userId)) {
                    if (other != address) {
                        other.addProperty("isDefault", 0);
                    }
                }
            }
            return "1";
        });
    }

    /** A new user of the phone, stored. */
    private static JsonObject newUser(Store st, String tel, String countryId) {
        long id = st.nextId("appUsers", "appUserId");
        JsonObject user = new JsonObject();
        user.addProperty("appUserId", id);
        user.addProperty("userNum", "U" + id);
        user.addProperty("telephone", tel);
        user.addProperty("countryId", countryId == null ? null : Integer.valueOf(countryId));
        for (String f : new String[] {"integral", "integralCount", "gold"}) {
            user.addProperty(f, 0);
        }
        user.addProperty("level", 1);
        user.addProperty("status", 1);
        user.addProperty("createtime", System.currentTimeMillis());
        st.table("appUsers").add(user);
        return user;
    }

    /** The user as the app's AppUser reads it: every field but the password. */
    private static JsonObject user(JsonObject row) {
        JsonObject user = row.deepCopy();
        user.remove("password");
        return user;
    }

    /** A refused login: the code the app's screen shows. */
    private static JsonObject code(int code) {
        JsonObject refusal = new JsonObject();
        refusal.addProperty("appUserId", code);
        return refusal;
    }
}
