/*
 * Models a user's profile as read from JSON with Gson. The user holds organizations, each
 * organization holds users, and each of those holds application users. An application user's type
 * and enabled products are read by custom type adapters from short environment strings. The two
 * enums pair each constant with its string: on read the adapters map strings to constants, giving
 * null for an unknown type and skipping unknown products, and on write they emit the string back.
 * ApplicationUser also derives an id prefix and a time-and-attendance check from its own fields.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.R
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.ArrayList
import java8.util.stream.StreamSupport

class UserProducts {
    var username: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var organizations: List<Organization>? = null
    /**
     * Java callers read this flag as getSubInAnEnabledOrg() instead of the default
     * isSubInAnEnabledOrg().
     */
    @get:JvmName("getSubInAnEnabledOrg")
    var isSubInAnEnabledOrg = false

    /**
     * The JSON key "id" is stored under the name flid.
     */
    @SerializedName("id")
    var flid: String? = null

    /**
     * The four-argument constructor sets absenceAndTime to true and fills value, string resource
     * and feature flag. Constants built with the one-argument constructor keep value and resource
     * at -1 and feature flag null.
     */
    enum class ApplicationUserType {
        ABSENCE_AND_TIME_ORGANIZATION(4,
                R.string.aesop_org_user, "abs_time_orguser", "organization"),
        ABSENCE_AND_TIME_CAMPUS(5,
                R.string.aesop_campus_user, "abs_time_campususer", "campus"),
        ABSENCE_AND_TIME_EMPLOYEE(2,
                R.string.aesop_employee, "abs_time_employee", "employee"),
        ABSENCE_AND_TIME_SUBSTITUTE(3,
                R.string.aesop_sub, "abs_time_substitute", "substitute"),
        EMPLOYEE_CENTER("employee"),
        PROFESSIONAL_GROWTH("pd_user");

        var environmentValue: String? = null
            private set
        @get:JvmName("isAbsenceAndTime")
        var absenceAndTime = false
            private set
        var value = -1
            private set
        @get:JvmName("getNameStringResourceId")
        var stringResourceId = -1
            private set
        var featureFlagValue: String? = null
            private set

        constructor(environmentValue: String?) {
            this.environmentValue = environmentValue
        }

        constructor(value: Int, stringResourceId: Int, environmentValue: String?,
                    featureFlagValue: String?) {
            this.environmentValue = environmentValue
            absenceAndTime = true
            this.value = value
            this.stringResourceId = stringResourceId
            this.featureFlagValue = featureFlagValue
        }

        companion object {
            /**
             * Matches the declared constant name, such as "EMPLOYEE_CENTER", not environmentValue,
             * and returns null on no match instead of throwing as valueOf does.
             */
            fun getByName(name: String): ApplicationUserType? {
                var applicationUserType: ApplicationUserType? = null
                for (i in values()) {
                    if (i.name == name) {
                        applicationUserType = i
                    }
                }
                return applicationUserType
            }
        }
    }

    enum class EnabledProduct(val environmentValue: String) {
        ABSENCE_MANAGEMENT("AbsMgmt"), TIME_AND_ATTENDANCE("ta"), EMPLOYEE_CENTER("EC"), PROFESSIONAL_GROWTH(
            "pd"
        ),
        RECRUIT_HIRE("rh");

        companion object {
            /**
             * Like ApplicationUserType.getByName, this compares the constant name
             * ("RECRUIT_HIRE"), not the environment string ("rh"), and gives null when nothing
             * matches.
             */
            fun getByName(name: String): EnabledProduct? {
                var enabledProduct: EnabledProduct? = null
                for (i in values()) {
                    if (i.name == name) {
                        enabledProduct = i
                    }
                }
                return enabledProduct
            }
        }
    }

    class Organization {
        var ecId: String? = null
        // Java callers read the three access flags as hasECAccess(), hasRHAccess(), hasPGAccess().
        @get:JvmName("hasECAccess")
        var hasECAccess = false
        @get:JvmName("hasRHAccess")
        var hasRHAccess = false
        /**
         * Without a JvmName, Java sees this getter as getHasRHInsights().
         */
        var hasRHInsights = false
        @get:JvmName("hasPGAccess")
        var hasPGAccess = false
        var id: String? = null
        var name: String? = null
        var users: List<User>? = null
        var wagestream: Wagestream? = null
        var orgSettings: OrgSettings? = null
    }

    class User {
        var applicationUsers: List<ApplicationUser>? = null

    }

    class ApplicationUserTypeAdapter : TypeAdapter<ApplicationUserType?>() {
        @Throws(IOException::class)
        override fun read(jsonReader: JsonReader): ApplicationUserType? {
            val text = jsonReader.nextString()
            // Only the strings listed here are recognised, so "pd" gives null because only
            // "pd_user" maps to PROFESSIONAL_GROWTH.
            return when (text) {
                "abs_time_orguser" -> ApplicationUserType.ABSENCE_AND_TIME_ORGANIZATION
                "abs_time_campususer" -> ApplicationUserType.ABSENCE_AND_TIME_CAMPUS
                "abs_time_employee" -> ApplicationUserType.ABSENCE_AND_TIME_EMPLOYEE
                "abs_time_substitute" -> ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
                "employee" -> ApplicationUserType.EMPLOYEE_CENTER
                "pd_user" -> ApplicationUserType.PROFESSIONAL_GROWTH
                else -> null
            }
        }

        @Throws(IOException::class)
        override fun write(jsonWriter: JsonWriter, type: ApplicationUserType?) {
            // Writes environmentValue, which is the exact string read() maps back, so every
            // constant round-trips; a null type writes JSON null.
            jsonWriter.value(type?.environmentValue)
        }
    }

    class EnabledProductAdapter : TypeAdapter<List<EnabledProduct>>() {
        @Throws(IOException::class)
        override fun read(jsonReader: JsonReader): List<EnabledProduct> {
            val list: MutableList<EnabledProduct> = ArrayList()
            jsonReader.beginArray()
            // The loop runs only while the next token is a string. A number or object element
            // leaves the array unfinished, and endArray below then fails. For example,
            // ["ta","xx","rh"] yields [TIME_AND_ATTENDANCE, RECRUIT_HIRE].
            while (jsonReader.peek() == JsonToken.STRING) {
                val text = jsonReader.nextString()
                // Unlisted strings are skipped.
                when (text) {
                    "AbsMgmt" -> list.add(EnabledProduct.ABSENCE_MANAGEMENT)
                    "ta" -> list.add(EnabledProduct.TIME_AND_ATTENDANCE)
                    "EC" -> list.add(EnabledProduct.EMPLOYEE_CENTER)
                    "pd" -> list.add(EnabledProduct.PROFESSIONAL_GROWTH)
                    "rh" -> list.add(EnabledProduct.RECRUIT_HIRE)
                }
            }
            jsonReader.endArray()
            return list
        }

        @Throws(IOException::class)
        override fun write(jsonWriter: JsonWriter, enabledProducts: List<EnabledProduct>) {
            jsonWriter.beginArray()
            for (product in enabledProducts) {
                // Each product is written as its environment string, the same text read() accepts.
                jsonWriter.value(product.environmentValue)
            }
            jsonWriter.endArray()
        }
    }

    class ApplicationUser {
        /**
         * In matches, only a result equal to Boolean true counts; null or any non-Boolean result
         * gives false.
         */
        companion object {
            /** Whether predicate holds for the given user. */
            fun matches(predicate: (Any?) -> Any?, user: Any?): Boolean = predicate(user) == true
        }

        var id: String? = null
        var workerId: String? = null

        @JsonAdapter(ApplicationUserTypeAdapter::class)
        var type: ApplicationUserType? = null

        @JsonAdapter(EnabledProductAdapter::class)
        var enabledProducts: List<EnabledProduct>? = null
        /**
         * "ab-12-" splits to ["ab","12",""], and dropping the trailing empty leaves two parts, so
         * the prefix is "ab". "ab-" leaves one part, giving "". "-12" gives ["","12"], so the
         * prefix is also "". A null id or an id without a hyphen returns "".
         */
        fun getIdPrefix(): String {
            var idPrefix = ""
            if (id != null && id!!.contains("-")) {
                val splitId = id!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (splitId.size > 1) {
                    idPrefix = splitId[0]
                }
            }
            return idPrefix
        }

        fun hasTimeAttendanceAccess(): Boolean {
            // enabledProducts must be non-null here or !! throws. The check matches on the
            // environment string "ta", meaning TIME_AND_ATTENDANCE.
            return StreamSupport.stream(enabledProducts!!).anyMatch { enabledProduct: EnabledProduct -> enabledProduct.environmentValue == "ta" }
        }
    }
}
