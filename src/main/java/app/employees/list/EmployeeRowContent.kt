/*
 * Renders one row of a lazy list for one of two data sources, chosen when the object is built. The
 * employee form nests three layout blocks. The innermost holds the InitialsAvatar.Avatar output
 * and the full name, the middle one adds the fl_angleRight text in the FontAwesome typeface, and
 * the outer one adds a divider, with colours resolved from theme attributes and an
 * OpenDetailAction attached. The search form hands an AbsenceSearchItem to
 * GlobalSearchResultList.SearchResultRow. Both forms first derive change flags from scope and
 * index, may skip the body, and otherwise read their element by index.
 */
package app.employees.list

import android.content.Context
import android.content.res.Resources
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.m_2
import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.X
import androidx.compose.foundation.layout.Z_2
import androidx.compose.foundation.w_2
import androidx.compose.material3.D0_2
import androidx.compose.runtime.I0_2
import androidx.compose.runtime.s_2
import androidx.compose.ui.graphics.I_2
import androidx.compose.ui.layout.u_2
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.search.AbsenceSearchItem
import com.symezo.frontlinemobile.search.GlobalSearchResultList
import kotlin.jvm.internal.Lambda
import app.crash3.CrashSupport
import app.diagnostics.SessionUtils
import app.diagnostics5.SdkHelper
import app.util.TypefaceCache
import app.sessions3.SessionTaskHandler
import app.util.ThemeUtils

/**
 * kind selects the branch in invoke: 0 for employee rows, any other value for search rows.
 * themeOrLauncher holds a Resources.Theme for kind 0 and an ActivityResultLauncher for kind 1; the
 * primary constructor is private, so only the two secondary constructors can set this pairing.
 */
