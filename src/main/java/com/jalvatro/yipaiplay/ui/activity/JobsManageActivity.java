/*
 * Lets a merchant manage their job postings. initViews shows a modal loading dialog and asks the
 * SysConfig data service for the merchant's jobs, and jobsHandler binds each returned list to a
 * new JobsAdapter. Row buttons report back through OnJobActionListener: refresh posts a refresh
 * time for that job, edit opens PublishJobsActivity, and the status button pauses or starts the
 * job. statusHandler handles status changes and, on success, reloads the list through jobsHandler;
 * pendingAction carries which change was sent so the matching toast appears. loadingDialog is
 * replaced by a new dialog for each operation, so every dismiss targets the newest one.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.ui.utils.JobsAdapter;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

import java.util.List;

/**
 * 商户招聘管理页面，参考activirty_jobs_manage.xml
 * 
 */
public class JobsManageActivity extends BaseActivity
{
    // 标题栏按钮
    private ImageView backButton;

    // 下拉框
    private Spinner firstSpinner;
    private Spinner secondSpinner;
    private ListView jobsList;

    /**
     * Reassigned for every operation. Each handler dismisses whichever dialog the field holds when
     * its message arrives.
     */
    private LoadingDialog loadingDialog;
    private SysConfigApi dataService;

    // 招聘信息列表
    private List<ZpJob> jobs;
    // 列表数据配置
    private JobsAdapter jobAdapter;
    // 待执行的操作的类型
    private int pendingAction;

    private View.OnClickListener backClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.back:
                    finish();

