package com.symezo.frontlinemobile.util

/**
 * A thing that can be refreshed with new data.
 */
interface Refreshable {

  /**
   * Reloads the data hosted by the thing implementing this interface.
   */
  fun refresh()

}
