package com.jalvatro.yipaiplay.recruitment;

import static com.jalvatro.yipaiplay.AppHost.setLoginUserId;
import static com.jalvatro.yipaiplay.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.jalvatro.yipaiplay.AppHost;
import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.MainActivity;
import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.StartApp;
import com.jalvatro.yipaiplay.ui.activity.JobsWorkSearchActivity;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.PositionSearchResultActivity;
import com.jalvatro.yipaiplay.ui.activity.RecruitmentActivity;
import com.jalvatro.yipaiplay.ui.activity.ReceiveResumesActivity;
import com.jalvatro.yipaiplay.ui.activity.ResumeDeliveryInfoShow;
import com.jalvatro.yipaiplay.ui.activity.ResumePreviewActivity;
import com.jalvatro.yipaiplay.ui.activity.ResumePreviewJianActivity;
import com.jalvatro.yipaiplay.ui.activity.ResumesSearchResultActivity;
import com.jalvatro.yipaiplay.ui.activity.SelectUpdateResumeGeRenActivity;
import com.jalvatro.yipaiplay.ui.activity.SelectUpdateResumeInfoActivity;
import com.jalvatro.yipaiplay.ui.activity.ZpJobInfoShowActivity;
import com.jalvatro.yipaiplay.ui.activity.ZpMakeAppointmentActivity;
import com.jalvatro.yipaiplay.ui.fragments.RecruitmentFragment;
import com.jalvatro.yipaiplay.ui.fragments.RecruitmentFragment3;
import com.jalvatro.yipaiplay.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The jobs area: the jobs tab, search, a job with its company, applying, the resume, appointments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp")
public class RecruitmentJobsTest {

