/*
 * Holds the regex ScreenshotObserver uses to recognise screenshot directory paths.
 */
package capture;

import java.util.regex.Pattern;

public abstract class ScreenshotPatterns {
    public static final Pattern screenshotPattern = Pattern.compile("screenshot(s?| |$)\\/");
}
