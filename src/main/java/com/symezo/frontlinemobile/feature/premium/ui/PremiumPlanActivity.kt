/*
 * Shows subscription plans in a one-row horizontal list, lets the user pick one, and buys it
 * through SubscriptionPurchaseViewModel. onCreate shows the progress bar and wires the clicks. It
 * then builds the adapter over productList, which is the same list instance the product observer
 * later refills in place. Next it registers both observers and requests products. A product error
 * shows a toast and finishes; a success fills the list and sets the free-trial texts from the
 * intent extra. Continue dims the views and starts the purchase. A purchase error restores the
 * views, and success finishes the activity.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symezo.common.view.FLToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.premium.PlanItemsAdapter
import com.symezo.frontlinemobile.feature.premium.model.Response
import com.symezo.frontlinemobile.feature.premium.model.UIProduct
import com.symezo.frontlinemobile.feature.premium.viewmodel.SubscriptionPurchaseViewModel
import com.symezo.frontlinemobile.view.setVisibility

import java.lang.ref.WeakReference

/*
* Activity to display premium plans on the UI.
* Fetches plans and purchases a product through [SubscriptionPurchaseViewModel].
* */
class PremiumPlanActivity : BaseActivity(), ProductSelectListener, View.OnClickListener {

    override fun getScreenName() = getString(R.string.premium_plan_screen_name)

