package app.tasks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * View binding of layout cell_absence_approval; AbsenceApprovalAdapter finds the views and builds it.
 */
public final class AbsenceApprovalCellBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView approvalEmployeeName;

    @NonNull
    public final TextView absenceFromDateDayText;

    @NonNull
    public final TextView absenceFromDateMonthText;

    @NonNull
    public final TextView absenceToDateDayText;

    @NonNull
    public final TextView absenceToDateMonthText;

    @NonNull
    public final TextView approvalDurationReason;

    @NonNull
    public final TextView dateSeparator;

    @NonNull
    public final LinearLayout startDate;

    public AbsenceApprovalCellBinding(@NonNull LinearLayout rootView, @NonNull TextView approvalEmployeeName,
            @NonNull TextView absenceFromDateDayText, @NonNull TextView absenceFromDateMonthText,
            @NonNull TextView absenceToDateDayText, @NonNull TextView absenceToDateMonthText,
            @NonNull TextView approvalDurationReason, @NonNull TextView dateSeparator,
            @NonNull LinearLayout startDate) {
        this.rootView = rootView;
        this.approvalEmployeeName = approvalEmployeeName;
        this.absenceFromDateDayText = absenceFromDateDayText;
        this.absenceFromDateMonthText = absenceFromDateMonthText;
        this.absenceToDateDayText = absenceToDateDayText;
        this.absenceToDateMonthText = absenceToDateMonthText;
        this.approvalDurationReason = approvalDurationReason;
        this.dateSeparator = dateSeparator;
        this.startDate = startDate;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
