package app.activity.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * An [ActivityResultContract] that can be used to pass a pre-defined
 * Intent object to the startActivityXXXForResult methods.
 */
internal class PassthroughIntentContract : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * Returns the caller's Intent unchanged, so its extras and flags reach the launch exactly as
     * built.
     */
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    /**
     * Keeps the raw result code and data, including cancellations.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
