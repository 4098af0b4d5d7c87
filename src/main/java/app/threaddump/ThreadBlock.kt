/*
 * Parses one thread's block of a thread dump: the header's quoted name, priority, tid and state,
 * its thread group, and its "at" stack frames. toJson and isMainThread read the header with the
 * same pattern. toJson compiles a fresh matcher on each call, while isMainThread reuses a lazily
 * built one. buildStackTrace renders frames up to a limit and reports how many were cut.
 */
package app.threaddump

import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class ThreadBlock(val threadBlock: String) {
    /**
     * Built and searched once on first use; if the header never matched, group calls throw, which
     * isMainThread catches.
     */
    private val attrsMatcher by lazy {
        Pattern
            /*
            group 1 = thread name
            group 2 = thread priority (Optional)
            group 3 = tid (optional)
            group 4 = thread state
             */
            .compile("^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*")
            .matcher(threadBlock)
            .apply {
                find()
            }
    }

    fun toJson(): JSONObject {

        val jsonObject = JSONObject()
        val matcher = Pattern.compile(
            "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*",
            0
        ).matcher(threadBlock)
        matcher.find()

        // When find failed, group(1) throws before any put, so every header field is skipped and
        // the object may stay empty.
        try {
            matcher.group(1)?.let {
                jsonObject.put("threadName", it)
            }
            matcher.group(3)?.toLongOrNull()?.let {
                jsonObject.put("threadId", it)
            }
            matcher.group(2)?.toIntOrNull()?.let {
                jsonObject.put("threadPriority", it)
            }
            matcher.group(4)?.let {
                jsonObject.put("threadState", it)
            }
        } catch (t: Throwable) {
        }
        // Greedy .* stops at the last quote on that line, since . skips newlines; group="main"
        // sCount=1 yields main.
        val groupMatcher = Pattern.compile(
            "group=\"(.*)\"",
            0
        ).matcher(threadBlock)
        groupMatcher.find()

        // If no group= text exists, group(1) throws and threadGroup is left out.
        try {
            val threadGroup = groupMatcher.group(1)?.let {
                JSONObject().put("name", it)
            }
            jsonObject.put("threadGroup", threadGroup)
        } catch (t: Throwable) {
        }
        return jsonObject

    }

    fun isMainThread(): Boolean {
        return try {
            attrsMatcher.group(1)?.equals("main", ignoreCase = true) == true
        } catch (t: Throwable) {
            false
        }
    }

    companion object {
        fun buildStackTrace(
            threadBlock: ThreadBlock,
            limit: Int = Int.MAX_VALUE,
            prefix: String? = null
        ): Pair<String, Int> {
            val counter = Ref.IntRef()
            val stringBuilder = StringBuilder()

            prefix?.let {
                stringBuilder.append(prefix)
                    .append('\n')
            }

            // Every frame is counted, only the first `limit` frames are kept
            val messages = sequence {
                // Group 1 is the frame text through its closing parenthesis; group 2 is carried in
                // the pair but unused here.
                Pattern.compile(" {2}at (.*\\((.*)\\))").matcher(threadBlock.threadBlock).run {
                    // A matcher exception ends the frames quietly instead of failing the trace.
                    runCatching {
                        while (find()) {
                            yield(
                                Pair(
                                    String.format(
                                        "\t at %s\n",
                                        group(1)
                                    ), group(2)
                                )
                            )
                        }
                    }
                }
            }.onEach { counter.element++ }.filter { counter.element <= limit }

            for (message in messages) {
                stringBuilder.append(message.first)
            }

            // The loop drained the sequence, so counter holds the full frame count; 10 frames with
            // limit 3 give 7, and the default limit clamps to 0.
            val remaining = counter.element - limit
            return Pair(
                stringBuilder.toString(),
                if (remaining > 0) remaining else 0
            )
        }
    }
}
