/*
 * Builds the Compose UI for one absence request: a scrolling body with header, approval status,
 * substitute, notes, confirmation number and delete button, and an approval action bar held below
 * it. renderAbsenceDetails is the entry point. It passes the request, the session service, the
 * permission flags from AbsenceDetailsDto and the navigation flags down to each section, and each
 * section decides what to show from the user's role, the request status and org settings. The
 * approve, deny and delete buttons each keep a remembered flag that opens a YesNoAlertDialog, and
 * only the dialog's positive button calls the view model, with the request id and the shared
 * CompositeDisposable. Colors and icons come from theme attributes that ThemeUtils resolves on
 * each composition.
 */
package absence.ui

import android.content.Context
import android.content.Intent
import androidx.annotation.AttrRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.reactivex.disposables.CompositeDisposable
import app.util.DateUtils
import app.util.TypefaceCache
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsDto
import com.symezo.frontlinemobile.feature.admin.viewmodel.AbsenceDetailsViewModel
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.util.formatAbsenceDuration
import java.util.Locale
import java8.util.stream.StreamSupport
import org.joda.time.LocalDate
import app.util.ThemeUtils

/**
 * Composables for the absence details screen.
 *
 * Confirmation dialogs (approve / deny / delete) are handled internally via local state.
 */
object AbsenceDetailsScreen {

    // -------------------------------------------------------------------------
    // Absence details screen
    // -------------------------------------------------------------------------

