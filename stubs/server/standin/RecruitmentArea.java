/*
 * Stand-in for the backend's area 'recruitment' (endpoints.tsv): the jobs tab (index, paged list,
 * filters, hot job names, search), a job with its company, the user's resume (load, save, the
 * resume page summary, its parts: education, work, languages and job intention rows, its name and
 * head photo, the short resume), the talent page's resume search, publishing and managing the
 * user's jobs (posts bought in zpCampanyRights; the user's company is the one of a shop the user
 * owns), applying to a job (zpResumeApplylogs: the applicant's applications and the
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

    /** A resume's parts: table, id, list, save and delete paths. */
    private static final String[][] PARTS = {
            {"zpResumeEducations", "zpResumeEducationId", "getZpResumeEducationions", "saveZpResumeEducation", "delZpResumeEducation"},
            {"zpUserWorks", "zpUserWorkId", "getZpUserWorks", "saveZpUserWork", "delZpUserWork"},
            {"zpResumeLanguages", "zpResumeLanguageId", "getZpResumeLanguages", "saveZpResumeLanguage", "delZpResumeLanguage"},
            {"zpResumeJobintensions", "zpResumeJobintensionId", null, "saveZpResumeJobintension", null}};

    /** A job's fields the publishing form loads and sends (ZpJobBean). */
    private static final String[] JOB_FORM = {"zpJobId", "positionName", "jobType", "language1", "language2", "language3",
            "salarySection", "jobDesc", "campanyDesc", "campanyNames", "linkTel", "linkUname", "regionPath", "workAddress",
            "funcType", "zpCampanyId", "status"};

    private RecruitmentArea() {
    }

    static void register(StandInServer s) {
        String recruit = "api.recruit.example";
        // the jobs tab: first page of open jobs, ads, hot job names
        s.route(recruit, "/mobilePhone/recruitment/getIndexJobs2", (r, st) -> {
            JsonObject bean = new JsonObject();
            bean.add("advertisements", ads(st, r.p("countryId")));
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

        // publishing: the form's bean (a new job, or the user's job by id) with its pick lists and the user's posts
        s.route("api.example", "/mobilePhone/myZpJob/editZpJobBean", (r, st) -> {
            Long userId = r.uid("kasdf");
            JsonObject job = st.find("zpJobs", "zpJobId", r.p("zpJobId"));
            JsonObject company = company(st, userId);
            if (userId == null || r.p("zpJobId") != null && (job == null || Store.num(job, "appUserId") != userId)) {
                return "";
            }
            JsonObject bean = new JsonObject();
            if (job != null) {
                for (String f : JOB_FORM) {
                    if (job.has(f)) {
                        bean.add(f, job.get(f));
                    }
                }
                bean.addProperty("gs_gr", job.has("zpCampanyId") ? "1" : "2");
            } else if (company != null) {
                bean.add("campanyNames", company.get("campanyName"));
                bean.add("campanyDesc", company.get("campanyDesc"));
            }
            long[] posts = posts(st, userId);
            bean.addProperty("zwZs", posts[0]);
            bean.addProperty("zwQx", Math.max(0, posts[0] - posts[1]));
            String[] suffix = {"Zh", "En", "Bd"};
            String[] locale = {"zh_CN", "en_US", "my_MM"};
            for (int i = 0; i < 3; i++) {
                bean.add("jobType" + suffix[i], options(st, "Job_type", locale[i]));
                bean.add("languages" + suffix[i], options(st, "Language_Classes", locale[i]));
                bean.add("salarySection" + suffix[i], options(st, "Salary_Section", locale[i]));
                JsonArray funcs = new JsonArray();
                for (JsonElement f : options(st, "Func_Type", locale[i])) {
                    funcs.add(f.getAsString().substring(0, f.getAsString().lastIndexOf('=')));
                }
                bean.add("funcType" + suffix[i], funcs);
                JsonArray regions = new JsonArray();
                for (JsonObject c : cities(st, r.p("countryId"))) {
                    regions.add(regionName(c, i) + "=" + Store.str(c, "regionPath"));
                }
                bean.add("regionPaths" + suffix[i], regions);
            }
            return bean;
        });
        // "1" saved (a new job is open at once), "-1" no posts left to publish a new one, "0" not the user's job
        s.route("api.example", "/mobilePhone/myZpJob/zpJobSave", (r, st) -> {
            Long userId = r.uid("kasdf");
            JsonObject job = st.find("zpJobs", "zpJobId", r.p("zpJobId"));
            if (userId == null || r.p("zpJobId") != null && (job == null || Store.num(job, "appUserId") != userId)) {
                return "0";
            }
            if (job == null) {
                long[] posts = posts(st, userId);
                if (posts[1] >= posts[0]) {
                    return "-1";
                }
                job = new JsonObject();
                job.addProperty("zpJobId", st.nextId("zpJobs", "zpJobId"));
                job.addProperty("appUserId", userId);
                job.addProperty("status", 1);
                job.addProperty("lookCount", 0);
                job.addProperty("publishTime", System.currentTimeMillis());
                st.table("zpJobs").add(job);
            }
            JsonObject company = company(st, userId);
            job.remove("zpCampanyId");
            if ("1".equals(r.p("gs_gr")) && company != null) {
                job.add("zpCampanyId", company.get("zpCampanyId"));
            }
            for (String f : new String[] {"language1", "language2", "language3"}) {
                job.remove(f);
            }
            for (String f : JOB_FORM) {
                if (r.p(f) != null && !Arrays.asList("zpJobId", "zpCampanyId", "status").contains(f)) {
                    if (f.equals("jobType") || f.startsWith("language") || f.equals("salarySection")) {
                        job.addProperty(f, Long.valueOf(r.p(f)));
                    } else {
                        job.addProperty(f, r.p(f));
                    }
                }
            }
            for (String f : new String[] {"positionName", "jobDesc", "workAddress"}) {
                String en = "en" + Character.toUpperCase(f.charAt(0)) + f.substring(1);
                job.add(en, job.get(f));
                job.add("bd" + en.substring(2), job.get(f));
            }
            JsonObject city = st.find("regions", "regionPath", r.p("regionPath"));
            if (city != null) {
                job.addProperty("regionName", regionName(city, 0) + "," + regionName(city, 1) + "," + regionName(city, 2));
            }
            job.addProperty("refreshTime", System.currentTimeMillis());
            return "1";
        });
        // manage my jobs: list, refresh, list or delist (status sent: 2 pending review, 4 delisted), delete
        s.route("api.example", "/mobilePhone/myZpJob/getJobs", (r, st) ->
                page(st, newestFirst(st.where("zpJobs", "appUserId", r.uid("kasdf")), "refreshTime"), 1, r.p("locale")));
        s.route("api.example", "/mobilePhone/myZpJob/saveRefreshTime", (r, st) -> {
            JsonObject job = st.find("zpJobs", "zpJobId", r.p("zpJobId"));
            if (job == null) {
                return "0";
            }
            job.addProperty("refreshTime", System.currentTimeMillis());
            return "1";
        });
        s.route("api.example", "/mobilePhone/myZpJob/saveStatus", (r, st) -> {
            JsonObject job = st.find("zpJobs", "zpJobId", r.p("zpJobId"));
            if (job == null || r.p("status") == null || !r.p("status").matches("[1-4]")) {
                return "0";
            }
            job.addProperty("status", Integer.parseInt(r.p("status")));
            return "1";
        });
        s.route("api.example", "/mobilePhone/myZpJob/delZpJob", (r, st) -> {
            JsonObject job = st.find("zpJobs", "zpJobId", r.p("zpJobId"));
            if (job == null || r.uid("kasdf") == null || Store.num(job, "appUserId") != r.uid("kasdf")) {
                return "0";
            }
            st.table("zpJobs").remove(job);
            return "1";
        });

        // the user's resumes, or one resume by id (a publisher opening a received one marks it seen)
        s.route(recruit, "/mobilePhone/zpResume/getZpResumes", (r, st) -> {
            JsonArray out = new JsonArray();
            if (r.p("zpResumeId") != null) {
                JsonObject resume = seen(st, r.p("zpResumeId"), r.p("zpResumeInboxId"));
                if (resume != null) {
                    out.add(withParts(st, resume));
                }
                return out;
            }
            for (JsonObject resume : st.where("zpResumes", "appUserId", r.uid("apud"))) {
                out.add(withParts(st, resume));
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
        // the parts of a resume: rows of the resume's tables, listed, saved (new or by id) and deleted by its owner
        for (String[] part : PARTS) {
            final String table = part[0];
            final String id = part[1];
            if (!table.equals("zpResumeJobintensions")) {
                s.route(recruit, "/mobilePhone/zpResume/" + part[2], (r, st) -> {
                    JsonArray out = new JsonArray();
                    for (JsonObject row : st.where(table, "zpResumeId", r.p("zpResumeId"))) {
                        out.add(row);
                    }
                    return out;
                });
                s.route(recruit, "/mobilePhone/zpResume/" + part[4], (r, st) -> {
                    JsonObject row = st.find(table, id, r.p(id));
                    if (row == null || !ownsResume(st, r.uid("akhivdu"), Store.str(row, "zpResumeId"))) {
                        return "0";
                    }
                    st.table(table).remove(row);
                    return "1";
                });
            }
            s.route(recruit, "/mobilePhone/zpResume/" + part[3], (r, st) -> savePart(r, st, table, id));
        }
        // the job intention: one a resume
        s.route(recruit, "/mobilePhone/zpResume/getZpResumeJobintensions", (r, st) -> {
            JsonObject row = st.find("zpResumeJobintensions", "zpResumeId", r.p("zpResumeId"));
            return row == null ? "" : row;
        });
        // the resume's name and head photo (a new resume when the user has none)
        s.route(recruit, "/mobilePhone/zpResume/resumeNameSave", (r, st) -> "0".equals(saveResume(r, st)) ? "0" : "1");
        s.route(recruit, "/mobilePhone/zpResume/zpResumeTxSave", (r, st) -> {
            JsonObject resume = saveHead(r, st);
            return resume == null ? "0" : Store.str(resume, "headUrl");
        });
        // the talent page: open resumes found by the filters and key word, with the filter lists and ads
        s.route("api.example", "/mobilePhone/zpResume/resumes", (r, st) -> {
            JsonObject bean = new JsonObject();
            bean.add("advertisements", ads(st, r.p("countryId")));
            List<JsonObject> found = resumes(st, r);
            String[] suffix = {"Zh", "En", "Bd"};
            String[] locale = {"zh_CN", "en_US", "my_MM"};
            for (int i = 0; i < 3; i++) {
                JsonArray regions = new JsonArray();
                for (JsonObject c : cities(st, r.p("countryId"))) {
                    regions.add(regionName(c, i) + "=" + Store.str(c, "regionPath"));
                }
                bean.add("regionPaths" + suffix[i], regions);
                JsonArray names = new JsonArray();
                for (JsonObject resume : found) {
                    if (Store.str(resume, "resumeName") != null && !names.contains(resume.get("resumeName"))) {
                        names.add(resume.get("resumeName"));
                    }
                }
                bean.add("resumeNames" + suffix[i], names);
                bean.add("languages" + suffix[i], options(st, "Language_Classes", locale[i]));
                bean.add("jobType" + suffix[i], options(st, "Job_type", locale[i]));
            }
            bean.add("zpResumes", resumePage(st, found, 1));
            return bean;
        });
        s.route("api.example", "/mobilePhone/zpResume/resumePg", (r, st) -> resumePage(st, resumes(st, r), r.page("pageId")));
        // the short resume (ZpResumeBean), by id or the user's; its refresh time as the screen shows it
        s.route("api.example", "/mobilePhone/zpResume/getShortZpResume", (r, st) -> {
            JsonObject resume = r.p("zpResumeId") != null ? seen(st, r.p("zpResumeId"), r.p("zpResumeInboxId"))
                    : st.find("zpResumes", "appUserId", r.uid("akhivdu"));
            if (resume == null) {
                return "";
            }
            JsonObject bean = resume(resume);
            bean.addProperty("refreshTime", format("dd/MM/yyyy HH:mm").format(new Date(Store.num(resume, "refreshTime"))));
            return bean;
        });
        s.route("api.example", "/mobilePhone/zpResume/saveShortZpResume", (r, st) -> "0".equals(saveResume(r, st)) ? "0" : "1");
        s.route("api.example", "/mobilePhone/zpResume/saveMyHeadUrl", (r, st) -> saveHead(r, st) == null ? "0" : "1");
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
            resume = newResume(st, userId);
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

    /**
     * Saves a part onto the user's resume (the one sent, else the user's, else a new one): a new row without its id,
     * one job intention a resume. Answers the resume's id ("1" for a job intention), or "0" when it is not the user's.
     */
    private static Object savePart(Req r, Store st, String table, String id) {
        Long userId = r.uid("akhivdu");
        JsonObject resume = myResume(st, userId, r.p("zpResumeId"));
        if (resume == null && userId != null && r.p("zpResumeId") == null) {
            resume = newResume(st, userId);
        }
        if (resume == null || userId == null || Store.num(resume, "appUserId") != userId) {
            return "0";
        }
        JsonObject row = r.p(id) == null ? null : st.find(table, id, r.p(id));
        if (row == null && table.equals("zpResumeJobintensions")) {
            row = st.find(table, "zpResumeId", Store.num(resume, "zpResumeId"));
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty(id, st.nextId(table, id));
            row.addProperty("appUserId", userId);
            st.table(table).add(row);
        }
        for (String f : r.params.keySet()) {
            if (!NOT_RESUME.contains(f) && !f.equals(id)) {
                row.addProperty(f, r.p(f));
            }
        }
        row.add("zpResumeId", resume.get("zpResumeId"));
        resume.addProperty("refreshTime", System.currentTimeMillis());
        return table.equals("zpResumeJobintensions") ? "1" : Store.str(resume, "zpResumeId");
    }

    private static JsonObject newResume(Store st, long userId) {
        JsonObject resume = new JsonObject();
        resume.addProperty("zpResumeId", st.nextId("zpResumes", "zpResumeId"));
        resume.addProperty("appUserId", userId);
        resume.addProperty("createTime", System.currentTimeMillis());
        st.table("zpResumes").add(resume);
        return resume;
    }

    private static boolean ownsResume(Store st, Long userId, String zpResumeId) {
        JsonObject resume = st.find("zpResumes", "zpResumeId", zpResumeId);
        return resume != null && userId != null && Store.num(resume, "appUserId") == userId;
    }

    /** Keeps the uploaded head photo as the user's resume's (a new resume when the user has none); the resume, or null. */
    private static JsonObject saveHead(Req r, Store st) {
        Long userId = r.uid("akhivdu");
        JsonObject resume = myResume(st, userId, r.p("zpResumeId"));
        if (resume == null && userId != null && r.p("zpResumeId") == null) {
            resume = newResume(st, userId);
        }
        if (resume == null || userId == null || Store.num(resume, "appUserId") != userId || r.files.isEmpty()) {
            return null;
        }
        resume.addProperty("headUrl", st.keepUpload(r.fileNames.get(0)[1], r.files.get(0)));
        resume.addProperty("refreshTime", System.currentTimeMillis());
        return resume;
    }

    /** A resume by id; opened from a received one (its apply log), the log is marked seen and the resume's looks counted. */
    private static JsonObject seen(Store st, String zpResumeId, String zpResumeInboxId) {
        JsonObject resume = st.find("zpResumes", "zpResumeId", zpResumeId);
        JsonObject log = st.find("zpResumeApplylogs", "zpResumeApplylogsId", zpResumeInboxId);
        if (resume != null && log != null && Store.num(log, "lookState") == 0) {
            log.addProperty("lookState", 1);
            resume.addProperty("lookCount", Store.num(resume, "lookCount") + 1);
        }
        return resume;
    }

    /** The user's company: the one of a shop the user owns, or null. */
    private static JsonObject company(Store st, Long userId) {
        for (JsonObject seller : st.where("sellers", "appUserId", userId)) {
            JsonObject company = st.find("zpCampanys", "sellersId", Store.num(seller, "sellersId"));
            if (company != null) {
                return company;
            }
        }
        return null;
    }

    /** The user's job posts: [bought (zpCampanyRights), used (the user's jobs)]. */
    private static long[] posts(Store st, Long userId) {
        long bought = 0;
        for (JsonObject rights : st.where("zpCampanyRights", "appUserId", userId)) {
            bought += Store.num(rights, "jobCount");
        }
        return new long[] {bought, st.where("zpJobs", "appUserId", userId).size()};
    }

    /** The cities (level 3 regions) of a country. */
    private static List<JsonObject> cities(Store st, String countryId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : st.where("regions", "level", 3)) {
            if (Store.under(Store.str(c, "regionPath"), countryId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** A region's name in Chinese (0), English (1) or Burmese (2), the Chinese one when it has none. */
    private static String regionName(JsonObject region, int language) {
        String name = Store.str(region, language == 0 ? "regionName" : language == 1 ? "enRegionName" : "bdRegionName");
        return name != null ? name : Store.str(region, "regionName");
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

    /** A resume with its parts, refreshTime as yyyyMMddHHmm (ZpResume for the preview). */
    private static JsonObject withParts(Store st, JsonObject row) {
        JsonObject resume = resume(row);
        for (String[] part : PARTS) {
            JsonArray rows = new JsonArray();
            for (JsonObject p : st.where(part[0], "zpResumeId", Store.num(row, "zpResumeId"))) {
                rows.add(p);
            }
            resume.add(part[0], rows);
        }
        resume.addProperty("refreshTime", Long.valueOf(format("yyyyMMddHHmm").format(new Date(Store.num(row, "refreshTime")))));
        return resume;
    }

    /** A received resume (ZpResumeList) from its apply log. */
    private static JsonObject received(Store st, JsonObject log) {
        JsonObject b = listed(st, st.find("zpResumes", "zpResumeId", Store.num(log, "zpResumeId")));
        b.add("lookState", log.get("lookState"));
        b.add("zpResumeInboxId", log.get("zpResumeApplylogsId"));
        return b;
    }

    /** A resume as a list shows it (ZpResumeList): labels in the three languages, its completion, refreshTime as yyyyMMddHHmm. */
    private static JsonObject listed(Store st, JsonObject resume) {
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
            JsonArray languages = new JsonArray();
            for (JsonObject l : st.where("zpResumeLanguages", "zpResumeId", Store.num(resume, "zpResumeId"))) {
                languages.add(label(st, "Language_Classes", Store.str(l, "languageClasses"), locale[i]));
            }
            b.add("yy" + suffix[i], languages);
        }
        b.addProperty("wzd", completion(st, resume, "firstName"));
        b.addProperty("refreshTime", format("yyyyMMddHHmm").format(new Date(Store.num(resume, "refreshTime"))));
        return b;
    }

    /** How complete a resume is, in percent: its name (in the given field) and each kind of part, 20 each. */
    private static int completion(Store st, JsonObject resume, String name) {
        long id = Store.num(resume, "zpResumeId");
        int done = Store.str(resume, name) == null || Store.str(resume, name).isEmpty() ? 0 : 1;
        for (String[] part : PARTS) {
            done += st.where(part[0], "zpResumeId", id).isEmpty() ? 0 : 1;
        }
        return done * 20;
    }

    /** The open resumes of the country, newest first, matching the request's region, resume name, language, job type and key word. */
    private static List<JsonObject> resumes(Store st, Req r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        String k = r.p("keyWord") == null ? "" : r.p("keyWord").trim().toLowerCase(Locale.ROOT);
        for (JsonObject resume : st.where("zpResumes", "howPublic", 1)) {
            String id = Store.str(resume, "zpResumeId");
            JsonObject intention = st.find("zpResumeJobintensions", "zpResumeId", id);
            boolean speaks = r.p("languageType") == null;
            for (JsonObject l : st.where("zpResumeLanguages", "zpResumeId", id)) {
                speaks = speaks || r.p("languageType").equals(Store.str(l, "languageClasses"));
            }
            StringBuilder text = new StringBuilder();
            for (String f : new String[] {"resumeName", "keyWord", "userName", "firstName", "lastName", "bdUserName"}) {
                text.append(Store.str(resume, f)).append(' ');
            }
            if (intention != null) {
                text.append(Store.str(intention, "keyWord")).append(' ').append(Store.str(intention, "funcType"));
            }
            if (Store.under(Store.str(resume, "regionPath"), r.p("countryId")) && speaks
                    && (r.p("regionPath") == null || Store.under(Store.str(resume, "regionPath"), r.p("regionPath")))
                    && (r.p("resumeName") == null || r.p("resumeName").equals(Store.str(resume, "resumeName")))
                    && (r.p("jobType") == null || intention != null && r.p("jobType").equals(Store.str(intention, "jobType")))
                    && text.toString().toLowerCase(Locale.ROOT).contains(k)) {
                out.add(resume);
            }
        }
        return newestFirst(out, "refreshTime");
    }

    private static JsonArray resumePage(Store st, List<JsonObject> resumes, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < resumes.size() && i < page * PAGE; i++) {
            out.add(listed(st, resumes.get(i)));
        }
        return out;
    }

    /** The recruitment ads shown in the country. */
    private static JsonArray ads(Store st, String countryId) {
        JsonArray ads = new JsonArray();
        for (JsonObject ad : st.where("advertisements", "positionname", "zhaoPing")) {
            if (Store.num(ad, "status") == 1 && Store.under(countryId + ".", Store.str(ad, "regionPath"))) {
                ads.add(ad);
            }
        }
        return ads;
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
    static JsonObject job(Store st, JsonObject row, String locale) {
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
