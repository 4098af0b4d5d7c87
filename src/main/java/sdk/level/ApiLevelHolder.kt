package sdk.level

import sdk.base.ApiHolderBase

class ApiLevelHolder : ApiHolderBase() {

    object SdkLevel {
        /**
         * API level of the running device, or null when it cannot be read.
         */
        val sdkLevel: Int? = runCatching<Int?> {
            // Reflection keeps this readable without a compile-time Build reference; a missing
            // class or field, a failed cast, or a non-positive value yields null.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as Int?
        }
            .getOrNull()
            ?.takeIf { it > 0 }
    }
}
