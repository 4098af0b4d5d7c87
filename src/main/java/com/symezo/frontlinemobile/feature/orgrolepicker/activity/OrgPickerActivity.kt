/*
 * Lets the user pick one organization before going on to role selection. onCreate first restores
 * any earlier choice, saved as Gson JSON in the instance Bundle, then asks userProductsService for
 * the current selection and the valid organizations. With no organizations it logs an involuntary
 * logout and opens an error screen; with exactly one it moves straight on to RolePickerActivity;
 * with more it shows a list whose clicks update the selection. openRolePicker begins
 * switchUserTransaction with the chosen organization, and going back clears that transaction.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.activity

import com.google.gson.reflect.TypeToken
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.model.UserProducts.Organization
import com.google.gson.Gson
import org.joda.time.LocalDateTime
import errors.ErrorType
import ui.orgrolepicker.OrgRoleAdapter
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction
import com.symezo.frontlinemobile.service.CrashReportingService
import com.symezo.frontlinemobile.token.manager.RefreshTokenController
import javax.inject.Inject

class OrgPickerActivity : BaseActivity(), OrgRoleAdapter.OrgClickListener {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    private lateinit var loadingOrganizations: TextView
    private lateinit var orgListView: RecyclerView
    private lateinit var orgPickerTitle: TextView
    private lateinit var continueButton: Button
    @Inject
    lateinit var switchUserTransaction: SwitchUserTransaction

    @Inject
    lateinit var crashReportingService: CrashReportingService

    @Inject
    lateinit var mRefreshTokenController: RefreshTokenController
    /**
     * Baseline that openRolePicker compares the final choice against to work out orgChanged.
     */
    private var initialOrganization: Organization? = null
    private var orgAdapter: OrgRoleAdapter? = null
    private var restoredSelection = false
    private var selectedOrganization: Organization? = null
    /**
     * A value of -1 means no row is chosen. onItemClick ignores negative positions, and a restored
     * value only counts when it is above -1.
     */
    private var selectedPosition = -1

    override fun getScreenName(): String {
        return getString(R.string.org_picker_activity_tracking_screen_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        this.restoredSelection = false
        if (savedInstanceState != null) {
            val string = savedInstanceState.getString("selectedOrganization", null)
            if (string != null) {
                // Reads the JSON written by onSaveInstanceState. The position is only read back
                // when this string exists, because both values are saved together.
                this.selectedOrganization = Gson().fromJson<Organization>(string, object : TypeToken<Organization>() {}.type)
                this.selectedPosition = savedInstanceState.getInt("selectedPosition", -1)
                // For example, a saved position of 2 gives true, while a missing key falls back to
                // -1 and gives false.
                this.restoredSelection = this.selectedPosition > -1
            }
        }
        setContentView(R.layout.activity_org_picker)
        supportActionBar?.let {
          it.setTitle("")
          it.setDisplayHomeAsUpEnabled(true)
        }

        this.orgListView = findViewById<View>(R.id.org_list) as RecyclerView
        this.continueButton = findViewById<View>(R.id.org_picker_continue_btn) as Button
        this.orgPickerTitle = findViewById<View>(R.id.org_picker_title) as TextView
        this.loadingOrganizations = findViewById<View>(R.id.loading_organizations) as TextView

        this.continueButton.setOnClickListener { v -> openRolePicker(true) }

        // With no restored choice, the service's current organization is both the default
        // selection and the baseline. After a restore, the baseline still comes from the service,
        // so orgChanged reflects a change the user made before recreation.
        if (selectedOrganization == null) {
            selectedOrganization = userProductsService.resolveSelectedOrganization()
            initialOrganization = selectedOrganization
        } else {
            initialOrganization = userProductsService.resolveSelectedOrganization()
        }

        val organizations = userProductsService.getValidOrganizations()

        loadingOrganizations.visibility = View.INVISIBLE

        if (organizations.isEmpty()) {
            // No organization to pick: remember the logout reason and report it before showing the error
            sharedPreferencesService.saveLastInvoluntaryLogoutReason("arrived at org picker, with no orgs to choose from")
            kibanaLoggingManager.logInvoluntaryLogout(
              "arrived at org picker, with no orgs to choose from",
              disposable,
              { showNoOrgsError() },
              { showNoOrgsError() }
            )
        } else if (organizations.size == 1) {
            // A single organization is chosen automatically. openRolePicker(true) then finishes
            // this activity, so the list is never shown.
            selectedOrganization = organizations.get(0)
            openRolePicker(true)
        } else {
            orgPickerTitle.visibility = View.VISIBLE
            continueButton.visibility = View.VISIBLE

            orgListView.layoutManager = LinearLayoutManager(this)

            orgAdapter = OrgRoleAdapter(organizations, theme, this)
            orgListView.adapter = orgAdapter

            if (this.restoredSelection) {
                // Replays the restored click 250 ms later, after the adapter is attached. This
                // selects the same row again and enables Continue.
                orgListView.postDelayed(Runnable { onItemClick(orgListView, selectedPosition) }, 250)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackButtonPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonPressed() {
        super.onBackButtonPressed()
        this.switchUserTransaction.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (this.selectedOrganization != null) {
            // Saved under the same keys that onCreate reads. Nothing is written while no
            // organization is selected.
            outState.putString("selectedOrganization", Gson().toJson(this.selectedOrganization, OrganizationTypeToken().type))
            outState.putInt("selectedPosition", this.selectedPosition)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onItemClick(view: View, position: Int) {
        if (position < 0) {
            return
        }
        // When orgAdapter is null, the safe calls leave selectedOrganization null while the
        // position is still recorded.
        this.selectedOrganization = this.orgAdapter?.organizations?.get(position)
        this.selectedPosition = position
        this.continueButton.setEnabled(true)
        // Redraws every row so the list reflects the new selection.
        this.orgAdapter?.notifyDataSetChanged()
    }

    private fun openRolePicker(showEditAnimation: Boolean) {
        switchUserTransaction.begin(selectedOrganization)
        // Kotlin != uses Organization's equals. Picking the same organization the service already
        // had gives false.
        val orgChanged = selectedOrganization != initialOrganization
        val intent = Intent(this, RolePickerActivity::class.java)
          .putExtra("orgChanged", orgChanged)
          .putExtras(this.intent)
        startActivity(intent)
        // Both callers pass true, so this activity always closes once the role picker starts.
        if (showEditAnimation) {
            finish()
        }
    }

    private fun showNoOrgsError() {
        // The combined flags clear the task, which leaves the error screen as the only activity.
        // logOutOnBack is passed along with the no-organizations error type.
        startActivity(
          Intent(this, LoginErrorActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("logOutOnBack", true)
            .putExtra(
              "errorType",
              ErrorType.GET_USER_PRODUCTS_NO_ORGS
            )
        )
        finish()
    }

}
