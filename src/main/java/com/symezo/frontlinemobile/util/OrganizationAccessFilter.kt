/*
 * Decides whether an organization has access. A null organization is false, and any of the three
 * access flags short-circuits to true. Otherwise its users are streamed, narrowed to those with an
 * applicationUsers collection, flattened into application users, and checked for any application
 * user with a non-empty product list.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.FunctionAdapter
import com.symezo.frontlinemobile.service.FunctionBridge
import com.symezo.frontlinemobile.service.PredicateAdapter
import java8.util.stream.StreamSupport

// Matches an organization with any direct access flag or with an application user holding enabled products.
object OrganizationAccessFilter : (UserProducts.Organization?) -> Boolean {
    override fun invoke(organization: UserProducts.Organization?): Boolean {
        if(organization != null) {
            // A null users list is replaced by an empty list, so that branch gives false instead
            // of failing; anyMatch stops at the first qualifying application user.
            return (((organization.hasPGAccess) || (organization.hasECAccess) || (organization.hasRHAccess)) || (StreamSupport.stream(if(organization.users == null) java.util.ArrayList<UserProducts.User>() else organization.users).filter(PredicateAdapter(UserApplicationUsersFilter, 4)).flatMap { user -> UserApplicationUsersStreamMapper(user!!) }.filter(PredicateAdapter(EnabledProductsNonEmptyFilter, 5)).anyMatch(FunctionBridge(AlwaysTruePredicate, 27))))
        } else {
            return(false)
        }
    }
}