    private val productList = ArrayList<UIProduct>()
    private lateinit var productsListAdapter: PlanItemsAdapter
    private lateinit var viewModel: SubscriptionPurchaseViewModel
    /**
     * This is assigned only in onProductSelect, which is also where the continue button is made
     * visible. purchaseProduct therefore needs a selection to have happened first.
     */
    private lateinit var selectedProduct: UIProduct

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_plans_layout)
        supportActionBar?.hide()
        findViewById<ProgressBar>(R.id.premium_plans_progress_bar).visibility = View.VISIBLE
        initClickListeners()
        // The adapter must exist before initViewModel, because the product observer calls
        // notifyDataSetChanged on it.
        initRecyclerView()
        initViewModel()
        handleContinueButton()
    }

    private fun initClickListeners() {
        findViewById<ImageView>(R.id.close_button).setOnClickListener(this)
        findViewById<TextView>(R.id.privacy_policy).setOnClickListener(this)
        findViewById<TextView>(R.id.terms_of_use).setOnClickListener(this)
    }

    override fun onBackPressed() {
        if (findViewById<View>(R.id.hiddenView).visibility != View.VISIBLE) {
            // Back is ignored while the hidden view is shown.
            super.onBackPressed()
        }
    }

    private fun handleContinueButton() {
        findViewById<TextView>(R.id.continue_to_pay_button).setOnClickListener {
            enableViews(false)
            purchaseProduct()
            trackEventWithOrgId(R.string.analytics_SubscriptionPurchaseContinueToPay)
        }
    }

    /**
     * enableViews(false) passes true to the hidden view's setVisibility, which makes onBackPressed
     * ignore back, and dims the continue button to 0.7 alpha. enableViews(true) reverses both.
     */
    private fun enableViews(enable: Boolean) {
        findViewById<View>(R.id.hiddenView).setVisibility(!enable)
        findViewById<TextView>(R.id.continue_to_pay_button).alpha = if (enable) 1.0f else 0.7f
    }

    private fun purchaseProduct() {
        // The view model gets the activity only through a WeakReference, so holding it does not
        // keep a finished activity reachable.
        viewModel.purchaseProduct(
            selectedProduct.product,
            WeakReference(this)
        )
    }

    private fun setFreeTrailData() {
        // With an empty list the free-trial texts are left as they are. Otherwise the
        // "DisplayFreeTrail" extra, which defaults to false, chooses which set of texts to show.
        if (productList.isNotEmpty()) {
            if (intent.getBooleanExtra("DisplayFreeTrail", false)) {
                displayFreeTrial()
            } else {
                hideFreeTrial()
            }
        }
    }

    private fun displayFreeTrial() {
        trackEventWithOrgId(R.string.analytics_SubscriptionPurchaseFreeTrialPageLoaded)
        // The trial period comes from the first product only and fills all three texts. The
        // caller's non-empty check makes index 0 safe to read.
        val freeTrailPeriod = productList[0].freeTrialPeriod

        findViewById<TextView>(R.id.free_trail_text).text =
            getString(R.string.free_trail_text, freeTrailPeriod)

        findViewById<TextView>(R.id.billed_status_message).text =
            getString(R.string.billed_status_text, freeTrailPeriod)

        findViewById<TextView>(R.id.payment_desc).text =
            getString(R.string.free_trial_page_desc, freeTrailPeriod)
    }

    private fun hideFreeTrial() {
        trackEventWithOrgId(R.string.analytics_SubscriptionPurchasePageLoaded)
        // Without a trial, the trial line is hidden and the billing and description texts switch
        // to immediate-billing wording.
        findViewById<TextView>(R.id.free_trail_text).visibility = View.GONE
        findViewById<TextView>(R.id.billed_status_message).text =
            getString(R.string.billed_immediately_text)
        findViewById<TextView>(R.id.payment_desc).text = getString(R.string.purchase_page_desc)

    }

    private fun initRecyclerView() {
        productsListAdapter = PlanItemsAdapter(productList, this)
        findViewById<RecyclerView>(R.id.premium_plan_grid).apply {
            // A span count of 1 with horizontal orientation lays the plans out as a single row
            // that scrolls sideways.
            layoutManager = GridLayoutManager(
                this@PremiumPlanActivity, 1, RecyclerView.HORIZONTAL, false
            )
            adapter = productsListAdapter
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(SubscriptionPurchaseViewModel::class.java)
        viewModel.getProductsLiveData.observe(this) { response ->
            findViewById<ProgressBar>(R.id.premium_plans_progress_bar).visibility = View.GONE
            when (response) {
                is Response.Error -> {
                    response.errorDesc?.let {
                        FLToast.showToast(this, it, Toast.LENGTH_SHORT)
                    }
                    // A product-load error closes the screen even when errorDesc is null and no
                    // toast was shown.
                    finish()
                }
                else -> {
                    productList.clear()
                    // Any response that is not Response.Error is cast to List<UIProduct>.
                    productList.addAll(response as List<UIProduct>)
                    // The adapter holds this same productList, so clearing and refilling it in
                    // place and then notifying is enough to redraw the plans.
                    productsListAdapter.notifyDataSetChanged()
                    setFreeTrailData()
                }
            }
        }
        viewModel.purchaseLiveData.observe(this) { response ->
            when (response) {
                is Response.Error -> {
                    enableViews(true)
                    // A purchase the user cancelled only re-enables the views; every other error
                    // also shows its description when there is one.
                    if (response.errorCode != Response.ErrorCode.USER_CANCELED_PURCHASE) {
                        response.errorDesc?.let {
                            FLToast.showToast(this, it, Toast.LENGTH_SHORT)
                        }
                    }
                }
                else -> {
                    // Product purchased.
                    finish()
                }
            }

        }
        // Products are requested only after both observers are registered.
        getProducts()
    }

    private fun getProducts() {
        viewModel.getProducts()
    }

    override fun onProductSelect(product: UIProduct) {
        // The button label shows the chosen product's price, and the button is made visible so a
        // purchase can start.
        findViewById<TextView>(R.id.continue_to_pay_button).text =
            getString(R.string.continue_to_pay_text, product.price)
        findViewById<TextView>(R.id.continue_to_pay_button).visibility = View.VISIBLE
        selectedProduct = product
    }

    override fun onClick(v: View?) {
        // Clicks are matched by view id; a click from any other view does nothing.
        when (v?.id) {
            findViewById<ImageView>(R.id.close_button).id -> finish()
            findViewById<TextView>(R.id.privacy_policy).id -> openPrivacyPolicy()
            findViewById<TextView>(R.id.terms_of_use).id -> openTermsOfUse()
        }
    }

}