    @Composable
    fun renderAbsenceDetails(
        context: Context,
        absence: AbsenceBFF,
        absenceRequest: AbsenceRequestBFF,
        sessionStorageService: SessionStorageService,
        absenceDetailsDto: AbsenceDetailsDto,
        isFromApprovalsOrDenials: Boolean,
        isFromDeniedCalendar: Boolean,
        viewModel: AbsenceDetailsViewModel,
        compositeDisposable: CompositeDisposable
    ) {
        // The outer column has two children. The Scaffold takes all the height left by the bottom
        // action column, so the approval actions stay outside the scrolling area and remain
        // visible however long the details get.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.fl_background).resourceId))
        ) {
            // The weight(1f) here only works because the Scaffold is a child of the Column.
            // Without it the Scaffold's fillMaxSize would push the bottom action column off
            // screen.
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .background(colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.fl_background).resourceId))
            ) { paddingValues->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(paddingValues)
                        .background(colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.fl_background).resourceId))
                ) {
                    // Sections are separated by a divider, a 16dp spacer and another divider, so
                    // each card gets a line on both edges of the gap.
                    renderSectionDivider(context)
                    renderAbsenceHeader(context, absence, absenceRequest, sessionStorageService, absenceDetailsDto.canViewBreakTime)
                    renderSectionDivider(context)
                    Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
                    renderSectionDivider(context)

                    // Approval Status Section
                    renderApprovalStatus(context, absenceRequest)

                    renderSectionDivider(context)
                    Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
                    renderSectionDivider(context)

                    // Substitute Section
                    renderSubstituteSection(context, absenceRequest, absenceDetailsDto.canAssignSubstitutes, sessionStorageService, isFromApprovalsOrDenials)
                    // No divider sits before this spacer because renderSubstituteSection draws its
                    // own divider under the substitute row, before any restriction message.
                    Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
                    renderSectionDivider(context)

                    // Notes Section
                    renderNotesSection(context, absenceRequest)

                    // The confirmation text below joins the localized label and the request id
                    // with no separator, so any spacing has to come from the string resource
                    // itself.
                    renderSectionDivider(context)

                    // Confirmation Number
                    Text(
                        text = stringResource(R.string.conf_num) + absenceRequest.id,
                        fontSize = 14.sp,
                        color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.gray5).resourceId),
                        modifier = Modifier.padding(16.dp)
                    )

                    // Delete Absence Button
                    renderDeleteButton(context, absenceRequest, sessionStorageService, isFromApprovalsOrDenials, isFromDeniedCalendar, viewModel, compositeDisposable)
                }
            }
            // This column sits outside the Scaffold and the scroll, so the approve and deny
            // controls stay pinned to the bottom. renderApprovalActions may draw nothing, which
            // leaves only the divider.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                renderSectionDivider(context)
                renderApprovalActions(
                    context = context,
                    absenceRequest = absenceRequest,
                    sessionStorageService = sessionStorageService,
                    canApproveAndDeny = absenceDetailsDto.canApproveAndDeny,
                    viewModel = viewModel,
                    compositeDisposable = compositeDisposable
                )
            }
        }
    }

    /**
     * Shows approval progress for a multi-level approval: a count of approvals received against
     * the highest approver level, then the last approval action. A null last action is shown as an
     * empty string.
     */
    @Composable
    fun renderApprovalCounts( context: Context, absenceRequest: AbsenceRequestBFF) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.contentBackground)))
                .padding(16.dp)
        ) {
            Row {
                Text(text = stringResource(R.string.approvals_received), fontSize = 16.sp, fontFamily = FontFamily(TypefaceCache.getBoldTypeface()!!), color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.secondaryTitleText)))
                // The format takes two integers. For example, numApproved 1 and maxApproverLevel 3
                // give " 1 / 3", and the leading space separates the count from the bold label.
                Text(text = String.format(" %d / %d", absenceRequest.numApproved, absenceRequest.maxApproverLevel), fontSize = 14.sp, color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.gray4)), modifier = Modifier.padding(top = 2.dp))
            }
            Row {
                Text(text = stringResource(R.string.last_approved), fontSize = 16.sp, fontFamily = FontFamily(TypefaceCache.getBoldTypeface()!!), color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.secondaryTitleText)))
                Text(text = absenceRequest.lastApprovedAction ?: "", fontSize = 14.sp, color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.gray4)), modifier = Modifier.padding(top = 2.dp))
            }
        }
    }

    /**
     * Draws the header card: entitlement name, formatted date or date range, one or more duration
     * rows, and a break line when all break-time conditions hold. It is the only section that
     * reads both the single AbsenceBFF and the request's list of absences.
     */
    @Composable
    fun renderAbsenceHeader(
        context: Context,
        absence: AbsenceBFF,
        absenceRequest: AbsenceRequestBFF,
        sessionStorageService: SessionStorageService,
        canViewBreakTime: Boolean
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.contentBackground).resourceId))
                .padding(start = 20.dp, bottom = 16.dp)
        ) {
            Text(
                text = absence.entitlement.name,
                fontSize = 20.sp,
                fontFamily = FontFamily(TypefaceCache.getBoldTypeface()!!),
                color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.primaryTitleText).resourceId),
                modifier = Modifier.padding(top = 16.dp, end = 16.dp)
            )
            // Both dates use the same pattern, so comparing the formatted strings tells whether
            // start and end fall on the same calendar day.
            val startDateText = DateUtils.formatDate(LocalDate.fromDateFields(absenceRequest.startDate), "EEE, MMM d, yyyy")
            val endDateText = DateUtils.formatDate(LocalDate.fromDateFields(absenceRequest.endDate), "EEE, MMM d, yyyy")
            // A single date when start and end match, otherwise a date range
            val dateTimeText = if (startDateText != null && endDateText != null) {
                if (startDateText != endDateText) {
                    String.format(context.getString(R.string.multi_day_job_date_range_format), startDateText, endDateText)
                } else startDateText
            } else null
            // If either date failed to format, dateTimeText is null and an empty line is drawn
            // instead of a partial range.
            Text(
                text = dateTimeText?:"",
                fontSize = 17.sp,
                color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.gray5).resourceId)
            )
            // Admins see one sub-row per absence, each with its own institution, but only when the
            // request holds more than one absence and its start equals its end. In every other
            // case a single row for the passed absence is drawn with the request's absence count.
            // For example, three absences on one day give three sub-rows.
            if (sessionStorageService.isAdmin() && (absenceRequest.absences?.size ?: 0) > 1 && absenceRequest.startDate == absenceRequest.endDate) {
                absenceRequest.absences?.forEach { absenceItem ->
                    renderAbsenceItem(context, absenceItem, absenceRequest, true)
                }
            } else {
                renderAbsenceItem(context, absence, absenceRequest, false)
            }

            // Org settings may be null, and each flag read from them then counts as false, which
            // hides the break line.
            val orgSettings = sessionStorageService.orgSettings
            val isBreakTogglePermitted = orgSettings?.viewEditBreakTimeOnCustomAbsences ?: false
            val isCheckBreakDisplayed = orgSettings?.showBreakTimeForCustomAbsences ?: false
            // The worker's own deduct-break setting wins whenever the login profile, the worker
            // details and that value are all present. Otherwise the org setting applies, then
            // false. For example, worker false and org true gives false.
            val isCheckBreakDeducted = run {
                val loginProfile = sessionStorageService.loginProfile
                val workerDetails = loginProfile?.workerDetails
                val deductBreak = workerDetails?.deductBreakFromAbsenceDuration
                if (loginProfile != null && workerDetails != null && deductBreak != null) {
                    deductBreak
                } else {
                    orgSettings?.deductBreakFromAbsenceDuration ?: false
                }
            }
            // All five conditions must be true before the break line is even considered: session
            // deduct-break support, org permission to view and edit break time, the deduct choice
            // above, the org display setting, and the caller's canViewBreakTime flag.
            if (sessionStorageService.isDeductBreakEnabled &&
                isBreakTogglePermitted &&
                isCheckBreakDeducted &&
                isCheckBreakDisplayed &&
                canViewBreakTime) {

                // The break times and this absence's own deduct flag are checked separately from
                // the org and worker settings above. A null deduct flag counts as false.
                val breakStart = absence.breakStart
                val breakEnd = absence.breakEnd
                val isBreakDeducted = absence.deductBreakFromAbsenceDuration ?: false

                // Break text is built only for a CUSTOM shift with a deducted break and both times
                // present. The format string takes the deduct label, then the start time, then the
                // end time, each time in 12-hour form.
                val breakText = if (absence.shiftType == AbsenceShiftType.CUSTOM &&
                    isBreakDeducted &&
                    breakStart != null && breakEnd != null) {
                    val resources = context.resources
                    String.format(
                        Locale.getDefault(),
                        resources.getString(R.string.absence_deduct_break_string_format),
                        resources.getString(R.string.deduct_break),
                        DateUtils.formatTime12h(breakStart),
                        DateUtils.formatTime12h(breakEnd)
                    )
                } else null
                if (breakText != null) {
                    Text(
                        text = breakText,
                        fontSize = 15.sp,
                        color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.gray4).resourceId)
                    )
                }
            }

        }
    }

    // -------------------------------------------------------------------------
    // Approval status card
    // -------------------------------------------------------------------------

    @Composable
    fun renderApprovalStatus(context: Context, absenceRequest: AbsenceRequestBFF) {
        // mergeDescendants makes the label, icon and status text one accessibility node, so a
        // screen reader announces the row as a single item.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.contentBackground).resourceId))
                .padding(16.dp)
                .semantics(mergeDescendants = true) {},
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.approval_status),
                fontSize = 17.sp,
                color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.gray5).resourceId),
                modifier = Modifier
                    .weight(1f)
            )
            Row(verticalAlignment = Alignment.CenterVertically) {

                // Order matters here: isApproved is checked before isDenied, and anything that is
                // neither is treated as pending with the blue text color.
                val (textRes, colorRes, iconRes) = when {
                    absenceRequest.isApproved -> Triple(
                        R.string.approved,
                        R.attr.accent_green,
                        R.drawable.ic_icn_approvalstatus_approved
                    )

                    absenceRequest.isDenied -> Triple(
                        R.string.denied,
                        R.attr.accent_red,
                        R.drawable.ic_icn_approvalstatus_denied
                    )

                    else -> Triple(
                        R.string.pending,
                        R.attr.blueTextButton,
                        R.drawable.ic_icn_approvalstatus_pending
                    )
                }
                // The approved icon has its own tint; other states tint the icon like the text
                val iconTintRes = if (absenceRequest.isApproved) R.attr.greenButtonSolid else colorRes
                // When the request needs no approval, the status text and color from the when
                // above are dropped and "approval not required" is shown in the secondary title
                // color.
                val (note, color) = if (absenceRequest.requiresApproval) {
                    textRes to colorRes
                } else {
                    R.string.approval_not_required to R.attr.secondaryTitleText
                }
                // The status icon is only drawn when approval is required. Its null
                // contentDescription and empty semantics keep it out of the merged announcement,
                // leaving only the text.
                if (absenceRequest.requiresApproval)
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        tint = colorResource(ThemeUtils.resolveThemeValue(context.theme, iconTintRes).resourceId),
                        modifier = Modifier.padding(end = 8.dp).semantics {}
                    )
                Text(
                    text = stringResource(note),
                    fontSize = 17.sp,
                    color = colorResource(ThemeUtils.resolveThemeValue(context.theme, color).resourceId)
                )
            }
        }
    }

    // -------------------------------------------------------------------------
    // Substitute section
    // -------------------------------------------------------------------------

    @Composable
    fun renderSubstituteSection(
        context: Context,
        absenceRequest: AbsenceRequestBFF,
        canAssignSubstitutes: Boolean,
        sessionStorageService: SessionStorageService,
        isFromApprovalsOrDenials: Boolean
    ) {
        // The restriction message resource is set inside the Row below and read after it. Row runs
        // its content inline in the same composition pass, so the value is already set when the
        // message is drawn.
        var restrictionRes: Int? = null
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.contentBackground)))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.substitute),
                fontSize = 17.sp,
                color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.gray5)),
                modifier = Modifier
                    .weight(1f)
            )
            // The branches are checked in order: no substitute needed, then a substitute with a
            // non-empty first name, then assignment status. A substitute with only a last name
            // falls through to the assignment branch.
            when {
                !absenceRequest.needSub -> {
                    Text(
                        text = stringResource(R.string.no_substitute_needed),
                        fontSize = 17.sp,
                        color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.secondaryTitleText)),
                    )
                }
                // The full-name format takes the first name and then the last name. A null last
                // name is passed through to String.format unchanged.
                !absenceRequest.substitute?.firstName.isNullOrEmpty() ->
                    Text(
                        text = String.format(
                            Locale.getDefault(),
                            context.resources.getString(R.string.full_name_format),
                            absenceRequest.substitute?.firstName,
                            absenceRequest.substitute?.lastName
                        ),
                        fontSize = 17.sp,
                        color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.primaryTitleText)),
                    )
                else -> {
                    // A null absences list counts as having no hold-until-approved absence.
                    // Otherwise HoldUntilApprovedPredicate is tested on each absence until one
                    // matches.
                    val hasHoldUntilApprovedAbsence = absenceRequest.absences != null && StreamSupport.stream(absenceRequest.absences)
                        .anyMatch { HoldUntilApprovedPredicate(it) }

                    // The permission check comes first. A non-admin opened from approvals or
                    // denials, or looking at a denied request, gets the no-permission message
                    // rather than the unapproved one. An approved request is assignable even if an
                    // absence would hold. A pending request with a holding absence is blocked with
                    // the unapproved-absence message.
                    val (canAssign, statusRes, restriction) = when {
                        !canAssignSubstitutes || (!sessionStorageService.isAdmin() && (isFromApprovalsOrDenials || absenceRequest.isDenied)) ->
                            Triple(false, R.string.not_assigned, R.string.no_permission_to_assign_substitutes as Int?)
                        absenceRequest.isApproved -> Triple(true, R.string.tap_to_assign, null as Int?)
                        absenceRequest.isDenied || hasHoldUntilApprovedAbsence ->
                            Triple(false, R.string.not_assigned, R.string.cannot_assign_substitute_unapproved_absence as Int?)
                        else -> Triple(true, R.string.tap_to_assign, null as Int?)
                    }
                    // Only the assignment branch sets a restriction. In the other two branches it
                    // stays null and no message is drawn under the section.
                    restrictionRes = restriction
                    Row(
                        modifier = Modifier
                            .clickable {
                                // The row stays clickable in every case, but the search screen
                                // only starts when assignment is allowed. The request is passed as
                                // an extra under the key "AbsenceRequest".
                                if (canAssign) {
                                    context.startActivity(
                                        Intent(context, CreateAbsenceSubstituteSearchActivity::class.java)
                                            .putExtra("AbsenceRequest", absenceRequest)
                                    )
                                }
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = statusRes),
                            fontSize = 17.sp,
                            color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.gray5)),
                        )
                        // The glyph after the status comes from a string resource drawn in the
                        // icon font from TypefaceCache, and it appears only when tapping will open
                        // the substitute search.
                        if (canAssign) {
                            val font = TypefaceCache.getFontAwesome4(context)
                            Text(
                                text = stringResource(R.string.fl_angleRight),
                                fontSize = 22.sp,
                                fontFamily = FontFamily(font),
                                color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.gray5)),
                                modifier = Modifier
                                    .padding(start = 12.dp)
                            )
                        }
                    }
                }
            }

        }
        // This divider closes the substitute card, so any restriction message below appears
        // outside it as italic text on the screen background.
        renderSectionDivider(context)
        restrictionRes?.let { resId ->
            Text(
                text = stringResource(id = resId ),
                fontSize = 15.sp,
                fontFamily = FontFamily(TypefaceCache.getItalicTypeface()!!),
                color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.secondaryTitleText)),
                modifier = Modifier.padding(16.dp).fillMaxWidth()
            )
        }
    }

    // -------------------------------------------------------------------------
    // Notes section - To Substitute / To Administrator
    // -------------------------------------------------------------------------

    @Composable
    fun renderNotesSection(
        context: Context,
        absenceRequest: AbsenceRequestBFF
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.contentBackground)))
                .padding(16.dp)
        ) {
            // Note to substitute
            Text(
                text = stringResource(R.string.note_to_substitute),
                fontSize = 15.sp,
                color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.gray4)),
            )
            // Empty and null notes are treated alike: the text becomes the "no note added" string
            // and the color switches to the alternate text attribute.
            var noteToSub = absenceRequest.notes
            var colorAttr = R.attr.primaryTitleText
            if (noteToSub.isNullOrEmpty()) {
                noteToSub = stringResource(R.string.no_note_added)
                colorAttr = R.attr.alternate_text
            }
            Text(
                text = noteToSub,
                fontSize = 17.sp,
                color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, colorAttr)),
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 16.dp)
            )
            // This divider passes the list-cell attribute, so the line between the two notes
            // inside the card differs from the default section dividers.
            renderSectionDivider(context, R.attr.fl_list_cell_divider)
            // Note to administrator
            Text(
                text = stringResource(R.string.note_to_administrator),
                fontSize = 15.sp,
                color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, R.attr.gray4)),
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 5.dp)
            )
            // The administrator note falls back in the same way as the substitute note, with its
            // own color variable so each note is styled on its own.
            var noteToAdmin = absenceRequest.notesToAdmin
            var colorAdminAttr = R.attr.primaryTitleText
            if (noteToAdmin.isNullOrEmpty()) {
                noteToAdmin = stringResource(R.string.no_note_added)
                colorAdminAttr = R.attr.alternate_text
            }
            Text(
                text = noteToAdmin,
                fontSize = 17.sp,
                color = colorResource(ThemeUtils.resolveAttrResourceId(context.theme, colorAdminAttr))
            )
        }
    }

    // -------------------------------------------------------------------------
    // Absence item row  (icon + duration text, then the institution for sub-items)
    // -------------------------------------------------------------------------

    @Composable
    fun renderAbsenceItem(
        context: Context,
        absence: AbsenceBFF,
        absenceRequest: AbsenceRequestBFF,
        isSub: Boolean
    ) {
        // Draws one duration row, an icon followed by text, and adds the institution name
        // underneath when drawn as a sub-row.
        Column {
            // A sub-row stands for one absence, so its duration count is 1. The main row uses the
            // request's total absence count.
            val duration = if (isSub) 1 else absenceRequest.absenceCount
            val absenceText = formatAbsenceDuration(absence, duration, context.resources)
            Row(modifier = Modifier
                    .clearAndSetSemantics {
                        // The row's semantics are replaced with the duration text alone, so a
                        // screen reader reads the duration once and skips the decorative icon.
                        contentDescription = absenceText
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {

                // A main row covering more than one absence uses the multi-day icon whatever its
                // shift type. For example, a count of 3 with a FULL_DAY shift still gets the
                // multi-day icon. Otherwise the icon follows the shift type, and any shift type
                // outside these four throws.
                val iconRes = if (!isSub && absenceRequest.absenceCount > 1) { ThemeUtils.resolveThemeValue(context.theme, R.attr.multiDayIcon).resourceId } else{
                when(absence.shiftType) {
                    AbsenceShiftType.FULL_DAY -> ThemeUtils.resolveThemeValue(context.theme, R.attr.fullDayIcon).resourceId
                    AbsenceShiftType.HALF_DAY_AM -> ThemeUtils.resolveThemeValue(context.theme, R.attr.halfDayAMIcon).resourceId
                    AbsenceShiftType.HALF_DAY_PM -> ThemeUtils.resolveThemeValue(context.theme, R.attr.halfDayPMIcon).resourceId
                    AbsenceShiftType.CUSTOM -> ThemeUtils.resolveThemeValue(context.theme, R.attr.customTimeIcon).resourceId
                    else -> throw NoWhenBranchMatchedException()
                } }
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 2.dp, end = 8.dp)
                )

                Text(
                    text = absenceText,
                    fontSize = 17.sp,
                    color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.gray5).resourceId)
                )
            }
            // Sub-rows come from the admin multi-absence case in the header, so each one names its
            // own institution to tell the same-day absences apart.
            if (isSub) {
                Text(
                    text = absence.institution.name,
                    fontSize = 17.sp,
                    color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.gray5).resourceId),
                )
            }
        }
    }

    // -------------------------------------------------------------------------
    // Approval actions (admin)
    // -------------------------------------------------------------------------

    @Composable
    fun renderApprovalActions(
        context: Context,
        absenceRequest: AbsenceRequestBFF,
        sessionStorageService: SessionStorageService,
        canApproveAndDeny: Boolean,
        viewModel: AbsenceDetailsViewModel,
        compositeDisposable: CompositeDisposable
    ) {
        // Approval actions appear only for admins looking at a request that still needs a
        // decision: not denied, not approved, and requiring approval. In every other case the
        // bottom bar holds just the divider drawn by the caller.
        if (sessionStorageService.isAdmin() &&
            !absenceRequest.isDenied &&
            !absenceRequest.isApproved &&
            absenceRequest.requiresApproval) {
            // A non-empty last approved action means an approval has already been recorded on this
            // request.
            val hasAlreadyApproved = !absenceRequest.lastApprovedAction.isNullOrEmpty()
            // If an approval is already recorded and this user cannot approve now, the progress
            // counts are shown. Otherwise, without approve and deny permission, a no-permission
            // label is shown. Only then are the buttons drawn.
            if (!absenceRequest.canApprove && hasAlreadyApproved) {
                // Already approved at an earlier level: show the approval progress
                renderApprovalCounts(context, absenceRequest)
            } else if(!canApproveAndDeny) {
                renderNoApprovePermission(context)
            } else {
                renderApproveDenyButtons(
                    context = context,
                    absenceRequest = absenceRequest,
                    viewModel = viewModel,
                    compositeDisposable = compositeDisposable
                )
            }
        }
    }

    @Composable
    fun renderApproveDenyButtons(
        context: Context,
        absenceRequest: AbsenceRequestBFF,
        viewModel: AbsenceDetailsViewModel,
        compositeDisposable: CompositeDisposable
    ) {
        // Each button has its own remembered flag, so a dialog's open state survives
        // recomposition. Tapping a button only sets its flag and never calls the view model
        // directly.
        val showApproveAlert = remember { mutableStateOf(false) }
        val showDenyAlert = remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.contentBackground).resourceId))
                .padding(16.dp)
        ) {
            // The weights split the row's width 40/60 between deny and approve once the padding is
            // taken off.
            Button(
                onClick = { showDenyAlert.value = true },
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(0.4f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.negative)
                ),
            ) {
                Text(
                    text = stringResource(R.string.deny),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(TypefaceCache.getMediumTypeface()!!),
                    color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.whiteSelectedAndUnSelectedText).resourceId),
                    modifier = Modifier
                        .background(colorResource(R.color.negative))
                )
            }
            Button(
                onClick = {
                    showApproveAlert.value = true
                },
                modifier = Modifier
                    .weight(0.6f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.positive)
                ),
            ) {
                Text(
                    text = stringResource(R.string.approve),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(TypefaceCache.getMediumTypeface()!!),
                    color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.whiteSelectedAndUnSelectedText).resourceId),
                    modifier = Modifier
                        .background(colorResource(R.color.positive))
                )
            }
        }
        // Approve is checked first, so if both flags were somehow true, only the approve dialog
        // would show. The dialog is given the MutableState itself rather than a copy of its value.
        if (showApproveAlert.value)
            YesNoAlertDialog(
                showDialog = showApproveAlert,
                title = stringResource(R.string.dialog_confirm),
                message = stringResource(R.string.dialog_confirm_message),
                positiveButtonText = stringResource(R.string.yes),
                negativeButtonText = stringResource(R.string.cancel),
                onPositiveButtonClick = {
                    viewModel.approveAbsence(absenceRequest.id, compositeDisposable, context)
                }
            )
        else if (showDenyAlert.value)
            YesNoAlertDialog(
                showDialog = showDenyAlert,
                title = stringResource(R.string.dialog_confirm),
                message = stringResource(R.string.dialog_deny_message),
                positiveButtonText = stringResource(R.string.yes),
                negativeButtonText = stringResource(R.string.cancel),
                onPositiveButtonClick = {
                    viewModel.denyAbsence(absenceRequest.id, compositeDisposable, context)
                }
            )
    }

    // -------------------------------------------------------------------------
    // Delete absence button
    // -------------------------------------------------------------------------

    @Composable
    fun renderDeleteButton(
        context: Context,
        absenceRequest: AbsenceRequestBFF,
        sessionStorageService: SessionStorageService,
        isFromApprovalsOrDenials: Boolean,
        isFromDeniedCalendar: Boolean,
        viewModel: AbsenceDetailsViewModel,
        compositeDisposable: CompositeDisposable
    ) {
        // canDelete is compared with true, so a null value hides the button. Admins see it
        // whenever deletion is allowed. Other users lose it when the screen was opened from
        // approvals or denials or from the denied calendar, or when the request is denied.
        if (absenceRequest.canDelete == true &&
            (sessionStorageService.isAdmin() ||
                    !(isFromApprovalsOrDenials || isFromDeniedCalendar || absenceRequest.isDenied))) {
            // The remembered flag sits inside the visibility check, so it only exists while the
            // button is shown and starts as false each time the button comes back.
            val showAlert = remember { mutableStateOf(false) }

            Button(
                onClick = { showAlert.value = true },
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.negative)
                ),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.delete_absence),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(TypefaceCache.getMediumTypeface()!!),
                    color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.whiteSelectedAndUnSelectedText).resourceId),
                    modifier = Modifier
                        .background(colorResource(R.color.negative))
                )
            }
            if (showAlert.value)
                YesNoAlertDialog(
                    showDialog = showAlert,
                    title = stringResource(R.string.delete_absence_alert_title),
                    message = String.format(stringResource(R.string.delete_absence_alert_message), absenceRequest.id),
                    positiveButtonText = stringResource(R.string.yes),
                    negativeButtonText = stringResource(R.string.no),
                    onPositiveButtonClick = {
                        viewModel.deleteAbsence(absenceRequest.id, compositeDisposable)
                    }
                )
        }

    }

    // -------------------------------------------------------------------------
    // Section divider and "No permission to approve" label
    // -------------------------------------------------------------------------

    @Composable
    fun renderSectionDivider(context: Context, @AttrRes dividerRes: Int = R.attr.fl_section_divider) {
        // Every divider on the screen is 1dp thick. Only the color attribute changes, and it
        // defaults to the section divider attribute unless a caller passes another one.
        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(ThemeUtils.resolveThemeValue(context.theme, dividerRes).resourceId),
        )
    }

    @Composable
    fun renderNoApprovePermission(context: Context) {
        // The italic typeface is unwrapped with !!, so this label expects TypefaceCache to have a
        // font loaded before it is composed.
        val font = TypefaceCache.getItalicTypeface()!!
        Text(
            text = stringResource(R.string.no_permission_to_approve_this_absence),
            fontSize = 15.sp,
            fontFamily = FontFamily(font),
            color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.gray4).resourceId),
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.contentBackground).resourceId))
                .padding(16.dp)
        )

    }
}
