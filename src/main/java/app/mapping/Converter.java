package app.mapping;

import app.anrconfig.AnrDetectionConfig;
import app.crashreport.CrashMetadata;
import app.crashreport.CrashReport;

/**
 * Converts objects among different representations.
 */
public interface Converter {
    /**
     * @param object the object to convert
     * @return the converted object
     */
    CrashMetadata toTarget(CrashReport object);

    /**
     * @param object the object to convert
     * @return the converted object
     */
    CrashMetadata toAlternate(AnrDetectionConfig object);
}
