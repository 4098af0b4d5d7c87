/*
 * Gathers, from one organization, every application user whose type passes a caller-supplied type
 * predicate and whose enabled products include a given product instance. Users are streamed, and
 * those without an applicationUsers collection are dropped. The rest are flattened into
 * application users, each is tested by EnabledProductMatcher, and ApplicationUserCollector appends
 * each match to a fresh list that is returned.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.activity.Function1Consumer
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.FunctionAdapter
import com.symezo.frontlinemobile.service.PredicateAdapter
import java8.util.stream.StreamSupport

object ProductUserFinder {
    @JvmStatic
    fun collectUsersWithProduct(organization: UserProducts.Organization?, typePredicate: ProductUserFinder.ApplicationUserTypePredicate, product: UserProducts.EnabledProduct): ArrayList<UserProducts.ApplicationUser> {
        val applicationUsers: ArrayList<UserProducts.ApplicationUser> = ArrayList()
        // A null organization or a null users list leaves the result empty instead of failing.
        val users: List<UserProducts.User?>? = organization?.users
        if (users != null) {
            // Null users or null application users inside the lists throw at the !! unwraps.
            StreamSupport.stream<UserProducts.User?>(users)
                    .filter(PredicateAdapter(ApplicationUsersPresenceFilter, 1))
                    .flatMap { user -> ApplicationUsersStreamMapper(user!!) }
                    .filter(PredicateAdapter(EnabledProductMatcher(typePredicate, product), 2))
                    .forEach { ApplicationUserCollector(applicationUsers)(it!!) }
        }
        return applicationUsers
    }

    /**
     * Strategy deciding which application user types qualify; AbsenceTypePredicate and
     * ContainedTypePredicate implement it in this package.
     */
    interface ApplicationUserTypePredicate {
        fun accepts(type: UserProducts.ApplicationUserType?): Boolean
    }
}
