/*
 * Shows the signed-in user's loans as rows of an animated expandable list and opens per-loan
 * actions: welcome-letter and agreement downloads, an EMI list, a full-screen detail dialog with a
 * foreclosure flow, and an NOC PDF download. onResume calls refreshLoans when the network is up.
 * The GET_LOANS_V3 reply comes back through onResponse to handleLoansResponse, which builds
 * LoanGroup rows from loans.users with buildLoanGroups and sets a fresh adapter. Every row action
 * reads loans.users by group position, so the rows must stay in the same order as that list. All
 * network replies return through onResponse, keyed by request code, and they read shared fields
 * such as loanId and the foreclosure dialog views, which the click that sent the request has
 * already set.
 */
package com.telvaza.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.telvaza.R;
import com.telvaza.adapter.EmiPaymentsRecyclerAdapter;
import com.telvaza.WelcomePreferences;
import com.telvaza.ApiCallHandler;
import com.telvaza.jlg.activity.JLGLoanDetailActivity;
import com.telvaza.model.ApplicationListModel;
import com.telvaza.model.DownloadNocModel;
import com.telvaza.model.EmiPaymentsListModel;
import com.telvaza.model.LoanDetailListModel;
import com.telvaza.model.NewBaseModel;
import com.telvaza.model.TransatctionListModel;
import com.telvaza.ToastHelper;
import androidx.core.content.res.ResourcesCompat;
import com.telvaza.AppUtils;
import com.telvaza.ApiClientFactory;
import com.telvaza.ResponseListener;
import com.telvaza.response.CurrentUser;
import com.telvaza.response.DownloadfileResponse;
import com.telvaza.response.LoanForeclosureResponse;
import com.telvaza.AppConstants;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.views.AnimatedExpandableListView;
import com.telvaza.AppLogger2;
import com.telvaza.SessionManager;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so that each ApiRequestHelper built with this fragment delivers its
 * results to onResponse or onError below.
 */
