/*
 * Shows a job seeker's short resume in Chinese, English or a third language, and lets the user
 * step to the previous or next resume of a list passed in. onCreate reads the extras and calls
 * initViews, which hides the content, shows a loading dialog and asks for the Job_Status
 * parameters. fetchHandler then requests the resume, resumeHandler binds it through bindResume,
 * and regionHandler fills in the region. The shared fields resume, langPos, resumeId and
 * resumeList carry state across these steps. Prev/next reopens this activity or
 * ResumePreviewActivity for the neighbouring resume and finishes the current one.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.ImageLoader;
import com.jalvatro.yipaiplay.utils.MessageUtils2;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeBean;
import com.jalvatro.yipaiplay.utils.bean.ZpResumeList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简历预览界面Activity
 *
 */
public class ResumePreviewJianActivity extends BaseActivity  {
	private ImageView backImage,headImage;//返回，头像
	private TextView nameText,sexText,resumeNameText,birthText,languageText,statusText,refreshTimeText,//姓名，性别，简历名称，生日，语言，状态，刷新时间
					 basicInfoTitle,jobDescTitle,eduTitle,workTitle,//基本信息，求职说明，教育经历，工作经历
					 shortDescText,eduDetailText,workDetailText,regionText,phoneText,resumeNameCopy;//求职说明，教育经历，工作经历，地域，电话，简历名称

	private Button phoneButton,prevButton,nextButton;//电话，上一条，下一条

	private LinearLayout workLayout,eduLayout,footerLayout;//工作经历父布局,教育经历父布局,Foot布局


	private ScrollView scrollView;//ScrollView布局

	/**
	 * 数据库访问接口
	 */
	private SysConfigApi sysConfigManager;//系统配置资源管理，用于获取简历
	private SysParameterApi  sysParamManager;//参数资源管理类
	private ImageLoader imageLoader;//头像资源管理
	private RegionApi regionManager;//地区资源管理

	private LoadingDialog progressDialog;//进度条控制

	/**
	 * Stays null until resumeHandler receives a successful reply, so the phone and head-image
	 * clicks check it before use.
	 */
	private ZpResumeBean resume;//简历信息

	/**
	 * Read from the "zpResumes" extra; its order defines previous and next, and the whole list is
	 * forwarded to the next screen so paging can continue.
	 */
	private List<ZpResumeList> resumeList;//简历列表
	/**
	 * Set from the "langpos" extra with default 1, and read by both bindResume and regionHandler
	 * to pick the texts.
	 */
	private int langPos=1;//语种:1中文，2英语，其他缅甸语

	/**
	 * Both come from intent extras; with a null resumeId the footer with the refresh time stays
	 * hidden.
	 */
	private String resumeId ,inboxId;//简历ID,投递箱ID

	/**
	 * Passed to regionManager.listRegions and then scanned in regionHandler, which matches on the
	 * resume's region path.
	 */
	private ArrayList<Region> regions = new ArrayList<Region>();//地区集合
	/**
	 * 异步通讯接口，获取参数后请求简历
	 */
	private Handler fetchHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			// what == 1 means the parameter load succeeded; any other value closes the dialog and
			// shows the network-error toast, and an exception there is only printed.
			switch (msg.what) {
				default:
						try {
							progressDialog.dismiss();
							MessageUtils2.showToast(getString(R.string.network_err),ResumePreviewJianActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					break;
				case 1:
					// Either branch sends the inbox id; the resume id goes through only when the
					// intent supplied one.
					if(resumeId!=null){
						sysConfigManager.getZpResumeShort(resumeHandler,resumeId,inboxId);
					}else{
						sysConfigManager.getZpResumeShort(resumeHandler,null,inboxId);
					}
					break;
			}
		}

	};

