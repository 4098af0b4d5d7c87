/*
 * Holds an organization picked in one step until a user is picked later: begin stores it, and
 * complete clears headers, writes the organization and the user to the products service, then
 * resets. clear drops the pending choice without committing it.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.utility;

import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.model.UserProducts;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.UserProductsService;

import javax.inject.Inject;

public class SwitchUserTransaction {

    @Inject
    HeaderIntermediary headerIntermediary;
    @Inject
    UserProductsService userProductsService;

    private UserProducts.Organization selectedOrganization;

    public SwitchUserTransaction(FLApplication FLApplication) {
        // The two service fields are filled by this injection call, so they stay null until the
        // constructor returns.
        FLApplication.mainComponent.inject(this);;
    }


    public void begin(UserProducts.Organization organization)
    {
        selectedOrganization = organization;
    }

    public void clear()
    {
        selectedOrganization = null;
    }
    
    public void complete(UserProducts.ApplicationUser user) {

        headerIntermediary.clearAllHeaders();
        userProductsService.setSelectedOrganization(selectedOrganization);
        userProductsService.setSelectedAesopApplicationUser(user);

        // After this reset, a second complete without a new begin passes null as the organization.
        clear();
    }

    public UserProducts.Organization getSelectedOrganization() {
        return selectedOrganization;
    }
}
