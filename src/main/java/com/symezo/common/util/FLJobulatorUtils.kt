/*
 * Formats phone and address text. cleanPhoneNumber strips punctuation, digitsSpeaker spaces
 * characters apart for reading aloud, and buildFullStreetAddress joins address parts, passing the
 * zip through digitsSpeaker when is2bSpoken is set.
 */
package com.symezo.common.util

object FLJobulatorUtils {
    /**
     * Only parentheses, dashes and spaces are removed; dots, plus signs and letters stay. For
     * example, "(555) 123-4567" gives "5551234567".
     */
    fun cleanPhoneNumber(phoneNumber: String): String {
        return phoneNumber
                .replace("(", "")
                .replace(")", "")
                .replace("-", "")
                .replace(" ", "")
    }

    fun digitsSpeaker(digitString: String, isPhoneNumber: Boolean = false): String {
        var workingString = ""

        digitString.forEach { char ->
            workingString += char
            // && binds tighter than ||. With isPhoneNumber, "5551234567" reaches length 5 after
            // the third digit and 12 after the sixth, giving "5 5 5, 1 2 3, 4 5 6 7 ". Without it
            // the length after each char is odd, so it never hits 12. Output always ends with a
            // trailing space, and empty input gives "".
            if (isPhoneNumber && (workingString.length == 5) || (workingString.length == 12)) {
                workingString += ", "
            } else {
                workingString += " "
            }
        }

        return workingString
    }

    fun buildFullStreetAddress(
        address1: String?,
        address2: String?,
        city: String?,
        state: String?,
        zip: String?,
        is2bSpoken: Boolean = false
    ): String {
        val pendingFullAddress = StringBuffer()
        var addComma = false

        // A part is appended only when it is non-null and non-empty, with ", " added only if an
        // earlier part was written. Missing parts therefore leave no doubled commas, and all-empty
        // input gives "".
        if (address1.isNullOrEmpty().not()) {
            pendingFullAddress.append(address1)
            addComma = true
        }
        if (address2.isNullOrEmpty().not()) {
            if (addComma) pendingFullAddress.append(", ")
            pendingFullAddress.append(address2)
            addComma = true
        }
        if (city.isNullOrEmpty().not()) {
            if (addComma) pendingFullAddress.append(", ")
            pendingFullAddress.append(city)
            addComma = true
        }
        if (state.isNullOrEmpty().not()) {
            if (addComma) pendingFullAddress.append(", ")
            pendingFullAddress.append(state)
            addComma = true
        }
        if (!zip.isNullOrEmpty()) {
            if (addComma) pendingFullAddress.append(", ")
            if (is2bSpoken) {
                // digitsSpeaker runs with isPhoneNumber false, so "12345" becomes "1 2 3 4 5 "
                // including a trailing space.
                pendingFullAddress.append(digitsSpeaker(zip))
            } else {
                pendingFullAddress.append(zip)
            }
        }
        return pendingFullAddress.toString()
    }
}
