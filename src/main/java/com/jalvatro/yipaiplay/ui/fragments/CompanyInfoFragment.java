/*
 * Shows the company behind a ZpJob and links to all of its positions. onCreateView restores the
 * job if needed, then initViews finds the views and selects SysParameterApi, and bindData fills
 * them. Name, address, description and industry use the zh or en variants when
 * Constants.languageParam matches, and the bd variants otherwise. Company type and size are looked
 * up through SysParameterApi. Tapping the all-info area opens CompanyAllPositionActivity with the
 * company id, the localized name and the serialized company.
 */
package com.jalvatro.yipaiplay.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.ZpJob;
import com.jalvatro.yipaiplay.ui.activity.CompanyAllPositionActivity;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

/**
 * The job constructor also puts the job in the arguments Bundle, from which a fragment the system
 * recreates with the no-arg constructor reads it back in onCreateView.
 */
@SuppressLint("ValidFragment")
public class CompanyInfoFragment extends BaseFragment {

    private View rootView;

    private TextView companyName;

    private TextView industryText;

    private TextView companyTypeText;

    private TextView companySizeText;

    private TextView addressText;

    private TextView descText;

    private RelativeLayout allInfoLayout;

    private SysParameterApi sysParameter;

    /**
     * bindData and the click handler need this job to be non-null with a non-null getZpCampany.
     */
    private ZpJob job;

    private LinearLayout sizeLayout;

    private LinearLayout companyTypeLayout;

    /**
     * Used by the system on recreation; job is then read from the arguments.
     */
    public CompanyInfoFragment() {
    }

    public CompanyInfoFragment(ZpJob job) {
        this.job = job;
        Bundle args = new Bundle();
        args.putSerializable("job", job);
        setArguments(args);
    }

    private void initViews() {
        companyName = (TextView) rootView.findViewById(R.id.company_name);
        industryText = (TextView) rootView.findViewById(R.id.type_1);
        companyTypeText = (TextView) rootView.findViewById(R.id.com_type);
        companySizeText = (TextView) rootView.findViewById(R.id.size);
        sizeLayout = (LinearLayout) rootView.findViewById(R.id.sizeLay);
        companyTypeLayout = (LinearLayout) rootView.findViewById(R.id.company_typeLay);
        addressText = (TextView) rootView.findViewById(R.id.address);
        descText = (TextView) rootView.findViewById(R.id.desc);
        allInfoLayout = (RelativeLayout) rootView.findViewById(R.id.all_info);
        // The company type row is hidden here, even though bindData still fills its text.
        companyTypeLayout.setVisibility(View.GONE);

        // Must be set before bindData, which uses it for every lookup.
        sysParameter = (SysParameterApi) DaoFactory.selectModel("SysParameter", getActivity());

        allInfoLayout.setOnClickListener(clickListener);
    }

    private void bindData() {

        // Any language other than zh or en falls through to the bd fields and the "bd" lookup
        // code.
        if (Constants.languageParam.equals("zh")) {
            companyName.setText(job.getZpCampany().getCampanyName());

            addressText.setText(job.getZpCampany().getAddress());

            descText.setText(job.getZpCampany().getCampanyDesc());

            // The empty-string concatenation turns a null industry id into the text "null" for the
            // lookup. The check below then replaces that result with the unlimited text.
            industryText.setText(sysParameter.getParameterValue("Industry_Type", "" + job.getZpCampany().getIndustryType1(), "zh"));

        }else if (Constants.languageParam.equals("en")) {
            companyName.setText(job.getZpCampany().getEnCampanyName());

            addressText.setText(job.getZpCampany().getEnAddress());

            descText.setText(job.getZpCampany().getEnCampanyDesc());

            industryText.setText(sysParameter.getParameterValue("Industry_Type", "" + job.getZpCampany().getIndustryType1(), "en"));


        } else {
            companyName.setText(job.getZpCampany().getBdCampanyName());

            addressText.setText(job.getZpCampany().getBdAddress());

            descText.setText(job.getZpCampany().getBdCampanyDesc());

            industryText.setText(sysParameter.getParameterValue("Industry_Type", "" + job.getZpCampany().getIndustryType1(), "bd"));

        }


        if (job.getZpCampany().getIndustryType1() == null && job.getZpCampany().getIndustryType1() == null) {

            industryText.setText(getString(R.string.unlimited));
        }


        // Unlike the industry lookup, this one takes no language code. A null type shows the qita
        // string.
        if (job.getZpCampany().getCompanyType() != null) {
            companyTypeText.setText(sysParameter.getParameter("Company_Type", job.getZpCampany().getCompanyType().toString()));
        } else {
            companyTypeText.setText(getString(R.string.qita));
        }

        // A null size hides the whole size row instead of showing placeholder text.
        if (job.getZpCampany().getCompanySize() != null) {
            companySizeText.setText(sysParameter.getParameter("Company_Size", job.getZpCampany().getCompanySize().toString()));
        } else {
            sizeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saveInstanceState) {
        // The job is null after recreation through the no-arg constructor, so the arguments must
        // then hold "job".
        if (job == null) {
            job = (ZpJob) getArguments().getSerializable("job");
        }
        rootView = inflater.inflate(R.layout.company_info_fartgment, null);

        initViews();

        bindData();

        return rootView;
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the all_info view is handled. Other ids fall through with no effect.
            switch (v.getId()) {
                case R.id.all_info:


                    Intent intent = new Intent();

                    // getZpCampanyId must be non-null, because toString is called on it.
                    intent.putExtra("zpCampanyId", job.getZpCampany()
                            .getZpCampanyId().toString());

                    // The name passed along follows the same language choice as bindData.
                    if (Constants.languageParam.equals("zh")) {
                        intent.putExtra("campanyName", job.getZpCampany().getCampanyName());
                    } else if (Constants.languageParam.equals("en")) {

                        intent.putExtra("campanyName", job.getZpCampany().getEnCampanyName());
                    } else {
                        intent.putExtra("campanyName", job.getZpCampany().getBdCampanyName());
                    }


                    Bundle bundle = new Bundle();


                    // The whole company object travels serialized alongside its id and name.
                    bundle.putSerializable("zpCampany", job.getZpCampany());

                    intent.putExtras(bundle);

                    intent.setClass(getActivity(),
                            CompanyAllPositionActivity.class);
                    getActivity().startActivity(intent);

                    break;
            }
        }
    };
}