class EmployeeRowContent private constructor(
    private val kind: Int,
    private val employees: List<*>,
    private val context: Context,
    private val themeOrLauncher: Any?
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Employee form: kind 0 with the theme stored as themeOrLauncher, which invoke casts back to
     * Resources.Theme.
     */
    constructor(employees: List<Employee>, theme: Resources.Theme, context: Context) :
            this(0, employees, context, theme)

    /**
     * Search form: kind 1 with the launcher stored as themeOrLauncher, which invoke passes on to
     * SearchResultRow.
     */
    constructor(results: List<*>, context: Context, launcher: ActivityResultLauncher<*>) :
            this(1, results, context, launcher)

    /**
     * Arguments arrive untyped through Function4: index and flags must be a Number and composer an
     * androidx.compose.runtime.i_2, or the casts throw ClassCastException; the result is always
     * Unit.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, flags: Any?): Any? {
        when (kind) {
            0 -> {
                // Employee row composable
                val composerImpl = composer as androidx.compose.runtime.i_2

                var flagsInt = (flags as Number).toInt()

                // When none of the 0xe bits were passed in, one is derived from scope: 0x4 if
                // composerImpl.D(scope) is true, else 0x2. Example: flags 0 and D false give 0x2.
                if (flagsInt and 0xe == 0) {
                    flagsInt = flagsInt or if (composerImpl.D(scope)) 0x4 else 0x2
                }

                // The same is done for index in the 0x70 bits, adding 0x20 or 0x10 from
                // composerImpl.h(index); continuing the example, h false turns 0x2 into 0x12.
                if (flagsInt and 0x70 == 0) {
                    flagsInt = flagsInt or if (composerImpl.h((index as Number).toInt())) 0x20 else 0x10
                }

                // The body is skipped only when the masked bits equal exactly 0x92 and q() is
                // true, and then u() runs instead. With 0x12 the mask gives 0x12, so the row is
                // built; incoming 0x80 plus two false checks gives 0x92 and allows the skip.
                if ((flagsInt and 0x2db) == 0x92 && composerImpl.q()) {
                    composerImpl.u()
                } else {
                    val idx = (index as Number).toInt()
                    // The list is typed List<*>, so each element is cast here. An index past the
                    // end throws IndexOutOfBoundsException, and a non-Employee element throws
                    // ClassCastException.
                    val employee = employees[idx] as Employee

                    composerImpl.e(1004911644)

                    val theme = themeOrLauncher as Resources.Theme

                    // The modifier combines a background colour from the contentBackground
                    // attribute with an OpenDetailAction for this employee, passed to w_2.b with
                    // null and 7.
                    val modifier = w_2.b(
                        androidx.compose.foundation.i_2.b(
                            t.f.a_2.a,
                            F.b_2.a(
                                ThemeUtils.resolveThemeValue(theme, R.attr.contentBackground, true).resourceId,
                                composerImpl
                            ),
                            I_2.a
                        ),
                        null,
                        OpenDetailAction(context, employee),
                        7
                    )

                    val alignmentBottom = t.a_2.a_3.b
                    composerImpl.e(733328855)
                    val measurePolicy = androidx.compose.foundation.layout.d_2.c(alignmentBottom, false, composerImpl)
                    composerImpl.e(-1323940314)
                    val density = composerImpl.A()
                    val localDensity = composerImpl.w()
                    // initializer is shared by all three blocks and is passed to s() only when l()
                    // is true; otherwise x() is called.
                    val initializer = androidx.compose.ui.node.g_2.a_2.b_4
                    val lambda = u_2.a(modifier)

                    // The outer block continues only when r() is a d_2; otherwise s_2.r() is
                    // called and the row stops with NullPointerException before p() runs.
                    if (composerImpl.r() !is androidx.compose.runtime.d_2) {
                        s_2.r()
                        throw NullPointerException()
                    }

                    composerImpl.p()
                    if (composerImpl.l()) {
                        composerImpl.s(initializer)
                    } else {
                        composerImpl.x()
                    }

                    // The two s_2.v calls store the measure policy and the value from w() under
                    // the g_2.a_2 keys e and d_4; each nested block repeats this with its own
                    // values.
                    s_2.v(composerImpl, measurePolicy, androidx.compose.ui.node.g_2.a_2.e)
                    s_2.v(composerImpl, localDensity, androidx.compose.ui.node.g_2.a_2.d_4)

                    // configureRecorder runs only when l() is true or f() differs from the value
                    // read by A().
                    if (composerImpl.l() || composerImpl.f() != density) {
                        SessionTaskHandler.configureRecorder(density, composerImpl, density, androidx.compose.ui.node.g_2.a_2.f)
                    }

                    // Each block makes this call once, with flag value 2058660585 and a new I0_2
                    // over composerImpl, before its children are emitted.
                    SessionUtils.invokeComposableWithState(0, lambda, I0_2(composerImpl), composerImpl, 2058660585)

                    val columnContent = androidx.compose.foundation.layout.g_2.a

                    // The second block takes N_2.e(Z_2.a, 14f) as its modifier. Its children are
                    // the third block and then the fl_angleRight text.
                    val avatarRow = N_2.e(Z_2.a, 14f)
                    val rowCentered = t.a_2.a_3.i
                    composerImpl.e(693286680)
                    val horizontalArrangement = androidx.compose.foundation.layout.b_2.a
                    val rowMeasure = W_2.a(horizontalArrangement, rowCentered, composerImpl)
                    composerImpl.e(-1323940314)
                    val avatarDensity = composerImpl.A()
                    val avatarLocalDensity = composerImpl.w()
                    val avatarLambda = u_2.a(avatarRow)

                    // Nested blocks test r() the same way but wrap their whole content in the if,
                    // so the matching else arms near the end also end in NullPointerException.
                    if (composerImpl.r() is androidx.compose.runtime.d_2) {
                        composerImpl.p()
                        if (composerImpl.l()) {
                            composerImpl.s(initializer)
                        } else {
                            composerImpl.x()
                        }

                        s_2.v(composerImpl, rowMeasure, androidx.compose.ui.node.g_2.a_2.e)
                        s_2.v(composerImpl, avatarLocalDensity, androidx.compose.ui.node.g_2.a_2.d_4)

                        if (composerImpl.l() || composerImpl.f() != avatarDensity) {
                            SessionTaskHandler.configureRecorder(avatarDensity, composerImpl, avatarDensity, androidx.compose.ui.node.g_2.a_2.f)
                        }

                        SessionUtils.invokeComposableWithState(0, avatarLambda, I0_2(composerImpl), composerImpl, 2058660585)

                        // The third block reuses the same arrangement and alignment, with X.a(...,
                        // 1.0f) as its modifier, and holds the avatar and the name.
                        val colModifier = X.a(t.f.a_2.a, 1.0f)
                        composerImpl.e(693286680)
                        val colMeasure = W_2.a(horizontalArrangement, rowCentered, composerImpl)
                        composerImpl.e(-1323940314)
                        val textDensity = composerImpl.A()
                        val textLocalDensity = composerImpl.w()
                        val textLambda = u_2.a(colModifier)

                        if (composerImpl.r() is androidx.compose.runtime.d_2) {
                            composerImpl.p()
                            if (composerImpl.l()) {
                                composerImpl.s(initializer)
                            } else {
                                composerImpl.x()
                            }

                            s_2.v(composerImpl, colMeasure, androidx.compose.ui.node.g_2.a_2.e)
                            s_2.v(composerImpl, textLocalDensity, androidx.compose.ui.node.g_2.a_2.d_4)

                            if (composerImpl.l() || composerImpl.f() != textDensity) {
                                SessionTaskHandler.configureRecorder(textDensity, composerImpl, textDensity, androidx.compose.ui.node.g_2.a_2.f)
                            }

                            SessionUtils.invokeComposableWithState(0, textLambda, I0_2(composerImpl), composerImpl, 2058660585)

                            // The avatar gets the theme, size 30, the getInitials result and the
                            // 15 from SdkHelper.packIntAsFloat; the nulls, 0, 25024 and 97 are
                            // passed through as they stand.
                            val initials = InitialsAvatar.getInitials(employee)
                            val size30 = 30
                            val fontSize15 = 15
                            InitialsAvatar.Avatar(
                                null,
                                theme,
                                size30,
                                initials,
                                SdkHelper.packIntAsFloat(fontSize15),
                                null,
                                0,
                                composerImpl,
                                25024,
                                97
                            )

                            // A null name part becomes an empty string but the space stays:
                            // firstName "A" with lastName null gives "A ", and both null give " ".
                            val fullName = (employee.firstName ?: "") + " " + (employee.lastName ?: "")
                            val textColor = F.b_2.a(
                                ThemeUtils.resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId,
                                composerImpl
                            )

                            // The name uses the colour from the primaryTitleText attribute and
                            // size 19 packed the same way; the remaining parameters are null, 0 or
                            // false.
                            D0_2.b(
                                fullName,
                                N_2.g(t.f.a_2.a, 14f, 0.0f, 2),
                                textColor,
                                SdkHelper.packIntAsFloat(19),
                                null,
                                null,
                                null,
                                0,
                                null,
                                null,
                                0,
                                0,
                                false,
                                0,
                                0,
                                null,
                                null,
                                composerImpl,
                                3120,
                                0,
                                131056
                            )

                            // This B, C, B, B run ends the third block, so the text below becomes
                            // a child of the second block; moving the run moves that text.
                            composerImpl.B()
                            composerImpl.C()

                            composerImpl.B()
                            composerImpl.B()

                            // The fl_angleRight string is drawn in the typeface from
                            // TypefaceCache.getFontAwesome4 with the gray5 colour and size 22.
                            val angleRight = CrashSupport.getStringResource(R.string.fl_angleRight, composerImpl)
                            val floatRes = SdkHelper.packIntAsFloat(22)
                            val fontAwesome = m_2.g(TypefaceCache.getFontAwesome4(context))

                            D0_2.b(
                                angleRight,
                                null,
                                F.b_2.a(
                                    ThemeUtils.resolveThemeValue(theme, R.attr.gray5, true).resourceId,
                                    composerImpl
                                ),
                                floatRes,
                                null,
                                null,
                                fontAwesome,
                                0,
                                null,
                                null,
                                0,
                                0,
                                false,
                                0,
                                0,
                                null,
                                null,
                                composerImpl,
                                3072,
                                0,
                                130994
                            )

                            // This run ends the second block, so the divider below is placed in
                            // the outer block, after the row.
                            composerImpl.B()
                            composerImpl.C()

                            composerImpl.B()
                            composerImpl.B()

                            val dividerColor = F.b_2.a(
                                ThemeUtils.resolveThemeValue(theme, R.attr.fl_section_divider, true).resourceId,
                                composerImpl
                            )

                            // columnContent.a applies t.a_2.a_3.e to a plain modifier; material3
                            // w_2.a receives it with 1 and the divider colour.
                            val dividerModifier = columnContent.a(t.f.a_2.a, t.a_2.a_3.e)

                            androidx.compose.material3.w_2.a(dividerModifier, 1, dividerColor, composerImpl, 48, 0)

                            // Across the branch, seven e calls and three invokeComposableWithState
                            // calls are matched by ten B calls, and three p calls by three C
                            // calls; adding or removing a block means changing both sides.
                            composerImpl.B()
                            composerImpl.C()

                            composerImpl.B()
                            composerImpl.B()
                            // This last B pairs with e(1004911644) from the start of the branch.
                            composerImpl.B()
                        } else {
                            s_2.r()
                            throw NullPointerException()
                        }
                    } else {
                        s_2.r()
                        throw NullPointerException()
                    }
                }
            }
            else -> {
                // Search result row composable
                val composerImpl = composer as androidx.compose.runtime.i_2

                // Search rows derive flagsInt exactly like employee rows, so the same 0x92 skip
                // test applies.
                var flagsInt = (flags as Number).toInt()

                if (flagsInt and 0xe == 0) {
                    flagsInt = flagsInt or if (composerImpl.D(scope)) 0x4 else 0x2
                }

                if (flagsInt and 0x70 == 0) {
                    flagsInt = flagsInt or if (composerImpl.h((index as Number).toInt())) 0x20 else 0x10
                }

                if ((flagsInt and 0x2db) == 0x92 && composerImpl.q()) {
                    composerImpl.u()
                } else {
                    val idx = (index as Number).toInt()
                    // A list given to the second constructor must hold only AbsenceSearchItem
                    // elements, or this cast throws.
                    val absenceItem = employees[idx] as AbsenceSearchItem

                    composerImpl.e(199151342)

                    // The launcher is cast back from themeOrLauncher, and 584 is passed through as
                    // it stands.
                    GlobalSearchResultList.SearchResultRow(
                        context,
                        absenceItem,
                        themeOrLauncher as ActivityResultLauncher<*>,
                        composerImpl,
                        584
                    )

                    // This B pairs with e(199151342) above.
                    composerImpl.B()
                }
            }
        }

        return Unit
    }
}