	/**
	 * 异步通讯接口,获取简历
	 */
	private Handler resumeHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void dispatchMessage(Message msg) {
			// The dialog is closed first so that it disappears whatever the outcome.
			progressDialog.dismiss();
			switch (msg.what) {
				default:
						try {
							progressDialog.dismiss();
							MessageUtils2.showToast(getString(R.string.network_err),ResumePreviewJianActivity.this);
						} catch (Exception e) {
						}
					break;
				case 1:
					// The bean is read under the key Constants.applyAction; if it is missing,
					// nothing is bound and the scroll view stays hidden.
					resume = (ZpResumeBean) msg.getData().getSerializable(
							Constants.applyAction);
					if (resume != null) {
							bindResume();
						// Regions are requested only after binding, since regionHandler reads
						// resume.getRegionPath() and needs resume to be set.
						regionManager.listRegions(ResumePreviewJianActivity.this, regionHandler, regions);
					}
					break;
			}
		}
	};




	/**
	 * 区域集合异步访问接口
	 */
	private Handler regionHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {

				case 1:
					if (regions != null) {
						// Without a region path on the resume, regionText keeps its layout text.
						if (resume.getRegionPath() != null) {
							for (int i = 0; i < regions.size(); i++) {
								// The first region whose path equals the resume's wins, because of
								// the break; when no region matches, the text is left unchanged.
								if (regions.get(i).getRegionPath().equals(resume.getRegionPath())) {
									// As in bindResume, 1 uses the Chinese name, 2 the English
									// name, and any other value the Bd name.
									switch (langPos) {
										case 1:
											regionText.setText("求职区域："+regions.get(i).getRegionName());
											break;
										case 2:
											regionText.setText("Region ："+regions.get(i).getEnRegionName());
											break;
										default:
										regionText.setText("\u101c\u102d\u1015\u1039\u1005\u102c \uff1a"+regions.get(i).getBdRegionName());
									}
									break;
								}
							}
						}
					}

					break;

			}
		}
	};


	/**
	 * 点击事件监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;

			switch (v.getId()) {
				// Next: with list [A, B, C] and resumeId B, the last entry C is not B, the loop
				// matches i = 1, and C is opened; with resumeId C a toast is shown instead; an id
				// that is not in the list does nothing.
				case R.id.xia:
					if(resumeList!=null&&resumeList.size()>0){
						if(resumeList.get(resumeList.size()-1).getZpResumeId().toString().equals(resumeId)){
							MessageUtils2.showToast(getString(R.string.yijszhuhyigel),ResumePreviewJianActivity.this);
						}else{
							// The bound stops one short of the end, so i + 1 is always a valid
							// index.
							for(int i=0;i<resumeList.size()-1;i++){
								if(resumeList.get(i).getZpResumeId().toString().equals(resumeId)){
									intent=new Intent();
									intent.putExtra("resumeId",resumeList.get(i+1).getZpResumeId().toString());
									if(resumeList.get(i+1).getZpResumeInboxId()!=null){
										intent.putExtra("zpResumeInboxId", resumeList.get(i+1).getZpResumeInboxId().toString());
									}
									// The current language (languageId) is passed on as "langpos"
									// so the next screen keeps it.
									intent.putExtra("langpos",languageId);
									Bundle bundle = new Bundle();
									bundle.putSerializable("zpResumes", (Serializable) resumeList);   //向bundle中放置集合.
									intent.putExtras(bundle);
									// Wzd picks the screen: for example 75 reopens this short
									// view, while 80 or more, or a null value, opens
									// ResumePreviewActivity.
									if(resumeList.get(i+1).getWzd()!=null){
										if(resumeList.get(i + 1).getWzd()<80){
											intent.setClass(ResumePreviewJianActivity.this, ResumePreviewJianActivity.class);
											startActivity(intent);
										}else{
											intent.setClass(ResumePreviewJianActivity.this, ResumePreviewActivity.class);
											startActivity(intent);
										}
									}else{
										intent.setClass(ResumePreviewJianActivity.this, ResumePreviewActivity.class);
										startActivity(intent);
									}

									// The current screen finishes, so paging replaces it rather
									// than stacking activities.
									finish();
									break;
								}
							}
						}
					}
					break;
				// Previous mirrors next: for [A, B, C] with resumeId B the loop matches i = 1 and
				// opens A; with resumeId A a toast is shown.
				case R.id.shang:
					if(resumeList!=null&&resumeList.size()>0){
						if(resumeList.get(0).getZpResumeId().toString().equals(resumeId)){
							MessageUtils2.showToast(getString(R.string.yijsdiyi), ResumePreviewJianActivity.this);
						}else{
							// Starting at 1 keeps i - 1 a valid index.
							for(int i=1;i<resumeList.size();i++){
								if(resumeList.get(i).getZpResumeId().toString().equals(resumeId)){
									intent=new Intent();
									intent.putExtra("resumeId",resumeList.get(i-1).getZpResumeId().toString());
									if(resumeList.get(i-1).getZpResumeInboxId()!=null){
										intent.putExtra("zpResumeInboxId", resumeList.get(i-1).getZpResumeInboxId().toString());
									}
									intent.putExtra("langpos",languageId);
									Bundle bundle = new Bundle();
									bundle.putSerializable("zpResumes", (Serializable) resumeList);   //向bundle中放置集合.
									intent.putExtras(bundle);
									if(resumeList.get(i-1).getWzd()!=null){
										if(resumeList.get(i-1).getWzd()<80){
											intent.setClass(ResumePreviewJianActivity.this, ResumePreviewJianActivity.class);
											startActivity(intent);
										}else{
											intent.setClass(ResumePreviewJianActivity.this, ResumePreviewActivity.class);
											startActivity(intent);
										}
									}else{
										intent.setClass(ResumePreviewJianActivity.this, ResumePreviewActivity.class);
										startActivity(intent);
									}

									finish();
									break;
								}
							}
						}
					}
					break;
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				case R.id.et_phone:
					if(resume!=null&&resume.getMobilePhone()!=null){
						intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:"+resume.getMobilePhone()));
						startActivity(intent);
					}
					break;
				case R.id.back:
					ResumePreviewJianActivity.this.finish();
					break;
				// Opens the head image full screen, passing the raw headUrl in a one-item list
				// under the key "iamgePath" as spelled.
				case R.id.touxiang:
					if(resume!=null&&resume.getHeadUrl()!=null){
						 Intent imageIntent=new Intent(ResumePreviewJianActivity.this,CommentImageInfoShow.class);
						 ArrayList<String> imageList=new ArrayList<String>();
						 imageList.add(resume.getHeadUrl());
						 imageIntent.putStringArrayListExtra("iamgePath",imageList);
						 startActivity(imageIntent);
					}
					break;
			}
		}

	};








	/**
	 * Binds all views and listeners, gets the three APIs from DaoFactory, shows a non-cancelable
	 * loading dialog, and finally starts the Job_Status parameter load whose reply reaches
	 * fetchHandler. That final call starts the whole load chain, so it must stay after the
	 * managers and the dialog exist.
	 */
	private void initViews() {

		//头部:返回
		backImage=(ImageView) findViewById(R.id.back);
		//头部:头像
		headImage=(ImageView) findViewById(R.id.touxiang);

		//姓名
		nameText=(TextView)findViewById(R.id.name);
		//性别
		sexText=(TextView)findViewById(R.id.sex);
		//简历名称
		resumeNameText=(TextView)findViewById(R.id.ResumeName);
		//出生年月
		birthText=(TextView)findViewById(R.id.chusheng);
		//语言
		languageText=(TextView)findViewById(R.id.language);
		//求职状态
		statusText=(TextView)findViewById(R.id.qiuzhi);
		//基本信息
		basicInfoTitle=(TextView)findViewById(R.id.jiben_Text);
		//求职说明
		jobDescTitle=(TextView)findViewById(R.id.qzsm_Text);
		//联系电话
		phoneText=(TextView)findViewById(R.id.phone);
		//简历名称
		resumeNameCopy=(TextView)findViewById(R.id.ResumeName);
		//求职说明详细内容
		shortDescText=(TextView)findViewById(R.id.qzsm);
		//1:教育经历标题
		eduTitle=(TextView)findViewById(R.id.jyjl_Text);
		//2:教育经历详细说明
		eduDetailText=(TextView)findViewById(R.id.jyjl);
		//工作地域
		regionText=(TextView)findViewById(R.id.quyu);
		//刷新时间
		refreshTimeText=(TextView)findViewById(R.id.resTime);
		//3:工作经历标题
		workTitle=(TextView)findViewById(R.id.gzjl_Text);
		//4:工作经历详细说明
		workDetailText=(TextView)findViewById(R.id.gzjl);
		//工作经历父布局
		workLayout=(LinearLayout)findViewById(R.id.gzjl_Lay);
		//教育经历父布局
		eduLayout=(LinearLayout)findViewById(R.id.jyjl_Lay);
		//Foot
		footerLayout=(LinearLayout)findViewById(R.id.footerLay);

		//打电话
		phoneButton=(Button)findViewById(R.id.et_phone);
		//上一条
		prevButton=(Button)findViewById(R.id.shang);
		//下一条
		nextButton=(Button)findViewById(R.id.xia);

		//scrollView
		scrollView=(ScrollView)findViewById(R.id.scrollView);
		// The content and footer stay hidden until bindResume has filled them in.
		scrollView.setVisibility(View.GONE);
		//footer布局
		footerLayout.setVisibility(View.GONE);
		//监听事件
		backImage.setOnClickListener(clickListener);
		phoneButton.setOnClickListener(clickListener);
		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		//图像加载
		imageLoader = new ImageLoader(ResumePreviewJianActivity.this);
		//获取区域 数据
		regionManager=(RegionApi)DaoFactory.selectModel("Region", ResumePreviewJianActivity.this);
		//系统配置
		sysConfigManager = (SysConfigApi) DaoFactory.selectModel("SysConfig", ResumePreviewJianActivity.this);
		// SysParamManager获取类
		sysParamManager = (SysParameterApi) DaoFactory.selectModel("SysParameter", ResumePreviewJianActivity.this);
		//图像加载
		imageLoader=new ImageLoader(ResumePreviewJianActivity.this);
		//进度条
		progressDialog=LoadingDialog.show(ResumePreviewJianActivity.this);
		// Not cancelable, but the key listener below still lets any key press leave the screen.
		progressDialog.setCancelable(false);
		progressDialog.show();
		//监听按键：关闭进度条并退出
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Any key closes the dialog and finishes the activity; returning false leaves the
				// event unconsumed.
				progressDialog.dismiss();
				ResumePreviewJianActivity.this.finish();
				return false;
			}
		});

		//获取求职状态的参数集合
		sysParamManager.loadParameterList(new String[]{"Job_Status"},fetchHandler);
	}




	/**
	 * 绑定View
	 */
	@SuppressWarnings("unused")
	private void bindResume(){
		// The stored head URL is relative and gets a fixed host prefix here, while the full-screen
		// view gets it unprefixed.
		if(resume.getHeadUrl()!=null){
			imageLoader.display(headImage, "http://img.example" + resume.getHeadUrl());
		}
		if(resume.getResumeName()!=null && !resume.getResumeName().equals("")){
			resumeNameText.setText(resume.getResumeName());
		}
		// Only a resume opened by id shows the footer with the refresh time.
		if(resumeId!=null){
			footerLayout.setVisibility(View.VISIBLE);
			refreshTimeText.setText(getResources().getString(R.string.update_time)+"   "+resume.getRefreshTime());
		}
		// langPos 1 gives Chinese texts, 2 English, and any other value the third language with
		// the Bd fields.
		switch (langPos) {
		case 1:
			//所有标题
			basicInfoTitle.setText("基本信息");
			jobDescTitle.setText("求职说明");
			eduTitle.setText("教育经历");
			workTitle.setText("工作经历");

			//姓名
			nameText.setText("姓名："+resume.getUserName());
			// Sex 1 shows male; any other value, null included, shows female.
			if(resume.getSex()!=null && resume.getSex()==1){
				sexText.setText("性别：男");
			}else{
				sexText.setText("性别：女");
			}

			// A null birthday shows an empty value after the label; each non-null language class
			// adds its name to the language line below.
			birthText.setText("出生年月："+(resume.getBirthdayStr()!=null ? resume.getBirthdayStr() : ""));
			//联系电话
			phoneText.setText("联系电话："+resume.getMobilePhone());
			//语言
			languageText.setText("语言能力："+(resume.getLanguageClassesB()!=null ? " 缅语 ":"")+(resume.getLanguageClassesE()!=null ? " 英语 ":"")+(resume.getLanguageClassesZ()!=null ? " 中文 ":""));
			//求职状态
			if(resume.getCurrentSituation()!=null){
				// The status code is looked up in the Job_Status parameters loaded before the
				// resume was requested, with language code "zh" here, "en" and "mm" in the other
				// branches.
				statusText.setText("求职状态："+sysParamManager.getParameterWithDefault("Job_Status", resume.getCurrentSituation().toString(), "zh"));
			}

			//求职说明
			shortDescText.setText(resume.getShortDesc());
			//工作经历详细信息
			workDetailText.setText(resume.getEduDetail());
			// An empty or null work description hides the whole work section, so the education
			// text set just before is never shown there.
			if(resume.getWorkDesc()!=null&& !resume.getWorkDesc().equals("")){
				workDetailText.setText(resume.getWorkDesc());
			}else{
				workLayout.setVisibility(View.GONE);
			}
			//教育经历
			if(resume.getEduDetail()!=null&& !resume.getEduDetail().equals("")){
				// Empty or null education detail hides the education section instead of showing a
				// blank block.
				eduDetailText.setText(resume.getEduDetail());
			}else{
				eduLayout.setVisibility(View.GONE);
			}
			break;
		case 2:

			//所有标题
			basicInfoTitle.setText("Basic Information");
			jobDescTitle.setText("Job description");
			eduTitle.setText("Education experience");
			workTitle.setText("Work experience");

			//姓名
			nameText.setText("Name："+resume.getUserName());
			if(resume.getSex()!=null && resume.getSex()==1){
				sexText.setText("Gender：Male");
			}else{
				sexText.setText("Gender：Female");
			}

			birthText.setText("Date of birth："+(resume.getBirthdayStr()!=null ? resume.getBirthdayStr() : ""));
			//联系电话
			phoneText.setText("Mobile："+resume.getMobilePhone());
			//语言
			languageText.setText("Language："+(resume.getLanguageClassesB()!=null ? " Burmese ":"")+(resume.getLanguageClassesE()!=null ? " English ":"")+(resume.getLanguageClassesZ()!=null ? " Chinese ":""));
			//求职状态
			if(resume.getCurrentSituation()!=null){
				statusText.setText("Status："+sysParamManager.getParameterWithDefault("Job_Status", resume.getCurrentSituation().toString(), "en"));
			}


			//求职说明
			shortDescText.setText(resume.getShortDesc());
			//工作经历详细信息
			workDetailText.setText(resume.getEduDetail());
			if(resume.getWorkDesc()!=null&& !resume.getWorkDesc().equals("")){
				workDetailText.setText(resume.getWorkDesc());
			}else{
				workLayout.setVisibility(View.GONE);
			}

			//教育经历
			if(resume.getEnEduDetail()!=null&& !resume.getEnEduDetail().equals("")){
				// The English branch reads getEnEduDetail, while the Chinese branch reads
				// getEduDetail.
				eduDetailText.setText(resume.getEnEduDetail());
			}else{
				eduLayout.setVisibility(View.GONE);
			}

			break;

		// Third-language branch: the Bd education field is set first and then checked again below,
		// where an empty value hides the section.
		default:
			//所有标题
			basicInfoTitle.setText("\u1021\u1031\u103b\u1001\u1001\u1036\u101e\u1010\u1004\u1039\u1038 ");
			jobDescTitle.setText("\u1021\u101c\u102f\u1015\u1039\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u103b\u1001\u1004\u1039\u1038\u1031\u1016\u102c\u1039\u103b\u1015\u1015\u102b");
			eduTitle.setText("\u1015\u100a\u102c\u1031\u101b\u1038");
			workTitle.setText("\u101c\u102f\u1015\u1039\u101e\u1000\u1039");

			//教育经历
			eduDetailText.setText(resume.getBdEduDetail());
			nameText.setText("\u1021\u1019\u100a\u1039\uff1a"+resume.getUserName());

			if(resume.getSex()!=null && resume.getSex()==1){
				sexText.setText("\u1000\u103a\u102c\u1038\u104a\u1019 \uff1a\u1000\u103a\u102c\u1038");
			}else{
				sexText.setText("\u1000\u103a\u102c\u1038\u104a\u1019 \uff1a\u1019");
			}

			birthText.setText("\u1031\u1019\u103c\u1038\u101e\u1000\u1060\u101b\u102c\u1007\u1039 \uff1a"+(resume.getBirthdayStr()!=null ? resume.getBirthdayStr() : ""));
			//联系电话
			phoneText.setText("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039 \uff1a"+resume.getMobilePhone());
			//语言
			languageText.setText("Language："+(resume.getLanguageClassesB()!=null ? " \u103b\u1019\u1014\u1039\u1019\u102c ":"")+(resume.getLanguageClassesE()!=null ? " \u1021\u1002\u1064\u101c\u102d\u1015\u1039 ":"")+(resume.getLanguageClassesZ()!=null ? " \u1010\u101b\u102f\u1010\u1039\u1005\u102c ":""));
			//求职状态
			if(resume.getCurrentSituation()!=null){
				statusText.setText("\u1021\u101c\u102f\u1015\u1039\u1031\u101c\u103d\u103a\u102c\u1000\u1039\u1021\u1031\u103b\u1001\u1021\u1031\u1014 \uff1a"+sysParamManager.getParameterWithDefault("Job_Status", resume.getCurrentSituation().toString(), "mm"));
			}

			//求职说明
			shortDescText.setText(resume.getShortDesc());
			//工作经历详细信息
			workDetailText.setText(resume.getEduDetail());
			if(resume.getWorkDesc()!=null&& !resume.getWorkDesc().equals("")){
				workDetailText.setText(resume.getWorkDesc());
			}else{
				workLayout.setVisibility(View.GONE);
			}
			//教育经历
			if(resume.getBdEduDetail()!=null&& !resume.getBdEduDetail().equals("")){
				eduDetailText.setText(resume.getBdEduDetail());
			}else{
				eduLayout.setVisibility(View.GONE);
			}

			break;
		}
			// Revealed only at the end, so a half-filled resume is never visible.
			scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置为无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置资源布局文件
		setContentView(R.layout.activity_resume_preview_jian);
		// The extras are read before initViews, because the load that initViews starts later uses
		// resumeId and inboxId.
		langPos=super.getIntent().getIntExtra("langpos", 1);
		resumeId = super.getIntent().getStringExtra("resumeId");
		inboxId = super.getIntent().getStringExtra("zpResumeInboxId");

		//初始化View
		initViews();

		if(super.getIntent().getExtras()!=null){
			resumeList=(List<ZpResumeList>) super.getIntent().getExtras().getSerializable("zpResumes");
			if(resumeList!=null&&resumeList.size()>0){
				// The first or last resume only gets its button greyed with gray2; the button
				// stays clickable and a click shows the boundary toast.
				if(resumeList.get(0).getZpResumeId().toString().equals(resumeId)){
					prevButton.setBackgroundColor(getResources().getColor(R.color.gray2));
				}
				if(resumeList.get(resumeList.size()-1).getZpResumeId().toString().equals(resumeId)){
					nextButton.setBackgroundColor(getResources().getColor(R.color.gray2));
				}
			}

		}
	}

}