                    break;
            }
        }
    };

    // 加载列表异步加载
    private Handler jobsHandler = new Handler()
    {
        public void dispatchMessage(Message msg)
        {
            // Stops before touching the dialog or any view once the inherited isDestroyed flag is
            // set.
            if (isDestroyed)
                return;
            loadingDialog.dismiss();
            switch (msg.what)
            {
                case 1:
                    // Each load that carries a list replaces both the list and the adapter, including
                    // the reload after a status change.
                    List<ZpJob> loaded = (List<ZpJob>) msg.getData().getSerializable(Constants.applyAction);
                    // A what of 1 with a null list keeps the current list and adapter; the dialog
                    // has already been dismissed.
                    if (loaded == null)
                        break;
                    jobs = loaded;
                    if (jobs != null)
                    {
                        // A fresh adapter replaces the old one instead of updating it, so the
                        // action listener below is attached to each new adapter again.
                        jobAdapter = new JobsAdapter(JobsManageActivity.this, jobs);
                        jobsList.setAdapter(jobAdapter);
                    }
                    
                    // 设置列表项按钮的点击处理
                    jobAdapter.setOnJobActionListener(new JobsAdapter.OnJobActionListener()
                    {
                        
                        @Override
                        public void onJobAction(View v, int idx)
                        {
                            // idx indexes the jobs field as it stands at click time, which after a
                            // reload is the newest list.
                            switch (v.getId())
                            {
                                case R.id.refresh:
                                    // 刷新动作，刷新服务当前招聘信息
                                    loadingDialog = LoadingDialog.show(JobsManageActivity.this);
                                    loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                                    {
                                        
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                                        {
                                            finish();
                                            return false;
                                        }
                                    });
                                    loadingDialog.setCancelable(false);
                                    loadingDialog.show();
                                    // On what 1 the payload string must be present, and only "1"
                                    // counts as success. Any other what dismisses the dialog
                                    // without a toast.
                                    dataService.saveJobRefreshTime(new Handler()
                                    {
                                        
                                        @Override
                                        public void dispatchMessage(Message msg)
                                        {
                                            if (isDestroyed)
                                                return;
                                            loadingDialog.dismiss();
                                            switch (msg.what)
                                            {
                                                case 1:
                                                    if (msg.getData().getString(Constants.applyAction).equals("1"))
                                                    {
                                                        MessageUtils2.showToast(getString(R.string.refresh_succeed), JobsManageActivity.this);
                                                    }
                                                    else
                                                    {
                                                        MessageUtils2.showToast(getString(R.string.refresh_fail), JobsManageActivity.this);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }, jobs.get(idx).getZpJobId().toString());
                                    
                                    break;
                                case R.id.edit:
                                    // 打开招聘编辑信息
                                    Intent intent = new Intent(JobsManageActivity.this, PublishJobsActivity.class);
                                    // The edit page gets the job id as the "zpJobId" extra. A
                                    // result code 101 from it triggers a reload in
                                    // onActivityResult.
                                    intent.putExtra("zpJobId", jobs.get(idx).getZpJobId().toString());
                                    startActivityForResult(intent, 100);
                                    
                                    break;
                                case R.id.check_status:
                                    // 检查状态，暂停或启用招聘
                                    loadingDialog = LoadingDialog.show(JobsManageActivity.this);
                                    loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                                    {
                                        
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                                        {
                                            finish();
                                            return false;
                                        }
                                    });
                                    loadingDialog.setCancelable(false);
                                    loadingDialog.show();
                                    // Status 1 is treated as active and gets the pause code 4;
                                    // every other status gets 2. For example, a job with status 1
                                    // sets pendingAction to 4 and sends "4", so a success shows
                                    // the paused toast.
                                    if (jobs.get(idx).getStatus() == 1)
                                    {
                                        // 暂停招聘
                                        pendingAction = 4;
                                        dataService.saveJobStatus(statusHandler, jobs.get(idx).getZpJobId().toString(), "4");
                                    }
                                    else
                                    {
                                        // 启动招聘
                                        pendingAction = 2;
                                        dataService.saveJobStatus(statusHandler, jobs.get(idx).getZpJobId().toString(), "2");
                                    }
                                    break;
                            }
                        }
                    });
                    break;
                default:
                    
                    MessageUtils2.showToast(getString(R.string.network_err), JobsManageActivity.this);
                    break;
            }
        }
    };

    /**
     * On success the dialog from the status action stays up, because getMyJobs follows and
     * jobsHandler dismisses it. On failure it is dismissed here together with the network error
     * toast.
     */
    private Handler statusHandler = new Handler()
    {
        public void dispatchMessage(Message msg)
        {
            if (isDestroyed)
                return;
            switch (msg.what)
            {
                case 1:
                    // As with refresh, the payload string must be present on what 1, and only "1"
                    // is success.
                    if (msg.getData().getString(Constants.applyAction).equals("1"))
                    {
                        // pendingAction is read only here, so it must hold the code of the last
                        // status request. A value other than 2 or 4 gives no toast but still
                        // reloads.
                        if (pendingAction == 2)
                        {
                            MessageUtils2.showToast(getString(R.string.fabuchengg), JobsManageActivity.this);
                        }
                        else if (pendingAction == 4)
                        {
                            MessageUtils2.showToast(getString(R.string.zhantcg), JobsManageActivity.this);
                        }
                        dataService.getMyJobs(jobsHandler);
                    }
                    else
                    {
                        if (!isDestroyed)
                        {
                            loadingDialog.dismiss();
                            MessageUtils2.showToast(getString(R.string.network_err), JobsManageActivity.this);
                        }
                    }
                    break;
                default:
                    if (!isDestroyed)
                    {
                        loadingDialog.dismiss();
                        MessageUtils2.showToast(getString(R.string.network_err), JobsManageActivity.this);
                    }
                    break;
            }
        }
    };

    private void initViews()
    {
        backButton = (ImageView) this.findViewById(R.id.back);
        firstSpinner = (Spinner) this.findViewById(R.id.spinner);
        secondSpinner = (Spinner) this.findViewById(R.id.spinner2);
        jobsList = (ListView) this.findViewById(R.id.listView);

        backButton.setOnClickListener(backClickListener);

        // Created once here; the list load, the refresh and the status change all use this
        // instance.
        dataService = (SysConfigApi) DaoFactory.selectModel("SysConfig", this);

        // Assigned and shown before the first getMyJobs, so jobsHandler has a dialog to dismiss.
        loadingDialog = LoadingDialog.show(this);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                finish();
                return false;
            }
        });
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        dataService.getMyJobs(jobsHandler);
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code matters. A 101 from any started page, including the edit page
        // started with request code 100, shows a new dialog and reloads the list; other codes
        // change nothing.
        switch (resultCode)
        {
            case 101:
                loadingDialog = LoadingDialog.show(JobsManageActivity.this);
                loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        finish();
                        return false;
                    }
                });
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                dataService.getMyJobs(jobsHandler);
                break;
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activirty_jobs_manage);

        this.initViews();
    }
}
