/*
 * Lets Gson rebuild the saved selected organization from its JSON string when onCreate restores
 * state.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.activity

import com.symezo.frontlinemobile.model.UserProducts
import com.google.gson.reflect.TypeToken

class RestoredOrganizationType : TypeToken<UserProducts.Organization>()
