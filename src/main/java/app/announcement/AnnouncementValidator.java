/*
 * Decides whether an announcement condition holds. For "greater_than" and "less_than" it reads the
 * condition value as a long and compares it with SurveyUtils.getFirstSeenTime(). Every other
 * operator is handed to DelegateFactory together with the appVersion field. Missing or malformed
 * input yields false instead of an exception.
 */
package app.announcement;

import app.welsaria.SdkLogger;
import app.condition.AnnouncementCondition;
import app.delegate.DelegateFactory;
import survey.SurveyUtils;

public final class AnnouncementValidator {
  public String text;
  public String appVersion;

  public static void logValidation(String message) {
    SdkLogger.logInfo("AnnouncementValidator", message);
  }

  public final boolean validateAppVersion(AnnouncementCondition condition) {
    logValidation("validateAppVersion(condition: " + condition + ")");
    String operator = condition.operator;
    String value = condition.value;

    if (operator == null || value == null) {
      return false;
    }

    // Only these two operators use the numeric comparison; for example, value "1000" with a
    // first-seen time of 1500 gives true for greater_than and false for less_than.
    if (operator.equals("greater_than") || operator.equals("less_than")) {
      try {
        long longSdkVersion = Long.parseLong(value);
        long firstSeenTime = SurveyUtils.getFirstSeenTime();
        // -1 acts as a "not known" marker on either side, so the condition fails instead of
        // comparing against it.
        if (longSdkVersion == -1 || firstSeenTime == -1) {
          return false;
        }

        int operatorType = -1;
        // The hashCode switch only narrows the choice, and the equals check inside each case
        // confirms the match. Any operator that does not match leaves operatorType at -1 and
        // returns false.
        switch (operator.hashCode()) {
          case -1374681402:
            if (operator.equals("greater_than")) {
              operatorType = 0;
            }
            break;
          case 365984903:
            if (operator.equals("less_than")) {
              operatorType = 1;
            }
            break;
        }

        if (operatorType == 0) {
          return firstSeenTime > longSdkVersion;
        } else if (operatorType != 1) {
          return false;
        } else {
          return firstSeenTime < longSdkVersion;
        }

      } catch (NumberFormatException e) {
        return false;
      }
    }

    // appVersion must be set before this call for delegated operators, because it is passed
    // through as it is.
    return DelegateFactory.evaluate(condition, appVersion);
  }
}
