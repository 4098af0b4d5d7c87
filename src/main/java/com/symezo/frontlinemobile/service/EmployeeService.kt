/*
 * Fetches employees by last name through the API and keeps the latest result in memory. It also
 * keeps a list of up to five recent contacts, stored as JSON under one shared preferences key.
 * Every method relies on the fields that the component injects in init.
 */
package com.symezo.frontlinemobile.service

import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.service.API.EmployeeCenterAPI
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import java.lang.reflect.Type
import javax.inject.Inject

class EmployeeService(flApplication: FLApplication) {
    @Inject lateinit var employeeCenterAPI: EmployeeCenterAPI
    @Inject lateinit var dateService: DateService
    @Inject lateinit var sharedPreferencesService: SharedPreferencesService
    @Inject lateinit var sessionManagerService: SessionManagerService
    @Inject lateinit var userProductsService: UserProductsService

    /** The employees of the last directory fetch; the menu's search looks people up here. */
    var cachedEmployees: List<Employee>? = null

    internal var gson = Gson()
    internal var type: Type? = object : TypeToken<List<Employee>>() {}.type

    init {
        flApplication.mainComponent.inject(this)
    }

    /**
     * Equal contacts move to the front instead of being duplicated. When five are stored, index 4
     * is dropped before the new one goes in at index 0, so [A,B,C,D,E] plus F gives [F,A,B,C,D].
     */
    fun addRecentContact(employee: Employee): List<Employee> {
        //Update the stored string, and the value of prevEmps to include this new contact!
        val output = sharedPreferencesService.getStringPref("recentBffContacts")
        var prevEmps: ArrayList<Employee> = gson.fromJson<ArrayList<Employee>>(
            output,
            type
        ) ?: ArrayList<Employee>()
        if (prevEmps.contains(employee)) {
            prevEmps.remove(employee)
        }
        if (prevEmps.count() >= 5) {
            prevEmps.removeAt(4)
        }
        prevEmps.add(0, employee)
        val newOutput = gson.toJson(prevEmps, type)
        sharedPreferencesService.saveString(
            "recentBffContacts",
            newOutput
        )
        return prevEmps
    }

    /**
     * Returns null when nothing is stored; otherwise it returns the stored list, newest first.
     */
    fun getRecentContacts(): List<Employee>? {
        val prefs = sharedPreferencesService.getStringPref("recentBffContacts")
        return if (prefs != null) {
            gson.fromJson<List<Employee>>(
                prefs,
                type
            )
        } else null
        // If the contacts do not exist in the shared preferences, then return null
    }


    /**
     * The user id is passed twice. On success, cachedEmployees is replaced, so the menu search
     * sees only the latest fetch.
     */
    fun getEmployees(lastName: String): Single<List<Employee>> {
        // Throws if no organization is selected, because of the !! on the result.
        val organizationId = userProductsService.resolveSelectedOrganization()!!.id
        val applicationUserId =
            userProductsService.selectedEmployeeCenterAppUserId

        return employeeCenterAPI.fetchAllEmployees(
            organizationId,
            applicationUserId,
            applicationUserId,
            lastName
        ).doOnSuccess { cachedEmployees = it }
    }
}
