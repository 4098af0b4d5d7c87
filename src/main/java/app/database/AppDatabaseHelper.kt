/*
 * Bundles a SQLite schema rebuild, survey-state reset and a collection of static helpers behind
 * one class whose instances differ only by an integer variant. For variant 28, onSchemaUpgrade
 * drops every table it knows and then calls createAllTables, so the schema comes back empty. The
 * companion helpers take their inputs as arguments and mostly return new values: matrix math, text
 * and typeface resolution, editor text extraction, reflection-based session batching and argument
 * checks. The exceptions are setAndroidMatrix, which borrows the caller's array and restores it,
 * and handleCoreEvent, which reacts to core state events by clearing caches, migrating stored bugs
 * and writing feature settings into shared preference singletons. The only state the class owns is
 * the companion's mutable static fields.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Matrix
import android.graphics.Typeface
import android.util.SparseBooleanArray
import android.view.View
import android.view.inputmethod.ExtractedText
import android.widget.EditText

import androidx.compose.foundation.layout.L_2
import androidx.compose.ui.graphics.M_2
import androidx.compose.ui.graphics.drawscope.h_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.text.font.D_2
import androidx.compose.ui.text.font.j_2
import androidx.compose.ui.text.font.s_2
import androidx.compose.ui.text.font.x_2
import androidx.compose.ui.text.input.A_2
import androidx.compose.ui.text.n_2
import androidx.compose.ui.text.o_2
import androidx.compose.ui.text.q_2
import androidx.compose.ui.text.style.i_2
import androidx.compose.ui.text.style.k_2
import androidx.compose.ui.text.style.l_2
import androidx.compose.ui.text.t_2
import androidx.compose.ui.text.u_2
import androidx.compose.ui.text.v_2
import androidx.compose.ui.text.y_2
import androidx.compose.ui.text.z_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import announcement.db.AnnouncementStore
import app.settings2.BugReportPreferences
import app.lanvalin.DefaultAttachmentsCollector
import app.lanvalin.ProactiveBugsCounter
import cache.CachedHolder
import app.callback2.Action
import categories.ReportCategoriesController
import app.util3.AppDataHelper
import lanvalin.LanvaLinPrefs
import app.core.AppContextHolder
import core.ReflectionUtils
import app.crash3.CrashSupport
import db.SurveyModel
import app.diagnostics4.DiagnosticsLogger
import errors.ErrorLogger
import events.Events
import app.executor.BackgroundExecutor
import factory.PreferenceFactory
import features.FeatureFlags
import locale.LocaleList
import locale.LocaleSingletons
import app.util2.DbMigration
import model.Bug
import network.NetworkManager2
import prefs.SharedPreferencesEditorWrapper
import repository.AttachmentRepository
import repository.StateStore
import sdkevents.SdkEvents
import sessionkeys.FieldKeys
import settings.SettingsManager
import statekeys.StateKey
import storage.DatabaseCallback
import strings.StringConcat
import surveylog.Logger2
import surveys.SurveyRepository
import surveystatus.AnnouncementStatus
import syncing.SyncedField
import text.NumberConcat
import textunit.TextUnits
import unit.Constraints
import unit.ConstraintsFactory
import unit.LayoutDirection
import app.welsaria.InstabugUtils
import util.ListUtils

import com.instabug.library.internal.storage.cache.dbv2.migration.MigrationInterruptedException
import com.instabug.library.model.session.CoreSession
import com.instabug.library.model.session.SessionMapper
import com.instabug.library.model.session.SessionRemoteEntity
import com.instabug.library.model.session.SessionsBatchDTO

import java.lang.reflect.Field
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.E_2
import kotlinx.coroutines.z0_2

import org.greenrobot.eventbus.g_2
import org.json.JSONException
import org.json.JSONObject

/**
 * The variant is fixed at construction and is read only by onSchemaUpgrade; clearSurveyData and
 * the two typeface overrides behave the same for every instance.
 */
class AppDatabaseHelper(@JvmField val variant: Int) : D_2, DatabaseCallback, DbMigration {

    /**
     * The id is only passed to the survey logger. Each survey is reset in memory first, and the
     * changed list is then handed to a background executor for writing, so this method returns
     * before the repository update has run. An empty repository causes no logging and no write.
     */
    override fun clearSurveyData(id: String?) {
        val allSurvey = SurveyRepository.getAll()
        if (!allSurvey.isEmpty()) {
            Logger2.logSurveys(id, allSurvey)
            for (surveyModel in allSurvey as List<SurveyModel>) {
                // The frame is reached through the current status, so it has to be captured before
                // the status is replaced. Its steps are emptied, and the same frame object is then
                // attached to the fresh AnnouncementStatus(0).
                val announcementFrame = surveyModel.status.frame
                announcementFrame.steps = ArrayList()
                val announcementStatus2 = AnnouncementStatus(0)
                surveyModel.status = announcementStatus2
                announcementStatus2.frame = announcementFrame
                // Clearing lastShown and zeroing counter on every event means each survey's event
                // history starts over after the write.
                for (surveyEvent in surveyModel.events) {
                    surveyEvent.lastShown = null
                    surveyEvent.counter = 0L
                }
            }
            // The update runs on the named executor, and the same list objects mutated above are
            // the ones written.
            BackgroundExecutor.getExecutor("surveys-db-executor")
                .execute(Runnable { SurveyRepository.update(allSurvey) })
        }
    }

    /**
     * Forwards the family's c value as the family name, so the result follows the rules in
     * createTypeface.
     */
    override fun b(fontFamily: androidx.compose.ui.text.font.y_2, fontWeight: x_2, fontStyle: Int): Typeface {
        return createTypeface(fontFamily.c, fontWeight, fontStyle)
    }

