/*
 * Subclassing TypeToken captures the UserProducts.Organization type so Gson can convert JSON to
 * it.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.activity

import com.symezo.frontlinemobile.model.UserProducts
import com.google.gson.reflect.TypeToken

class OrganizationTypeToken : TypeToken<UserProducts.Organization>()
