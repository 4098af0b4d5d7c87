package statekeys

/**
 * A class that holds all states keys
 */
sealed class StateKey private constructor(val key: String?){
    /**
     * The private constructor keeps this group closed: only its nested objects can extend it, and
     * all of them share the "session" key.
     */
    abstract class SessionKey private constructor(): StateKey("session"){
        object SessionStartKey : SessionKey()
        object SessionStopKey : SessionKey()
    }

    abstract class V3SessionKey private constructor(): StateKey("v3_session") {
        object V3SessionStartKey : V3SessionKey()

        /**
         * Unlike the start and stop objects, each instance carries its own session id, number and
         * timestamp while sharing the "v3_session" key.
         */
        class V3SessionData(
            val sessionId: String,
            val sessionNumber: Int,
            val timestamp: Long
        ) : V3SessionKey()

        object V3SessionStopKey : V3SessionKey()
    }


    abstract class UserKey private constructor(): StateKey("user"){
        object UserIdKey : UserKey()
        object UserAttributesKey : UserKey()
    }

    abstract class FeaturesKey private constructor(): StateKey("features"){
        object FeatureFlagsKey : FeaturesKey()
        object FeatureSettingsKey : FeaturesKey()
    }

    object NetworkKey : StateKey("network")

    object ForegroundStatusKey : StateKey("foreground_status") // whether an activity is in foreground or not

    object CacheDumpKey : StateKey("cache_dump")

    object OsVersionKey : StateKey("os_version")

    object AppTokenKey : StateKey("app_token")

    /**
     * Holds the fetched features response.
     *
     * String response: The fetched features response string
     */
    class FeaturesFetchedState(val response: String) : StateKey("featuresFetched")

    object SdkVersionKey : StateKey("sdk_version")

    object EncryptionStateKey : StateKey("encryption_state")

    /**
     * Provides a map of repro states
     */
    class ReproState(val reproStates: Map<Int, Int>) : StateKey("repro_state")

    /**
     * This is the only key whose value is null, so readers of key must handle null.
     */
    class UnknownStateKey protected constructor() : StateKey(null)
}