    /**
     * This only does anything when variant is 28; any other variant returns without touching the
     * database. Every DROP uses IF EXISTS, so a table that was never created does not stop the
     * sequence. A few of the dropped tables are not in createAllTables and stay gone afterwards.
     */
    override fun onSchemaUpgrade(database: SQLiteDatabase) {
        when (variant) {
            28 -> {
                androidx.core.view.d_2.m(
                    database, "DROP TABLE IF EXISTS instabug_logs",
                    "DROP TABLE IF EXISTS network_logs", "DROP TABLE IF EXISTS announcement_assets_table",
                    "DROP TABLE IF EXISTS feature_requests_table"
                )
                androidx.core.view.d_2.m(
                    database, "DROP TABLE IF EXISTS user_attributes_table",
                    "DROP TABLE IF EXISTS announcement_table", "DROP TABLE IF EXISTS user_interaction",
                    "DROP TABLE IF EXISTS attachments"
                )
                androidx.core.view.d_2.m(
                    database, "DROP TABLE IF EXISTS user_events_logs",
                    "DROP TABLE IF EXISTS session_table", "DROP TABLE IF EXISTS surveys_table",
                    "DROP TABLE IF EXISTS user"
                )
                androidx.core.view.d_2.m(
                    database, "DROP TABLE IF EXISTS crashes_table",
                    "DROP TABLE IF EXISTS anrs_table", "DROP TABLE IF EXISTS execution_traces",
                    "DROP TABLE IF EXISTS execution_traces_attributes"
                )
                androidx.core.view.d_2.m(
                    database, "DROP TABLE IF EXISTS app_launch",
                    "DROP TABLE IF EXISTS app_launch_attributes", "DROP TABLE IF EXISTS apm_network_log",
                    "DROP TABLE IF EXISTS apm_network_traces_attributes"
                )
                androidx.core.view.d_2.m(
                    database, "DROP TABLE IF EXISTS dangling_apm_network_traces_attributes",
                    "DROP TABLE IF EXISTS apm_session_table", "DROP TABLE IF EXISTS apm_session_meta_data",
                    "DROP TABLE IF EXISTS apm_ui_loading"
                )
                androidx.core.view.d_2.m(
                    database, "DROP TABLE IF EXISTS apm_ui_loading_stages",
                    "DROP TABLE IF EXISTS apm_ui_traces", "DROP TABLE IF EXISTS dangling_apm_network_log",
                    "DROP TABLE IF EXISTS dangling_execution_traces"
                )
                androidx.core.view.d_2.m(
                    database, "DROP TABLE IF EXISTS dangling_execution_traces_attributes",
                    "DROP TABLE IF EXISTS experiments_table", "DROP TABLE IF EXISTS ndk_crashes_table",
                    "DROP TABLE IF EXISTS apm_experiment"
                )
                // These drops run straight through execSQL instead of being grouped in fours like
                // the ones above.
                database.execSQL("DROP TABLE IF EXISTS apm_fragment_spans")
                database.execSQL("DROP TABLE IF EXISTS apm_fragment_spans_events")
                database.execSQL("DROP TABLE IF EXISTS apm_compose_spans")
                database.execSQL("DROP TABLE IF EXISTS apm_web_view_trace")
                // The two flow tables are dropped through a small array. apm_flow_attribute
                // references apm_flow, and both are removed before the recreation below.
                val flowDrops = arrayOf("DROP TABLE IF EXISTS apm_flow", "DROP TABLE IF EXISTS apm_flow_attribute")
                for (i in 0 until 2) {
                    database.execSQL(flowDrops[i])
                }
                // Recreation runs only after all drops, so every table comes back empty and all
                // rows stored before the upgrade are discarded.
                createAllTables(database)
            }
            else -> return
        }
    }

    /**
     * With no family name, createTypeface returns Typeface.DEFAULT when the style and weight
     * checks match the defaults. Otherwise it returns a weighted or italic variant of the default
     * family.
     */
    override fun f(fontWeight: x_2, fontStyle: Int): Typeface {
        return createTypeface(null, fontWeight, fontStyle)
    }

    private fun onConfigureDatabase(database: SQLiteDatabase) {
    }

