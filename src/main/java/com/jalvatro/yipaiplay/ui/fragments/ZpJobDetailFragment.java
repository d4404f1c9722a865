/*
 * Shows the details of one recruitment job and lets the user collect or uncollect it, apply to it
 * with a resume, dial the contact, and share it. onCreateView gets the job, either from the
 * constructor or from the arguments, and then calls initViews and fillJobInfo in that order.
 * initViews binds the views, resolves the services and starts the collection-status query.
 * fillJobInfo turns coded fields into text through the parameter service and picks Chinese,
 * English or the third language set from Constants.appParam. Network results come back on
 * Handlers, which update the shared collectionId and resumeList. Collecting and applying both need
 * a logged-in user; otherwise LoginThirdActivity is started.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.ResumeApi;
import com.jalvatro.yipaiplay.api.ResumeApplyLogApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.api.UserCollectionApi;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.dao.entity.ZpResume;
import com.jalvatro.yipaiplay.ui.activity.LoginThirdActivity;
import com.jalvatro.yipaiplay.ui.activity.SelectUpdateResumeGeRenActivity;
import com.jalvatro.yipaiplay.ui.activity.SelectUpdateResumeActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 招聘职位详情
 */
@SuppressLint("ValidFragment")
public class ZpJobDetailFragment extends BaseFragment {

    private View rootView;
    private TextView positionNameView;
    private TextView salaryView;
    private TextView companyNameView;
    private TextView companyTypeView;
    private TextView timeView;
    private TextView experienceView;
    private TextView needCountView;
    private TextView educationView;
    private TextView contactsView;
    private TextView contactsPhoneView;
    private TextView addressView;
    private TextView companySizeView;
    private TextView language1View;
    private TextView language2View;
    private TextView language3View;
    private TextView funcTypeView;
    private TextView sexView;
    private LinearLayout contactsLayout;
    private LinearLayout companyNameLayout;
    private LinearLayout funcTypeLayout;
    private LinearLayout contactsPhoneLayout;
    private LinearLayout companyTypeLayoutContainer;
    private LinearLayout companyTypeLayout;
    private WebView descWebView;

    private RelativeLayout shareLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout positionLayout;

    private ImageView collectImageView;
    private ImageView phoneImageView;
    /**
     * Set by the one-argument constructor or restored from the "job" argument in onCreateView;
     * every fill and click path reads it, so it must be non-null before initViews runs.
     */
    private ZpJob job;
//收藏Id
    private String collectionId;
//系统参数服务
    private SysParameterApi sysParameterService;
//用户收藏服务
    private UserCollectionApi userCollectionService;
//系统配置服务
    private SysConfigApi sysConfigService;
    //简历服务
    private ResumeApi zpResumeService;
    //简历投递服务
    private ResumeApplyLogApi zpResumeApplyLogsService;
    //简历Dialog
    private AlertDialog resumeDialog;
    //简历弹窗的加载
    private RelativeLayout loadingLayout;
    //简历弹窗的listView
    private ListView resumeListView;
    //简历弹窗的单选组
    private RadioGroup resumeRadioGroup;

    /**
     * Filled in place by zpResumeService.listResumes; the apply dialog only ever reads element 0,
     * so the first resume returned is the one sent.
     */
    private ArrayList<ZpResume> resumeList=new ArrayList<>();

    /**
     * Used when the system recreates the fragment; job stays null here until onCreateView reads it
     * back from the arguments.
     */
    public ZpJobDetailFragment() {
        super();
    }

    /**
     * The job arrives through the constructor, hence the ValidFragment suppression, and is also
     * put in the arguments, from which a fragment the system recreates with the no-arg
     * constructor reads it back before initViews and fillJobInfo dereference it.
     */
    public ZpJobDetailFragment(ZpJob job) {
        super();
        this.job=job;
        Bundle args=new Bundle();
        args.putSerializable("job",job);
        setArguments(args);
    }

