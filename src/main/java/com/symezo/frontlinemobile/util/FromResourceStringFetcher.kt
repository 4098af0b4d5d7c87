package com.symezo.frontlinemobile.util

import android.content.res.Resources

/**
 * Class which offers a method for getting string values from the application's resources.
 */
class FromResourceStringFetcher(private val resources: Resources) : StringFetcher, StringResolver {

  /**
   * Returns the string value associated to a given id.
   *
   * @param stringResourceId the id of the string resource to be obtained.
   *
   * @return the string value associated with the string resource.
   */
  override fun getString(stringResourceId: Int): String {
    // An unknown id throws Resources.NotFoundException rather than returning an empty string.
    return resources.getString(stringResourceId)
  }

}