public class ExpandableLoanListViewFragment extends Fragment implements
		OnClickListener,ResponseListener {

	public AnimatedExpandableListView expandableListView;
	public ExpandableLoanListAdapter loanListAdapter;
	public View rootView;
	public CurrentUser currentUser;
	public Context context;
	public RelativeLayout noDataLayout;
	public Button noDataButton;
	public ApplicationListModel applications = new ApplicationListModel();

	public TransatctionListModel transactions = new TransatctionListModel();
	/**
	 * Backing list for every row and click handler. Positions in the adapter's groups are used
	 * directly as indexes into loans.users.
	 */
	public LoanDetailListModel loans = new LoanDetailListModel();
	/**
	 * Supplies the auth token for payment and NOC calls, stores the summed pending dues, and holds
	 * the pending-update flag that a successful load clears.
	 */
	public WelcomePreferences sessionManager;
	public LinearLayout pdLayout, neLayout,poLayout;
	public RecyclerView emiRecyclerView;
	public LinearLayoutManager emiLayoutManager;
	public EmiPaymentsRecyclerAdapter emiAdapter;
	/**
	 * Views of the loan detail dialog. showLoanDetailDialog looks them up again each time it runs,
	 * so they point at the most recently built dialog.
	 */
	public TextView loanAccountNoLabel, loanStatusLabel, merchantNameLabel,
			loanAmountLabel, interestRateLabel, tenureLabel, startDateLabel,
			emiAmountLabel, principalOutstandingLabel, pendingDuesLabel,
			nextEmiDateLabel, forceCloseButton;
	public ImageView backImage;
	/**
	 * Views of the foreclosure dialog. They are assigned when the foreclose button builds that
	 * dialog, and handleForeclosureResponse writes into them, so they must be set before any
	 * foreclosure reply is handled.
	 */
	public TextView requestForeclosureLabel, foreclosurePrincipalLabel,
			foreclosureInterestLabel, foreclosureFeesLabel,
			foreclosureAmountLabel;
	public TextView foreclosureDateClickLabel, foreclosureDateLabel;

	public Button submitButton;
	public Button backButton;
	public TextView alreadyForeclosureLabel, alreadyForeclosureAmountLabel;
	public LinearLayout alreadyForeclosureDateLayout,
			alreadyForeclosureAmountLayout;
	/**
	 * Values from the latest foreclosure reply. They are kept so the "already requested" text can
	 * be built from either the new or the previous request.
	 */
	public String errorMessage, foreclosurePrincipal, foreclosureInterest,
			foreclosureFees, foreclosureAmount, setForeclosureDate;
	public String previousForeclosureDate, previousForeclosureAmount;
	/**
	 * Id of the loan whose row was clicked last. It is written before each download request and
	 * read by openDownloadedFile to tag the viewer intent with "id".
	 */
	public String loanId;
	/**
	 * Set to true only by the "request foreclosure" action. handleForeclosureResponse uses it to
	 * choose whether the confirmation shows the newly set date and amount or the previously stored
	 * ones.
	 */
	public Boolean isForeclosureRequested = Boolean.FALSE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the list screen, wires the no-data button, and moves the group indicator. Loan
		// data is loaded later, in onResume.
		rootView = inflater.inflate(R.layout.fragment_expandable_list_view_loan,
				container, false);
		noDataLayout = (RelativeLayout) rootView
				.findViewById(R.id.rlMyLoansNoData);
		noDataButton = (Button) rootView.findViewById(R.id.btnMyLoansNoData);

		expandableListView = (AnimatedExpandableListView) rootView
				.findViewById(R.id.list_view);
		sessionManager = new WelcomePreferences(getActivity());
		currentUser = SessionManager.getInstance();

		// Returning true marks every group click as handled, so ExpandableListView does not expand
		// or collapse a row when its body is tapped.
		expandableListView
				.setOnGroupClickListener(new OnGroupClickListener() {

					@Override
					public boolean onGroupClick(final ExpandableListView parent,
							final View view, int groupPosition, long id) {
						return true;
					}

				});

		// Set indicator (arrow) to the right
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		// Turns the 50dp margin into pixels for this screen. For example, at density 3.0 it gives
		// 150px, so on a 1080px-wide display the indicator is drawn between x=930 and x=1080.
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
						.getDisplayMetrics());
		expandableListView.setIndicatorBoundsRelative(width - margin, width);

		// With no loans, this button ends the host activity with RESULT_OK and hands control back
		// to whatever started it.
		noDataButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				} catch (Exception e) {
					AppLogger2.error("Exception", "**", e);
				}
			}
		});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Every dialog, Toast and request in this fragment uses this context. Those paths need the
		// fragment to be attached, and loadLoans also needs the context to be an Activity.
		context = getActivity();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reloads the loans each time the fragment resumes. When offline, nothing is requested and the
	 * adapter already set stays on screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (AppUtils.isNetworkConnected(context)) {
			refreshLoans();

		}

	}

	/**
	 * Holds the views of one loan row. getGroupView creates a new holder for every row it builds.
	 */
	public static class GroupViewHolder {
		public TextView endMonthLabel, startMonthLabel, payByLabel;
		public TextView loanIdLabel, loanAmountLabel, emiAmountLabel, statusLabel,
				nextEmiDateLabel, emiTextLabel, actionButton,
				welcomeLetterLabel, agreementLabel, paymentLabel,
				detailsLabel;

		public LinearLayout containerLayout;
		public View firstDividerView;
		public TextView productNameLabel, downloadNocLabel;

	}

	/**
	 * Views of one child row, kept in the row's tag so a recycled child view can be bound again
	 * without further lookups.
	 */
	public static class ChildViewHolder {
		public TextView titleLabel;
		public LinearLayout layout;
	}

	/**
	 * Display copy of one loans.users entry. children always gets the four fixed entries from
	 * buildLoanGroups, and onChildClicked relies on their order to pick an action.
	 */
	public static class LoanGroup {
		public String productName;
		public String logoUrl;
		public String loanId;
		public String loanAmount;
		public String emiDueDate;
		public String instalmentAmount;
		public String status;
		public String nextEmiDate;
		public JSONArray emiArray;
		public int isKoinoLoan;
		public JSONObject koinoLoanData;
		public List children = new ArrayList();
	}

	public static class LoanChild {
		public String title;
	}

	/**
	 * Adapter for our list of {@link LoanGroup}s.
	 */
	public class ExpandableLoanListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements
			OnClickListener {
		/**
		 * setData must be called before the adapter is attached, because getGroupCount and
		 * getGroup read this list without a null check.
		 */
		public List groups;

		public void setData(List groups) {
			this.groups = groups;
		}
		final public LayoutInflater inflater;

		public ExpandableLoanListAdapter(Context context) {

			inflater = LayoutInflater.from(context);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public LoanGroup getGroup(int groupPosition) {
			return (LoanGroup) groups.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * Inflates a new row on every call and never reuses convertView. The month strip below
		 * only adds cells to containerLayout, so a reused row would keep the previous loan's
		 * cells.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final LoanGroup group = getGroup(groupPosition);
			GroupViewHolder holder = new GroupViewHolder();

			View rowView = inflater.inflate(
					R.layout.list_item_expandable_loan, parent, false);
			holder.loanIdLabel = (TextView) rowView
					.findViewById(R.id.lblloan_id);
			holder.welcomeLetterLabel = (TextView) rowView
					.findViewById(R.id.tc_textview);
			// Asks for the welcome letter PDF. The DOWNLOAD_FILE reply is routed by onResponse to
			// openDownloadedFile, which picks the viewer title from the reply's pdf_type.
			holder.welcomeLetterLabel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// loanId is stored before the request goes out because openDownloadedFile
						// reads it when the reply arrives, to pass as the viewer's "id".
						loanId = loans.users.get(groupPosition).getLoan_id();

						Config.logMessage("===================================>" + loanId);
						ApiRequestHelper.showMessageDialog(context,
								getString(R.string.downloading));

						HashMap params = new HashMap<>();
						params.put("for_type", "loan");
						params.put("pdf_type", "welcome_letter");
						params.put("loan_id", loans.users.get(groupPosition).getLoan_id());
						params.put("transaction_id", loans.users.get(groupPosition).getTransaction_id());
						params.put("fb_transaction_id", loans.users.get(groupPosition).getFb_transaction_id());
						new ApiRequestHelper(ExpandableLoanListViewFragment.this, ExpandableLoanListViewFragment.this).postDownloadForm(
								Config.RequestEnum.DOWNLOAD_FILE.getUrl(),
								params,
								Config.RequestEnum.DOWNLOAD_FILE.getCode());

					} catch (Exception e) {
						AppLogger2.error("Exception", "**", e);
					}
				}
			});

			holder.agreementLabel = (TextView) rowView
					.findViewById(R.id.agreement_textview);
			// Same DOWNLOAD_FILE request as the welcome letter, but with pdf_type "loanapp_form".
			// The code below hides this link for every loan.
			holder.agreementLabel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						loanId = loans.users.get(groupPosition).getLoan_id();

						Config.logMessage("===================================>" + loanId);
						ApiRequestHelper.showMessageDialog(context,
								getString(R.string.downloading));

						HashMap params = new HashMap<>();
						params.put("for_type", "loan");
						params.put("pdf_type", "loanapp_form");
						params.put("loan_id", loans.users.get(groupPosition).getLoan_id());
						params.put("transaction_id", loans.users.get(groupPosition).getTransaction_id());
						params.put("fb_transaction_id", loans.users.get(groupPosition).getFb_transaction_id());
						new ApiRequestHelper(ExpandableLoanListViewFragment.this, ExpandableLoanListViewFragment.this).postDownloadForm(
								Config.RequestEnum.DOWNLOAD_FILE.getUrl(),
								params,
								Config.RequestEnum.DOWNLOAD_FILE.getCode());

					} catch (Exception e) {
						AppLogger2.error("Exception", "**", e);
					}
				}
			});

			holder.paymentLabel = (TextView) rowView
					.findViewById(R.id.payment_textview);
			// Opens the EMI schedule dialog for this row. The link is hidden further down for
			// loans assigned to a financier.
			holder.paymentLabel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						loanId = loans.users.get(groupPosition).getLoan_id();
						Config.logMessage("===================================>" + loanId);

						showEmiDialog(groupPosition);
					} catch (Exception e) {
						AppLogger2.error("Exception", "**", e);
					}

				}
			});

			holder.detailsLabel = (TextView) rowView
					.findViewById(R.id.details_textview);
			holder.detailsLabel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						loanId = loans.users.get(groupPosition).getLoan_id();
						Config.logMessage("===================================>" + loanId);
						AppLogger2.debug("===================================>"
									+ loanId);
						// A loan whose offer_type is "normal" gets the detail dialog. Otherwise a
						// company name of "Group Cash" opens JLGLoanDetailActivity with the fb
						// transaction id, and any other name also gets the dialog. A missing
						// offer_type or null loan data throws, the catch below logs it, and
						// nothing opens.
						if (loans.users
									.get(groupPosition)
									.getKoino_loan_data()
									.getString("offer_type")
									.equalsIgnoreCase("normal")) {
								showLoanDetailDialog(groupPosition);
						} else {
							String companyName = loans.users
									.get(groupPosition).getCompany_name();
							String fbTransactionID=loans.users
									.get(groupPosition).getFb_transaction_id();
							if(companyName.equalsIgnoreCase("Group Cash")) {
								Intent jlgLoanDetailActivity = new Intent(context, JLGLoanDetailActivity.class);
								jlgLoanDetailActivity.putExtra(AppConstants.fbTransactionIdKey,fbTransactionID);
								startActivity(jlgLoanDetailActivity);
							}
							else {
								showLoanDetailDialog(groupPosition);
							}
						}
					} catch (Exception e) {
						AppLogger2.error("Exception", "**", e);
					}
				}
			});

			holder.productNameLabel = (TextView) rowView
					.findViewById(R.id.product_name);
			holder.loanIdLabel.setText(group.loanId);
			holder.containerLayout = (LinearLayout) rowView
					.findViewById(R.id.main_container);
			holder.loanAmountLabel = (TextView) rowView
					.findViewById(R.id.lblloan_amount);

			holder.nextEmiDateLabel = (TextView) rowView
					.findViewById(R.id.lblloan_next_emi_date);

			holder.statusLabel = (TextView) rowView.findViewById(R.id.tvStatus);
			holder.actionButton = (TextView) rowView
					.findViewById(R.id.list_item_expandable_shop_button);
			holder.containerLayout = (LinearLayout) rowView
					.findViewById(R.id.main_container);
			holder.emiTextLabel = (TextView) rowView
					.findViewById(R.id.loan_emi_text);
			holder.emiAmountLabel = (TextView) rowView
					.findViewById(R.id.loan_emi_amount);
			holder.startMonthLabel = (TextView) rowView
					.findViewById(R.id.startmonth);
			holder.endMonthLabel = (TextView) rowView
					.findViewById(R.id.endmonth);
			holder.firstDividerView = (View) rowView
					.findViewById(R.id.first_divider_view);
			holder.payByLabel = (TextView) rowView.findViewById(R.id.payby);

			holder.downloadNocLabel = (TextView) rowView
					.findViewById(R.id.download_noc_textview);

			// The NOC link starts out visible only for flagged loans. The status branch below
			// hides it again for any status other than cancelled, closed, closed-resolved or
			// assigned to financier, so it shows only when both conditions hold.
			if (loans.users.get(groupPosition).isShowDownloadNocButton()) {
				holder.downloadNocLabel.setOnClickListener(
						v -> requestNocDownload(groupPosition, v));
				holder.downloadNocLabel.setVisibility(View.VISIBLE);
			} else {
				holder.downloadNocLabel.setVisibility(View.GONE);
			}

			rowView.setTag(holder);
			// The adapter's onClick reads this Integer tag as the group index when it expands or
			// collapses the row.
			holder.actionButton.setTag(groupPosition);

			// productName holds a JSON array text, and its elements are joined with commas, so
			// ["A","B"] becomes "A,B". If the text does not parse as an array, the exception is
			// logged and the label is left empty.
			String pname = "";
			try {
				JSONArray pJsonArray = new JSONArray(group.productName);
				AppLogger2.info("Pname JSON ARRAY ", " " + pJsonArray);

				for (int i = 0; i < pJsonArray.length(); i++) {
					pname += pJsonArray.get(i);
					if (i != pJsonArray.length() - 1)
						pname += ",";
				}
			} catch (Exception e) {
				AppLogger2.error("Exception", "**", e);
			}
			holder.productNameLabel.setText(pname);

			AppLogger2.info("URL OF LOGO ", "" + group.logoUrl);
			AppLogger2.info(" productname ", "" + group.productName);

			holder.loanIdLabel.setText(getString(R.string.loan)
					+ group.loanId);
			// The amount string is parsed as a double and then truncated, so "15000.75" shows as
			// 15000. A null or non-numeric amount throws here, outside any try, and ends
			// getGroupView.
			holder.loanAmountLabel.setText((AppUtils.formatRupees((int) Double
					.parseDouble((group.loanAmount)))
			));
			holder.emiAmountLabel.setText(AppUtils.formatCurrency(Double
					.parseDouble(group.instalmentAmount)));
			holder.statusLabel.setText(group.status);
			// Either value of isKoinoLoan hides the agreement link and the divider before it.
			if (group.isKoinoLoan == 1){
				holder.agreementLabel.setVisibility(View.GONE);
				holder.firstDividerView.setVisibility(View.GONE);
			}
			else{
				holder.agreementLabel.setVisibility(View.GONE);
				holder.firstDividerView.setVisibility(View.GONE);
			}

			AppLogger2.debug("930---> I m here" + group.status);
			Typeface tf = ResourcesCompat.getFont(context, R.font.roboto_medium);
			// Statuses are compared case-insensitively. Cancelled statuses show a red "Cancelled",
			// closed or assigned statuses show a green "CLOSED", both hide the next EMI date, and
			// any other status shows "Pay By" with the date. A null status throws here.
			if (group.status.equalsIgnoreCase("CANCELLED")
					|| group.status.equalsIgnoreCase("CANCEL")) {
				holder.payByLabel.setText("Cancelled");
				holder.nextEmiDateLabel.setVisibility(View.GONE);
				holder.payByLabel.setTextColor(getActivity().getResources()
						.getColor(R.color.red_2));
				holder.payByLabel.setTypeface(tf);
			} else if (group.status.equalsIgnoreCase("CLOSED")
					|| group.status.equalsIgnoreCase("CLOSED_RESOLVED")
					|| group.status.equalsIgnoreCase("ASSIGNED_TO_FINANCIER")) {
				AppLogger2.debug("930---> I m here" + group.status);
				holder.payByLabel.setText("CLOSED");
				holder.nextEmiDateLabel.setVisibility(View.GONE);
				holder.payByLabel.setTextColor(getActivity().getResources()
						.getColor(R.color.green));
				holder.payByLabel.setTypeface(tf);
			} else {
				Typeface tf2 = ResourcesCompat.getFont(context, R.font.poppins_regular);
				holder.downloadNocLabel.setVisibility(View.GONE);
				holder.payByLabel.setText("Pay By");
				holder.nextEmiDateLabel.setVisibility(View.VISIBLE);
				holder.payByLabel.setTypeface(tf2);
			}
            if (group.status.equalsIgnoreCase("ASSIGNED_TO_FINANCIER")) {
                holder.paymentLabel.setVisibility(View.GONE);

            }else {
                holder.paymentLabel.setVisibility(View.VISIBLE);

            }
			try {
				AppLogger2.info("SID ", "next EMI DATE "
						+ group.emiDueDate);
				// The "Pay By" text test limits this to active loans: a loan with no due date
				// loses both the caption and the date instead of showing an empty date.
				if (group.emiDueDate == null
						&& holder.payByLabel.getText().equals("Pay By")) {
					holder.payByLabel.setVisibility(View.GONE);
					holder.nextEmiDateLabel.setVisibility(View.GONE);
				}
				holder.nextEmiDateLabel.setText(group.emiDueDate);

			} catch (Exception e) {
				AppLogger2.error("Exception", "**", e);
			}
			try {

				// Builds the month strip. The first and last scheduled_payment_date, in yyyy-MM-dd
				// form, give the start and end month labels. An empty or null emiArray throws on
				// this line, and the catch below leaves the row without a strip.
				JSONObject firstDateJson = group.emiArray.getJSONObject(0);
				JSONObject lastDateJson = group.emiArray
						.getJSONObject(group.emiArray.length() - 1);
				String endMonth = AppUtils.reformatDate("yyyy-MM-dd", "MMM",
						lastDateJson.getString("scheduled_payment_date"));
				holder.endMonthLabel.setText(endMonth);
				AppLogger2.info("EMI END MONTH  ", "" + endMonth);
				String startMonth = AppUtils.reformatDate("yyyy-MM-dd", "MMM",
						firstDateJson.getString("scheduled_payment_date"));
				holder.startMonthLabel.setText(startMonth);
				AppLogger2.info("EMI Start MONTH  ", "" + startMonth);
				// count is the number of NOT_PAID instalments, and paid is the rest. For example,
				// 6 instalments with 2 NOT_PAID give 4 paid cells followed by 2 unpaid cells.
				int count = 0;
				int totalEmiSize = group.emiArray.length();
				for (int i = 0; i < group.emiArray.length(); i++) {
					if (group.emiArray.getJSONObject(i).getString("paid_status")
							.equalsIgnoreCase("NOT_PAID"))
						count++;
				}

				int paid = totalEmiSize - count;
				// The weight sum equals the total instalment count and each cell has weight 1, so
				// every cell takes 1/total of the row width, which is a sixth in the example
				// above.
				for (int j = 0; j < paid; j++) {

					holder.containerLayout.setWeightSum(totalEmiSize);
					LinearLayout paidLayout;

					View v = getActivity().getLayoutInflater().inflate(
							R.layout.loan_month_paid, null);
					paidLayout = (LinearLayout) v.findViewById(R.id.child);
					TableLayout.LayoutParams param = new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					v.setLayoutParams(param);
					holder.containerLayout.addView(v);

				}

				// Unpaid cells are added after the paid ones, so paid months fill the strip from
				// the left.
				for (int k = 0; k < count; k++) {
					View v = getActivity().getLayoutInflater().inflate(
							R.layout.loan_monthly_unpaid, null);

					TableLayout.LayoutParams param = new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					v.setLayoutParams(param);
					holder.containerLayout.addView(v);

				}

			} catch (Exception e) {
				AppLogger2.error("Exception", "**", e);
			}

			return rowView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Reuses convertView and its holder when one is given. The listener set when the view is
		 * created is replaced on every bind by one that captures this bind's positions, so a
		 * recycled child acts on the group and child it currently shows.
		 */
		@Override
		public View getRealChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			final LoanChild child = getChild(groupPosition, childPosition);
			ChildViewHolder holder;
			View rowView;
			if (convertView == null) {
				holder = new ChildViewHolder();
				rowView = inflater.inflate(
						R.layout.list_item_expandable_loan_child, parent, false);
				holder.titleLabel = (TextView) rowView
						.findViewById(R.id.list_item_expandable_shop_child_title);
				holder.layout = (LinearLayout) rowView
						.findViewById(R.id.list_item_expandable_shop_child_layout);

				holder.layout.setOnClickListener(this);

				rowView.setTag(holder);
			} else {

				rowView = convertView;
				holder = (ChildViewHolder) rowView.getTag();

			}

			holder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Config.logMessage("GroupPosition:: " + groupPosition
							+ " Childposition::" + childPosition);

					onChildClicked(childPosition, groupPosition);
				}

			});

			holder.layout.setTag(childPosition);
			// Child titles come from the fixed strings in buildLoanGroups and are shown in upper
			// case.
			holder.titleLabel.setText(child.title.toUpperCase());

			return rowView;
		}

		@Override
		public int getRealChildrenCount(int groupPosition) {
			return getGroup(groupPosition).children.size();
		}

		/**
		 * Acts only on the row's action button, whose tag is the group index, and toggles
		 * expansion with animation. Views with other ids fall through the switch, but their tag
		 * must still be an Integer for the cast to succeed.
		 */
		@Override
		public void onClick(View v) {

			int index = (Integer) v.getTag();

			switch (v.getId()) {
			case R.id.list_item_expandable_shop_button: {
				if (expandableListView.isGroupExpanded(index)) {
					expandableListView.collapseGroupWithAnimation(index);
				} else {
					expandableListView.expandGroupWithAnimation(index);
				}

				break;
			}
			}
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);

		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			super.onGroupExpanded(groupPosition);

		}

		// The child position selects the action, the group position selects the loan.
		public final void onChildClicked(final int childPosition, int groupPosition) {

			// 0 opens the detail dialog, 1 and 2 request the welcome letter and agreement PDFs,
			// and 3 opens PaymentActivity. Any other position does nothing. The order matches the
			// children added in buildLoanGroups.
			if (childPosition == 0) {
				loanId = loans.users.get(groupPosition).getLoan_id();
				Config.logMessage("===================================>" + loanId);
				showLoanDetailDialog(groupPosition);

			} else if (childPosition == 1) {

				loanId = loans.users.get(groupPosition).getLoan_id();
				Config.logMessage("===================================>" + loanId);
				ApiRequestHelper.showMessageDialog(context, getString(R.string.downloading));
				HashMap params = new HashMap<>();
				params.put("for_type", "loan");
				params.put("pdf_type", "welcome_letter");
				params.put("loan_id", loans.users.get(groupPosition).getLoan_id());
				params.put("transaction_id", loans.users.get(groupPosition).getTransaction_id());
				params.put("fb_transaction_id", loans.users.get(groupPosition).getFb_transaction_id());
				new ApiRequestHelper(ExpandableLoanListViewFragment.this, ExpandableLoanListViewFragment.this).postDownloadForm(
						Config.RequestEnum.DOWNLOAD_FILE.getUrl(),
						params,
						Config.RequestEnum.DOWNLOAD_FILE.getCode());

			} else if (childPosition == 2) {
				loanId = loans.users.get(groupPosition).getLoan_id();
				Config.logMessage("===================================>" + loanId);
				ApiRequestHelper.showMessageDialog(context, getString(R.string.downloading));

				HashMap params = new HashMap<>();
				params.put("for_type", "loan");
				params.put("pdf_type", "loanapp_form");
				params.put("loan_id", loans.users.get(groupPosition).getLoan_id());
				params.put("transaction_id", loans.users.get(groupPosition).getTransaction_id());
				params.put("fb_transaction_id", loans.users.get(groupPosition).getFb_transaction_id());
				new ApiRequestHelper(ExpandableLoanListViewFragment.this, ExpandableLoanListViewFragment.this).postDownloadForm(
						Config.RequestEnum.DOWNLOAD_FILE.getUrl(),
						params,
						Config.RequestEnum.DOWNLOAD_FILE.getCode());
			} else if (childPosition == 3) {

				loanId = loans.users.get(groupPosition).getLoan_id();
				Config.logMessage("===================================>" + loanId);
				// PaymentActivity receives the current user serialised to JSON with Gson under
				// "login_data" and the stored session token under "token".
				Intent intent = new Intent(getActivity(), PaymentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("login_data",
						new Gson().toJson(currentUser));
				bundle.putString("token", sessionManager.getToken());
				
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

		@Override
		public LoanChild getChild(int groupPosition, int childPosition) {
			return (LoanChild) ((LoanGroup) groups.get(groupPosition)).children
					.get(childPosition);
		}

		/**
		 * Starts the NOC download with the loan reference number rather than the loan id. The view
		 * argument is not read.
		 */
		public final void requestNocDownload(int groupPosition, View v) {
			downloadNoc(loans.users
					.get(groupPosition).
							getLoan_reference_number()
			);
		}

		/**
		 * requestFeature has to run before setContentView, because Android rejects window features
		 * once content is added. EmiPaymentsListModel.fromJsonemi parses the loan's emiArray into
		 * the static EmiPaymentsListModel.emi, which the adapter reads next, so the parse must
		 * come first.
		 */
		public final void showEmiDialog(int groupPosition) {

			final Dialog dialog = new Dialog(context);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.dialog_emilist_new);
			dialog.setCanceledOnTouchOutside(true);
			EmiPaymentsListModel.fromJsonemi(loans.users.get(groupPosition)
					.getEmiArray());

			emiRecyclerView = (RecyclerView) dialog
					.findViewById(R.id.rvRecyclerView);
			emiRecyclerView.setHasFixedSize(true);
			emiLayoutManager = new LinearLayoutManager(context);
			emiRecyclerView.setLayoutManager(emiLayoutManager);
			emiAdapter = new EmiPaymentsRecyclerAdapter(context,
					EmiPaymentsListModel.emi, dialog);
			emiRecyclerView.setAdapter(emiAdapter);

			dialog.show();

		}

		/**
		 * Fills a full-screen dialog in one of two layouts: the fastcash layout for loans with
		 * is_koino_loan 1 and offer_display_page 1, and the main layout for every other loan. The
		 * back image dismisses either layout.
		 */
		public final void showLoanDetailDialog(int groupPosition) {

			final Dialog dialog = new Dialog(context,
					android.R.style.Theme_NoTitleBar_Fullscreen);
			dialog.setContentView(R.layout.dialog_loandetaillist_view_new);

			// The force-close button starts hidden, and both branches of the status check below
			// keep it hidden.
			forceCloseButton = (TextView) dialog.findViewById(R.id.btn_forceclose);
			forceCloseButton.setVisibility(View.GONE);

			LinearLayout fastcashLayout = dialog.findViewById(R.id.fastcash_ll);

			LinearLayout mainLoanLayout = dialog.findViewById(R.id.main_loan_ll);

			backImage = (ImageView) dialog.findViewById(R.id.back_iv);

			loanAccountNoLabel = (TextView) dialog
					.findViewById(R.id.lbl_loanaccount_no);
			loanStatusLabel = (TextView) dialog.findViewById(R.id.lbl_loanstatus);
			merchantNameLabel = (TextView) dialog
					.findViewById(R.id.lbl_merchantname);
			loanAmountLabel = (TextView) dialog
					.findViewById(R.id.lbl_loanamount);
			interestRateLabel = (TextView) dialog
					.findViewById(R.id.lbl_intrestrate);

			View tenureDivider = dialog.findViewById(R.id.tenure_l_divider);
			tenureDivider.setVisibility(View.GONE);

			LinearLayout tenureLayout = dialog.findViewById(R.id.tenure_l);
			tenureLayout.setVisibility(View.GONE);

			tenureLabel = (TextView) dialog.findViewById(R.id.lbl_tenur);
			startDateLabel = (TextView) dialog.findViewById(R.id.lbl_startdate);
			emiAmountLabel = (TextView) dialog.findViewById(R.id.lbl_emiamount);
			principalOutstandingLabel = (TextView) dialog
					.findViewById(R.id.lbl_principla_outstanding);

			pendingDuesLabel = (TextView) dialog
					.findViewById(R.id.lbl_pending_dues);

			nextEmiDateLabel = (TextView) dialog
					.findViewById(R.id.lbl_next_emi_date);

			poLayout = (LinearLayout) dialog
					.findViewById(R.id.po_ll);

			pdLayout = (LinearLayout) dialog
					.findViewById(R.id.pd_ll);

			neLayout = (LinearLayout) dialog
					.findViewById(R.id.ne_ll);
			loanAccountNoLabel.setText(loans.users.get(groupPosition)
					.getLoan_id());

			loanStatusLabel.setText(loans.users.get(groupPosition).getStatus());


			// Koino loan views
			TextView statusFastcashLabel = dialog.findViewById(R.id.lbl_status_fastcash);
			TextView merchantNameFastcashLabel = dialog.findViewById(R.id.lbl_merchantname_fastcash);
			TextView creditAmountFastcashLabel = dialog.findViewById(R.id.lbl_creditamount_fastcash);
			TextView interestRateFastcashLabel = dialog.findViewById(R.id.lbl_interestrate_fastcash);
			TextView tenureFastcashLabel = dialog.findViewById(R.id.lbl_tenure_fastcash);
			TextView tenureNote = dialog.findViewById(R.id.lbl_tenure_fastcash_detail);
			TextView firafirstemiDateFastcashLabel = dialog.findViewById(R.id.lbl_firstemidate_fastcash);
			TextView firstemiAmountFastcashLabel = dialog.findViewById(R.id.lbl_firstemiamount_fastcash);
			TextView emiAmountFastcashLabel = dialog.findViewById(R.id.lbl_emi_amount_fastcash);
			TextView firstemiDateForamttedFastcashLabel = dialog.findViewById(R.id.lbl_first_emi_date_fastcash);
			TextView lastemidateFastcashLabel = dialog.findViewById(R.id.lbl_last_emi_date_fastcash);
			TextView outstandingFastcashLabel = dialog.findViewById(R.id.lbl_outstanding_fastcash);
			TextView secondemiDateFastcashLabel = dialog.findViewById(R.id.lbl_secondemidate_fastcash);
			TextView secondemiAmountFastcashLabel = dialog.findViewById(R.id.lbl_secondemiamount_fastcash);
			TextView principanOutstandingFastcashLabel = dialog.findViewById(R.id.lbl_principleoutstanding_fastcash);
			TextView pendingDuesFastcashLabel = dialog.findViewById(R.id.lbl_pendingdues_fastcash);
			TextView nextEmiDateFastcashLabel = dialog.findViewById(R.id.lbl_next_emi_date_fastcash);
			TextView validitytenureLabel = dialog.findViewById(R.id.tv_validity_tenure);

			View waivedLayout = dialog.findViewById(R.id.waived_tv);
			View normalLoanLayout = dialog.findViewById(R.id.normal_loan_ll);
			View flexiLayout = dialog.findViewById(R.id.flexi_ll);
			View nextEmiDateLayout = dialog.findViewById(R.id.ll_next_emi_date);

			// isDisplayPage stays false unless is_koino_loan is 1 and offer_display_page reads as
			// 1. A missing key or null loan data is logged and leaves the main layout in use.
			int isKoinoLoan = loans.users.get(groupPosition).getIs_koino_loan();
			boolean isDisplayPage = false;
			if (isKoinoLoan == 1) {
				try {
					isDisplayPage = loans.users.get(groupPosition).getKoino_loan_data().getInt("offer_display_page") == 1;
				} catch (Exception e1) {
					AppLogger2.error("Exception", "**", e1);
				}
			}

			if (isDisplayPage) {
				fastcashLayout.setVisibility(View.VISIBLE);
				mainLoanLayout.setVisibility(View.GONE);

				try {
					JSONObject koinoJson = loans.users.get(groupPosition).getKoino_loan_data();
					statusFastcashLabel.setText(loans.users.get(groupPosition).getStatus());


					// The company name is compared with the literal text "null". The tenure and
					// validity fields are filled only when a real name is present.
					if (loans.users.get(groupPosition).getCompany_name().contentEquals("null")) {
						merchantNameFastcashLabel.setText("-");
					} else {
						merchantNameFastcashLabel.setText(loans.users.get(groupPosition).getCompany_name());

						tenureFastcashLabel.setText(koinoJson.getString("new_tenure"));
						// A "24 months" tenure (case-insensitive) relabels the field as validity
						// and shows the extra tenure note. Any other tenure uses the tenure label
						// and hides the note.
						if (koinoJson.getString("new_tenure").equalsIgnoreCase("24 months")) {
							validitytenureLabel.setText(getString(R.string.validity));
							tenureNote.setVisibility(View.VISIBLE);
						} else {
							validitytenureLabel.setText(getString(R.string.tenure));
							tenureNote.setVisibility(View.GONE);
						}
					}


					creditAmountFastcashLabel.setText(AppUtils
							.formatRupees((int) Double
									.parseDouble((loans.users.get(
											groupPosition).getLoan_amount()))));
					// interest_rate is a fraction, scaled by 100 and printed with two decimals
					// using Locale.US so the separator is a dot. For example, 0.185 shows as
					// "18.50%".
					interestRateFastcashLabel.setText(String.format(
							Locale.US,
							"%.2f",
							(Double
									.parseDouble(loans.users.get(
											groupPosition)
											.getInterest_rate()) * 100))
									+ "%");
					firafirstemiDateFastcashLabel.setText(loans.users.get(groupPosition).getFirst_emi_date());
					firstemiAmountFastcashLabel.setText(AppUtils.formatRupees(koinoJson.getInt("first_emi_amount")));
					secondemiDateFastcashLabel.setText(koinoJson.getString("second_emi_date"));

					secondemiAmountFastcashLabel.setText(AppUtils.formatRupees(koinoJson.getInt("second_emi_amount")));

					principanOutstandingFastcashLabel
							.setText(AppUtils.formatRupees((int) Double.parseDouble(
									loans.users.get(groupPosition).getTotal_principal_pending())));
					pendingDuesFastcashLabel.setText(AppUtils.formatRupees
							((int) Double.parseDouble(loans.users.get(groupPosition).getPending_dues())));
					nextEmiDateFastcashLabel.setText(loans.users.get(groupPosition).getNext_emi_date());

					// The instalment count picks the layout. More than two instalments use the
					// normal layout with dd-MMM-yyyy dates. Exactly two overwrite the first and
					// second EMI fields from the schedule entries. Fewer than two, on a closed
					// loan, mark the second EMI as waived.
					if (loans.users.get(groupPosition).getEmiArray().length() > 2) {
						normalLoanLayout.setVisibility(View.VISIBLE);
						flexiLayout.setVisibility(View.GONE);
						nextEmiDateLayout.setVisibility(View.VISIBLE);
						emiAmountFastcashLabel.setText(AppUtils.formatCurrency(Double.valueOf(loans.users.get(groupPosition).getInstalment_amount())));
						firstemiDateForamttedFastcashLabel.setText(AppUtils.reformatDate("yyyy-MM-dd","dd-MMM-yyyy",loans.users.get(groupPosition).getFirst_emi_date()));
						lastemidateFastcashLabel.setText(AppUtils.reformatDate("yyyy-MM-dd","dd-MMM-yyyy",loans.users.get(groupPosition).getLast_emi_date()));
						outstandingFastcashLabel.setText(AppUtils.formatRupees((int) Double.parseDouble(
								loans.users.get(groupPosition).getTotal_principal_pending())));
						nextEmiDateFastcashLabel.setText(AppUtils.reformatDate("yyyy-MM-dd","dd-MMM-yyyy",loans.users.get(groupPosition).getNext_emi_date()));
					}

					if (loans.users.get(groupPosition).getEmiArray().length() == 2){
						try {
							loans.users.get(groupPosition).getEmiArray().getJSONObject(0).toString();
							JSONObject firemiJson = loans.users.get(groupPosition).getEmiArray().getJSONObject(0);
							JSONObject secemiJson = loans.users.get(groupPosition).getEmiArray().getJSONObject(1);

							firafirstemiDateFastcashLabel.setText(firemiJson.getString("scheduled_payment_date"));
							firstemiAmountFastcashLabel.setText(AppUtils.formatCurrency(Double.valueOf(firemiJson.getString("scheduled_payment_amount"))));
							secondemiDateFastcashLabel.setText(secemiJson.getString("scheduled_payment_date"));
							secondemiAmountFastcashLabel.setText(AppUtils.formatCurrency(Double.valueOf(secemiJson.getString("scheduled_payment_amount"))));

							principanOutstandingFastcashLabel
									.setText(AppUtils.formatRupees((int) Double.parseDouble(
											loans.users.get(groupPosition).getTotal_principal_pending())));
							pendingDuesFastcashLabel.setText(AppUtils.formatRupees
									((int) Double.parseDouble(loans.users.get(groupPosition).getPending_dues())));
							nextEmiDateFastcashLabel.setText(loans.users.get(groupPosition).getNext_emi_date());
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}

					if (loans.users.get(groupPosition).getEmiArray().length() < 2){

						if (loans.users.get(groupPosition).getStatus().equalsIgnoreCase("CLOSED")
								|| loans.users.get(groupPosition).getStatus().equalsIgnoreCase("CLOSED_RESOLVED")) {
							secondemiDateFastcashLabel.setText("NA ");
							// The strike-through flag is ORed into the existing paint flags so
							// that other flags already set on the text are kept.
							secondemiAmountFastcashLabel.setPaintFlags(secondemiAmountFastcashLabel.getPaintFlags() |
									Paint.STRIKE_THRU_TEXT_FLAG);
							waivedLayout.setVisibility(View.VISIBLE);
						} else {
							waivedLayout.setVisibility(View.GONE);
						}
					}


				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else {
				fastcashLayout.setVisibility(View.GONE);
				mainLoanLayout.setVisibility(View.VISIBLE);

				try {
					// For ASSIGNED_TO_FINANCIER, substring(0, 11) gives "ASSIGNED_TO" and
					// substring(12) gives "FINANCIER", so the underscore at index 11 becomes a
					// line break. The outstanding, dues and next-EMI rows are hidden for this
					// status.
					String status = loans.users.get(groupPosition).getStatus();
					if (status.equalsIgnoreCase("ASSIGNED_TO_FINANCIER")) {
						loanStatusLabel.setText(status.substring(0, 11) + "\n" + status.substring(12));
						poLayout.setVisibility(View.GONE);
						pdLayout.setVisibility(View.GONE);
						neLayout.setVisibility(View.GONE);

					}


				} catch (Exception e) {
					AppLogger2.error("Exception", "**", e);
				}
				if (loans.users.get(groupPosition).getStatus()
						.equalsIgnoreCase("CLOSED")
						|| loans.users.get(groupPosition).getStatus()
						.equalsIgnoreCase("CLOSED_RESOLVED")
						|| loans.users.get(groupPosition).getStatus()
						.equalsIgnoreCase("ASSIGNED_TO_FINANCIER")) {
					forceCloseButton.setVisibility(View.GONE);
				} else {
					forceCloseButton.setVisibility(View.GONE);
				}
				// A "Closed" status, compared case-insensitively, turns the button into a dismiss
				// action. Every other status gets the foreclosure flow below.
				if (loans.users.get(groupPosition).getStatus()
						.equalsIgnoreCase("Closed")) {
					forceCloseButton.setText(R.string.dismiss);

					forceCloseButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});

				} else {
				forceCloseButton.setText(R.string.foreclose);

				forceCloseButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clicking first posts LOAN_FORECLOSURE with today's date and
						// isForeclosureRequested false, so the reply only refreshes the quote. It
						// then builds the foreclosure dialog and fills it with the loan's stored
						// calculated figures until that reply replaces them.
						isForeclosureRequested = false;

						ApiRequestHelper.showLoadingDialog(context);

						HashMap params = new HashMap<>();
						params.put("user_id", SessionManager.getInstance()
								.getUserData().getUserId());
						params.put("loan_id", loans.users.get(groupPosition)
								.getLoan_id());
						params.put("foreclosure_date", AppUtils
								.formatDateIso(AppUtils.getTodayDate()));
						new ApiRequestHelper(ExpandableLoanListViewFragment.this, ExpandableLoanListViewFragment.this).postJsonForm(
								Config.RequestEnum.LOAN_FORECLOSURE.getUrl(),
								params,
								Config.RequestEnum.LOAN_FORECLOSURE.getCode());
						final Dialog forecloseDialog = new Dialog(context);
						forecloseDialog.getWindow().requestFeature(
								Window.FEATURE_NO_TITLE);
						forecloseDialog.getWindow().setFlags(
								WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
						forecloseDialog
								.setContentView(R.layout.dialog_forceclose_loan);

						submitButton = (Button) forecloseDialog
								.findViewById(R.id.btn_submit);
						requestForeclosureLabel = (TextView) forecloseDialog
								.findViewById(R.id.btn_requestfor_foreclosure);

						backButton = (Button) forecloseDialog
								.findViewById(R.id.btn_back);
						alreadyForeclosureDateLayout = (LinearLayout) forecloseDialog
								.findViewById(R.id.ll_already_foreclosurerequest_date);

						alreadyForeclosureAmountLayout = (LinearLayout) forecloseDialog
								.findViewById(R.id.ll_already_foreclosurerequest_amount);

						alreadyForeclosureLabel = (TextView) forecloseDialog
								.findViewById(R.id.lbl_already_foreclosurerequest);
						alreadyForeclosureAmountLabel = (TextView) forecloseDialog
								.findViewById(R.id.lbl_already_foreclosurerequest_amount);

						foreclosureDateClickLabel = (TextView) forecloseDialog
								.findViewById(R.id.lbl_foreclosuredate_click);

						foreclosureDateLabel = (TextView) forecloseDialog
								.findViewById(R.id.lbl_foreclousure_date);

						foreclosurePrincipalLabel = (TextView) forecloseDialog
								.findViewById(R.id.lbl_foreclosure_princpal);
						foreclosureInterestLabel = (TextView) forecloseDialog
								.findViewById(R.id.lbl_foreclosure_intrest);
						foreclosureFeesLabel = (TextView) forecloseDialog
								.findViewById(R.id.lbl_foreclosure_fees);
						foreclosureAmountLabel = (TextView) forecloseDialog
								.findViewById(R.id.lbl_foreclosure_amount);

						foreclosurePrincipalLabel
								.setText(loans.users.get(groupPosition).
										getCalculated_foreclosure_principal());
						foreclosureInterestLabel
								.setText(loans.users.get(groupPosition).
										getCalculated_foreclosure_interest());
						foreclosureFeesLabel
								.setText(loans.users.get(groupPosition).
										getCalculated_foreclosure_fees());
						foreclosureAmountLabel
								.setText(loans.users.get(groupPosition).
										getCalculated_foreclosure_amount());

						// The plain date label gets today's date as AppUtils returns it, and the
						// tappable label gets the same date after AppUtils.formatDateIso.
						foreclosureDateLabel.setText(AppUtils.getTodayDate());

						foreclosureDateClickLabel.setText(AppUtils
								.formatDateIso(AppUtils.getTodayDate()));
						foreclosureDateClickLabel
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										final Calendar c = Calendar.getInstance();
										final int year = c
												.get(Calendar.YEAR);
										final int month = c
												.get(Calendar.MONTH);
										final int day = c
												.get(Calendar.DAY_OF_MONTH);
										final Dialog datePickerDialog = new Dialog(
												context);
										datePickerDialog
												.getWindow()
												.requestFeature(
														Window.FEATURE_NO_TITLE);
										datePickerDialog
												.getWindow()
												.setFlags(
														WindowManager.LayoutParams.FLAG_FULLSCREEN,
														WindowManager.LayoutParams.FLAG_FULLSCREEN);
										datePickerDialog
												.setContentView(R.layout.datepicker);
										final DatePicker picker = (DatePicker) datePickerDialog
												.findViewById(R.id.date_picker);
										// The minimum date is set to the current time, so the
										// picker offers only today and later days.
										picker.setMinDate(System
												.currentTimeMillis());
										Button cancelButton = (Button) datePickerDialog
												.findViewById(R.id.btn_cancel);
										Button setButton = (Button) datePickerDialog
												.findViewById(R.id.btn_set);
										cancelButton
												.setOnClickListener(new View.OnClickListener() {
													public void onClick(View v) {
														datePickerDialog
																.dismiss();
													}
												});
										setButton
												.setOnClickListener(new View.OnClickListener() {
													public void onClick(View v) {
														onDateSet(
																picker,
																picker.getYear(),
																picker.getMonth(),
																picker.getDayOfMonth());
														datePickerDialog
																.dismiss();

													}

												});
										datePickerDialog.show();
									}
								});

						submitButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// A date is accepted unless the label still shows the "Foreclosure
								// Date" placeholder or is empty. Submitting sends the picked date
								// with isForeclosureRequested false, so the reply only updates the
								// quote.
								if (foreclosureDateClickLabel.getText()
										.toString() != null
										&& !foreclosureDateClickLabel
										.getText()
										.toString()
										.contentEquals(
												"Foreclosure Date")
										&& !foreclosureDateClickLabel
										.getText().toString()
										.isEmpty()) {
									isForeclosureRequested = false;

									ApiRequestHelper.showLoadingDialog(context);
									HashMap submitParams = new HashMap<>();
									submitParams.put("user_id", SessionManager.getInstance().getUserData().getUserId());
									submitParams.put("loan_id", loans.users.get(groupPosition).getLoan_id());
									submitParams.put("foreclosure_date",
											AppUtils.formatDateIso(foreclosureDateClickLabel.getText().toString()));
									new ApiRequestHelper(ExpandableLoanListViewFragment.this, ExpandableLoanListViewFragment.this)
											.postJsonForm(
													Config.RequestEnum.LOAN_FORECLOSURE.getUrl(),
													submitParams,
													Config.RequestEnum.LOAN_FORECLOSURE.getCode());

								} else {
									Config.showToastSafely("Please Select The Date");
								}

							}

						});

						requestForeclosureLabel
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										if (foreclosureDateClickLabel
												.getText().toString() != null
												&& !foreclosureDateClickLabel
												.getText()
												.toString()
												.contentEquals(
														"Foreclosure Date")
												&& !foreclosureDateClickLabel
												.getText().toString()
												.isEmpty()) {
											// Sends the "saverequest" action with
											// isForeclosureRequested true. The date sent comes
											// from foreclosureDateLabel, which holds today or the
											// server's set date, while the check above reads the
											// picker label.
											isForeclosureRequested = true;
											ApiRequestHelper.showLoadingDialog(context);

											HashMap requestParams = new HashMap<>();
											requestParams.put("user_id", SessionManager.getInstance().getUserData().getUserId());
											requestParams.put("loan_id", loans.users.get(groupPosition).getLoan_id());
											requestParams.put("foreclosure_date",
													AppUtils.formatDateIso(foreclosureDateLabel.getText().toString()));
											requestParams.put("action", "saverequest");
											new ApiRequestHelper(ExpandableLoanListViewFragment.this, ExpandableLoanListViewFragment.this)
													.postJsonForm(
															Config.RequestEnum.LOAN_FORECLOSURE.getUrl(),
															requestParams,
															Config.RequestEnum.LOAN_FORECLOSURE.getCode());


										} else {
											Config.showToastSafely(getString(R.string.please_selct_date));
										}
									}
								});
						backButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								forecloseDialog.dismiss();

							}

						});
						forecloseDialog.show();

					}

				});
				}

				// Same literal "null" check as in the fastcash branch. The label shows "-" when no
				// company name is present.
				if (loans.users.get(groupPosition).getCompany_name()
						.contentEquals("null")) {
					merchantNameLabel.setText("-");
				} else {
					merchantNameLabel.setText(loans.users.get(groupPosition)
							.getCompany_name());
				}
				loanAmountLabel.setText(AppUtils.formatRupees((int) Double
						.parseDouble(loans.users.get(groupPosition)
								.getLoan_amount())));
				try {
					interestRateLabel.setText(String
							.format(Locale.US,
									"%.2f",
									(Double.parseDouble(loans.users
											.get(groupPosition).getInterest_rate()) * 100))
							+ "%");
				} catch (NumberFormatException e) {
					AppLogger2.error("Exception", "**", e);
				}
				
				tenureLabel.setText(loans.users.get(groupPosition)
						.getInstalment_no_months());
				// created_at, in "yyyy-MM-dd hh:mm:ss" form, is shown as dd-MM-yyyy.
				startDateLabel.setText(AppUtils.reformatDate("yyyy-MM-dd hh:mm:ss",
						"dd-MM-yyyy", loans.users.get(groupPosition)
								.getCreated_at()));

				emiAmountLabel.setText(AppUtils.formatRupees((int) Double
						.parseDouble(loans.users.get(groupPosition)
								.getInstalment_amount())));

				principalOutstandingLabel.setText((AppUtils.formatRupees((int) Double
						.parseDouble(loans.users.get(groupPosition)
								.getTotal_principal_pending())))
						);

				pendingDuesLabel.setText((AppUtils.formatRupees((int) Double
						.parseDouble(loans.users.get(groupPosition).getPending_dues())))
						);
				nextEmiDateLabel.setText(AppUtils.reformatDate("yyyy-MM-dd",
						"dd-MM-yyyy",loans.users.get(groupPosition).getNext_emi_date()));

				// For bullet offers, the tenure text is replaced with the number of days plus "
				// days" instead of the instalment month count.
				if (loans.users.get(groupPosition).getOffer_type()
						.equalsIgnoreCase("bullet"))
					tenureLabel.setText(loans.users.get(groupPosition)
							.getBullet_loan_days() + " days");
			}

			backImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}
			});
			dialog.show();

		}

	}

	/**
	 * A failed request only closes the progress dialog. No message is shown, and the list keeps
	 * its current adapter.
	 */
	@Override
	public void onError(VolleyError vError) {
		ApiRequestHelper.dismissDialog(context);

	}

	/**
	 * Picks the handler by request code, closing the progress dialog first. Foreclosure and
	 * download replies arrive as typed objects and are cast. Loan and profile replies are handled
	 * as their string form. Any other code is ignored.
	 */
	@Override
	public void onResponse(Object response, int requestcode) {
		if (Config.RequestEnum.GET_PROFILE_DATA.getCode() == requestcode) {
			ApiRequestHelper.dismissDialog(context);
			handleProfileResponse(response.toString());
		} else if (Config.RequestEnum.GET_LOANS_V3.getCode() == requestcode) {
			ApiRequestHelper.dismissDialog(context);
			AppLogger2.info("RESPONSE LOANS NEW ", response.toString());
			handleLoansResponse(response.toString());
		} else if (Config.RequestEnum.LOAN_FORECLOSURE.getCode() == requestcode) {
			ApiRequestHelper.dismissDialog(context);
			handleForeclosureResponse((LoanForeclosureResponse)response);

		} else if (Config.RequestEnum.DOWNLOAD_FILE.getCode() == requestcode) {
			ApiRequestHelper.dismissDialog(context);
			openDownloadedFile((DownloadfileResponse) response);

		}

	}

	/**
	 * Parses the application, transaction and loan arrays with their static fromJson methods, then
	 * rebuilds the rows the same way handleLoansResponse does. "User Id Not Found" only shows a
	 * Toast. An empty result shows the no-data layout, but a non-empty result does not make the
	 * list visible again.
	 */
	private void handleProfileResponse(String response) {
		Config.logMessage("profile loan response in MyloanActivity" + response);
		try {
			JSONObject jsonResponse = new JSONObject(response);
			errorMessage = jsonResponse.getString("ERROR_MSG");

			if ("User Id Not Found".equals(errorMessage)) {
				Config.showToastSafely(jsonResponse.getString("ERROR_MSG"));
			} else {
				JSONArray applicationsJsonArray = jsonResponse
						.getJSONArray("applicationsArray");
				ApplicationListModel.fromJson(applicationsJsonArray);

				for (int i = 0; i < applicationsJsonArray.length(); i++) {

				}

				JSONArray transactionsJsonArray = jsonResponse
						.getJSONArray("transactionsArray");
				TransatctionListModel.fromJson(transactionsJsonArray);

				for (int i = 0; i < transactionsJsonArray.length(); i++) {

				}
				JSONArray loanJsonArray = jsonResponse.getJSONArray("loanArray");
				LoanDetailListModel.fromJson(loanJsonArray);

				for (int i = 0; i < loanJsonArray.length(); i++) {

				}

				List items = new ArrayList();
				items = buildLoanGroups(items);
				loanListAdapter = new ExpandableLoanListAdapter(context);
				loanListAdapter.setData(items);

				expandableListView.setDividerHeight(0);
				expandableListView.setAdapter(loanListAdapter);

				AppLogger2.info("SIZE OF ITEMS ", "" + items.size());
				if (items.size() == 0) {
					expandableListView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				} else if (sessionManager.hasPendingUpdate())
					sessionManager.clearPendingUpdate();
			}

		} catch (Exception e) {
			AppLogger2.error("Exception", "**", e);
		}
	}

	/**
	 * Adds one LoanGroup per loans.users entry, in order, so group i always describes loans.users
	 * i, which every click handler relies on. A null or empty list leaves items unchanged. An
	 * exception stops the loop, and the groups built so far are still returned.
	 */
	public final List buildLoanGroups(List items) {
		try {
			if (loans.users != null && loans.users.size() != 0) {
				for (int i = 0; i < loans.users.size(); i++) {
					LoanGroup group = new LoanGroup();
					group.productName = loans.users.get(i).getProductName();
					AppLogger2.info("Product name is ", "" + " "
							+ group.productName);
					group.loanId = loans.users.get(i).getLoan_id();
					group.logoUrl = loans.users.get(i).getLogoUrl();
					// The next line overwrites this value, so rows show loan_amount.
					group.loanAmount = loans.users.get(i).getMerchant_loan_amount();
					group.loanAmount = loans.users.get(i).getLoan_amount();
					group.nextEmiDate = loans.users.get(i).getNext_emi_date();
					group.status = loans.users.get(i).getStatus();
					group.instalmentAmount = loans.users.get(i)
							.getInstalment_amount();
					group.emiArray = loans.users.get(i).getEmiArray();
					group.isKoinoLoan = loans.users.get(i).getIs_koino_loan();
					group.koinoLoanData = loans.users.get(i).getKoino_loan_data();
					group.emiDueDate = loans.users.get(i).getNext_emi_date();

					// These four titles, in this order, are the child positions 0 to 3 that
					// onChildClicked switches on.
					LoanChild detailSection = new LoanChild();
					detailSection.title = "Details";
					LoanChild welcomeSection = new LoanChild();
					welcomeSection.title = "Download Welcome Letter";
					LoanChild agreementSection = new LoanChild();
					agreementSection.title = "Download Agreement";
					LoanChild emiPaymentSection = new LoanChild();
					emiPaymentSection.title = "EMI Payments";
					group.children.add(detailSection);
					group.children.add(welcomeSection);
					group.children.add(agreementSection);
					group.children.add(emiPaymentSection);
					items.add(group);
				}
			}
		} catch (Exception e) {
			AppLogger2.error("Exception", "**", e);
		}
		return items;
	}

	/**
	 * Shows a cancelable loading dialog and issues a GET with the GET_LOANS_V3 code, so the reply
	 * arrives at onResponse. The cast requires context to be an Activity.
	 */
	public final void loadLoans() {
		ApiRequestHelper.showCancelableLoadingDialog(context, Boolean.TRUE);

		ApiRequestHelper apiRequestHelper = new ApiRequestHelper((Activity)context,this);
		Map params = new HashMap();
		params.put("platform", "android");

		apiRequestHelper.getConnection(Config.RequestEnum.GET_LOANS_V3.getUrl(),
				Config.RequestEnum.GET_LOANS_V3.getCode());
	}

	/**
	 * Only error_code 0 rebuilds the list. Any other code shows the no-data layout, and a
	 * malformed reply is logged without changing the screen.
	 */
	public final void handleLoansResponse(String response) {
		Config.logMessage("profile loan response in MyloanActivity" + response);

		try {
			JSONObject jsonResponse = new JSONObject(response);

			int error_code = jsonResponse.getInt("error_code");

			if (error_code == 0) {
				JSONArray applicationsJsonArray = jsonResponse
						.getJSONArray("data");
				LoanDetailListModel.fromJson(applicationsJsonArray);
				// The loans' pending dues, together, are the total that the EMI list's Pay EMI
				// and the snooze choice read.
				double pendingDues = 0;
				// optDouble counts a missing or non-numeric pending_dues as 0. Dues of 1200.5 and
				// 800 store "2000.5", and a loan list with no dues stores "0.0".
				for (int i = 0; i < applicationsJsonArray.length(); i++) {
					pendingDues += applicationsJsonArray.getJSONObject(i).optDouble("pending_dues", 0);
				}
				sessionManager.setPaymentTotalAmountValue(String.valueOf(pendingDues));

				List items = new ArrayList();
				items = buildLoanGroups(items);
				loanListAdapter = new ExpandableLoanListAdapter(context);
				loanListAdapter.setData(items);

				expandableListView.setDividerHeight(0);
				expandableListView.setAdapter(loanListAdapter);

				AppLogger2.info("SIZE OF ITEMS ", "" + items.size());
				// Each result sets both views' visibility, so a later non-empty load brings the
				// list back after an empty one. The pending-update flag is cleared only when loans
				// exist.
				if (items.size() == 0) {
					expandableListView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				} else {
					expandableListView.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);
					if (sessionManager.hasPendingUpdate())
						sessionManager.clearPendingUpdate();
				}

			}
			else {
				expandableListView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			AppLogger2.error("Exception", "**", e);
		}
	}

	public final void refreshLoans() {
		loadLoans();

	}

	    /**
	     * monthOfYear is zero-based, so 1 is added and the result padded to two digits. The day is
	     * not padded. For monthOfYear 2 and dayOfMonth 7, the string ends in "-03-7" before
	     * AppUtils.formatDateLong reformats it.
	     */
	    private void onDateSet(DatePicker view, int year, int monthOfYear,
							   int dayOfMonth) {
		String monthString;

		String month = (new DecimalFormat("00")).format(monthOfYear + 1);
		monthString = "" + month;

		String date = year + "-" + monthString + "-" + dayOfMonth;
		foreclosureDateClickLabel.setText(AppUtils.formatDateLong(date));

	}

	/**
	 * Needs ERROR_CODE "0". An is_loan_foreclose value of "true" shows the already-requested rows;
	 * any other value only refreshes the quote labels. A non-zero code shows the server's message,
	 * and a null field throws and is logged.
	 */
	public final void handleForeclosureResponse(LoanForeclosureResponse response) {
		ApiRequestHelper.dismissDialog(context);
		try {

			errorMessage = response.getERROR_CODE();
			if (errorMessage.contentEquals("0")) {

				if (response.getIs_loan_foreclose().contentEquals("true")) {

					alreadyForeclosureDateLayout.setVisibility(View.VISIBLE);
					alreadyForeclosureAmountLayout
							.setVisibility(View.VISIBLE);
					foreclosurePrincipal = response.getForeclosure_principal();
					foreclosureFees = response.getForeclosure_fees();
					foreclosureInterest = response.getForeclosure_interest();
					foreclosureAmount = response.getForeclosure_amount();
					setForeclosureDate = response.getSet_foreclosure_date();
					previousForeclosureDate = response
							.getPrevious_foreclosure_date();
					previousForeclosureAmount = response
							.getPrevious_foreclosure_amount();

					foreclosurePrincipalLabel.setText(foreclosurePrincipal);
					foreclosureInterestLabel.setText(foreclosureInterest);
					foreclosureFeesLabel.setText(foreclosureFees);
					foreclosureAmountLabel.setText(foreclosureAmount);
					foreclosureDateLabel
							.setText(AppUtils.formatDateLong(setForeclosureDate));

					String selectedDate = null;
					String selectedAmount = null;
					// After a "saverequest" the new set date and amount are shown. When only a
					// quote was asked for, the previously stored request is shown.
					if (isForeclosureRequested) {
						selectedDate = AppUtils
								.formatDateLong(setForeclosureDate);
						selectedAmount = foreclosureAmount;

					} else {
						selectedDate = AppUtils
								.formatDateLong(previousForeclosureDate);
						selectedAmount = previousForeclosureAmount;
					}
					alreadyForeclosureLabel.setText(getString(R.string.req_to_foreclose_loan)
							+ selectedDate);
					alreadyForeclosureAmountLabel.setText(getString(R.string.is_submitted)
							+ selectedAmount);

				} else {

					foreclosurePrincipal = response.getForeclosure_principal();
					foreclosureFees = response.getForeclosure_fees();
					foreclosureInterest = response.getForeclosure_interest();
					foreclosureAmount = response.getForeclosure_amount();
					setForeclosureDate = response.getSet_foreclosure_date();
					AppLogger2.info("=======>", "foreclosure_principal"
							+ foreclosurePrincipal + " foreclosure_fees"
							+ foreclosureFees + " foreclosure_interest"
							+ foreclosureInterest + " foreclosure_amount"
							+ foreclosureAmount + " set_foreclosure_date"
							+ setForeclosureDate);

					foreclosurePrincipalLabel.setText(foreclosurePrincipal);
					foreclosureInterestLabel.setText(foreclosureInterest);
					foreclosureFeesLabel.setText(foreclosureFees);
					foreclosureAmountLabel.setText(foreclosureAmount);
					foreclosureDateLabel
							.setText(AppUtils.formatDateLong(setForeclosureDate));

				}

			} else {
				Config.showToastSafely(response.getERROR_MESSAGE());
			}
		} catch (Exception e) {
			AppLogger2.error("Exception", "**", e);
		}
	}

	/**
	 * Opens the PDF viewer only for ERROR_CODE "0" and a pdf_type of welcome_letter or
	 * loanapp_form. The URL is passed as both "pdfsaveurl" and "url", together with loanId. Any
	 * other reply closes the dialog and shows nothing.
	 */
	private void openDownloadedFile(DownloadfileResponse response) {

		ApiRequestHelper.dismissDialog(context);
		if (response.getERROR_CODE().contentEquals("0")) {
			if (response.getPdf_type().contentEquals("welcome_letter")) {

				Intent intent = new Intent(context,
						WebViewPdfActivity.class);
				intent.putExtra("pdfsaveurl", response.getPdf_url());
				intent.putExtra("url", response.getPdf_url());
				intent.putExtra("title",
						getString(R.string.welcome_letter));
				intent.putExtra("for_type", "loan");
				intent.putExtra("pdf_type", "welcome_letter");
				intent.putExtra("id", loanId);
				context.startActivity(intent);

			} else if (response.getPdf_type().contentEquals("loanapp_form")) {
				Intent intent = new Intent(context,
						WebViewPdfActivity.class);
				intent.putExtra("pdfsaveurl", response.getPdf_url());
				intent.putExtra("url", response.getPdf_url());
				intent.putExtra("title",
						getString(R.string.agreement_letter));
				intent.putExtra("for_type", "loan");
				intent.putExtra("pdf_type", "loanapp_form");
				intent.putExtra("id", loanId);
				context.startActivity(intent);
			}
		}
	}
	/**
	 * Stores a "Bearer " header value in the static AuthHeaderInterceptor.authToken before
	 * creating the service, so the NOC call and any later call through that interceptor carry this
	 * session token.
	 */
	public final void downloadNoc(String loanID){
		ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + new WelcomePreferences(getActivity()).getToken();
		ApiCallHandler.create2(getActivity())
				.setMessage(getString(R.string.loading))
				.execute(ApiClientFactory.createShortTimeoutService().getDownloadNoc(loanID), new ApiCallHandler.ResponseCallback() {

					// Each of the three callbacks closes the loading dialog itself. A success with
					// a PDF URL opens a viewer, a data message is shown as a Toast, and a failure
					// shows a Toast only when it carries a NewBaseModel.
					@Override
					public void onRawResponse(Object data) {
						openNocPdf((DownloadNocModel) data);
					}

					@Override
					public void onData(Object data) {
						showNocMessage((DownloadNocModel) data);
					}

					@Override
					public void onFailure2(Object obj) {
						ApiRequestHelper.dismissDialog(getActivity());
						if (obj instanceof NewBaseModel) {
							ToastHelper.NetworkToast.show(getActivity(),""+((NewBaseModel)obj).getMessage());
						}
					}

					public void showNocMessage(DownloadNocModel data) {

						ApiRequestHelper.dismissDialog(getActivity());
						ToastHelper.NetworkToast.show(getActivity(),""+data.getMessage());
					}

					public void openNocPdf(DownloadNocModel nocModel) {
						ApiRequestHelper.dismissDialog(getActivity());
						if (nocModel != null) {
							// An empty URL shows a retry Toast. If no app can view a PDF, the
							// error from startActivity is caught and logged.
							if (!TextUtils.isEmpty(nocModel.getData().getPdfUrl())) {
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(Uri.parse(nocModel.getData().getPdfUrl()),
											"application/pdf");
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								} catch (Exception e) {
									AppLogger2.error("EXCEPTION", "", e);
								}
							}
							else{
								ToastHelper.NetworkToast.show(getActivity(),"Please Try Again Later");
							}


						}
					}

					}, true);
	}

}
