/*
 * Stand-in for the backend's area 'start/config' (endpoints.tsv): countries, cities and districts
 * for the pickers, system settings and parameters, and the update check. Regions are one flat
 * table (level 1 country, 2 province, 3 city, 4 district; a city's regionType 1 is hot, 2 other).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class StartConfigArea {
    private StartConfigArea() {
    }

    static void register(StandInServer s) {
        // countries, each with all its cities (subRegion) and its hot ones (topSubRegion)
        s.route("api.example", "/mobilePhone/global/getRegionSel", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject country : sorted(st.where("regions", "level", 1))) {
                JsonObject c = country.deepCopy();
                JsonArray all = new JsonArray();
                JsonArray hot = new JsonArray();
                for (JsonObject city : regionsUnder(st, Store.str(country, "regionPath"), 3)) {
                    all.add(city.deepCopy());
                    if (Store.num(city, "regionType") == 1) {
                        hot.add(city.deepCopy());
                    }
                }
                c.add("subRegion", all);
                c.add("topSubRegion", hot);
                out.add(c);
            }
            return out;
        });
        // the cities of the app's country, each with its districts, for shipping addresses
        s.route("api.example", "/mobilePhone/global/getShCsRegion", (r, st) -> {
            JsonArray out = new JsonArray();
            JsonObject country = st.find("regions", "regionId", r.p("countryId"));
            if (country != null) {
                for (JsonObject city : regionsUnder(st, Store.str(country, "regionPath"), 3)) {
                    JsonObject c = city.deepCopy();
                    JsonArray districts = new JsonArray();
                    for (JsonObject d : regionsUnder(st, Store.str(city, "regionPath"), 4)) {
                        districts.add(d.deepCopy());
                    }
                    c.add("subRegion", districts);
                    out.add(c);
                }
            }
            return out;
        });
        s.route("api.example", "/mobilePhone/global/getSysConfigValue", (r, st) -> {
            JsonObject row = st.find("sysConfigs", "configKey", r.p("configKey"));
            return row == null ? "" : Store.str(row, "configValue");
        });
        // "0": no update; otherwise the apk's URL
        s.route("api.example", "/mobilePhone/ydJson/index/isNeedUp", (r, st) -> {
            JsonObject latest = st.find("appVersions", "type", r.p("type"));
            if (latest == null || Store.str(latest, "versionName").equals(r.p("version"))) {
                return "0";
            }
            return Store.str(latest, "apkUrl");
        });
        s.route("api.service.example", "/mobilePhone/global/getParameter", (r, st) -> {
            JsonObject row = st.find("sysParameters", "numb", r.p("numb"));
            return row == null ? "" : row;
        });
        s.route("api.service.example", "/mobilePhone/global/likeParameters", (r, st) -> {
            JsonArray out = new JsonArray();
            for (String numb : r.all("numbs")) {
                for (JsonObject row : st.where("sysParameters", "numb", numb)) {
                    out.add(row);
                }
            }
            return out;
        });
        // the cities of a country (countryRegionPath "2" or "2.")
        s.route("api.shop.example", "/mobilePhone/global/getRegions", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject city : regionsUnder(st, r.p("countryRegionPath"), 3)) {
                out.add(city);
            }
            return out;
        });
        s.route("api.shop.example", "/mobilePhone/global/getSubRegions", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject region : sorted(st.where("regions", "parentRegionId", r.p("regionId")))) {
                out.add(region);
            }
            return out;
        });
    }

    private static List<JsonObject> regionsUnder(Store st, String path, int level) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject region : st.where("regions", "level", level)) {
            if (Store.under(Store.str(region, "regionPath"), path)) {
                out.add(region);
            }
        }
        return sorted(out);
    }

    private static List<JsonObject> sorted(List<JsonObject> regions) {
        Collections.sort(regions, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(a, "priority"), Store.num(b, "priority"));
            }
        });
        return regions;
    }
}