    private StandInServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        setLoginUserId(null); // logged out, as the settings screen leaves it
    }

    @Test
    public void jobsTabShowsFirstPageOfOpenJobsInMyanmarAndHotJobs() throws Exception {
        RecruitmentFragment jobs = jobsTab();
        ListView list = (ListView) jobs.getView().findViewById(R.id.listView);

        // newest first, ten to a page: not the Cambodian job, not the closed one, not the oldest
        assertEquals(Arrays.asList("Mechanic", "Accountant", "Sales manager", "Housekeeper", "Private tutor",
                "Delivery rider", "Warehouse worker", "Cashier", "Driver", "Phone technician"), texts(list, R.id.zpjob_name));
        // hot jobs: the most looked-at open jobs
        assertEquals(Arrays.asList("Shop assistant", "Sales manager", "Accountant", "Cashier", "Delivery rider", "Private tutor"),
                texts(jobs.getView().findViewById(R.id.gridView), R.id.textView1));
    }

    @Test
    public void scrollingToTheEndLoadsEachNextPage() throws Exception {
        // eleven more open jobs in Yangon, older than the seeded ones: 22 open jobs, three pages
        List<JsonObject> table = backend.store().table("zpJobs");
        for (int i = 1; i <= 11; i++) {
            JsonObject job = table.get(0).deepCopy();
            job.addProperty("zpJobId", 100 + i);
            job.addProperty("refreshTime", 1500000000000L - i);
            for (String f : new String[] {"positionName", "enPositionName", "bdPositionName"}) {
                job.addProperty(f, "Porter " + i);
            }
            table.add(job);
        }
        RecruitmentFragment jobs = jobsTab();
        ListView list = (ListView) jobs.getView().findViewById(R.id.listView);

        scrollToEnd(list);
        List<String> names = texts(list, R.id.zpjob_name);
        assertEquals(20, names.size());
        assertEquals("Shop assistant", names.get(10));

        scrollToEnd(list);
        names = texts(list, R.id.zpjob_name);
        assertEquals(Arrays.asList("Porter 10", "Porter 11"), names.subList(20, names.size()));
    }

    @Test
    public void searchingByKeyWordFindsOnlyMatchingJobs() throws Exception {
        Activity search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), JobsWorkSearchActivity.class)
                .putExtra("type", 1));
        ((EditText) search.findViewById(R.id.search_view)).setText("driv");
        search.findViewById(R.id.search).performClick();
        Activity results = AppHost.follow(search);
        AppHost.pump(1500);

        assertTrue(results instanceof PositionSearchResultActivity);
        assertEquals("driv", ((TextView) results.findViewById(R.id.shousText)).getText().toString());
        assertEquals(Arrays.asList("Driver"), texts(results.findViewById(R.id.listView1), R.id.zpjob_name));
    }

    @Test
    public void tappingTheLoadingRowUnderAFullPageOfFoundJobsOpensNothing() throws Exception {
        // ten more open jobs in Yangon named Porter: a full first page of found jobs
        List<JsonObject> table = backend.store().table("zpJobs");
        for (int i = 1; i <= 10; i++) {
            JsonObject job = table.get(0).deepCopy();
            job.addProperty("zpJobId", 100 + i);
            for (String f : new String[] {"positionName", "enPositionName", "bdPositionName"}) {
                job.addProperty(f, "Porter " + i);
            }
            table.add(job);
        }
        Activity search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), JobsWorkSearchActivity.class)
                .putExtra("type", 1));
        AppHost.type(search, R.id.search_view, "Porter");
        AppHost.fingerTap(search.findViewById(R.id.search));
        Activity results = AppHost.follow(search);
        AppHost.pump(1500);
        ListView list = (ListView) results.findViewById(R.id.listView1);
        assertEquals(10, texts(list, R.id.zpjob_name).size());

        AppHost.fingerTap(list.getChildAt(list.getChildCount() - 1)); // the loading row under the page
        assertTrue(shadowOf(results).getNextStartedActivity() == null);
    }

    @Test
    public void jobDetailsShowTheJobAndItsCompany() throws Exception {
        Activity screen = jobScreen("3");

        assertEquals("Driver", text(screen, R.id.position_name));
        assertEquals("Shwe Logistics", text(screen, R.id.gs_name));
        assertEquals("03/01/2019", text(screen, R.id.time));
        screen.findViewById(R.id.business_youhui).performClick();
        AppHost.pump(500);
        assertEquals("Shwe Logistics", text(screen, R.id.company_name));
        assertEquals("Delivery", text(screen, R.id.desc));
        // each read counts as a look
        assertEquals(3, backend.store().find("zpJobs", "zpJobId", 3).get("lookCount").getAsInt());
    }

    @Test
    public void aJobScreenRecreatedAsOnRotationStillShowsTheJobAndItsCompany() throws Exception {
        Activity screen = jobScreen("3");
        screen.recreate();
        AppHost.pump(1500);
        Activity again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();

        assertTrue(again != screen);
        assertEquals("Driver", text(again, R.id.position_name));
        again.findViewById(R.id.business_youhui).performClick();
        AppHost.pump(500);
        assertEquals("Shwe Logistics", text(again, R.id.company_name));
    }

    @Test
    public void shareOnAJobOffersTheJobToShareInsteadOfDialling() throws Exception {
        Activity screen = jobScreen("3");
        shadowOf(screen).clearNextStartedActivities();
        AppHost.fingerTap(screen.findViewById(R.id.fengxiang));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Driver Shwe Logistics", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deliveringMyResumeSendsItOnceAndListsIt() throws Exception {
        setLoginUserId("101");
        Activity screen = jobScreen("1");

        assertEquals("Resume sent", apply(screen));
        assertEquals("You have already applied for this job", apply(screen));
        List<JsonObject> mine = backend.store().where("zpResumeApplylogs", "zpJobId", 1);
        assertEquals(2, mine.size()); // the seeded one of another user, and mine
        JsonObject log = mine.get(1);
        assertEquals(101, log.get("appUserId").getAsInt());
        assertEquals(1, log.get("zpResumeId").getAsInt());
        assertEquals(2, log.get("languageType").getAsInt());

        Activity sent = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ResumeDeliveryInfoShow.class));
        AppHost.pump(1500);
        ListView list = (ListView) sent.findViewById(R.id.listView1);
        assertEquals(Arrays.asList("Shop assistant", "Driver", "Warehouse worker"), texts(list, R.id.zpjob_name));
        assertEquals("Golden Phone Co.", texts(list, R.id.tpjob_gongs).get(0));
    }

    @Test
    public void editedPersonalInfoIsSavedAndReadBack() throws Exception {
        setLoginUserId("101");
        Activity form = resumeForm();
        EditText name = (EditText) form.findViewById(R.id.name);
        assertEquals("Aung", name.getText().toString());
        assertEquals("0911111111", ((EditText) form.findViewById(R.id.phone)).getText().toString());
        assertEquals("Buddhist", text(form, R.id.religion));

        name.setText("Aung Ko");
        ((EditText) form.findViewById(R.id.add)).setText("12 Pyay Road, Yangon");
        form.findViewById(R.id.save).performClick();
        AppHost.pump(1500);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        JsonObject resume = backend.store().find("zpResumes", "zpResumeId", 1);
        assertEquals("Aung Ko", resume.get("firstName").getAsString());
        assertEquals("12 Pyay Road, Yangon", resume.get("enAddress").getAsString());
        Activity again = resumeForm();
        assertEquals("Aung Ko", ((EditText) again.findViewById(R.id.name)).getText().toString());
        assertEquals("12 Pyay Road, Yangon", ((EditText) again.findViewById(R.id.add)).getText().toString());
    }

    @Test
    public void myAppointmentsListTheInterviewLetters() throws Exception {
        setLoginUserId("101");
        Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ZpMakeAppointmentActivity.class));
        AppHost.pump(1500);

        ListView list = (ListView) screen.findViewById(R.id.listView1);
        assertEquals(Arrays.asList("Shwe Logistics invites you to an interview", "Golden Phone Co. invites you to an interview"),
                texts(list, R.id.content));
        assertEquals("Interview invitation", texts(list, R.id.subject).get(0));
    }

    @Test
    public void anEducationIsAddedEditedAndDeletedAndShowsInThePreview() throws Exception {
        setLoginUserId("101");
        Activity page = resumePage();
        page.findViewById(R.id.jiaoyuLay).performClick();
        Activity list = AppHost.follow(page);
        AppHost.pump(1500);

        list.findViewById(R.id.button).performClick();
        Activity form = AppHost.follow(list);
        AppHost.type(form, R.id.name, "Yangon University");
        form.findViewById(R.id.biyeLay).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2012, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        describe(form, "Economics");
        form.findViewById(R.id.button).performClick();
        AppHost.pump(1500);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        JsonObject row = backend.store().find("zpResumeEducations", "zpResumeId", 1);
        assertEquals("Yangon University", row.get("enSchoolName").getAsString());
        assertEquals("Economics", row.get("enEduDetail").getAsString());
        assertEquals("2012", row.get("endYear").getAsString());
        assertEquals("6", row.get("endMonth").getAsString());

        returnTo(list, form);
        AppHost.tapRow(list.findViewById(R.id.listView), AppHost.rows(list.findViewById(R.id.listView)).get(0));
        form = AppHost.follow(list);
        assertEquals("Yangon University", ((EditText) form.findViewById(R.id.name)).getText().toString());
        AppHost.type(form, R.id.name, "Mandalay University");
        form.findViewById(R.id.button).performClick();
        AppHost.pump(1500);
        assertEquals(1, backend.store().where("zpResumeEducations", "zpResumeId", 1).size());
        assertEquals("Mandalay University", row.get("enSchoolName").getAsString());

        page.findViewById(R.id.yulanButton).performClick();
        Activity preview = AppHost.follow(page);
        AppHost.pump(2000);
        assertTrue(AppHost.texts(preview.findViewById(R.id.jyjl_listView)).toString().contains("Mandalay University"));

        returnTo(list, form);
        AppHost.tapRow(list.findViewById(R.id.listView), AppHost.rows(list.findViewById(R.id.listView)).get(0));
        form = AppHost.follow(list);
        form.findViewById(R.id.del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(1500);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().where("zpResumeEducations", "zpResumeId", 1).isEmpty());
    }

    @Test
    public void theTalentPageListsResumesAndItsSearchFindsByKeyWord() throws Exception {
        setLoginUserId("102");
        RecruitmentFragment3 talent = talentTab();
        ListView list = (ListView) talent.getView().findViewById(R.id.listView);
        assertEquals(Arrays.asList("Dara", "Aung"), names(texts(list, R.id.title)));
        AppHost.tapRow(list, texts(list, R.id.title).get(1)); // 60% complete: the short preview
        Activity brief = AppHost.follow(talent.getActivity());
        AppHost.pump(2000);
        assertTrue(brief instanceof ResumePreviewJianActivity);
        assertEquals("Updated   18/12/2018 09:00", text(brief, R.id.resTime));

        list.findViewById(R.id.search).performClick();
        Activity search = AppHost.follow(talent.getActivity());
        AppHost.type(search, R.id.search_view, "driv");
        search.findViewById(R.id.search).performClick();
        Activity results = AppHost.follow(search);
        AppHost.pump(1500);
        assertTrue(results instanceof ResumesSearchResultActivity);
        List<String> found = texts(results.findViewById(R.id.listView1), R.id.title);
        assertEquals(Arrays.asList("Dara"), names(found));

        AppHost.tapRow(results.findViewById(R.id.listView1), found.get(0));
        Activity preview = AppHost.follow(results);
        AppHost.pump(2000);
        assertTrue(preview instanceof ResumePreviewActivity);
        assertTrue(AppHost.texts(preview.findViewById(R.id.jyjl_listView)).toString().contains("Phnom Penh High School"));
    }

    @Test
    public void aReceivedResumeOpensWithItsDateAndIsMarkedSeen() throws Exception {
        setLoginUserId("102");
        RecruitmentFragment3 talent = talentTab();
        ((ListView) talent.getView().findViewById(R.id.listView)).findViewById(R.id.myshouc_button).performClick();
        Activity received = AppHost.follow(talent.getActivity());
        AppHost.pump(1500);
        assertTrue(received instanceof ReceiveResumesActivity);

        AppHost.tapRow(received.findViewById(R.id.listView1), texts(received.findViewById(R.id.listView1), R.id.title).get(0));
        Activity preview = AppHost.follow(received);
        AppHost.pump(2000);
        assertEquals("Updated   19/12/2018 09:00", text(preview, R.id.resTime));
        assertEquals(1, backend.store().find("zpResumeApplylogs", "zpResumeApplylogsId", 1).get("lookState").getAsInt());

        AppHost.tapRow(received.findViewById(R.id.listView1), texts(received.findViewById(R.id.listView1), R.id.title).get(0));
        Activity again = AppHost.follow(received); // the parameters come from the cache this time
        AppHost.pump(2000);
        assertEquals(text(preview, R.id.name), text(again, R.id.name)); // each value shown once
    }

    @Test
    public void afterTheFirstRunThePreviewsAndTheCityPickerKnowTheCountrysCities() throws Exception {
        StartApp.toMain(new File("target/test-screens")); // the first run keeps the city's names as the channel
        setLoginUserId("102");
        Activity received = talentButton(R.id.myshouc_button);
        AppHost.tapRow(received.findViewById(R.id.listView1), texts(received.findViewById(R.id.listView1), R.id.title).get(0));
        Activity preview = AppHost.follow(received);
        AppHost.pump(2000);
        assertTrue(text(preview, R.id.didian).endsWith("Mandalay"));
        for (String name : new String[] {"Barista", "Baker"}) {
            Activity form = talentButton(R.id.myresume_button);
            fillJob(form, name);
            form.findViewById(R.id.save).performClick();
            AppHost.pump(1500);
            assertEquals("2.3622.3636.", backend.store().find("zpJobs", "positionName", name).get("regionPath").getAsString());
        }

        setLoginUserId("101");
        Activity page = resumePage();
        page.findViewById(R.id.yulanButton).performClick();
        preview = AppHost.follow(page);
        AppHost.pump(2000);
        assertTrue(text(preview, R.id.didian).endsWith("Yangon"));
    }

    @Test
    public void aCityChosenInSettingsIsTheJobsAreaFiltersAlsoAfterTheAppStartsAgain() throws Exception {
        Activity main = StartApp.toMain(new File("target/test-screens")); // English, Myanmar, Yangon
        main.findViewById(R.id.btnD).performClick();
        AppHost.pump(300);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.setting).performClick();
        Activity settings = AppHost.follow(main);
        settings.findViewById(R.id.countrySet).performClick();
        Activity countries = AppHost.follow(settings);
        AppHost.pump(1500);
        countries.findViewById(R.id.next).performClick();
        Activity cities = AppHost.follow(countries);
        AppHost.pump(1500);
        GridView other = (GridView) cities.findViewById(R.id.gridView_qita_city);
        other.getAdapter().getView(texts(other, R.id.city_button).indexOf("Thanlyin"), null, other).findViewById(R.id.city_button).performClick();
        assertTrue(AppHost.follow(cities) instanceof MainActivity);
        assertEquals(Arrays.asList("All", "Kyauktan"), areaFilter()); // Thanlyin's districts, not Yangon's

        // a new process: the app's static settings as it starts, the stored ones read anew
        Constants.regionPath = Constants.cityRegionPath = Constants.cityName = Constants.cityNames = "";
        StartApp.toMain(new File("target/test-screens"));
        assertEquals(Arrays.asList("All", "Kyauktan"), areaFilter());
    }

    @Test
    public void afterACambodiaFirstRunTheCityPickersOfferItsCities() throws Exception {
        StartApp.toMain(new File("target/test-screens"), "Cambodia");
        setLoginUserId("101");
        Activity page = resumePage();
        page.findViewById(R.id.qiuzhiLay).performClick();
        Activity form = AppHost.follow(page);
        AppHost.pump(2000);
        form.findViewById(R.id.regionLay).performClick();
        Activity cities = AppHost.follow(form);
        AppHost.pump(1500);
        GridView hot = (GridView) cities.findViewById(R.id.gridView_hot_city);
        assertEquals(Arrays.asList("Phnom Penh"), texts(hot, R.id.city_button));
        assertEquals(Arrays.asList("Siem Reap"), texts(cities.findViewById(R.id.gridView_qita_city), R.id.city_button));
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.city_button).performClick();
        AppHost.pump(300);
        returnTo(form, cities);
        form.findViewById(R.id.salarySectionLay).performClick();
        pickFirst();
        form.findViewById(R.id.button).performClick();
        AppHost.pump(1500);
        page.findViewById(R.id.yulanButton).performClick();
        Activity preview = AppHost.follow(page);
        AppHost.pump(2000);
        assertTrue(text(preview, R.id.didian).endsWith("Phnom Penh"));

        setLoginUserId("102");
        Activity job = talentButton(R.id.myresume_button);
        fillJob(job, "Tour driver"); // the first hot city: Phnom Penh
        job.findViewById(R.id.save).performClick();
        AppHost.pump(1500);
        assertEquals("4.4100.4101.", backend.store().find("zpJobs", "positionName", "Tour driver").get("regionPath").getAsString());
        assertEquals(Arrays.asList("Tour driver", "Tour guide"), texts(jobsTab().getView().findViewById(R.id.listView), R.id.zpjob_name));
    }

    @Test
    public void aPublishedJobIsOfMyCompanyAndShowsInTheJobsList() throws Exception {
        setLoginUserId("102");
        Activity form = talentButton(R.id.myresume_button);
        assertEquals("You can post 8 jobs in total; 3 posts left.", text(form, R.id.zhishu));
        assertEquals("Golden Phone Co.", text(form, R.id.gongs));

        fillJob(form, "Barista");
        form.findViewById(R.id.save).performClick();
        AppHost.pump(1500);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject job = backend.store().find("zpJobs", "positionName", "Barista");
        assertEquals(1, job.get("zpCampanyId").getAsInt());
        assertEquals(1, job.get("status").getAsInt());
        assertEquals("2.3622.3636.", job.get("regionPath").getAsString());
        assertEquals("Barista", texts(jobsTab().getView().findViewById(R.id.listView), R.id.zpjob_name).get(0));
    }

    @Test
    public void myJobsAreRefreshedDelistedAndDeletedAsTheJobsListShows() throws Exception {
        setLoginUserId("102");
        Activity manage = talentButton(R.id.mag_button);
        ListView mine = (ListView) manage.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Stock clerk", "Sales manager", "Cashier", "Phone technician", "Shop assistant"), texts(mine, R.id.name));

        jobButton(mine, 4, R.id.refresh); // Shop assistant
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
        assertEquals("Shop assistant", texts(jobsTab().getView().findViewById(R.id.listView), R.id.zpjob_name).get(0));

        jobButton(mine, 1, R.id.check_status); // Sales manager
        assertEquals("Paused", ShadowToast.getTextOfLatestToast());
        assertEquals(4, backend.store().find("zpJobs", "zpJobId", 9).get("status").getAsInt());
        assertEquals("Delisted", texts(mine, R.id.status).get(2)); // reloaded, the refreshed job first
        assertTrue(!texts(jobsTab().getView().findViewById(R.id.listView), R.id.zpjob_name).contains("Sales manager"));

        jobButton(mine, 2, R.id.edit);
        Activity form = AppHost.follow(manage);
        AppHost.pump(1500);
        assertEquals("Sales manager", ((EditText) form.findViewById(R.id.jobName)).getText().toString());
        form.findViewById(R.id.del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.pump(1500);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.store().find("zpJobs", "zpJobId", 9));
        returnTo(manage, form);
        assertEquals(Arrays.asList("Shop assistant", "Stock clerk", "Cashier", "Phone technician"), texts(mine, R.id.name));
    }

    @Test
    public void aWorkExperienceIsAddedAndShowsInThePreview() throws Exception {
        setLoginUserId("101");
        Activity page = resumePage();
        page.findViewById(R.id.expLay).performClick();
        Activity list = AppHost.follow(page);
        AppHost.pump(1500);
        list.findViewById(R.id.button).performClick();
        Activity form = AppHost.follow(list);
        AppHost.type(form, R.id.camname, "Golden Phone Co.");
        AppHost.type(form, R.id.posname, "Sales clerk");
        describe(form, "Sold phones");
        form.findViewById(R.id.button).performClick();
        AppHost.pump(1500);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        JsonObject work = backend.store().find("zpUserWorks", "zpResumeId", 1);
        assertEquals("Sales clerk", work.get("enPositionName").getAsString());
        assertEquals("Sold phones", work.get("enWorkDesc").getAsString());
        returnTo(list, form);
        assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
        page.findViewById(R.id.yulanButton).performClick();
        Activity preview = AppHost.follow(page);
        AppHost.pump(2000);
        assertTrue(AppHost.texts(preview.findViewById(R.id.gzjl_listView)).toString().contains("Sales clerk"));
    }

    @Test
    public void aLanguageIsAddedAndDeleted() throws Exception {
        setLoginUserId("101");
        Activity page = resumePage();
        page.findViewById(R.id.langLay).performClick();
        Activity list = AppHost.follow(page);
        AppHost.pump(1500);
        ListView languages = (ListView) list.findViewById(R.id.listView);
        assertEquals(1, languages.getAdapter().getCount()); // Myanmar, seeded
        list.findViewById(R.id.button).performClick();
        Activity form = AppHost.follow(list);
        AppHost.pump(1500);
        form.findViewById(R.id.languageTypeLay).performClick();
        pickItem(1); // English
        form.findViewById(R.id.masteringLay).performClick();
        pickItem(2); // Fluent
        form.findViewById(R.id.button).performClick();
        AppHost.pump(1500);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        List<JsonObject> mine = backend.store().where("zpResumeLanguages", "zpResumeId", 1);
        assertEquals(2, mine.size());
        assertEquals("2", mine.get(1).get("languageClasses").getAsString());
        assertEquals("3", mine.get(1).get("masterDegree").getAsString());
        returnTo(list, form);
        assertEquals(2, languages.getAdapter().getCount());

        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        form = AppHost.follow(list);
        AppHost.pump(1500);
        form.findViewById(R.id.del).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(1500);
        assertEquals(1, backend.store().where("zpResumeLanguages", "zpResumeId", 1).size());
    }

    @Test
    public void theJobIntentionIsSavedAndShowsInThePreview() throws Exception {
        setLoginUserId("101");
        Activity page = resumePage();
        page.findViewById(R.id.qiuzhiLay).performClick();
        Activity form = AppHost.follow(page);
        AppHost.pump(2000);
        form.findViewById(R.id.salarySectionLay).performClick();
        pickItem(0); // Below 200000
        form.findViewById(R.id.button).performClick();
        AppHost.pump(1500);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store().where("zpResumeJobintensions", "zpResumeId", 1).size());
        assertEquals("1", backend.store().find("zpResumeJobintensions", "zpResumeId", 1).get("salarySection").getAsString());
        page.findViewById(R.id.yulanButton).performClick();
        Activity preview = AppHost.follow(page);
        AppHost.pump(2000);
        assertTrue(text(preview, R.id.qwxz).startsWith("Expected salary:Below 200000"));
    }

    @Test
    public void anIntentionInACityOfAnotherCountryIsPreviewedWithoutItsCity() throws Exception {
        setLoginUserId("101");
        backend.store().find("zpResumeJobintensions", "zpResumeId", 1).addProperty("regionPath", "4.4100.4101."); // Phnom Penh
        Activity page = resumePage();
        AppHost.fingerTap(page.findViewById(R.id.yulanButton));
        Activity preview = AppHost.follow(page);
        AppHost.pump(2000);
        assertFalse(preview.isFinishing());
        assertFalse(text(preview, R.id.didian).contains("Phnom Penh"));
        assertTrue(text(preview, R.id.qwxz).startsWith("Expected salary:"));
    }

    @Test
    public void aNewJobIntentionIsSavedOnTheResumeBeingEdited() throws Exception {
        setLoginUserId("101");
        Activity page = resumePage(); // resume 1, the one now edited
        // resume 1 has no intention yet, and the user's other resume is listed before it
        backend.store().table("zpResumeJobintensions").remove(backend.store().find("zpResumeJobintensions", "zpResumeId", 1));
        JsonObject other = backend.store().find("zpResumes", "zpResumeId", 1).deepCopy();
        other.addProperty("zpResumeId", 3);
        backend.store().table("zpResumes").add(0, other);
        page.findViewById(R.id.qiuzhiLay).performClick();
        Activity form = AppHost.follow(page);
        AppHost.pump(2000);
        form.findViewById(R.id.regionLay).performClick();
        Activity cities = AppHost.follow(form);
        AppHost.pump(1500);
        GridView hot = (GridView) cities.findViewById(R.id.gridView_hot_city);
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.city_button).performClick();
        AppHost.pump(300);
        returnTo(form, cities);
        form.findViewById(R.id.salarySectionLay).performClick();
        pickFirst();
        form.findViewById(R.id.button).performClick();
        AppHost.pump(1500);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store().where("zpResumeJobintensions", "zpResumeId", 1).size());
        assertTrue(backend.store().where("zpResumeJobintensions", "zpResumeId", 3).isEmpty());
    }

    @Test
    public void theResumeIsRenamedOnItsPage() throws Exception {
        setLoginUserId("101");
        Activity page = resumePage();
        page.findViewById(R.id.updateResumeName).performClick();
        Activity name = AppHost.follow(page);
        AppHost.type(name, R.id.name, "Sales work");
        name.findViewById(R.id.button).performClick();
        AppHost.pump(1500);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Sales work", backend.store().find("zpResumes", "zpResumeId", 1).get("resumeName").getAsString());
        returnTo(page, name);
        assertEquals("Sales work", text(page, R.id.resume));
    }

    @Test
    public void anUnknownJobSaysItIsNoLongerAvailableAndCloses() throws Exception {
        Activity screen = jobScreen("999");

        assertEquals("This job is no longer available", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void applyingNeedsALoginAResumeAndAnOpenJob() throws Exception {
        Activity open = jobScreen("1");
        open.findViewById(R.id.yp_position).performClick();
        assertEquals(LoginThirdActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        setLoginUserId("102"); // has no resume
        open = jobScreen("1");
        open.findViewById(R.id.yp_position).performClick();
        AppHost.pump(1000);
        assertEquals("Please complete your resume before applying", ShadowToast.getTextOfLatestToast());
        assertEquals(SelectUpdateResumeGeRenActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        setLoginUserId("101");
        assertEquals("Could not send the resume", apply(jobScreen("13"))); // closed
        assertTrue(backend.store().where("zpResumeApplylogs", "zpJobId", 13).isEmpty());
    }

    @Test
    public void personalInfoWithAShortPhoneOrNoNameIsNotSent() throws Exception {
        setLoginUserId("101");
        Activity form = resumeForm();
        ((EditText) form.findViewById(R.id.phone)).setText("0911");
        form.findViewById(R.id.save).performClick();
        AppHost.pump(500);
        assertEquals("The phone number must have at least 8 digits", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.phone)).setText("0922222222");
        ((EditText) form.findViewById(R.id.name)).setText(" ");
        form.findViewById(R.id.save).performClick();
        AppHost.pump(500);
        assertEquals("Please fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertEquals("0911111111", backend.store().find("zpResumes", "zpResumeId", 1).get("mobilePhone").getAsString());
    }

    @Test
    public void theHeadPhotoPickedIsUploadedAsTheResumes() throws Exception {
        setLoginUserId("101");
        Activity page = resumePage();
        page.findViewById(R.id.touxiang).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 1, 1); // from the phone
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/main/res/drawable/add.png").getAbsoluteFile())));
        AppHost.pump(2000);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().find("zpResumes", "zpResumeId", 1).get("headUrl").getAsString().startsWith("/upload/standin/"));
    }

    @Test
    public void resumePartsWithoutTheirRequiredFieldsAreNotSent() throws Exception {
        setLoginUserId("101");
        Activity page = resumePage();
        page.findViewById(R.id.jiaoyuLay).performClick();
        Activity list = AppHost.follow(page);
        AppHost.pump(1500);
        list.findViewById(R.id.button).performClick();
        Activity form = AppHost.follow(list);
        describe(form, "Economics");
        form.findViewById(R.id.button).performClick(); // no school, no graduation
        AppHost.pump(500);
        assertEquals("Please fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().where("zpResumeEducations", "zpResumeId", 1).isEmpty());

        page.findViewById(R.id.updateResumeName).performClick();
        Activity name = AppHost.follow(page);
        AppHost.type(name, R.id.name, "");
        name.findViewById(R.id.button).performClick();
        AppHost.pump(500);
        assertEquals("Your resume name can not be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Shop work", backend.store().find("zpResumes", "zpResumeId", 1).get("resumeName").getAsString());
    }

    @Test
    public void aJobWithoutItsFieldsOrPostsLeftIsNotPublished() throws Exception {
        setLoginUserId("102");
        Activity form = talentButton(R.id.myresume_button);
        fillJob(form, " ");
        form.findViewById(R.id.save).performClick();
        AppHost.pump(500);
        assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
        int jobs = backend.store().table("zpJobs").size();

        setLoginUserId("103"); // an individual who bought no posts
        form = talentButton(R.id.myresume_button);
        fillJob(form, "Gardener");
        form.findViewById(R.id.quan1).performClick(); // company post, without a company name
        AppHost.type(form, R.id.gongs, "");
        form.findViewById(R.id.save).performClick();
        AppHost.pump(500);
        assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.jian2).performClick();
        form.findViewById(R.id.save).performClick();
        AppHost.pump(1500);
        assertEquals("No posts left, please buy more", ShadowToast.getTextOfLatestToast());
        assertEquals(jobs, backend.store().table("zpJobs").size());
    }

    @Test
    public void aUserWithNoApplicationsOrLettersIsToldSo() throws Exception {
        setLoginUserId("102");
        Activity sent = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ResumeDeliveryInfoShow.class));
        AppHost.pump(1500);
        assertEquals(Arrays.asList("No applications yet"), texts(sent.findViewById(R.id.fuLay), R.id.title));

        Activity letters = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ZpMakeAppointmentActivity.class));
        AppHost.pump(1500);
        assertEquals(Arrays.asList("No interview invitations yet"), texts(letters.findViewById(R.id.fuLay), R.id.title));
    }

    /** The jobs tab as the home opens it (RecruitmentActivity, "rencai" false), loaded. */
    private static RecruitmentFragment jobsTab() throws Exception {
        return tab(false, RecruitmentFragment.class);
    }

    /** The talent page as the home opens it (RecruitmentActivity, "rencai" true), loaded. */
    private static RecruitmentFragment3 talentTab() throws Exception {
        return tab(true, RecruitmentFragment3.class);
    }

    private static <T extends Fragment> T tab(boolean rencai, Class<T> type) throws Exception {
        FragmentActivity host = (FragmentActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RecruitmentActivity.class)
                .putExtra("rencai", rencai));
        AppHost.pump(2000);
        for (Fragment outer : host.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : outer.getChildFragmentManager().getFragments()) {
                if (type.isInstance(inner)) {
                    return type.cast(inner);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The names the jobs tab's Area filter shows whole on the screen. */
    private static List<String> areaFilter() throws Exception {
        jobsTab().getView().findViewById(R.id.lin_all).performClick();
        AppHost.pump(300);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv1);
        List<String> shown = new ArrayList<String>(); // the rows drawn whole in the popup
        android.graphics.Rect onScreen = new android.graphics.Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getGlobalVisibleRect(onScreen) && onScreen.height() == list.getChildAt(i).getHeight()) {
                shown.addAll(AppHost.texts(list.getChildAt(i)));
            }
        }
        return shown;
    }

    /** Taps a button of the talent page's header; the screen it opens, loaded. */
    private Activity talentButton(int id) throws Exception {
        RecruitmentFragment3 talent = talentTab();
        talent.getView().findViewById(R.id.listView).findViewById(id).performClick();
        Activity next = AppHost.follow(talent.getActivity());
        AppHost.pump(1500);
        return next;
    }

    /** Taps a button of a row of my jobs, and waits for the answer. */
    private static void jobButton(ListView jobs, int row, int button) {
        jobs.getAdapter().getView(row, null, jobs).findViewById(button).performClick();
        AppHost.pump(1500);
    }

    /** Fills the publishing form as a user would: each field, the first salary, English, the first function, Yangon. */
    private static void fillJob(Activity form, String name) throws Exception {
        AppHost.type(form, R.id.jobName, name);
        form.findViewById(R.id.salaryLay).performClick();
        pickFirst();
        form.findViewById(R.id.languageLay).performClick();
        AlertDialog languages = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) languages.findViewById(R.id.listView);
        list.getAdapter().getView(1, null, list).performClick();
        languages.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        form.findViewById(R.id.jobTypeLay).performClick();
        pickFirst();
        AppHost.type(form, R.id.jobDesc, "Make coffee");
        AppHost.type(form, R.id.address, "3 Inya Road");
        AppHost.type(form, R.id.contacts, "Su Su");
        AppHost.type(form, R.id.contacts_phone, "0922222222");
        form.findViewById(R.id.chengshiLay).performClick();
        Activity cities = AppHost.follow(form);
        AppHost.pump(1500);
        GridView hot = (GridView) cities.findViewById(R.id.gridView_hot_city);
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.city_button).performClick();
        AppHost.pump(300);
        returnTo(form, cities);
    }

    /** Picks the first entry of the single-choice dialog shown last. */
    private static void pickFirst() {
        pickItem(0);
    }

    /** Picks an entry of the single-choice dialog shown last. */
    private static void pickItem(int index) {
        ListView items = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        AppHost.pump(300);
    }

    /** The user stops scrolling at the end of the list. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        AppHost.pump(300);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppHost.pump(1500);
    }

    private static Activity jobScreen(String zpJobId) throws Exception {
        Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ZpJobInfoShowActivity.class)
                .putExtra("zpJobId", zpJobId));
        AppHost.pump(1500);
        return screen;
    }

    private static Activity resumeForm() throws Exception {
        Activity form = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SelectUpdateResumeGeRenActivity.class)
                .putExtra("langpos", 2));
        AppHost.pump(1500);
        return form;
    }

    /** My English resume's page (SelectUpdateResumeInfoActivity, langpos 2), loaded. */
    private static Activity resumePage() throws Exception {
        Activity page = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SelectUpdateResumeInfoActivity.class)
                .putExtra("langpos", 2));
        AppHost.pump(1500);
        return page;
    }

    /** Taps apply, picks the English resume, confirms; the message the user is shown. */
    private static String apply(Activity job) {
        job.findViewById(R.id.yp_position).performClick();
        AppHost.pump(1000);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(R.id.radioButton_en)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.pump(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types a description on the input screen the form opens, and brings it back. */
    private static void describe(Activity form, String text) throws Exception {
        form.findViewById(R.id.descLay).performClick();
        Activity input = AppHost.follow(form);
        AppHost.type(input, R.id.editText, text);
        input.findViewById(R.id.save).performClick();
        returnTo(form, input);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.pump(1500);
    }

    /** The names a resume list's rows begin with ("Dara   Male | 34 years old"). */
    private static List<String> names(List<String> rows) {
        List<String> out = new ArrayList<String>();
        for (String row : rows) {
            out.add(row.split(" {3}")[0]);
        }
        return out;
    }

    /** The texts of the views with the id under the view, in screen order. */
    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<String>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }
}