    private void initViews() {
        positionNameView = (TextView) rootView.findViewById(R.id.position_name);
        salaryView = (TextView) rootView.findViewById(R.id.sal);
        companyNameView = (TextView) rootView.findViewById(R.id.gs_name);
        companyTypeView = (TextView) rootView.findViewById(R.id.gs_type);
        timeView = (TextView) rootView.findViewById(R.id.time);
        experienceView = (TextView) rootView.findViewById(R.id.exp);
        companySizeView= (TextView) rootView.findViewById(R.id.gs_size);
        language1View= (TextView) rootView.findViewById(R.id.language1);
        language2View= (TextView) rootView.findViewById(R.id.language2);
        language3View= (TextView) rootView.findViewById(R.id.language3);
        funcTypeView= (TextView) rootView.findViewById(R.id.funcType);
        funcTypeLayout= (LinearLayout) rootView.findViewById(R.id.funcTypeLay);
        needCountView = (TextView) rootView.findViewById(R.id.num);
        educationView = (TextView) rootView.findViewById(R.id.education);
        contactsLayout = (LinearLayout) rootView.findViewById(R.id.contactsLay);
        contactsPhoneLayout = (LinearLayout) rootView.findViewById(R.id.contacts_phoneLay);
        companyNameLayout = (LinearLayout) rootView.findViewById(R.id.gsName);
        contactsView = (TextView) rootView.findViewById(R.id.contacts);
        contactsPhoneView = (TextView) rootView.findViewById(R.id.contacts_phone);
        addressView = (TextView) rootView.findViewById(R.id.address);
        companyTypeLayout= (LinearLayout) rootView.findViewById(R.id.gs_sizeLay);
        companyTypeLayoutContainer= (LinearLayout) rootView.findViewById(R.id.company_typeLay);
        descWebView = (WebView) rootView.findViewById(R.id.webView);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.fengxiang);
        sexView = (TextView) rootView.findViewById(R.id.sex);
        collectLayout= (RelativeLayout) rootView.findViewById(R.id.shouc);
        positionLayout= (RelativeLayout) rootView.findViewById(R.id.yp_position);
        collectImageView= (ImageView) rootView.findViewById(R.id.imageView_shouchang);
        phoneImageView= (ImageView) rootView.findViewById(R.id.phone);



        // This container is hidden every time, so the company type text set in fillJobInfo is
        // never visible.
        companyTypeLayoutContainer.setVisibility(View.GONE);

