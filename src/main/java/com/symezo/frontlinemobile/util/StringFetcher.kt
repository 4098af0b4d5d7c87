package com.symezo.frontlinemobile.util

/**
 * Interface that exposes a single method for obtaining a string's value based on its id.
 */
interface StringFetcher {

    /**
     * Returns the string value associated to a given id.
     *
     * @param stringResourceId the id of the string resource to be obtained.
     *
     * @return the string value associated with the string resource.
     */
    fun getString(stringResourceId: Int): String

}
