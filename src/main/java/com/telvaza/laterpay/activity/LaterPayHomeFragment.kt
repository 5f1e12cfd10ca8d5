/*
 * Shows the pay-later home screen and picks one of three layouts from the credit-line API result
 * and the transaction history. On view creation it requests the line. The line observer then does
 * one of three things: it opens the error screen, it shows an offer carousel with an activate
 * button when the user is eligible but has no line, or, when a line exists, it keeps the response
 * and requests transaction history. The history observer then shows the activated layout (summary
 * and QR scan) when there are no transactions, or the active layout (actions, spend row and list)
 * otherwise. While loading, a shimmer placeholder replaces every section, and each state method
 * turns its own sections back on. Buttons open the offer, spend, bill, history, payment and QR
 * screens, and any OK result delivered here refetches the line.
 */
package com.telvaza.laterpay.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppUtils
import com.telvaza.ItemAdapter
import com.telvaza.LayoutLaterPayHomeBinding
import com.telvaza.LayoutShimmerBinding
import com.telvaza.LayoutSummaryBinding
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.SpacingItemDecoration
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.laterpay.adapter.TransactionAdapter
import com.telvaza.laterpay.model.response.GetLineResponse
import com.telvaza.laterpay.viewmodel.LaterPayHomeViewModel
import com.telvaza.laterpay.viewmodel.TransactionHistoryViewModel
import com.telvaza.model.Item
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.gson.Gson

class LaterPayHomeFragment : Fragment() {

