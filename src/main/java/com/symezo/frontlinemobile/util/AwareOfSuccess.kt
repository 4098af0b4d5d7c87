package com.symezo.frontlinemobile.util

/**
 *  Interface to be implemented by classes that "know" that the resource they are handling was
 *  successfully fetched at some point during their lifetime.
 */
interface AwareOfSuccess {

  /**
   * Indicates whether the resource was successfully fetched at some point for the time
   * this object has been alive.
   *
   * @return true if the resource was fetched at some point of this object, false otherwise.
   */
  fun didSucceedOnce(): Boolean

}
