/*
 * Sink that appends each organization it is invoked with to the list supplied by the caller, which
 * then holds the collected results.
 */
package com.symezo.frontlinemobile.util

import com.symezo.frontlinemobile.model.UserProducts

internal class OrganizationCollector(private val organizations: MutableList<UserProducts.Organization>) : (UserProducts.Organization) -> Unit {
    override fun invoke(organization: UserProducts.Organization) {
        this.organizations.add(organization)
    }
}
