/*
 * Stand-in for the backend's area 'recruitment' (endpoints.tsv): the jobs tab (index, paged list,
 * filters, hot job names, search), a job with its company, the user's resume (load, save, the
 * resume page summary), applying to a job (zpResumeApplylogs: the applicant's applications and the
 * publisher's received resumes, lookState 0 unseen, 1 seen) and interview appointments (messages
 * of msgType 5 whose templatePath is a zpMakeAppointmentId). Jobs with status 1 are open; a job's
 * appUserId is its publisher; zpType 1 is a company's job, 2 an individual's. Labels come from
 * sysParameters in the request's locale.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class RecruitmentArea {
    static final int PAGE = 10;
    /** Request fields that are not resume fields. */
    private static final List<String> NOT_RESUME = Arrays.asList("reqFrom", "myRightRes", "locale",
            "language", "vsid", "countryId", "akhivdu", "appUserId", "zpResumeId", "birthday", "languages",
            "jobintensions", "latitude", "longitude");

    private RecruitmentArea() {
    }

    static void register(StandInServer s) {
        String recruit = "api.recruit.example";
        // the jobs tab: first page of open jobs, ads, hot job names
        s.route(recruit, "/mobilePhone/recruitment/getIndexJobs2", (r, st) -> {
            JsonObject bean = new JsonObject();
            JsonArray ads = new JsonArray();
            for (JsonObject ad : st.where("advertisements", "positionname", "zhaoPing")) {
                if (Store.num(ad, "status") == 1 && Store.under(r.p("countryId") + ".", Store.str(ad, "regionPath"))) {
                    ads.add(ad);
                }
            }
            bean.add("advertisements", ads);
            bean.add("zpJobs", page(st, jobs(st, r.p("countryId"), r.p("keyWord"), r.p("jobType")), 1, r.p("locale")));
            if (r.p("jobType") != null) {
                bean.addProperty("jobType", Short.valueOf(r.p("jobType")));
            }
            List<String[]> hot = hotJobNames(st, r.p("countryId"));
            bean.add("hotJobNames", strings(hot.get(0)));
            bean.add("enHotJobNames", strings(hot.get(1)));
            bean.add("bdHotJobNames", strings(hot.get(2)));
            return bean;
        });
        // next pages of the tab's list
        s.route(recruit, "/mobilePhone/recruitment/getIndexJobs", (r, st) ->
                page(st, jobs(st, r.p("countryId"), r.p("keyWord"), r.p("jobType")), r.page("pageId"), r.p("locale")));
        s.route(recruit, "/mobilePhone/recruitment/searchJobs", (r, st) -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject job : jobs(st, r.p("countryId"), r.p("searchKey"), r.p("jobType"))) {
                if ((r.p("regionPath") == null || Store.under(Store.str(job, "regionPath"), r.p("regionPath")))
                        && (r.p("salarySection") == null || r.p("salarySection").equals(Store.str(job, "salarySection")))
                        && (r.p("zpWorkTime") == null || r.p("zpWorkTime").equals(Store.str(job, "workYear")))
                        && (r.p("zpType") == null || r.p("zpType").equals(job.has("zpCampanyId") ? "1" : "2"))) {
                    out.add(job);
                }
            }
            return page(st, out, r.page("pageId"), r.p("locale"));
        });
        s.route(recruit, "/mobilePhone/recruitment/campanyJobs", (r, st) -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject job : st.where("zpJobs", "zpCampanyId", r.p("zpCampanyId"))) {
                if (Store.num(job, "status") == 1) {
                    out.add(job);
                }
            }
            return page(st, newestFirst(out, "refreshTime"), 1, r.p("locale"));
        });
        // a job with its company; each read counts as a look
        s.route(recruit, "/mobilePhone/recruitment/getJob", (r, st) -> {
            JsonObject job = st.find("zpJobs", "zpJobId", r.p("zpJobId"));
            if (job == null) {
                return "";
            }
            job.addProperty("lookCount", Store.num(job, "lookCount") + 1);
            return job(st, job, r.p("locale"));
        });
        // the hot job names in Chinese, English and Burmese
        s.route("api.example", "/mobilePhone/zpResume/getHotJobNames", (r, st) -> {
            JsonArray out = new JsonArray();
            for (String[] names : hotJobNames(st, r.p("countryId"))) {
                out.add(strings(names));
            }
            return out;
        });
        // the filter lists, "label=value": districts of the city, salaries, job types, employer kinds
        s.route("api.example", "/mobilePhone/myZpJob/getGrqzSxBean", (r, st) -> {
            JsonObject bean = new JsonObject();
            JsonArray regions = new JsonArray();
            JsonObject city = st.find("regions", "regionId", r.p("regionId"));
            if (city != null) {
                for (JsonObject d : st.where("regions", "parentRegionId", Store.num(city, "regionId"))) {
                    regions.add(Store.str(d, "regionName") + "=" + Store.str(d, "regionPath"));
                }
            }
            bean.add("regionPath", regions);
            bean.add("salarySection", options(st, "Salary_Section", r.p("locale")));
            bean.add("jobType", options(st, "Job_type", r.p("locale")));
            bean.add("zpType", options(st, "Zp_Type", r.p("locale")));
            return bean;
        });

        // the user's resumes, or one resume by id (a publisher opening a received one marks it seen)
        s.route(recruit, "/mobilePhone/zpResume/getZpResumes", (r, st) -> {
            JsonArray out = new JsonArray();
            if (r.p("zpResumeId") != null) {
                JsonObject resume = st.find("zpResumes", "zpResumeId", r.p("zpResumeId"));
                JsonObject log = st.find("zpResumeApplylogs", "zpResumeApplylogsId", r.p("zpResumeInboxId"));
                if (resume != null && log != null && Store.num(log, "lookState") == 0) {
                    log.addProperty("lookState", 1);
                    resume.addProperty("lookCount", Store.num(resume, "lookCount") + 1);
                }
                if (resume != null) {
                    out.add(resume(resume));
                }
                return out;
            }
            for (JsonObject resume : st.where("zpResumes", "appUserId", r.uid("apud"))) {
                out.add(resume(resume));
            }
            return out;
        });
        // the personal-info screen sends the encoded user id as zpResumeId
        s.route(recruit, "/mobilePhone/zpResume/getMyZpResume", (r, st) -> {
            JsonObject resume = r.uid("zpResumeId") != null ? st.find("zpResumes", "appUserId", r.uid("zpResumeId"))
                    : st.find("zpResumes", "zpResumeId", r.p("zpResumeId"));
            return resume == null ? "" : resume(resume);
        });
        s.route(recruit, "/mobilePhone/zpResume/zpResumeNoFileSave", RecruitmentArea::saveResume);
        s.route(recruit, "/mobilePhone/zpResume/zpResumeSave", RecruitmentArea::saveResume);
        // the resume page: which parts are filled in the chosen language, and how complete it is
        s.route(recruit, "/mobilePhone/zpResume/getZpResumeRefBean", (r, st) -> {
            JsonObject bean = new JsonObject();
            JsonObject resume = myResume(st, r.uid("akhivdu"), r.p("zpResumeId"));
            if (resume == null) {
                return bean;
            }
            String name = "zh_CN".equals(r.p("language")) ? "userName" : "en_US".equals(r.p("language")) ? "firstName" : "bdUserName";
            long id = Store.num(resume, "zpResumeId");
            int jbxx = Store.str(resume, name) == null || Store.str(resume, name).isEmpty() ? 0 : 1;
            int yynl = st.where("zpResumeLanguages", "zpResumeId", id).isEmpty() ? 0 : 1;
            int qzyx = st.where("zpResumeJobintensions", "zpResumeId", id).isEmpty() ? 0 : 1;
            int jyjl = st.where("zpResumeEducations", "zpResumeId", id).isEmpty() ? 0 : 1;
            int gzjl = st.where("zpUserWorks", "zpResumeId", id).isEmpty() ? 0 : 1;
            bean.addProperty("zpResumeId", id);
            bean.add("resumeName", resume.get("resumeName"));
            bean.add("headUrl", resume.get("headUrl"));
            bean.addProperty("jbxx", jbxx);
            bean.addProperty("yynl", yynl);
            bean.addProperty("qzyx", qzyx);
            bean.addProperty("jyjl", jyjl);
            bean.addProperty("gzjl", gzjl);
            bean.addProperty("wzd", (jbxx + yynl + qzyx + jyjl + gzjl) * 20);
            return bean;
        });
        // how many times publishers opened the resume
        s.route("api.example", "/mobilePhone/zpResume/getMyLookCount", (r, st) -> {
            JsonObject resume = myResume(st, r.uid("akhivdu"), r.p("zpResumeId "));
            return resume == null ? "0" : String.valueOf(Store.num(resume, "lookCount"));
        });

        // apply: "1" sent, "2" this user already applied to the job, "0" no such resume of the user or open job
        s.route(recruit, "/mobilePhone/zpResume/send", (r, st) -> {
            Long userId = r.uid("sadfty");
            JsonObject resume = st.find("zpResumes", "zpResumeId", r.p("zpResumeId"));
            JsonObject job = st.find("zpJobs", "zpJobId", r.p("zpJobId"));
            if (userId == null || resume == null || Store.num(resume, "appUserId") != userId
                    || job == null || Store.num(job, "status") != 1) {
                return "0";
            }
            for (JsonObject log : st.where("zpResumeApplylogs", "appUserId", userId)) {
                if (Store.num(log, "zpJobId") == Store.num(job, "zpJobId")) {
                    return "2";
                }
            }
            JsonObject log = new JsonObject();
            log.addProperty("zpResumeApplylogsId", st.nextId("zpResumeApplylogs", "zpResumeApplylogsId"));
            log.add("zpResumeId", resume.get("zpResumeId"));
            log.addProperty("appUserId", userId);
            log.add("zpJobId", job.get("zpJobId"));
            log.addProperty("createTime", System.currentTimeMillis());
            log.addProperty("languageType", Short.valueOf(r.p("languageType")));
            log.addProperty("lookState", 0);
            st.table("zpResumeApplylogs").add(log);
            return "1";
        });
        // my applications, newest first, each with its job
        s.route(recruit, "/mobilePhone/zpResume/getMyApplylogs", (r, st) -> {
            JsonArray out = new JsonArray();
            List<JsonObject> logs = newestFirst(st.where("zpResumeApplylogs", "appUserId", r.uid("sadfty")), "createTime");
            for (int i = (r.page("page") - 1) * PAGE; i < logs.size() && i < r.page("page") * PAGE; i++) {
                JsonObject log = logs.get(i).deepCopy();
                log.remove("lookState");
                log.add("zpJob", job(st, st.find("zpJobs", "zpJobId", Store.num(log, "zpJobId")), r.p("locale")));
                out.add(log);
            }
            return out;
        });
        // resumes received on the user's jobs (lookState "1" seen, "0" unseen, none: all)
        s.route("api.example", "/mobilePhone/zpResume/getResumeInbox", (r, st) -> {
            JsonArray out = new JsonArray();
            List<JsonObject> logs = inbox(st, r.uid("akhivdu"), r.p("lookState"));
            for (int i = (r.page("pageId") - 1) * PAGE; i < logs.size() && i < r.page("pageId") * PAGE; i++) {
                out.add(received(st, logs.get(i)));
            }
            return out;
        });
        s.route("api.example", "/mobilePhone/zpResume/countNoReadJl", (r, st) ->
                String.valueOf(inbox(st, r.uid("akhivdu"), "0").size()));

        // interview appointments: the user's letters, their unread count, one appointment
        s.route("api.shop.example", "/mobilePhone/zpResume/getZpMessages", (r, st) -> {
            JsonArray out = new JsonArray();
            List<JsonObject> letters = newestFirst(letters(st, r.uid("sadfty")), "sendTime");
            for (int i = (r.page("pageId") - 1) * PAGE; i < letters.size() && i < r.page("pageId") * PAGE; i++) {
                out.add(letters.get(i));
            }
            return out;
        });
        s.route("api.example", "/mobilePhone/recruitment/getNoReadZp", (r, st) -> {
            int count = 0;
            for (JsonObject letter : letters(st, r.uid("appisiud"))) {
                if (Store.num(letter, "lookStatus") != 3) {
                    count++;
                }
            }
            return String.valueOf(count);
        });
        s.route(recruit, "/mobilePhone/zpResume/getZpMakeAppointment", (r, st) -> {
            JsonObject appointment = st.find("zpMakeAppointments", "zpMakeAppointmentId", r.p("zpMakeAppointmentId"));
            if (appointment == null) {
                return "";
            }
            JsonObject a = appointment.deepCopy();
            a.add("zpCampany", st.find("zpCampanys", "zpCampanyId", Store.num(a, "zpCampanyId")));
            return a;
        });
    }

    /** Saves the posted personal info onto the user's resume (a new one if the user has none); answers its id, or "0". */
    private static Object saveResume(Req r, Store st) {
        Long userId = r.uid("akhivdu");
        if (userId == null && r.p("appUserId") != null) {
            userId = Long.valueOf(r.p("appUserId"));
        }
        JsonObject resume = myResume(st, userId, r.p("zpResumeId"));
        if (resume == null) {
            if (userId == null) {
                return "0";
            }
            resume = new JsonObject();
            resume.addProperty("zpResumeId", st.nextId("zpResumes", "zpResumeId"));
            resume.addProperty("appUserId", userId);
            resume.addProperty("createTime", System.currentTimeMillis());
            st.table("zpResumes").add(resume);
        } else if (userId != null && Store.num(resume, "appUserId") != userId) {
            return "0";
        }
        for (String f : r.params.keySet()) {
            if (NOT_RESUME.contains(f)) {
                continue;
            }
            // a code kept as a number (sex, experience ...) stays a number
            if (r.p(f).matches("-?\\d{1,9}") && resume.has(f) && resume.get(f).getAsJsonPrimitive().isNumber()) {
                resume.addProperty(f, Long.valueOf(r.p(f)));
            } else {
                resume.addProperty(f, r.p(f));
            }
        }
        if (r.p("birthday") != null) {
            try {
                resume.addProperty("birthday", format("yyyy-M-d").parse(r.p("birthday")).getTime());
            } catch (ParseException e) {
                return "0";
            }
        }
        if (!r.files.isEmpty()) {
            resume.addProperty("headUrl", st.keepUpload(r.fileNames.get(0)[1], r.files.get(0)));
        }
        resume.addProperty("refreshTime", System.currentTimeMillis());
        return Store.str(resume, "zpResumeId");
    }

    /** The resume by id when given, else the user's first one. */
    private static JsonObject myResume(Store st, Long userId, String zpResumeId) {
        if (zpResumeId != null && !zpResumeId.isEmpty()) {
            return st.find("zpResumes", "zpResumeId", zpResumeId);
        }
        return st.find("zpResumes", "appUserId", userId);
    }

    /** A resume as the app reads it: birthdayStr is the birthday as day/month/year. */
    private static JsonObject resume(JsonObject row) {
        JsonObject resume = row.deepCopy();
        if (row.has("birthday")) {
            resume.addProperty("birthdayStr", format("d/M/yyyy").format(new Date(Store.num(row, "birthday"))));
        }
        return resume;
    }

    /** A received resume (ZpResumeList) from its apply log. */
    private static JsonObject received(Store st, JsonObject log) {
        JsonObject resume = st.find("zpResumes", "zpResumeId", Store.num(log, "zpResumeId"));
        JsonObject b = new JsonObject();
        for (String f : new String[] {"zpResumeId", "appUserId", "resumeName", "userName", "firstName", "lastName",
                "bdUserName", "sex", "heightYc", "mobilePhone", "email", "regionPath", "religion", "nationality", "headUrl"}) {
            if (resume.has(f)) {
                b.add(f, resume.get(f));
            }
        }
        if (resume.has("birthday")) {
            b.addProperty("birthdayStr", resume(resume).get("birthdayStr").getAsString());
            long years = (System.currentTimeMillis() - Store.num(resume, "birthday")) / (365L * 24 * 3600 * 1000);
            b.addProperty("age", years);
        }
        String[] suffix = {"Zw", "Yw", "Mw"};
        String[] locale = {"zh_CN", "en_US", "my_MM"};
        JsonObject region = st.find("regions", "regionPath", Store.str(resume, "regionPath"));
        for (int i = 0; i < 3; i++) {
            if (region != null) {
                String name = Store.str(region, i == 0 ? "regionName" : i == 1 ? "enRegionName" : "bdRegionName");
                b.addProperty("qy" + suffix[i], name != null ? name : Store.str(region, "regionName"));
            }
            b.addProperty("xl" + suffix[i], label(st, "Degree_From", Store.str(resume, "degreeFrom"), locale[i]));
            b.addProperty("nx" + suffix[i], label(st, "Zp_Work_Time", Store.str(resume, "experience"), locale[i]));
        }
        b.add("refreshTime", resume.get("refreshTime"));
        b.add("lookState", log.get("lookState"));
        b.add("zpResumeInboxId", log.get("zpResumeApplylogsId"));
        return b;
    }

    /** Apply logs on jobs the user published, newest first, optionally only seen or unseen ones. */
    private static List<JsonObject> inbox(Store st, Long publisher, String lookState) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject job : st.where("zpJobs", "appUserId", publisher)) {
            for (JsonObject log : st.where("zpResumeApplylogs", "zpJobId", Store.num(job, "zpJobId"))) {
                if (lookState == null || lookState.equals(Store.str(log, "lookState"))) {
                    out.add(log);
                }
            }
        }
        return newestFirst(out, "createTime");
    }

    /** The user's interview letters (messages of msgType 5). */
    private static List<JsonObject> letters(Store st, Long userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : st.where("messages", "userId", userId)) {
            if (Store.num(m, "msgType") == 5) {
                out.add(m);
            }
        }
        return out;
    }

    /** Open jobs in the country, newest first, matching a key word (names, company) and job type when given. */
    private static List<JsonObject> jobs(Store st, String countryId, String key, String jobType) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        String k = key == null ? null : key.trim().toLowerCase(Locale.ROOT);
        for (JsonObject job : st.where("zpJobs", "status", 1)) {
            if (!Store.under(Store.str(job, "regionPath"), countryId)
                    || (jobType != null && !jobType.equals(Store.str(job, "jobType")))) {
                continue;
            }
            if (k != null && !k.isEmpty()) {
                boolean hit = false;
                for (String f : new String[] {"positionName", "enPositionName", "bdPositionName", "campanyNames"}) {
                    hit |= Store.str(job, f) != null && Store.str(job, f).toLowerCase(Locale.ROOT).contains(k);
                }
                if (!hit) {
                    continue;
                }
            }
            out.add(job);
        }
        return newestFirst(out, "refreshTime");
    }

    private static JsonArray page(Store st, List<JsonObject> jobs, int page, String locale) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < jobs.size() && i < page * PAGE; i++) {
            out.add(job(st, jobs.get(i), locale));
        }
        return out;
    }

    /** A job as the app reads it (ZpJob): its company (empty for an individual's job), salary text, refreshTime as yyyyMMddHHmm. */
    private static JsonObject job(Store st, JsonObject row, String locale) {
        JsonObject job = row.deepCopy();
        job.addProperty("refreshTime", Long.valueOf(format("yyyyMMddHHmm").format(new Date(Store.num(row, "refreshTime")))));
        JsonObject company = st.find("zpCampanys", "zpCampanyId", Store.num(row, "zpCampanyId"));
        job.add("zpCampany", company == null ? new JsonObject() : company);
        job.addProperty("salarySectionMsg", label(st, "Salary_Section", Store.str(row, "salarySection"), locale));
        return job;
    }

    /** The position names of the most looked-at open jobs: [Chinese, English, Burmese]. */
    private static List<String[]> hotJobNames(Store st, String countryId) {
        List<JsonObject> jobs = jobs(st, countryId, null, null);
        Collections.sort(jobs, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(b, "lookCount"), Store.num(a, "lookCount"));
            }
        });
        List<String[]> out = new ArrayList<String[]>();
        for (String f : new String[] {"positionName", "enPositionName", "bdPositionName"}) {
            List<String> names = new ArrayList<String>();
            for (JsonObject job : jobs) {
                if (Store.str(job, f) != null && !names.contains(Store.str(job, f)) && names.size() < 6) {
                    names.add(Store.str(job, f));
                }
            }
            out.add(names.toArray(new String[0]));
        }
        return out;
    }

    /** A parameter's "label=value" entries in the locale's language. */
    private static JsonArray options(Store st, String numb, String locale) {
        JsonArray out = new JsonArray();
        JsonObject p = st.find("sysParameters", "numb", numb);
        if (p != null) {
            for (String entry : Store.str(p, column(locale)).split(",")) {
                out.add(entry);
            }
        }
        return out;
    }

    /** The label of a parameter's value in the locale's language, or null. */
    static String label(Store st, String numb, String value, String locale) {
        for (JsonElement entry : options(st, numb, locale)) {
            if (value != null && entry.getAsString().endsWith("=" + value)) {
                return entry.getAsString().substring(0, entry.getAsString().lastIndexOf('='));
            }
        }
        return null;
    }

    private static JsonArray strings(String[] values) {
        JsonArray out = new JsonArray();
        for (String v : values) {
            out.add(v);
        }
        return out;
    }

    static String column(String locale) {
        return "zh_CN".equals(locale) ? "dataValue" : "en_US".equals(locale) ? "enDataValue" : "bdDataValue";
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(b, field), Store.num(a, field));
            }
        });
        return rows;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }
}
