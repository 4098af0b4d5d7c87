/*
 * Looks up employees by last name through the employee center API and keeps recent contacts as
 * JSON in shared preferences. Every collaborator is a lateinit field that must be assigned from
 * outside before any method runs. Contacts are written and read back with the same Gson instance
 * and list type, so what setRecentBffContacts stores is what getRecentBffContacts returns.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.service.API.EmployeeCenterAPI
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.google.gson.Gson
import io.reactivex.Single
import java.lang.reflect.Type

class EmployeeSearchService {

    lateinit var userProductsService: UserProductsService
    lateinit var employeeCenterAPI: EmployeeCenterAPI
    lateinit var sharedPreferencesService: SharedPreferencesService
    lateinit var networkHeaderManager: AuthHeaderBuilder
    lateinit var gson: Gson
    lateinit var employeeListType: Type

    /**
     * The organization id is null when no organization is selected and is passed on as null. The
     * selected app user id fills two request parameters.
     */
    fun fetchEmployees(tokenResponseVO: TokenResponseVO?, lastName: String): Single<List<Employee>> {
        val organizationId =
                userProductsService.resolveSelectedOrganization()?.id
        val employeeCenterAppUserId =
                userProductsService.selectedEmployeeCenterAppUserId
        return employeeCenterAPI.fetchAllEmployees(
                networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                organizationId,
                employeeCenterAppUserId,
                employeeCenterAppUserId,
                lastName)
    }

    /**
     * The recent directory contacts kept as a JSON list under [key]; empty when none are stored.
     */
    fun fetchRecentContacts(key: String): ArrayList<Employee> =
        sharedPreferencesService.getStringPref(key)?.let { gson.fromJson<ArrayList<Employee>>(it, employeeListType) }
            ?: ArrayList()

    /**
     * Reads the key that setRecentBffContacts writes; with nothing stored, the result is an empty
     * list.
     */
    fun getRecentBffContacts(): ArrayList<Employee> = fetchRecentContacts("recentBffContacts")

    fun setRecentBffContacts(contacts: List<Employee>) {
        sharedPreferencesService.saveString("recentBffContacts", gson.toJson(contacts, employeeListType))
    }
}
