/*
 * Orders objects of several unrelated types: the instance comparator picks its rule from kind, and
 * the static methods order insights request attributes by their parameters. compareAttributes
 * looks for an equal match for each left parameter using compareParameters. compareParameters
 * applies a fixed chain of tie-breaks and returns at the first one that differs.
 */
package app.sync3;

import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobEmployeeModel;
import com.symezo.frontlinemobile.model.PGActivity;
import com.symezo.frontlinemobile.service.API.InsightsRequestAttributes;
import com.symezo.frontlinemobile.service.API.InsightsRequestParameters;

import app.compare.Compare;
import app.flow.Entry2;
import app.util.DimensionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.s_2;

/**
 * Comparator whose ordering depends on {@link #kind}; also holds the static
 * comparisons for insights request attributes and parameters.
 */
public final class InsightsRequestComparator implements Comparator {
    /**
     * Selects the rule in compare; 5, 6 and any value not listed fall to the default case.
     */
    public final int kind;

    public InsightsRequestComparator(int kind) {
        this.kind = kind;
    }

    public static int compareAttributes(InsightsRequestAttributes leftAttributes, InsightsRequestAttributes rightAttributes) {
        int attributeResult = 0;

        // An absent or empty attribute set sorts after a non-empty one, and two empty ones are
        // equal.
        if (leftAttributes == null || leftAttributes.getParameters().isEmpty()) {
            return rightAttributes == null || rightAttributes.getParameters().isEmpty() ? 0 : 1;
        }
        if (rightAttributes == null || rightAttributes.getParameters().isEmpty()) {
            return -1;
        }

        // For each left parameter the right list is scanned until an equal one is found. Example:
        // left [A, B] and right [B, A] give 0, since A matches the second entry and B the first.
        // The number of right parameters is not compared, so left [A] and right [A, B] also give
        // 0.
        for (InsightsRequestParameters leftParams : leftAttributes.getParameters()) {
            int parameterResult = 0;

            for (InsightsRequestParameters rightParams : rightAttributes.getParameters()) {
                parameterResult = compareParameters(leftParams, rightParams);
                if (parameterResult == 0) {
                    break;
                }
            }

            // No match was found, so the result is the comparison with the last right parameter,
            // and the remaining left parameters are not examined.
            if (parameterResult != 0) {
                attributeResult = parameterResult;
                break;
            }

            attributeResult = parameterResult;
        }

        return attributeResult;
    }

    public static int compareParameters(InsightsRequestParameters leftParameters, InsightsRequestParameters rightParameters) {
        if (leftParameters == null || rightParameters == null) {
            // Null parameters sort after non-null ones.
            return (leftParameters == null && rightParameters == null) ? 0 : leftParameters == null ? 1 : -1;
        }

        // Parameters with useMyOrganizationOnly set sort first.
        if (leftParameters.getUseMyOrganizationOnly() && !rightParameters.getUseMyOrganizationOnly()) {
            return -1;
        }

        if (!leftParameters.getUseMyOrganizationOnly() && rightParameters.getUseMyOrganizationOnly()) {
            return 1;
        }

        // Name, start date and end date are compared in that order, each only when the previous
        // one is equal.
        int nameComparison = leftParameters.getName().compareTo(rightParameters.getName());
        if (nameComparison != 0) {
            return nameComparison;
        }

        int startDateComparison = leftParameters.getStartDate().compareTo(rightParameters.getStartDate());
        if (startDateComparison != 0) {
            return startDateComparison;
        }

        int endDateComparison = leftParameters.getEndDate().compareTo(rightParameters.getEndDate());
        if (endDateComparison != 0) {
            return endDateComparison;
        }

        // The three list counts are compared one after another by passing the difference of the
        // counts through DimensionUtils.sign.
        int statesComparison = DimensionUtils.sign(leftParameters.getStates().size() - rightParameters.getStates().size());
        if (statesComparison != 0) {
            return statesComparison;
        }

        int sizesComparison = DimensionUtils.sign(leftParameters.getSizes().size() - rightParameters.getSizes().size());
        if (sizesComparison != 0) {
            return sizesComparison;
        }

        int regionsComparison = DimensionUtils.sign(leftParameters.getRegions().size() - rightParameters.getRegions().size());
        if (regionsComparison != 0) {
            return regionsComparison;
        }

        // When this point is reached, the states, sizes and regions counts all match, so the two
        // combined lists are equally long and index stays in range.
        List<String> leftValues = new ArrayList<>();
        List<String> rightValues = new ArrayList<>();

        leftValues.addAll(leftParameters.getStates());
        leftValues.addAll(leftParameters.getSizes());
        leftValues.addAll(leftParameters.getRegions());

        rightValues.addAll(rightParameters.getStates());
        rightValues.addAll(rightParameters.getSizes());
        rightValues.addAll(rightParameters.getRegions());

        int index = 0;

        // Both combined lists go through s_2.p before the element-by-element comparison.
        s_2.p(leftValues);
        s_2.p(rightValues);

        for (String leftValue : leftValues) {
            // The first pair of values that differ by String.compareTo decides the result; if
            // every pair is equal, the parameters are equal.
            int valueComparison = leftValue.compareTo(rightValues.get(index++));
            if (valueComparison != 0) {
                return valueComparison;
            }
        }

        return 0;
    }

    @Override
    public int compare(Object leftObject, Object rightObject) {
        switch (kind) {
            case 0:
                // Cases 0, 1, 2 and the default pass the right object first, so they give the
                // reverse of the order that cases 3, 4 and 7 give for their keys.
                return Compare.compareValues(((Entry2) rightObject).sortKey, ((Entry2) leftObject).sortKey);
            case 1:
                return Compare.compareValues(((Thread) rightObject).getId(), ((Thread) leftObject).getId());
            case 2:
                return Compare.compareValues(((File) rightObject).lastModified(), ((File) leftObject).lastModified());
            case 3:
                // Same key as case 2 with the arguments in the other order.
                return Compare.compareValues(((File) leftObject).lastModified(), ((File) rightObject).lastModified());
            case 4:
                return Compare.compareValues(((JobEmployeeModel) leftObject).getName(), ((JobEmployeeModel) rightObject).getName());
            case 7:
                PGActivity leftActivity = (PGActivity) leftObject;
                PGActivity rightActivity = (PGActivity) rightObject;

                return Compare.compareValues(leftActivity.getStartDateTime(), rightActivity.getStartDateTime());
            default:
                // The Pair's b value is read as a Long.
                return Compare.compareValues((Long) ((Pair) rightObject).b, (Long) ((Pair) leftObject).b);
        }
    }
}