    companion object {
        @Volatile
        @JvmField
        var firstHolder: CachedHolder? = null

        @Volatile
        @JvmField
        var secondHolder: CachedHolder? = null

        @JvmField
        var firstFlags: SparseBooleanArray? = null

        @JvmField
        var secondFlags: SparseBooleanArray? = null

        @JvmField
        var thirdFlags: SparseBooleanArray? = null

        @JvmField
        var fourthFlags: SparseBooleanArray? = null

        @JvmField
        var firstAction: Action? = null

        @JvmField
        var secondAction: Action? = null

        // Inverts a 4x4 matrix into out; returns false when it is singular
        @JvmStatic
        fun invertTo(values: FloatArray, out: FloatArray): Boolean {
            val v0 = values[0]
            val v1 = values[1]
            val v2 = values[2]
            val v3 = values[3]
            val v4 = values[4]
            val v5 = values[5]
            val v6 = values[6]
            val v7 = values[7]
            val v8 = values[8]
            val v9 = values[9]
            val v10 = values[10]
            val v11 = values[11]
            val v12 = values[12]
            val v13 = values[13]
            val v14 = values[14]
            val v15 = values[15]
            // a0..a5 are the six 2x2 minors built from the first eight entries, and b0..b5 are the
            // matching minors from the last eight. The determinant and every output entry are
            // built from these twelve products.
            val a0 = v0 * v5 - v1 * v4
            val a1 = v0 * v6 - v2 * v4
            val a2 = v0 * v7 - v3 * v4
            val a3 = v1 * v6 - v2 * v5
            val a4 = v1 * v7 - v3 * v5
            val a5 = v2 * v7 - v3 * v6
            val b0 = v8 * v13 - v9 * v12
            val b1 = v8 * v14 - v10 * v12
            val b2 = v8 * v15 - v11 * v12
            val b3 = v9 * v14 - v10 * v13
            val b4 = v9 * v15 - v11 * v13
            val b5 = v10 * v15 - v11 * v14
            // This is the Laplace expansion by complementary minors: det = a0*b5 - a1*b4 + a2*b3 +
            // a3*b2 - a4*b1 + a5*b0. For diag(2,2,2,1), a0 = 4 and b5 = 2, so det = 8 and every
            // other product is zero.
            val det = a5 * b0 + (a3 * b2 + (a2 * b3 + (a0 * b5 - a1 * b4)) - a4 * b1)
            // Only an exact zero is rejected; a nearly singular matrix passes and yields very
            // large entries. When false is returned, out is left untouched.
            if (det == 0.0f) {
                return false
            }
            // One division is done here, and each entry is then scaled by multiplication. All
            // sixteen inputs were copied into locals before any write, so out may be the same
            // array as values.
            val invDet = 1.0f / det
            // Each output entry is an adjugate entry times invDet. For diag(2,2,2,1), out[0] =
            // v5*b5/8 = 2*2/8 = 0.5, the expected reciprocal of the scale.
            out[0] = (v7 * b3 + (v5 * b5 - v6 * b4)) * invDet
            out[1] = (v2 * b4 + -v1 * b5 - v3 * b3) * invDet
            out[2] = (v15 * a3 + (v13 * a5 - v14 * a4)) * invDet
            out[3] = (v10 * a4 + -v9 * a5 - v11 * a3) * invDet
            val negV4 = -v4
            out[4] = (v6 * b2 + negV4 * b5 - v7 * b1) * invDet
            out[5] = (v3 * b1 + (b5 * v0 - v2 * b2)) * invDet
            val negV12 = -v12
            out[6] = (v14 * a2 + negV12 * a5 - v15 * a1) * invDet
            out[7] = (v11 * a1 + (a5 * v8 - v10 * a2)) * invDet
            out[8] = (v7 * b0 + (v4 * b4 - v5 * b2)) * invDet
            out[9] = (b2 * v1 + -v0 * b4 - v3 * b0) * invDet
            out[10] = (v15 * a0 + (v12 * a4 - v13 * a2)) * invDet
            out[11] = (a2 * v9 + -v8 * a4 - v11 * a0) * invDet
            out[12] = (v5 * b1 + negV4 * b3 - v6 * b0) * invDet
            out[13] = (v2 * b0 + (v0 * b3 - v1 * b1)) * invDet
            out[14] = (v13 * a1 + negV12 * a3 - v14 * a0) * invDet
            out[15] = (v10 * a0 + (v8 * a3 - v9 * a1)) * invDet
            return true
        }

        @JvmStatic
        fun isFeatureFlagEnabled(): Boolean {
            val enabled = FeatureFlags.getInstance().isEnabled()
            return AppContextHolder.isAppContextReady() && enabled
        }

        @JvmStatic
        fun hasInputType(text: EditText): Boolean {
            return text.inputType != 0
        }

        @JvmStatic
        fun isSettingEnabled(): Boolean {
            return SettingsManager.getInstance().isEnabled()
        }

        // Replaces each %s in order; surplus arguments are appended in brackets
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The vararg array is overwritten in place with each argument's string form. No copy
            // is made, so a caller that passed an array with the spread operator sees it changed.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val arg = values[i]
                var converted: Any?
                if (arg == null) {
                    converted = "null"
                } else {
                    // If toString throws, the exception is logged at WARNING, and a marker with
                    // the class name, identity hash and exception class replaces the value.
                    // Formatting therefore never fails because of an argument.
                    try {
                        converted = arg.toString()
                    } catch (e: Exception) {
                        val objectToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        val logger = Logger.getLogger("com.google.common.base.Strings")
                        logger.log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        converted = "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
                values[i] = converted
            }
            // The capacity estimate allows about 16 characters per argument on top of the template
            // length.
            val builder = StringBuilder(values.size * 16 + template.length)
            var argIndex = 0
            var templateStart = 0
            // Placeholders are filled left to right until either the arguments or the %s
            // occurrences run out. Placeholders left over stay in the output as literal %s. For
            // example, ("a %s b %s", 1) gives "a 1 b %s".
            while (argIndex < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[argIndex])
                // The search resumes just past the two characters of %s, so the substituted text
                // is never scanned for further placeholders.
                templateStart = placeholderStart + 2
                argIndex++
            }
            builder.append(template, templateStart, template.length)
            // Arguments without a placeholder are appended as a bracketed, comma-separated list.
            // For example, ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
            if (argIndex < values.size) {
                builder.append(" [")
                builder.append(values[argIndex])
                for (j in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[j])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        // Fills every unset text attribute with its default value
        @JvmStatic
        fun resolveDefaults(style: z_2, layoutDirection: LayoutDirection): z_2 {
            // Each span attribute is read and replaced by a fixed fallback when unset. Unset means
            // null for object fields, "unspecified" for text units, and a sentinel value for the
            // int-coded fields.
            val spanStyle: t_2 = style.a
            val textForegroundStyle: k_2 = spanStyle.a.c(u_2.a)
            val fontSize = spanStyle.b
            // Font size and letter spacing are tested through TextUnits.isUnspecified rather than
            // null, because they are packed numeric values.
            val resolvedFontSize = if (TextUnits.isUnspecified(fontSize)) v_2.a else fontSize
            val fontWeight: x_2? = spanStyle.c
            val resolvedFontWeight = fontWeight ?: x_2.k
            val fontStyle: s_2? = spanStyle.d
            // A null font style becomes 0 and a null font synthesis becomes 1. The wrappers are
            // rebuilt even when a value was present.
            val resolvedFontStyle = s_2(if (fontStyle != null) fontStyle.a else 0)
            val fontSynthesis: androidx.compose.ui.text.font.t_2? = spanStyle.e
            val resolvedFontSynthesis =
                androidx.compose.ui.text.font.t_2(if (fontSynthesis != null) fontSynthesis.a else 1)
            val fontFamily: j_2? = spanStyle.f
            val resolvedFontFamily = fontFamily ?: j_2.a
            val featureSettings: String? = spanStyle.g
            // Missing feature settings become the empty string, never null.
            val resolvedFeatureSettings = featureSettings ?: ""
            val letterSpacing = spanStyle.h
            val resolvedLetterSpacing = if (TextUnits.isUnspecified(letterSpacing)) v_2.b else letterSpacing
            val baselineShift: androidx.compose.ui.text.style.a_2? = spanStyle.i
            val resolvedBaselineShift =
                androidx.compose.ui.text.style.a_2(if (baselineShift != null) baselineShift.a else 0.0f)
            val geometricTransform: l_2? = spanStyle.j
            val resolvedGeometricTransform = geometricTransform ?: l_2.c
            val localeList: LocaleList? = spanStyle.k
            // With no locale list on the style, the platform delegate's current list is used. The
            // result can therefore change when the device locale changes.
            val resolvedLocaleList = localeList ?: LocaleSingletons.platformDelegate.getCurrent()
            val background = spanStyle.l
            // The background is replaced only when it equals r_2.g exactly; any other value is
            // kept.
            val resolvedBackground = if (background == r_2.g) v_2.c else background
            val textDecoration: i_2? = spanStyle.m
            val resolvedTextDecoration = textDecoration ?: i_2.b
            val shadow: M_2? = spanStyle.n
            val resolvedShadow = shadow ?: M_2.d
            val drawStyle: androidx.compose.ui.graphics.drawscope.f? = spanStyle.p
            val resolvedDrawStyle = drawStyle ?: h_2.a
            // The platform span style is passed through unchanged and may stay null.
            val platformSpanStyle: androidx.compose.ui.text.r_2? = spanStyle.o
            val resolvedSpanStyle = t_2(
                textForegroundStyle, resolvedFontSize, resolvedFontWeight, resolvedFontStyle,
                resolvedFontSynthesis, resolvedFontFamily, resolvedFeatureSettings, resolvedLetterSpacing,
                resolvedBaselineShift, resolvedGeometricTransform, resolvedLocaleList, resolvedBackground,
                resolvedTextDecoration, resolvedShadow, platformSpanStyle, resolvedDrawStyle
            )
            val paragraphStyle: n_2 = style.b
            // A text alignment equal to Int.MIN_VALUE is treated as unset and becomes 5; any other
            // value is kept.
            val textAlign =
                if (androidx.compose.ui.text.style.h_2.a(paragraphStyle.a, Int.MIN_VALUE)) 5 else paragraphStyle.a
            // The default of 5 is what survives when direction is 3 and the layout ordinal is 1,
            // because that branch leaves textDirection alone.
            var textDirection = 5
            val direction = paragraphStyle.b
            // Content-based directions fall back to the layout direction
            if (androidx.compose.ui.text.style.j_2.a(direction, 3)) {
                when (layoutDirection.ordinal) {
                    0 -> textDirection = 4
                    1 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            } else if (androidx.compose.ui.text.style.j_2.a(direction, Int.MIN_VALUE)) {
                // For an unset direction (Int.MIN_VALUE), ordinal 0 yields 1 and ordinal 1 yields
                // 2. An ordinal beyond 1 throws NoWhenBranchMatchedException here and in the
                // branch above.
                when (layoutDirection.ordinal) {
                    0 -> textDirection = 1
                    1 -> textDirection = 2
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                // Any other explicit direction is copied as is, whatever the layout direction.
                textDirection = direction
            }
            val lineHeight = paragraphStyle.c
            // An unspecified line height falls back to o_2.a, checked the same way as font size.
            val resolvedLineHeight = if (TextUnits.isUnspecified(lineHeight)) o_2.a else lineHeight
            val textIndent: androidx.compose.ui.text.style.m_2? = paragraphStyle.d
            val resolvedTextIndent = textIndent ?: androidx.compose.ui.text.style.m_2.c
            val lineBreak = paragraphStyle.g
            // A line break of 0 counts as unset, and a hyphens value of Int.MIN_VALUE becomes 1.
            val resolvedLineBreak = if (lineBreak == 0) androidx.compose.ui.text.style.e_2.b else lineBreak
            val hyphens = paragraphStyle.h
            val resolvedHyphens = if (androidx.compose.ui.text.style.d_2.a(hyphens, Int.MIN_VALUE)) 1 else hyphens
            val textMotion: androidx.compose.ui.text.style.n_2? = paragraphStyle.i
            val resolvedTextMotion = textMotion ?: androidx.compose.ui.text.style.n_2.c
            // The platform paragraph style and the line height style are passed through without
            // defaults and may remain null.
            val platformParagraphStyle: q_2? = paragraphStyle.e
            val lineHeightStyle: androidx.compose.ui.text.style.f? = paragraphStyle.f
            val resolvedParagraphStyle = n_2(
                textAlign, textDirection, resolvedLineHeight, resolvedTextIndent, platformParagraphStyle,
                lineHeightStyle, resolvedLineBreak, resolvedHyphens, resolvedTextMotion
            )
            // The platform text style is carried over unchanged, so only the span and paragraph
            // parts are resolved.
            val platformTextStyle: androidx.compose.ui.text.s_2? = style.c
            return z_2(resolvedSpanStyle, resolvedParagraphStyle, platformTextStyle)
        }

        // Copies a 2D-only 4x4 matrix into an Android 3x3 matrix, restoring the array afterwards
        @JvmStatic
        fun setAndroidMatrix(values: FloatArray, matrix: Matrix) {
            // The input is read as a column-major 4x4 matrix. It is accepted only if entries 2, 6,
            // 8, 9, 11 and 14 are zero and entry 10 is one, meaning the z row and column are
            // identity.
            val v2 = values[2]
            if (v2 == 0.0f) {
                val v6 = values[6]
                if (v6 == 0.0f && values[10] == 1.0f && values[14] == 0.0f) {
                    val v8 = values[8]
                    if (v8 == 0.0f && values[9] == 0.0f && values[11] == 0.0f) {
                        val v0 = values[0]
                        val v1 = values[1]
                        val v3 = values[3]
                        val v4 = values[4]
                        val v5 = values[5]
                        val v7 = values[7]
                        val v12 = values[12]
                        val v13 = values[13]
                        val v15 = values[15]
                        // The first nine slots are rewritten into the row-major order
                        // Matrix.setValues expects: scaleX, skewX, transX, skewY, scaleY, transY
                        // and the three perspective terms. For example, entry 12 (x translation)
                        // lands in slot 2.
                        values[0] = v0
                        values[1] = v4
                        values[2] = v12
                        values[3] = v1
                        values[4] = v5
                        values[5] = v13
                        values[6] = v3
                        values[7] = v7
                        values[8] = v15
                        matrix.setValues(values)
                        // Only slots 0 to 8 were overwritten, so restoring them returns the
                        // caller's array to its original contents. Entries 2, 6 and 8 were checked
                        // to be zero, so the saved values are zeros.
                        values[0] = v0
                        values[1] = v1
                        values[2] = v2
                        values[3] = v3
                        values[4] = v4
                        values[5] = v5
                        values[6] = v6
                        values[7] = v7
                        values[8] = v8
                        return
                    }
                }
            }
            // Any matrix with a z component fails the checks above and throws, and the array is
            // left unchanged.
            throw IllegalArgumentException("Android does not support arbitrary transforms")
        }

        // Expands an Android 3x3 matrix into a 4x4 matrix
        @JvmStatic
        fun setFromAndroidMatrix(values: FloatArray, matrix: Matrix) {
            // Matrix.getValues fills the first nine slots in row-major order, so values must hold
            // at least 16 floats for the expansion below.
            matrix.getValues(values)
            val v0 = values[0]
            val v1 = values[1]
            val v2 = values[2]
            val v3 = values[3]
            val v4 = values[4]
            val v5 = values[5]
            val v6 = values[6]
            val v7 = values[7]
            val v8 = values[8]
            // The 3x3 entries are spread into column-major 4x4 positions with an identity z row
            // and column. A pure translate of (5, 7) gives values[12] = 5 and values[13] = 7.
            values[0] = v0
            values[1] = v3
            values[2] = 0.0f
            values[3] = v6
            values[4] = v1
            values[5] = v4
            values[6] = 0.0f
            values[7] = v7
            values[8] = 0.0f
            values[9] = 0.0f
            values[10] = 1.0f
            values[11] = 0.0f
            values[12] = v2
            values[13] = v5
            values[14] = 0.0f
            values[15] = v8
        }

        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            // 0 and 8 are View.VISIBLE and View.GONE, so hiding a view also removes its space in
            // layout.
            view.visibility = if (visible) 0 else 8
        }

        @JvmStatic
        fun toOrientedConstraints(constraints: Long, orientation: L_2): Long {
            return if (orientation == L_2.Horizontal) ConstraintsFactory.create(
                Constraints.getMinWidth(constraints), Constraints.getMaxWidth(constraints),
                Constraints.getMinHeight(constraints), Constraints.getMaxHeight(constraints)
            ) else ConstraintsFactory.create(
                Constraints.getMinHeight(constraints), Constraints.getMaxHeight(constraints),
                Constraints.getMinWidth(constraints), Constraints.getMaxWidth(constraints)
            )
        }

        @JvmStatic
        fun toExtractedText(fieldValue: A_2): ExtractedText {
            val text = ExtractedText()
            val value = fieldValue.a.a
            text.text = value
            // startOffset 0 with partialStartOffset -1 tells the input method that the whole text
            // is being sent, not a partial change.
            text.startOffset = 0
            text.partialEndOffset = value.length
            text.partialStartOffset = -1
            val selection = fieldValue.b
            text.selectionStart = y_2.e(selection)
            text.selectionEnd = y_2.d(selection)
            // Flag value 1 is ExtractedText.FLAG_SINGLE_LINE, and it is set only when the text
            // contains no newline.
            text.flags = if (!fieldValue.a.a.contains('\n')) 1 else 0
            return text
        }

        @JvmStatic
        fun createGraphicsInstance(): androidx.compose.ui.graphics.h_2 {
            return androidx.compose.ui.graphics.h_2(0)
        }

        // Fields equal across a batch go into its common map; the rest stay per session
        @JvmStatic
        fun toSessionBatches(batchSize: Int, sessions: List<*>?): ArrayList<SessionsBatchDTO> {
            // A batch size below 1 is raised to 1. A null or empty session list produces an empty
            // result without chunking.
            val batches = if (sessions != null && !sessions.isEmpty())
                ListUtils.chunk(sessions, Math.max(1, batchSize), ArrayList<Any?>())
            else Collections.emptyList<Any?>()
            val result = ArrayList<SessionsBatchDTO>()
            @Suppress("UNCHECKED_CAST")
            for (batch in batches as List<List<CoreSession>>) {
                val size = batch.size
                val dto: SessionsBatchDTO
                if (size != 0) {
                    if (size != 1) {
                        // A field is common only if the first session's value is non-null and
                        // equal to the same-named declared field's value in every other session of
                        // the batch.
                        val first = batch[0]
                        val rest = batch.subList(1, batch.size)
                        val commonFields = HashMap<String, Any>()
                        fields@ for (field in first.javaClass.declaredFields) {
                            field.isAccessible = true
                            if (field.getAnnotation(SyncedField::class.java) != null) {
                                for (other in rest) {
                                    val otherClass = other.javaClass
                                    val name = field.name
                                    val errorHolder: g_2 = ReflectionUtils.errorHandler
                                    var declaredField: Field?
                                    try {
                                        declaredField = otherClass.getDeclaredField(name)
                                        declaredField.isAccessible = true
                                    } catch (e: Exception) {
                                        (errorHolder.b as ErrorLogger).report(e)
                                        declaredField = null
                                    }
                                    if (declaredField == null) {
                                        continue@fields
                                    }
                                    val value = ReflectionUtils.getFieldValue(field, first)
                                    val otherValue = ReflectionUtils.getFieldValue(declaredField, other)
                                    // A matching value moves on to the next session. A null or
                                    // differing value abandons the whole field through
                                    // continue@fields.
                                    if (value != null && value == otherValue) {
                                        continue
                                    }
                                    continue@fields
                                }
                                // The map key comes from FieldKeys using the first session's
                                // users-page setting, and a null value is never stored. Example:
                                // three sessions sharing os but with different started_at put os
                                // here and leave started_at per session.
                                val key = FieldKeys.getKey(field, first.isUsersPageEnabled())
                                val value = ReflectionUtils.getFieldValue(field, first)
                                if (value != null) {
                                    commonFields[key] = value
                                }
                            }
                        }
                        val remoteEntities = ArrayList<SessionRemoteEntity>()
                        for (session in batch) {
                            val commonKeys: Set<String> = commonFields.keys
                            val sessionFields = HashMap<String, Any>()
                            for (field in session.javaClass.declaredFields) {
                                field.isAccessible = true
                                if (field.getAnnotation(SyncedField::class.java) != null) {
                                    val key = FieldKeys.getKey(field, session.isUsersPageEnabled())
                                    // Each session keeps only its non-null annotated fields whose
                                    // key is not already in the common map. The common values are
                                    // therefore sent once per batch instead of once per session.
                                    if (!commonKeys.contains(key)) {
                                        val value = ReflectionUtils.getFieldValue(field, session)
                                        if (value != null) {
                                            sessionFields[key] = value
                                        }
                                    }
                                }
                            }
                            // Each remote entity is built from the session id and only its
                            // differing fields.
                            remoteEntities.add(SessionMapper.toRemoteEntity(session.getId(), sessionFields))
                        }
                        dto = SessionMapper.toDTO(commonFields, remoteEntities)
                    } else {
                        // A one-session batch skips the comparison and maps the session directly.
                        dto = SessionMapper.toDTO(SessionMapper.toRemoteEntity(batch[0]))
                    }
                } else {
                    // An empty batch still produces a DTO, with no common fields and no sessions.
                    dto = SessionMapper.toDTO(Collections.emptyMap(), Collections.emptyList())
                }
                // Production usage comes from the last session in the batch.
                if (!batch.isEmpty()) {
                    dto.setProductionUsage(batch[batch.size - 1].getProductionUsage())
                }
                result.add(dto)
            }
            return result
        }

        @JvmStatic
        fun handleCoreEvent(context: Context?, coreEvent: StateKey) {
            // Each event is matched once: fixed keys are compared with ==, and data-carrying
            // states are matched with is. An event that matches no branch is only logged.
            InstabugUtils.logVerbose("IBG-BR", "receive new IBG core event: $coreEvent")
            // A network event clears the cached default attachments and proactive bug counts.
            if (coreEvent == StateKey.NetworkKey) {
                DefaultAttachmentsCollector.clearCache()
                ProactiveBugsCounter.clearCache()
            } else if (coreEvent == StateKey.SessionState.SessionStartKey) {
                // A new session clears the report categories held by the controller.
                ReportCategoriesController.getController().clear()
            } else if (coreEvent == StateKey.UserState.UserAttributesKey) {
                CrashSupport.getCachedInstance()
                // A user attributes change resets last_bug_time to 0. This happens only when both
                // the preferences and their editor exist; apply writes asynchronously.
                val preferences = BugReportPreferences.getInstance()
                if (preferences != null) {
                    val editor = preferences.editor
                    if (editor != null) {
                        editor.putLong("last_bug_time", 0L)
                        editor.apply()
                    }
                }
            } else if (coreEvent == StateKey.SdkVersionKey) {
                // Without a context, the SDK version event does nothing beyond the log line above.
                if (context != null) {
                    // The network manager is built lazily once, and it shares a single
                    // stateManager with AnnouncementStore, creating that StateStore if needed.
                    if (AnnouncementStore.networkManager == null) {
                        val networkManager = NetworkManager2()
                        networkManager.surveyCache = AnnouncementStore.getSurveyCache()
                        if (AnnouncementStore.stateManager == null) {
                            AnnouncementStore.stateManager = StateStore()
                        }
                        networkManager.stateManager = AnnouncementStore.stateManager
                        AnnouncementStore.networkManager = networkManager
                    }

                    val networkManager2 = AnnouncementStore.networkManager

                    // Moves bugs from the plain table into the encrypted one
                    val lanvaLinDbManager = networkManager2.stateManager as AttachmentRepository
                    try {
                        // Bugs are moved only when NetworkManager2 reports that migration is
                        // needed. The source store is closed in finally either way.
                        if (NetworkManager2.isMigrationNeeded()) {
                            val bugs = lanvaLinDbManager.getBugs(context)
                            if (!bugs.isEmpty()) {
                                InstabugUtils.logDebug("IBG-BR", "Migrating ${bugs.size} bugs to encrypted table")
                                @Suppress("UNCHECKED_CAST")
                                for (bug in bugs as ArrayList<Bug>) {
                                    val id = bug.id
                                    // Bugs without an id are neither copied nor deleted, so they
                                    // stay in the source store.
                                    if (id != null) {
                                        try {
                                            (networkManager2.surveyCache as AttachmentRepository).insertBug(bug)
                                        } catch (e: JSONException) {
                                            DiagnosticsLogger.log(
                                                0,
                                                "Failed to migrate bug with id $id to encrypted DB, dropping it.",
                                                e
                                            )
                                        }
                                        // The source row is deleted even when insertBug threw
                                        // JSONException, so a bug that fails to serialize is
                                        // dropped. Other exceptions skip the delete and reach the
                                        // outer catch.
                                        lanvaLinDbManager.deleteBugById(id)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any other failure clears the entire state store, not just the bug that
                        // failed, and logs the error twice.
                        if (AnnouncementStore.stateManager == null) {
                            AnnouncementStore.stateManager = StateStore()
                        }
                        AnnouncementStore.stateManager.clear()
                        InstabugUtils.logErrorWithThrowable(
                            "IBG-BR",
                            "Failed to migrate bugs to encrypted DB, dropping them.",
                            e
                        )
                        DiagnosticsLogger.log(
                            0,
                            "Failed to migrate bugs to encrypted DB, dropping them.",
                            MigrationInterruptedException(e.message)
                        )
                    } finally {
                        lanvaLinDbManager.close()
                    }
                }
            } else if (coreEvent is StateKey.FeaturesFetchedState) {
                // A null response skips parsing, but the ANR recorder update and the Refresh post
                // below still run.
                val featuresResponse = coreEvent.response
                if (featuresResponse != null) {
                    try {
                        val response = JSONObject(featuresResponse)
                        // A missing product_usage_exceeded object or bug_reporting key counts as
                        // false. usageLoaded is set true whether or not the key was present.
                        val usageExceeded =
                            response.optJSONObject("product_usage_exceeded")?.optBoolean("bug_reporting") ?: false
                        LanvaLinPrefs.usageExceeded = usageExceeded
                        LanvaLinPrefs.usageLoaded = true
                        val preferencesEditor = LanvaLinPrefs.getPreferencesEditor()
                        if (preferencesEditor != null) {
                            val putBoolean = (preferencesEditor as SharedPreferencesEditorWrapper)
                                .putBoolean("bug_reporting_usage_exceeded", usageExceeded)
                            putBoolean?.apply()
                        }
                        val bugsJson = response.optJSONObject("bugs")
                        // The rsa setting is changed only when the key is present; its default of
                        // true applies only to a non-boolean value.
                        if (bugsJson != null && bugsJson.has("rsa")) {
                            LanvaLinPrefs.setReproScreenshotsAvailable(bugsJson.optBoolean("rsa", true))
                        }
                        AppDataHelper.applyUserConsentConfig(response)
                        AppDataHelper.applyProactiveReportingConfig(response)
                    } catch (e2: Exception) {
                        DiagnosticsLogger.log(0, "couldn't parse bug reporting feature flags ", e2)
                    }
                }
                val anrRecorder = PreferenceFactory.getAnrRecorder()
                anrRecorder.applyConfig(LanvaLinPrefs)
                Events.bus.post(SdkEvents.Core.Refresh)
            } else if (coreEvent is StateKey.ReproState) {
                val modesMap: Map<Int, Int> = coreEvent.reproStates
                // Mode key 1 sets both repro flags: 2 enables and supports, 1 enables only, and 0
                // clears both. A missing key leaves them as they were.
                val reproStepsMode = modesMap[1]
                if (reproStepsMode != null) {
                    LanvaLinPrefs.reproStepsEnabled = reproStepsMode > 0
                    LanvaLinPrefs.reproStepsSupported = reproStepsMode > 1
                }
                val anrRecorder2 = PreferenceFactory.getAnrRecorder()
                anrRecorder2.applyConfig(LanvaLinPrefs)
                Events.bus.post(SdkEvents.Core.Refresh)
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, list: List<*>) {
            // Valid indexes run from 0 to size - 1, so an empty list rejects every index.
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    StringConcat.join("Index ", " is out of bounds. The list has ", index, size, " elements.")
                )
            }
        }

        @JvmStatic
        fun checkRangeIndexes(list: List<*>, fromIndex: Int, toIndex: Int) {
            val size = list.size
            // The order check runs first, so fromIndex -2 with toIndex -1 passes it and fails the
            // negative check. toIndex equal to size is accepted as an exclusive end.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    StringConcat.join(
                        "Indices are out of order. fromIndex (",
                        ") is greater than toIndex (", fromIndex, toIndex, ")."
                    )
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException(NumberConcat.join("fromIndex (", fromIndex, ") is less than 0."))
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        @JvmStatic
        fun createAllTables(database: SQLiteDatabase) {
            // Every statement uses IF NOT EXISTS, so repeated calls leave existing tables and rows
            // alone. SQLite does not require a referenced table to exist when a foreign key is
            // declared, so the order of creation here is not constrained by the references.
            androidx.core.view.d_2.m(
                database,
                "CREATE TABLE IF NOT EXISTS crashes_table ( crash_id TEXT, temporary_server_token TEXT, crash_message TEXT, crash_state TEXT, state TEXT, handled INTEGER, retry_count INTEGER,threads_details TEXT,fingerprint TEXT DEFAULT NULL,level INTEGER DEFAULT NULL,uuid TEXT DEFAULT NULL)",
                "CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\", anr_version TEXT DEFAULT \"v1\" ,early_anr BOOLEAN DEFAULT 0,uuid TEXT DEFAULT NULL)",
                "CREATE TABLE IF NOT EXISTS user ( uuid TEXT PRIMARY KEY,last_seen INTEGER,session_count INTEGER )",
                "CREATE TABLE IF NOT EXISTS surveys_table ( survey_id INTEGER PRIMARY KEY,survey_type INTEGER,in_app_rating INTEGER,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT,isDismissible BOOLEAN,session_id TEXT)"
            )
            androidx.core.view.d_2.m(
                database,
                "CREATE TABLE IF NOT EXISTS session_table ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER,production_usage TEXT,stitched_session_lead INTEGER,v2_session_sent BOOLEAN )",
                "CREATE TABLE IF NOT EXISTS user_events_logs ( uuid TEXT,is_anonymous BOOLEAN,event_identifier TEXT,event_logging_count INTEGER, CONSTRAINT uuid     FOREIGN KEY (uuid)     REFERENCES user (uuid)     ON DELETE CASCADE, PRIMARY KEY (uuid,event_identifier))",
                "CREATE TABLE IF NOT EXISTS attachments ( _id INTEGER PRIMARY KEY, name TEXT UNIQUE, local_path TEXT, url TEXT, type TEXT, attachment_state TEXT, video_encoded INTEGER, duration TEXT, encrypted INTEGER, report_id TEXT )",
                "CREATE TABLE IF NOT EXISTS user_interaction ( survey_id INTEGER,uuid TEXT,surveyTargeting TEXT,action_on_type INTEGER,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,sessionCounter INTEGER,is_already_shown INTEGER,CONSTRAINT uuid     FOREIGN KEY (uuid)     REFERENCES user (uuid)     ON DELETE CASCADE,  PRIMARY KEY (survey_id,uuid,action_on_type))"
            )
            androidx.core.view.d_2.m(
                database,
                "CREATE TABLE IF NOT EXISTS announcement_table ( announcement_id INTEGER PRIMARY KEY,announcement_title TEXT,announcement_type INTEGER,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,announcement TEXT,isAlreadyShown INTEGER,targetAudiences TEXT,surveyEvents TEXT,announceAssetsStatus INTEGER,surveyState TEXT,isLocalized BOOLEAN,supportedLocales TEXT,currentLocale TEXT)",
                "CREATE TABLE IF NOT EXISTS user_attributes_table ( uuid TEXT,key TEXT,value TEXT,type INTEGER,is_anonymous BOOLEAN,CONSTRAINT uuid     FOREIGN KEY (uuid)     REFERENCES user (uuid)     ON DELETE CASCADE, PRIMARY KEY (uuid,key ))",
                "CREATE TABLE IF NOT EXISTS feature_requests_table ( _id INTEGER PRIMARY KEY,title TEXT,description TEXT,status TEXT,likes_count INTEGER,comments_count INTEGER,liked INTEGER,date INTEGER,color_code TEXT,creator_name TEXT,ib_user_vote_status TEXT )",
                "CREATE TABLE IF NOT EXISTS announcement_assets_table ( asset_id INTEGER PRIMARY KEY,announcement_item_id INTEGER,asset_path TEXT)"
            )
            androidx.core.view.d_2.m(
                database,
                "CREATE TABLE IF NOT EXISTS execution_traces ( trace_id INTEGER PRIMARY KEY,name TEXT,session_id INTEGER,start_time INTEGER,started_on_background INTEGER,ended_on_background INTEGER,duration INTEGER default -1, CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS execution_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES execution_traces(trace_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS app_launch ( app_launch_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER,name TEXT,screen_name TEXT,start_time INTEGER,duration INTEGER default -1, CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS app_launch_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,app_launch_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT app_launch_id FOREIGN KEY (app_launch_id) REFERENCES app_launch (app_launch_id) ON DELETE CASCADE )"
            )
            androidx.core.view.d_2.m(
                database,
                "CREATE TABLE IF NOT EXISTS apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER,start_time INTEGER,executed_on_background INTEGER,url TEXT,method TEXT,request_headers TEXT,response_headers TEXT,request_content_type TEXT,response_content_type TEXT,duration INTEGER,response_code INTEGER,request_body_size INTEGER,response_body_size INTEGER,radio TEXT,error_message TEXT,carrier TEXT,graph_ql_query_name TEXT,server_side_error_message TEXT,client_side_error_code INTEGER,grpc_method_name TEXT,user_modified BOOLEAN DEFAULT 0,network_latency_spans TEXT,is_w3c_trace_id_captured BOOLEAN DEFAULT  NULL ,w3c_trace_id_pid INTEGER DEFAULT  NULL ,w3c_trace_id_timestamp INTEGER DEFAULT  NULL ,generated_w3c_trace_id TEXT DEFAULT  NULL ,captured_w3c_trace_id TEXT DEFAULT  NULL , CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_ui_traces (id INTEGER PRIMARY KEY AUTOINCREMENT,session_id INTEGER,trace_name TEXT,screen_title TEXT,duration INTEGER,small_drops_duration INTEGER,large_drop_duration INTEGER,batter_level INTEGER,power_save_more_enabled BOOLEAN,display_refresh_rate INTEGER,container_name TEXT,module_name TEXT,orientation TEXT,user_defined BOOLEAN,start_time INTEGER, CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )"
            )
            androidx.core.view.d_2.m(
                database,
                "CREATE TABLE IF NOT EXISTS apm_ui_loading ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_trace_id INTEGER UNIQUE ,duration_micro INTEGER,start_timestamp INTEGER,type TEXT, FOREIGN KEY (ui_trace_id) REFERENCES apm_ui_traces(id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_ui_loading_stages ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_loading_metric_id INTEGER,stage TEXT,duration INTEGER, FOREIGN KEY (ui_loading_metric_id) REFERENCES apm_ui_loading(id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_session_table ( session_id INTEGER PRIMARY KEY AUTOINCREMENT,core_session_id TEXT,core_session_version TEXT,os TEXT,uuid TEXT,app_version TEXT,started_at INTEGER,duration INTEGER,termination_code INTEGER,sync_status INTEGER default -1 )",
                "CREATE TABLE IF NOT EXISTS apm_session_meta_data ( session_id INTEGER NOT NULL UNIQUE,traces_total_count INTEGER default 0,app_launch_total_count INTEGER default 0,network_logs_total_count INTEGER default 0,ui_traces_total_count INTEGER default 0,traces_dropped_count INTEGER default 0,app_launch_dropped_count INTEGER default 0,network_logs_dropped_count INTEGER default 0,ui_traces_dropped_count INTEGER default 0,experiments_total_count INTEGER default 0,fragment_spans_total_count INTEGER default 0,fragment_spans_dropped_count INTEGER default 0,compose_spans_total_count INTEGER DEFAULT 0,compose_spans_dropped_count INTEGER DEFAULT 0,web_view_traces_total_count INTEGER DEFAULT 0,web_view_traces_dropped_count INTEGER DEFAULT 0,apm_flow_total_count INTEGER DEFAULT 0,apm_flow_dropped_count INTEGER DEFAULT 0, CONSTRAINT session_id, FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )"
            )
            androidx.core.view.d_2.m(
                database,
                "CREATE TABLE IF NOT EXISTS dangling_apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT,start_time INTEGER,executed_on_background INTEGER,url TEXT,method TEXT,request_headers TEXT,response_headers TEXT,request_content_type TEXT,response_content_type TEXT,duration INTEGER,response_code INTEGER,request_body_size INTEGER,response_body_size INTEGER,radio TEXT,error_message TEXT,carrier TEXT,graph_ql_query_name TEXT,server_side_error_message TEXT,client_side_error_code INTEGER,grpc_method_name TEXT,user_modified BOOLEAN DEFAULT 0,network_latency_spans TEXT,is_w3c_trace_id_captured BOOLEAN DEFAULT  NULL ,w3c_trace_id_pid INTEGER DEFAULT  NULL ,w3c_trace_id_timestamp INTEGER DEFAULT  NULL ,generated_w3c_trace_id TEXT DEFAULT  NULL ,captured_w3c_trace_id TEXT DEFAULT  NULL  )",
                "CREATE TABLE IF NOT EXISTS dangling_execution_traces ( trace_id INTEGER PRIMARY KEY,name TEXT,start_time INTEGER,started_on_background INTEGER,ended_on_background INTEGER,duration INTEGER default -1 )",
                "CREATE TABLE IF NOT EXISTS dangling_execution_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_execution_traces(trace_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS experiments_table ( experiment_id INTEGER PRIMARY KEY AUTOINCREMENT,experiment TEXT)"
            )
            androidx.core.view.d_2.m(
                database,
                "CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT,uuid TEXT DEFAULT NULL)",
                "CREATE TABLE IF NOT EXISTS apm_experiment ( id INTEGER PRIMARY KEY AUTOINCREMENT,experiment_array BLOB,session_id INTEGER UNIQUE , CONSTRAINT session_id_foreign_key FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_fragment_spans ( id INTEGER PRIMARY KEY AUTOINCREMENT,fragment_name TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( id INTEGER PRIMARY KEY AUTOINCREMENT,event_name TEXT,start_time INTEGER,duration INTEGER,fragment_id INTEGER, CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE )"
            )
            // The compose span and web view tables are created directly with execSQL. The web view
            // trace rows cascade from apm_ui_traces, not from the session table.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_compose_spans ( span_id INTEGER PRIMARY KEY AUTOINCREMENT,composable_name TEXT,spans TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS apm_web_view_trace ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,url TEXT,start_timestamp_micro INTEGER,duration_micro INTEGER,vitals_json TEXT DEFAULT  NULL ,is_full_screen BOOLEAN,ui_trace_id INTEGER, CONSTRAINT ui_trace_id, FOREIGN KEY  ( ui_trace_id ) REFERENCES apm_ui_traces ( id ) ON DELETE CASCADE );"
            )
            // The two flow tables are created last; apm_flow_attribute rows cascade when their
            // apm_flow row is deleted.
            val flowTables = arrayOf(
                "CREATE TABLE IF NOT EXISTS apm_flow ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT,start_time_stamp_mu INTEGER,start_time_mu INTEGER,end_time_mu INTEGER,end_reason INTEGER DEFAULT  0 ,first_core_session_id TEXT,apm_session_id INTEGER,app_launch_id INTEGER,is_background BOOLEAN,is_ended BOOLEAN DEFAULT  0 , CONSTRAINT apm_session_id FOREIGN KEY (apm_session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )",
                "CREATE TABLE IF NOT EXISTS apm_flow_attribute ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,flow_id INTEGER,key TEXT,value TEXT, CONSTRAINT flow_id FOREIGN KEY (flow_id) REFERENCES apm_flow(id)  ON DELETE CASCADE  )"
            )
            for (i in 0 until 2) {
                database.execSQL(flowTables[i])
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            // Throws IllegalArgumentException with the given message, which may be null, when the
            // condition is false.
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Zero passes; only negative values throw, and the exception carries no message.
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            // Throws NullPointerException with the given message; a non-null value returns without
            // effect.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun copyVector(vector: androidx.compose.animation.core.q_2): androidx.compose.animation.core.q_2 {
            val copy = vector.c()
            val size = copy.b()
            for (i in 0 until size) {
                copy.e(vector.a(i), i)
            }
            return copy
        }

        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: x_2, fontStyle: Int): Typeface {
            // Default style, default weight and no family name return the shared Typeface.DEFAULT.
            // An empty family name counts as no name in this check only.
            if (s_2.a(fontStyle, 0) && fontWeight == x_2.k && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            // The weight is passed as an int and italic as a boolean to Typeface.create(Typeface,
            // int, boolean). A named family is first resolved with style 0, Typeface.NORMAL.
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                fontWeight.a,
                s_2.a(fontStyle, 1)
            )
        }

        @JvmStatic
        fun valuesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun codesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun flagsEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        // Escapes bytes as a C-style string literal, non-printables as octal
        @JvmStatic
        fun escapeBytes(bytes: com.google.crypto.tink.shaded.protobuf.i_2): String {
            // The capacity is one character per byte; escapes only make the builder grow.
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val b = bytes.c(i).toInt()
                // Quotes, backslash and the control characters 7 to 13 get their named
                // two-character escapes.
                when (b) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        // Printable ASCII from 32 to 126 is copied as the character itself.
                        if (b >= 32 && b <= 126) {
                            builder.append(b.toChar())
                        } else {
                            // Other values become a backslash and three octal digits, masked from
                            // bits 6-7, 3-5 and 0-2. So 1 gives \001, and -1 gives \377 because
                            // the masks drop the sign bits.
                            builder.append('\\')
                            builder.append(((b ushr 6 and 3) + 48).toChar())
                            builder.append(((b ushr 3 and 7) + 48).toChar())
                            builder.append(((b and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun findIndexByKey(itemProvider: androidx.compose.foundation.lazy.n_2, key: Any?, lastKnownIndex: Int): Int {
            // A null key, or a zero result from h(), returns lastKnownIndex unchanged.
            if (key != null && itemProvider.h() != 0) {
                // If the item at the last known index still has this key, it is reused without a
                // lookup.
                if (lastKnownIndex < itemProvider.h() && key == itemProvider.a(lastKnownIndex)) {
                    return lastKnownIndex
                }
                // Otherwise the key is looked up with b(key). If that returns -1, the method falls
                // back to lastKnownIndex, even though that position no longer holds the key.
                val index = itemProvider.b(key)
                if (index != -1) {
                    return index
                }
            }
            return lastKnownIndex
        }

        @JvmStatic
        fun getAndroidTypefaceStyle(fontWeight: x_2, fontStyle: Int): Int {
            // The bold test is inclusive: any weight at or above x_2.f counts as bold.
            val isBold = fontWeight.compareTo(x_2.f) >= 0
            val isItalic = s_2.a(fontStyle, 1)
            // 0, 1, 2 and 3 are Typeface.NORMAL, BOLD, ITALIC and BOLD_ITALIC, so bold with italic
            // gives 3.
            var style = 0
            if (isItalic && isBold) {
                style = 3
            } else if (isBold) {
                style = 1
            } else if (isItalic) {
                style = 2
            }
            return style
        }

        @JvmStatic
        fun getLifecycleScope(owner: LifecycleOwner): androidx.lifecycle.m_2 {
            val lifecycle: Lifecycle = owner.lifecycle
            // A lock-free get-or-create: an existing scope is returned at once, otherwise a new
            // one is built and published through compareAndSet.
            while (true) {
                val scopeRef = lifecycle.a
                val existing = scopeRef.get() as androidx.lifecycle.m_2?
                if (existing != null) {
                    return existing
                }
                val job: z0_2 = kotlinx.coroutines.i_2.b()
                val context: CoroutineContext = job + kotlinx.coroutines.internal.o_2.a.L0()
                val scope = androidx.lifecycle.m_2(lifecycle, context)
                do {
                    // Only the thread whose compareAndSet succeeds runs the E_2.d call and returns
                    // its scope, so that call runs once for each stored scope.
                    if (scopeRef.compareAndSet(null, scope)) {
                        E_2.d(
                            scope, kotlinx.coroutines.internal.o_2.a.L0(), null,
                            androidx.lifecycle.l_2(scope, null), 2
                        )
                        return scope
                    }
                } while (scopeRef.get() == null)
            }
        }

        @JvmStatic
        fun getSelectedText(fieldValue: A_2): androidx.compose.ui.text.b_2 {
            val text = fieldValue.a
            val selection = fieldValue.b
            // The text between the two selection bounds from y_2.e and y_2.d is returned; a
            // collapsed selection yields an empty sequence.
            return text.subSequence(y_2.e(selection), y_2.d(selection))
        }

        @JvmStatic
        fun getTextAfterSelection(fieldValue: A_2, maxChars: Int): androidx.compose.ui.text.b_2 {
            val text = fieldValue.a
            val selection = fieldValue.b
            // The end is clamped to the text length. With length 10, bound 8 and maxChars 5, the
            // end is min(13, 10) = 10, giving 2 characters.
            return text.subSequence(y_2.d(selection), Math.min(y_2.d(selection) + maxChars, fieldValue.a.a.length))
        }

        @JvmStatic
        fun getTextBeforeSelection(fieldValue: A_2, maxChars: Int): androidx.compose.ui.text.b_2 {
            val text = fieldValue.a
            val selection = fieldValue.b
            // The start is clamped at 0. With bound 3 and maxChars 5, the start is max(0, -2) = 0,
            // giving the first 3 characters.
            return text.subSequence(Math.max(0, y_2.e(selection) - maxChars), y_2.e(selection))
        }
    }
}
