/*
 * Shows one appointment together with details of the company it belongs to. onCreate reads the
 * appointment id from the intent and calls initViews, which hides the content, shows a loading
 * dialog and asks the parameter API to load three dictionaries, with dictHandler as the callback.
 * When dictHandler gets what 1, it requests the appointment, and loadHandler receives that result.
 * On a non-null appointment, loadHandler calls bindData and reveals the content. bindData turns
 * stored codes into labels through those dictionaries, so the two requests run one after the other
 * rather than in parallel.
 */
package com.jalvatro.yipaiplay.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvatro.yipaiplay.R;
import com.jalvatro.yipaiplay.api.MakeAppointmentApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.pojo.ZpMakeAppointment;
import com.jalvatro.yipaiplay.ui.utils.LoadingDialog;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.jalvatro.yipaiplay.utils.DateUtils;
import com.jalvatro.yipaiplay.utils.MessageUtils2;

public class ZpMakeAppointmentInfoShowActivity extends BaseActivity {
	private ImageView backView;// 返回
	private TextView campanyNameView;
	private TextView timeView;
	private TextView yuyueTimeView;
	private TextView msgView;
	private TextView companyNameView;
	private TextView type1View;
	private TextView type2View;
	private TextView comTypeView;
	private TextView sizeView;
	private TextView addressView;
	private TextView descView;

	/**
	 * Null until loadHandler takes it from the result bundle; bindData reads it without its own
	 * null check.
	 */
	private ZpMakeAppointment appointment;
	private SysParameterApi sysParameterManager;
	private MakeAppointmentApi appointmentManager;
	private LoadingDialog loadingDialog;
	/**
	 * Comes from the "zpMakeAppointmentId" intent extra; it is null if the caller did not put that
	 * extra.
	 */
	private String appointmentId;
	private LinearLayout companyTypeLayView;
	private LinearLayout sizeLayView;
	private ScrollView scrollView;

	/**
	 * Callback for loadAppointment: what 1 carries the appointment in its data bundle, and any
	 * other value is treated as a network failure.
	 */
	private Handler loadHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Dismissed before the switch so the dialog closes on both success and error.
			loadingDialog.dismiss();
			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				appointment = (ZpMakeAppointment) bundle
						.getSerializable(Constants.applyAction);
				// A null appointment shows the data_shixiao message and closes the screen; the
				// scroll view stays hidden.
				if (appointment != null) {
					bindData();
					scrollView.setVisibility(View.VISIBLE);
				} else {
					try {
						MessageUtils2.showToast(
								getString(R.string.data_shixiao),
								ZpMakeAppointmentInfoShowActivity.this);
						// Any exception from the toast or finish is printed and swallowed.
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			// On error the activity stays open with its content still hidden, leaving only back to
			// leave.
			default:
				try {
					MessageUtils2
							.showToast(
									getString(R.string.network_err),
									ZpMakeAppointmentInfoShowActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	// Once the parameter dictionaries are loaded, fetch the appointment itself
	private Handler dictHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				appointmentManager.loadAppointment(loadHandler, appointmentId);
				break;
			default:
				// On failure only the dialog is closed; the appointment is never requested, so the
				// screen stays blank.
				loadingDialog.dismiss();
				break;
			}
		}
	};

	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);// 返回
		campanyNameView = (TextView) findViewById(R.id.campenyName);
		timeView = (TextView) findViewById(R.id.time);
		yuyueTimeView = (TextView) findViewById(R.id.yuyue_time);
		msgView = (TextView) findViewById(R.id.msg);
		companyNameView = (TextView) findViewById(R.id.company_name);
		type1View = (TextView) findViewById(R.id.type_1);
		type2View = (TextView) findViewById(R.id.type_2);
		comTypeView = (TextView) findViewById(R.id.com_type);
		sizeView = (TextView) findViewById(R.id.size);
		addressView = (TextView) findViewById(R.id.address);
		descView = (TextView) findViewById(R.id.desc);

		companyTypeLayView = (LinearLayout) findViewById(R.id.company_typeLay);
		sizeLayView = (LinearLayout) findViewById(R.id.sizeLay);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Kept hidden until bindData has filled the fields, so empty views are never shown.
		scrollView.setVisibility(View.GONE);
		backView.setOnClickListener(backClickListener);

