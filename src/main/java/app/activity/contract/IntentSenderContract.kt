package app.activity.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract

/**
 * An [ActivityResultContract] that can be used to send an intent sender with
 * startIntentSenderForResult.
 *
 * The [IntentSenderContract] returns an [ActivityResult] with the
 * [ActivityResult.getResultCode] contained in the result of the call.
 */
internal class IntentSenderContract : ActivityResultContract<IntentSenderRequest, ActivityResult>() {
    override fun createIntent(context: Context, input: IntentSenderRequest): Intent {
        // These strings match the action and extra that the androidx result registry checks to
        // launch through startIntentSenderForResult. Changing either stops that routing.
        return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)
    }

    /**
     * The result code and data are passed through without checking for success.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