        collectLayout.setOnClickListener(clickListener);
        positionLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        phoneImageView.setOnClickListener(clickListener);
        contactsPhoneView.setOnClickListener(clickListener);
        // The services are looked up by model name through DaoFactory and must exist before
        // fillJobInfo, which uses sysParameterService.
        sysParameterService= (SysParameterApi) DaoFactory.selectModel("SysParameter",getActivity());
        userCollectionService= (UserCollectionApi) DaoFactory.selectModel("UserCollection",getActivity());
        sysConfigService= (SysConfigApi) DaoFactory.selectModel("SysConfig",getActivity());
        zpResumeService= (ResumeApi)DaoFactory.selectModel("ZpResume",getActivity());
        zpResumeApplyLogsService= (ResumeApplyLogApi)DaoFactory.selectModel("ZpResumeApplylogs",getActivity());
        //如果用户已登录，查询收藏状态
        if(sysConfigService.getLoginUserId()!=null){
            // Category "3" matches the int 3 passed to saveCollection in toggleCollection. The
            // reply goes to collectStatusHandler. Until it arrives, or if nobody is logged in,
            // collectionId stays null.
            userCollectionService.checkCollected(collectStatusHandler, job.getZpJobId().toString(), "3");
        }
    }
    //根据登录与否决定内容
    private void showResumeDialog(){
        //查询登录标识
        String userId=sysConfigService.getLoginUserId();
        //用户已登录
        if(userId!=null&&userId.length()>0){
            // The dialog body holds a loading indicator, a list and a radio group for the resume
            // language. The loading indicator stays visible until resumeLoadHandler gets a
            // successful reply.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.resume_send_listview_item, null);
            loadingLayout= (RelativeLayout) view.findViewById(R.id.loading);
            resumeListView= (ListView) view.findViewById(R.id.listView);
            resumeRadioGroup= (RadioGroup) view.findViewById(R.id.btn);
            // The negative button, labelled with the enter string, acts as confirm; the neutral
            // button only closes the dialog.
            resumeDialog=new AlertDialog.Builder(getActivity())
                    .setTitle(getResources().getString(R.string.please_select_jainli))
                    .setView(view)
                    .setNegativeButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A send happens only when the chosen language has a name on resume 0
                            // and that resume has an id. For example, picking radioButton_en with
                            // an empty first name leaves isSend false and shows the prompt to
                            // complete the resume. If no button is checked, applyType stays 1 but
                            // isSend stays false.
                            Boolean isSend=false;
                            Short applyType= Short.valueOf("1");
                            switch(resumeRadioGroup.getCheckedRadioButtonId()){
                                case R.id.radioButton_zh:
                                    applyType=1;
                                    if(!TextUtils.isEmpty(resumeList.get(0).getUserName())&&resumeList.get(0).getZpResumeId()!=null){
                                        isSend=true;
                                    }
                                    break;
                                case R.id.radioButton_en:
                                    applyType=2;
                                    if(!TextUtils.isEmpty(resumeList.get(0).getFirstName())&&resumeList.get(0).getZpResumeId()!=null){
                                        isSend=true;
                                    }
                                    break;
                                case R.id.radioButton_bd:
                                    applyType=3;
                                    if(!TextUtils.isEmpty(resumeList.get(0).getBdUserName())&&resumeList.get(0).getZpResumeId()!=null){
                                        isSend=true;
                                    }
                                    break;
                            }
                            if(isSend){
                                // The apply type passed is 1 for Chinese, 2 for English and 3 for
                                // the third language; the outcome is reported to
                                // applyResultHandler.
                                zpResumeApplyLogsService.sendResume(resumeList.get(0).getZpResumeId(),job.getZpJobId(),applyType,applyResultHandler);
                            }else{
                                // This prompt's positive button sends the user to
                                // SelectUpdateResumeActivity to fill in the missing language
                                // version.
                                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                builder.setTitle(getString(R.string.wans_reu))
                                        .setMessage(getString(R.string.wans_reu_info))
                                        .setNegativeButton(getString(R.string.cancel),null)
                                        .setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                getActivity().startActivity(new Intent(getActivity(),SelectUpdateResumeActivity.class));
                                            }
                                        })
                                        .show();
                            }


                        }
                    })
                    .setNeutralButton(getResources().getString(R.string.cancel),null)
                    .show();
           // The dialog is already shown before loading starts, so resumeLoadHandler can dismiss
           // it when the list comes back empty.
           loadingLayout.setVisibility(View.VISIBLE);
            // Loading fills resumeList and reports on resumeLoadHandler. Unlike the collection
            // check, this path also treats an empty user id as not logged in.
            zpResumeService.listResumes(resumeLoadHandler,resumeList);
        }else{
            // With no login id the dialog is skipped entirely and the login screen opens instead.
            getActivity().startActivity(new Intent(getActivity(), LoginThirdActivity.class));
        }
    }

    /**
     * Routes taps by view id. The dial case matches the phone icon and the contacts_phoneLay id.
     */
    private View.OnClickListener clickListener= new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shouc:
                    toggleCollection();
                    break;
                case R.id.yp_position:
                    showResumeDialog();
                    break;
                case R.id.phone:
                case R.id.contacts_phoneLay:
                    // ACTION_DIAL only opens the dialer with the number filled in; no call is
                    // placed. A null telephone makes the tap do nothing.
                    if (job.getLinkTel()!=null) {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + job.getLinkTel()));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(phoneIntent);
                    }
                    break;
                case R.id.fengxiang:
                    // The shared text is read from the views, so it carries the position and
                    // company names in whichever language fillJobInfo chose, joined by a space.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, positionNameView.getText() + " " + companyNameView.getText());
                    getActivity().startActivity(Intent.createChooser(shareIntent, null));
                    break;
            }
        }

    };

    /**
     * Shows the tapped row's position index as a toast.
     */
    private AdapterView.OnItemClickListener itemClickListener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Toast.makeText(getActivity(),""+i,Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stores the collection id reported under Constants.applyAction. "0" means not collected; any
     * other non-null value fills the star icon. A null reply leaves collectionId null, and
     * toggleCollection then ignores taps.
     */
    private Handler collectStatusHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    collectionId=msg.getData().getString(Constants.applyAction);
                    if(collectionId!=null)
                    if(!collectionId.equals("0"))
                        collectImageView.setImageResource(R.drawable.shoucang_shixin);
                    break;
            }
        }
    };

    /**
     * Maps the reply flag to a toast: "1" and "2" each show their own string, "-1" shows nothing,
     * and any other flag shows the error string. Any message whose what is not 1 also shows the
     * error.
     */
    private Handler applyResultHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String flag=msg.getData().getString(Constants.applyAction);
                    if(flag.equals("1")){
                        Toast.makeText(getActivity(),getString(R.string.toudi_ress),Toast.LENGTH_SHORT).show();
                    }else if(flag.equals("2")){
                        Toast.makeText(getActivity(),getString(R.string.toudi_one),Toast.LENGTH_SHORT).show();
                    }else if(!flag.equals("-1")){
                        Toast.makeText(getActivity(),getString(R.string.toudi_err),Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    Toast.makeText(getActivity(),getString(R.string.toudi_err),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * A non-"0" reply is the new collection id. It is stored so the next tap deletes it, and the
     * filled icon is shown. On a null or "0" reply collectionId stays null.
     */
    private Handler collectAddHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String messageBack= msg.getData().getString(Constants.applyAction);
                    if(messageBack!=null)
                    if(!messageBack.equals("0")) {
                        collectionId = messageBack;
                        collectImageView.setImageResource(R.drawable.shoucang_shixin);
                        Toast.makeText(getActivity(), getResources().getString(R.string.shouc_ok), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    }
        }

    };
    /**
     * Only a "0" reply counts as a successful removal. It resets collectionId to "0" so the next
     * tap adds the job again, restores the outline icon and sets result code 103 on the host
     * activity.
     */
    private Handler collectCancelHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String messageBack=msg.getData().getString(Constants.applyAction);
                    if(messageBack.equals("0")) {
                        collectionId = messageBack;
                        Toast.makeText(getActivity(),getString(R.string.shouc_cl),Toast.LENGTH_SHORT).show();
                        collectImageView.setImageResource(R.drawable.shoucang_xiangq);
                        getActivity().setResult(103);
                    }
                    break;
            }
        }

    };

    /**
     * On what 0 only a network toast appears, and the loading indicator stays up. On what 1 the
     * radio group is revealed. An empty list sends the user to SelectUpdateResumeGeRenActivity and
     * closes the dialog, so the enter button never runs with nothing at index 0.
     */
    private Handler resumeLoadHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Toast.makeText(getActivity(),getResources().getString(R.string.network_err),Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    loadingLayout.setVisibility(View.GONE);
                    resumeRadioGroup.setVisibility(View.VISIBLE);
                    if(resumeList==null||resumeList.size()<=0){
                        Toast.makeText(getActivity(),getResources().getString(R.string.perfect_resume_yh),Toast.LENGTH_SHORT).show();
                        getActivity().startActivity(new Intent(getActivity(), SelectUpdateResumeGeRenActivity.class));
                        resumeDialog.dismiss();
                    }
                    break;
            }
        }
    };

    //收藏的操作
    private void toggleCollection(){
        //查询有无登录标识
        if (sysConfigService.getLoginUserId() != null) {
            //未收藏执行添加收藏
            if (collectionId != null&&collectionId.equals("0")) {
                // The job id goes through two toString calls, which leave the same text. Category
                // 3 matches the "3" used in checkCollected.
                userCollectionService.saveCollection(collectAddHandler, job.getZpJobId().toString()
                        .toString(), null, 3);
            } //已收藏执行删除收藏
            else if(collectionId!=null&&!collectionId.equals("0")) {
                // collectionId here is the id returned by the server, not the job id.
                userCollectionService.deleteCollection(collectCancelHandler, collectionId);
            }
            // Cleared right after sending, so further taps match neither branch until
            // collectAddHandler or collectCancelHandler stores the server's answer.
            collectionId=null;
        }else{
            getActivity().startActivity(new Intent(getActivity(), LoginThirdActivity.class));
        }
    }

    /**
     * Fills every detail view from job. Coded values such as salary, company type, company size,
     * degree, language and work time are translated by sysParameterService.getParameter(category,
     * code). When a value is missing, the field shows the unlimited string, the qita string, or
     * has its row hidden.
     */
    private void fillJobInfo(){
        //翻译薪酬
        if(job.getSalarySection()!=null) {
            salaryView.setText(sysParameterService.getParameter("Salary_Section", job.getSalarySection().toString()));
        }else{
            salaryView.setText(getString(R.string.unlimited));
        }
        //翻译公司类型
        if(job.getZpCampany().getCompanyType()!=null) {
            companyTypeView.setText(sysParameterService.getParameter("Company_Type", job.getZpCampany().getCompanyType().toString()));
        }else{
            companyTypeView.setText(getString(R.string.qita));
        }
        //翻译公司规模及隐藏视图
        if(job.getZpCampany().getCompanySize()!=null){
            companySizeView.setText(sysParameterService.getParameter("Company_Size", job.getZpCampany().getCompanySize().toString()));
        }else{
            // Only the size row (gs_sizeLay) is hidden here; the company type row is already
            // hidden in initViews.
            companyTypeLayout.setVisibility(View.GONE);
        }
        //获取联系人并隐藏视图
        if(!TextUtils.isEmpty(job.getLinkUname())){
            contactsView.setText(job.getLinkUname());
        }else{
            contactsLayout.setVisibility(View.GONE);
        }
        //获取联系电话并隐藏视图
        if(!TextUtils.isEmpty(job.getLinkTel())){
            contactsPhoneView.setText(job.getLinkTel());
        }else{
            contactsPhoneLayout.setVisibility(View.GONE);
        }
        //获取职位类别
        if(job.getFuncType()!=null){
            funcTypeView.setText(job.getFuncType());
        }else{
            funcTypeLayout.setVisibility(View.GONE);
        }

        //按语言显示公司名、职位名和职位描述
           switch (Constants.appParam){
               // "zh" uses the plain name fields and "en" uses the En fields. Every other value of
               // Constants.appParam falls to the Bd fields. A missing company name in the chosen
               // language hides the company name row.
               case "zh":
                   if(job.getZpCampany().getCampanyName()!=null){
                       companyNameView.setText(job.getZpCampany().getCampanyName());
                   }else{
                       companyNameLayout.setVisibility(View.GONE);
                   }
                   positionNameView.setText(job.getPositionName());
                   // The description is HTML text loaded with no base URL. The WebChromeClient is
                   // attached after the load call.
                   descWebView.loadDataWithBaseURL(null, job.getJobDesc(), "text/html", "utf-8", null);
                   descWebView.setWebChromeClient(new WebChromeClient());
                   break;
               case "en":
                   if(job.getZpCampany().getEnCampanyName()!=null){
                       companyNameView.setText(job.getZpCampany().getEnCampanyName());
                   }else{
                       companyNameLayout.setVisibility(View.GONE);
                   }
                   positionNameView.setText(job.getEnPositionName());
                   descWebView.loadDataWithBaseURL(null, job.getEnJobDesc(), "text/html", "utf-8", null);
                   descWebView.setWebChromeClient(new WebChromeClient());
                   break;
               default :
                   if(job.getZpCampany().getBdCampanyName()!=null){
                       companyNameView.setText(job.getZpCampany().getBdCampanyName());
                   }else{
                       companyNameLayout.setVisibility(View.GONE);
                   }
                   positionNameView.setText(job.getBdPositionName());
                   descWebView.loadDataWithBaseURL(null, job.getBdJobDesc(), "text/html", "utf-8", null);
                   descWebView.setWebChromeClient(new WebChromeClient());
                   break;
           }
        //获取学历要求
        if(job.getDegreeFrom()!=null) {
            // The lookup runs twice: once to test for null, then again to set the text. A degree
            // code that the lookup cannot map shows the unlimited string.
            if (sysParameterService.getParameter("Degree_From", job.getDegreeFrom().toString()) != null) {
                educationView.setText(sysParameterService.getParameter("Degree_From", job.getDegreeFrom().toString()));
            } else {
                educationView.setText(getString(R.string.unlimited));
            }
        }else{
            educationView.setText(getString(R.string.unlimited));
        }
        //如果语言种类非空，显示不为空的语言种类
        if(job.getLanguage1()!=null)
        {language1View.setText(sysParameterService.getParameter("Language_Classes", job.getLanguage1()+""));
            // Each language line is its name, then "-" and the mastery level when a level code
            // exists. For example, codes 2 and 1 become the Language_Classes text for "2" plus "-"
            // plus the Master_Degree text for "1".
            if(job.getLanguage1Cd()!=null)language1View.append("-"+sysParameterService.getParameter("Master_Degree", job.getLanguage1Cd().toString()));}
        if(job.getLanguage2()!=null)
        {language2View.setText(sysParameterService.getParameter("Language_Classes", job.getLanguage2()+""));
            if(job.getLanguage2Cd()!=null)language2View.append("-"+sysParameterService.getParameter("Master_Degree", job.getLanguage2Cd().toString()));}
        if(job.getLanguage3()!=null)
        {language3View.setText(sysParameterService.getParameter("Language_Classes", job.getLanguage3()+""));
            if(job.getLanguage3Cd()!=null)language3View.append("-"+sysParameterService.getParameter("Master_Degree", job.getLanguage3Cd().toString()));}
        //若语言种类都为空显示不限
        if(job.getLanguage1()==null&&job.getLanguage2()==null&&job.getLanguage3()==null){language1View.setText(getString(R.string.unlimited));}
        //若工作经验非空显示工作经验对应的描述
        if(job.getWorkYear()!=null){experienceView.setText(sysParameterService.getParameterWithDefault("Zp_Work_Time",job.getWorkYear().toString(), Constants.appParam));}else{experienceView.setText(getString(R.string.unlimited));}
        //翻译刷新时间
        try
        {
            // The refresh time is formatted by DateUtils. On ParseException the trace is printed
            // and timeView keeps whatever text it already had.
            timeView.setText(DateUtils.formatDateStamp(job.getRefreshTime()));
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Null shows the unlimited string; otherwise the number is turned into text by
        // concatenating it with an empty string.
        if(job.getNeedCount()!=null){
            needCountView.setText(job.getNeedCount()+"");
        }else{
            needCountView.setText(getString(R.string.unlimited));
        }
        addressView.setText(job.getWorkAddress());
        if(job.getSex()!=null){
            // Code 1 shows male, code 2 shows female, and any other code or null shows unlimited.
            switch (job.getSex().intValue()){
                case 1:
                    sexView.setText(getResources().getString(R.string.male));
                    break;
                case 2:
                    sexView.setText(getResources().getString(R.string.female));
                    break;
                default:
                    sexView.setText(getResources().getString(R.string.unlimited));
                    break;
            }
        }else{
            sexView.setText(getResources().getString(R.string.unlimited));
        }

    }

    /**
     * The steps must run in this order. The job must be known first, initViews sets the views and
     * services, and only then can fillJobInfo write to them. The layout is inflated with no
     * parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // After the system recreates the fragment with the no-arg constructor, job is null, so it
        // is read back from the "job" argument that the one-argument constructor stored.
        if(job==null){
            job=(ZpJob)getArguments().getSerializable("job");
        }
        rootView = inflater.inflate(R.layout.position_info_fartgment, null);
        initViews();
        fillJobInfo();
        return rootView;

    }


}