    /**
     * Scoped to this fragment; its line state drives the first decision, and callGetLineApi runs
     * on view creation and after every OK activity result.
     */
    private lateinit var viewModel: LaterPayHomeViewModel
    /**
     * Asked for history only once the line response says a line is present.
     */
    private lateinit var transactionHistoryViewModel: TransactionHistoryViewModel
    /**
     * Assigned in onCreateView; every view and helper binding is read through it, so touching it
     * before then throws.
     */
    private lateinit var binding: LayoutLaterPayHomeBinding
    // Bound on access, since the main binding only exists once the view is created
    private val summaryBinding: LayoutSummaryBinding get() = LayoutSummaryBinding.bind(binding.summary.root)
    /**
     * Like summaryBinding, this getter creates a new binding object on each access.
     */
    private val shimmerBinding: LayoutShimmerBinding get() = LayoutShimmerBinding.bind(binding.shimmerContainer)
    /**
     * Assigned only in setupInfoCarousel; the setSubtitle call in the eligible branch relies on
     * updateEligibleState having just run.
     */
    private lateinit var adapter: ItemAdapter

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            viewModel.callGetLineApi()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutLaterPayHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The view is still attached during onDestroyView, so setLoading passes its guard, and
        // every section ends hidden.
        setLoading(true)
        binding.carousel.root.visibility = View.GONE
        binding.activateCreditLine.root.visibility = View.GONE
        binding.actions.root.visibility = View.GONE
        binding.transactions.root.visibility = View.GONE
        binding.summary.root.visibility = View.GONE
        binding.scanQr.root.visibility = View.GONE
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProvider(this)[LaterPayHomeViewModel::class.java]
        transactionHistoryViewModel = ViewModelProvider(this)[TransactionHistoryViewModel::class.java]
        viewModel.callGetLineApi()
        observeViewModels()
        setupClickListeners()
    }

    private fun observeViewModels() {
        // Plain holder shared by both observers and never observed itself; it carries the
        // line-present response over to the history observer, which fills in amounts from it.
        val getLineEligibilityLiveData = MutableLiveData<GetLineResponse>()

        viewModel.getLineState().observe(viewLifecycleOwner, { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    setLoading(true)
                }

                Status.SUCCESS -> {
                    resource.data?.let {
                        // Any non-zero responseCode counts as a failure, whatever the data holds.
                        if (it.responseCode != 0) {
                            setLoading(false)
                            showTechnicalError()
                            return@let
                        }

                        // A present line wins over eligibility; the response must be stored before
                        // history is requested, and loading stays on until history arrives;
                        // return@observe ends the whole observer callback.
                        if (it.data?.bnpl?.isLinePresent == true) {
                            getLineEligibilityLiveData.value = it
                            transactionHistoryViewModel.getTransactionHistory("", "")
                            return@observe
                        }

                        // Eligible without a line: the max limit becomes a Double for the
                        // carousel, e.g. 50000 becomes 50000.0, and a missing limit gives 0.0.
                        if (it.data?.bnpl?.eligibility?.isEligible == true) {
                            setLoading(false)
                            updateEligibleState(
                                it.data.bnpl?.eligibility?.maxCreditLimit?.toDouble() ?: 0.0
                            )
                            // The carousel subtitle is set only when the response also carries a
                            // line with a limit.
                            if (it.data.bnpl?.line != null && it.data.bnpl?.line?.creditLimit != null)
                                adapter.setSubtitle(it.data.bnpl?.line?.creditLimit?.toString() ?: "")
                        } else {
                            // Neither a line nor eligibility leads to the error screen; sections
                            // stay hidden because setLoading(false) never shows them again.
                            setLoading(false)
                            showTechnicalError()
                        }
                    }
                }


                // On a line error all sections stay hidden beneath the error screen.
                Status.ERROR -> {
                    setLoading(false)
                    showTechnicalError()
                }

                else -> {

                }
            }
        })

        transactionHistoryViewModel.transactionHistoryLiveData.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        setLoading(false)
                        // A missing or empty list selects the activated state; with no stored line
                        // response only the list views are changed.
                        if (it.data?.transactions.isNullOrEmpty()) {
                            getLineEligibilityLiveData.value?.let {
                                applyActivatedState(
                                    it
                                )
                            }
                            binding.transactions.transactionList.isVisible = false
                            binding.transactions.transactionsHeader.isVisible = false
                            binding.transactions.btnViewAllTransaction.isVisible = false
                        } else {
                            // A non-empty list selects the active-line state.
                            getLineEligibilityLiveData.value?.let {
                                applyActiveLineState(
                                    it
                                )
                            }
                            // The list adapter is created once per view and later results only
                            // replace its data. The list, header and view-all button are made
                            // visible on every result with transactions.
                            binding.transactions.transactionList.isVisible = true
                            binding.transactions.transactionsHeader.isVisible = true
                            binding.transactions.btnViewAllTransaction.isVisible = true
                            if (binding.transactions.transactionList.adapter == null) {
                                binding.transactions.transactionList.layoutManager =
                                    LinearLayoutManager(
                                        requireContext(),
                                        LinearLayoutManager.VERTICAL,
                                        false
                                    )
                                // The !! holds because this branch runs only for a non-empty list;
                                // ArrayList(...) hands the adapter its own copy.
                                binding.transactions.transactionList.adapter =
                                    TransactionAdapter(
                                        requireContext(),
                                        ArrayList(it.data?.transactions!!)
                                    )
                            } else {
                                (binding.transactions.transactionList.adapter as TransactionAdapter).updateList(
                                    ArrayList(it.data?.transactions!!)
                                )
                            }

                        }
                    }
                }

                // A history failure hides the list, its header and the view-all button, and the
                // other sections stay as loading left them; the server message is toasted if
                // present, otherwise a generic one.
                Status.ERROR -> {
                    setLoading(false)
                    binding.transactions.transactionList.isVisible = false
                    binding.transactions.transactionsHeader.isVisible = false
                    binding.transactions.btnViewAllTransaction.isVisible = false
                    if (!it.message.isNullOrEmpty()) {
                        ToastHelper.show(requireContext(), it.message!!)
                    } else {
                        ToastHelper.show(
                            requireContext(),
                            getString(R.string.something_went_wrong)
                        )
                    }
                }

                else -> {

                }
            }
        })
    }

    /**
     * Called once from onViewCreated after the binding exists.
     */
    fun setupClickListeners() {
        binding.activateCreditLine.btnActivateCreditLine.setSafeOnClickListener {
            // The offer and QR screens are launched through the host activity with request code
            // 255, so the host must be a ParentActionBarActivity or the cast throws, and their
            // result goes to the host activity.
            ActivityCompat.startActivityForResult(
                context as ParentActionBarActivity,
                Intent(requireContext(), ViewBnplOfferActivity::class.java),
                255, null
            )
        }
        binding.actions.btnSpendDetails.setSafeOnClickListener {
            startActivity(Intent(requireContext(), SpendDetailsActivity::class.java))
        }
        binding.actions.btnViewBill.setSafeOnClickListener {
            startActivity(Intent(requireContext(), BillHistoryActivity::class.java))
        }
        binding.transactions.btnViewAllTransaction.setSafeOnClickListener {
            startActivity(Intent(requireContext(), TransactionHistoryActivity::class.java))
        }
        binding.transactions.btnSettle.setSafeOnClickListener {
            val intent = Intent(requireContext(), PaymentActivity::class.java)
            val bundle = Bundle()
            // The payment screen receives the login data as Gson JSON, the stored token and the
            // source tag "BNPL"; it is started from the fragment with code 205, so its OK result
            // reaches onActivityResult here.
            bundle.putString("login_data", Gson().toJson(SessionManager.getLoginData()))
            bundle.putString("token", WelcomePreferences(requireContext()).token)
            bundle.putString("from", "BNPL")
            intent.putExtras(bundle)
            // CLEAR_TOP: if the payment activity is already in the task, the activities above it
            // are finished and it is brought forward.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(intent, 205)
        }
        binding.scanQr.btnScanQr.setSafeOnClickListener {
            val intent =
                Intent(requireContext(), ScanQRActivity::class.java)
            ActivityCompat.startActivityForResult(
                context as ParentActionBarActivity,
                intent,
                255,
                null
            )
        }
    }


    private fun setLoading(isLoading: Boolean) {
        // Does nothing when detached or without a view, so late callbacks leave the bindings
        // alone.
        if (activity == null || view == null) return
        // The first block toggles the full-screen shimmer and, when loading, hides all six
        // sections; turning loading off does not reveal them, which is left to the state methods.
        shimmerBinding.shimmerLayout?.let {
            if (isLoading) {
                binding.carousel.root.isVisible = false
                binding.activateCreditLine.root.isVisible = false
                binding.actions.root.isVisible = false
                binding.transactions.root.isVisible = false
                binding.summary.root.isVisible = false
                binding.scanQr.root.isVisible = false
                binding.shimmerContainer.isVisible = true
                it.startShimmer()
            } else {
                it.stopShimmer()
                binding.shimmerContainer.isVisible = false
            }
        }
        // The second block works on the same shimmer layout and toggles loadingLayout, so start or
        // stop runs twice per call.
        shimmerBinding.shimmerLayout?.let {
            if (isLoading) {
                binding.loadingLayout.isVisible = true
                it.startShimmer()
            } else {
                it.stopShimmer()
                binding.loadingLayout.isVisible = false
            }
        }
    }

    //State 1 eligible
    private fun updateEligibleState(creditLimit: Double) {
        // Only the carousel and the activate button are shown.
        binding.carousel.root.isVisible = true
        binding.activateCreditLine.root.isVisible = true
        binding.actions.root.isVisible = false
        binding.transactions.root.isVisible = false
        binding.summary.root.isVisible = false
        binding.scanQr.root.visibility = View.GONE
        setupInfoCarousel(creditLimit)
    }

    @SuppressLint("SetTextI18n")
    fun setupInfoCarousel(creditLimit: Double) {
        // Built once per view; the guard also keeps SpacingItemDecoration from being added again,
        // which would stack the spacing.
        if (binding.carousel.recyclerView.adapter == null) {
            val snapHelper: SnapHelper = PagerSnapHelper()
            // Pager snapping makes the horizontal carousel settle one page per swipe.
            snapHelper.attachToRecyclerView(binding.carousel.recyclerView)
            // The first page appends the limit cut down by toInt, e.g. 49999.9 shows as 49999.
            val treeMap: MutableList<Item> =
                mutableListOf(
                    Item(
                        getString(R.string.later_pay_text) + creditLimit.toInt(),
                        R.drawable.ic_bnpl_mobile,
                        R.drawable.ic_bnpl_mobile
                    ),
                    Item(
                        getString(R.string.later_pay_text_1),
                        R.drawable.ic_bnpl_mobile_1,
                        R.drawable.ic_bnpl_mobile_1
                    ),
                    Item(
                        getString(R.string.later_pay_text_2),
                        R.drawable.ic_bnpl_mobile_2,
                        R.drawable.ic_bnpl_mobile_2
                    )
                )
            adapter = ItemAdapter(treeMap, requireContext())
            binding.carousel.recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.carousel.recyclerView.addItemDecoration(SpacingItemDecoration())
            binding.carousel.recyclerView.adapter = adapter
        }
    }


    //State 2 Activated
    @SuppressLint("SetTextI18n")
    private fun applyActivatedState(data: GetLineResponse) {
        // Only the summary and the QR scan are shown, and the bar is set to 100 without working it
        // out from the amounts.
        binding.carousel.root.isVisible = false
        binding.activateCreditLine.root.isVisible = false
        binding.actions.root.isVisible = false
        binding.transactions.root.isVisible = false
        binding.summary.root.isVisible = true
        binding.scanQr.root.isVisible = true
        summaryBinding.title.text = getString(R.string.start_using_bnpl_congrats_text)
        // Available and limit go through AppUtils.formatCurrency, unlike the spent row in the
        // active state.
        summaryBinding.availableText.text =
            AppUtils.formatCurrency(data.data?.bnpl?.line?.creditAvailable)
        summaryBinding.limitText.text = AppUtils.formatCurrency(data.data?.bnpl?.line?.creditLimit)
        summaryBinding.progressBar.progress = 100
    }


    //State 3 Active Line
    @SuppressLint("SetTextI18n")
    private fun applyActiveLineState(data: GetLineResponse) {
        // Actions and transactions are shown; the summary stays hidden, though its texts are still
        // filled in below.
        binding.carousel.root.isVisible = false
        binding.activateCreditLine.root.isVisible = false
        binding.actions.root.isVisible = true
        binding.transactions.root.isVisible = true
        binding.summary.root.isVisible = false
        binding.scanQr.root.isVisible = false

        // The message box is shown only for a non-empty display message; otherwise its text is
        // cleared so an earlier message cannot linger.
        if (!data.data?.bnpl?.line?.displayMessage.isNullOrEmpty()) {
            binding.transactions.messageLayout.visibility = View.VISIBLE
            binding.transactions.messageText.text = data.data?.bnpl?.line?.displayMessage
        } else {
            binding.transactions.messageText.text = ""
            binding.transactions.messageLayout.visibility = View.GONE
        }

        summaryBinding.title.text =
            getString(R.string.pay_bills_buy_online_with_later_pay_credit)
        summaryBinding.availableText.text =
            AppUtils.formatCurrency(data.data?.bnpl?.line?.creditAvailable)
        summaryBinding.limitText.text = AppUtils.formatCurrency(data.data?.bnpl?.line?.creditLimit)
        // The amounts are joined as raw toString values between resource strings, without
        // formatCurrency.
        binding.transactions.spentText.text = TextUtils.concat(
            getString(R.string.you_ve_spent), " ",
            getString(R.string.rupees_icon), data.data?.bnpl?.line?.creditUsed.toString(),
            " out of ",
            getString(R.string.rupees_icon), data.data?.bnpl?.line?.creditLimit.toString()
        )

        // The spent row appears only when used is above zero; null or zero hides it.
        if (data.data?.bnpl?.line?.creditUsed != null && data.data.bnpl!!.line!!.creditUsed!! > 0.0) {
            binding.transactions.spentLayout.visibility = View.VISIBLE
        } else
            binding.transactions.spentLayout.visibility = View.GONE

        // A missing used amount counts as zero and a missing limit leaves the bar as it is.
        // Example: used 1500 of 5000 is 30 percent.
        val creditLimit = data.data?.bnpl?.line?.creditLimit ?: return
        val creditUsedPercentage =
            ((data.data.bnpl?.line?.creditUsed ?: 0.0) * 100.0) / creditLimit

        // The bar shows the remaining share: used 30 percent gives 100 - 30 = 70, and toInt cuts
        // 66.67 down to 66.
        val remainingPercentage = 100.0 - creditUsedPercentage
        summaryBinding.progressBar.progress = remainingPercentage.toInt()
    }

    private fun showTechnicalError() {
        // The error screen opens on top while this fragment stays beneath it with its sections
        // hidden.
        val intent = Intent(requireContext(), TechnicalErrorActivity::class.java)
        startActivity(intent)
    }

}