		loadingDialog = LoadingDialog.show(this);
		// Non-cancelable stops the default dismiss, but the key listener below still reacts to
		// keys.
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		// Any key event on the dialog, including back, closes the dialog and finishes the
		// activity; returning false leaves the event unconsumed.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				loadingDialog.dismiss();
				ZpMakeAppointmentInfoShowActivity.this.finish();
				return false;
			}
		});

		// The model name string selects which implementation DaoFactory returns, cast here to the
		// API interface.
		appointmentManager = (MakeAppointmentApi) DaoFactory.selectModel(
				"ZpMakeAppointment", this);
		sysParameterManager = (SysParameterApi) DaoFactory.selectModel(
				"SysParameter", this);
		// Industry_Type serves both industry fields, Company_Type the company type row, and
		// Company_Size the size row; bindData looks up all three later.
		sysParameterManager.loadParameterList(new String[] {
				"Industry_Type", "Company_Type",
				"Company_Size" }, dictHandler);
	}

	/**
	 * Expects appointment and its company to be non-null. For each language, it fills the name,
	 * address and description from that language's company fields and resolves the coded fields
	 * through the dictionaries.
	 */
	private void bindData() {
		if (appointment.getZpCampany().getIndustryType1() == null
				&& appointment.getZpCampany().getIndustryType1() == null) {
			type1View.setText(getString(R.string.unlimited));
		}

		// String switch: "zh" and "en" use their own fields and language code. Any other value
		// falls to default, which passes "bd".
		switch (Constants.appParam) {
		case "zh":
			campanyNameView.setText(appointment.getZpCampany()
					.getCampanyName());
			companyNameView.setText(appointment.getZpCampany()
					.getCampanyName());
			addressView.setText(appointment.getZpCampany()
					.getAddress());
			descView.setText(appointment.getZpCampany()
					.getCampanyDesc());

			// A null industry type leaves the view unchanged rather than hiding its row.
			if (appointment.getZpCampany()
					.getIndustryType1() != null) {
				type1View.setText(sysParameterManager.getParameterValue(
						"Industry_Type", appointment.getZpCampany()
								.getIndustryType1().toString(), "zh"));
			}
			if (appointment.getZpCampany()
					.getIndustryType2() != null) {
				type2View.setText(sysParameterManager.getParameterValue(
						"Industry_Type", appointment.getZpCampany()
								.getIndustryType2().toString(), "zh"));
			}

			// A null company type hides the whole row, so the layout shows no empty label; company
			// size works the same way below.
			if (appointment.getZpCampany()
					.getCompanyType() != null) {
				// Company type and size use getParameterWithDefault, while the industry types
				// above use getParameterValue.
				comTypeView.setText(sysParameterManager.getParameterWithDefault(
						"Company_Type", appointment.getZpCampany()
								.getCompanyType().toString(), "zh"));
			} else {
				companyTypeLayView.setVisibility(View.GONE);
			}

			if (appointment.getZpCampany()
					.getCompanySize() != null) {
				sizeView.setText(sysParameterManager.getParameterWithDefault(
						"Company_Size", appointment.getZpCampany()
								.getCompanySize().toString(), "zh"));
			} else {
				sizeLayView.setVisibility(View.GONE);
			}
			break;

		case "en":
			campanyNameView.setText(appointment.getZpCampany()
					.getEnCampanyName());
			companyNameView.setText(appointment.getZpCampany()
					.getEnCampanyName());
			addressView.setText(appointment.getZpCampany()
					.getEnAddress());
			descView.setText(appointment.getZpCampany()
					.getEnCampanyDesc());

			if (appointment.getZpCampany()
					.getIndustryType1() != null) {
				type1View.setText(sysParameterManager.getParameterValue(
						"Industry_Type", appointment.getZpCampany()
								.getIndustryType1().toString(), "en"));
			}
			if (appointment.getZpCampany()
					.getIndustryType2() != null) {
				type2View.setText(sysParameterManager.getParameterValue(
						"Industry_Type", appointment.getZpCampany()
								.getIndustryType2().toString(), "en"));
			}

			if (appointment.getZpCampany()
					.getCompanyType() != null) {
				comTypeView.setText(sysParameterManager.getParameterWithDefault(
						"Company_Type", appointment.getZpCampany()
								.getCompanyType().toString(), "en"));
			} else {
				companyTypeLayView.setVisibility(View.GONE);
			}

			if (appointment.getZpCampany()
					.getCompanySize() != null) {
				sizeView.setText(sysParameterManager.getParameterWithDefault(
						"Company_Size", appointment.getZpCampany()
								.getCompanySize().toString(), "en"));
			} else {
				sizeLayView.setVisibility(View.GONE);
			}
			break;

		// Uses the Bd name and description with language code "bd".
		default:
			campanyNameView.setText(appointment.getZpCampany()
					.getBdCampanyName());
			companyNameView.setText(appointment.getZpCampany()
					.getBdCampanyName());
			addressView.setText(appointment.getZpCampany()
					.getEnAddress());
			descView.setText(appointment.getZpCampany()
					.getBdCampanyDesc());

			if (appointment.getZpCampany()
					.getIndustryType1() != null) {
				type1View.setText(sysParameterManager.getParameterValue(
						"Industry_Type", appointment.getZpCampany()
								.getIndustryType1().toString(), "bd"));
			}
			if (appointment.getZpCampany()
					.getIndustryType2() != null) {
				type2View.setText(sysParameterManager.getParameterValue(
						"Industry_Type", appointment.getZpCampany()
								.getIndustryType2().toString(), "bd"));
			}

			if (appointment.getZpCampany()
					.getCompanyType() != null) {
				comTypeView.setText(sysParameterManager.getParameterWithDefault(
						"Company_Type", appointment.getZpCampany()
								.getCompanyType().toString(), "bd"));
			} else {
				companyTypeLayView.setVisibility(View.GONE);
			}

			if (appointment.getZpCampany()
					.getCompanySize() != null) {
				sizeView.setText(sysParameterManager.getParameterWithDefault(
						"Company_Size", appointment.getZpCampany()
								.getCompanySize().toString(), "bd"));
			} else {
				sizeLayView.setVisibility(View.GONE);
			}
			break;
		}
		// These fields are outside the language switch and are formatted the same way for every
		// language; a null time leaves whatever text the layout had.
		if (appointment.getCreateTime() != null) {
			timeView.setText(DateUtils.formatDateHourMinute(appointment
					.getCreateTime()));
		}
		if (appointment.getMakeTime() != null) {
			yuyueTimeView.setText(DateUtils
					.formatDateHourMinute(appointment.getMakeTime()));
		}
		if (appointment.getMsg() != null) {
			msgView.setText(appointment.getMsg());
		}
	}

	// 返回
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				ZpMakeAppointmentInfoShowActivity.this.finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; calling it later
		// throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_zpmakeappointment_info_show);
		appointmentId = super.getIntent().getStringExtra("zpMakeAppointmentId");
		// Must come after setContentView, since initViews looks up views in that layout and starts
		// the loading requests.
		initViews();
	}
}
