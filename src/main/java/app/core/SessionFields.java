package app.core;

import app.util3.AppDataHelper;
import com.instabug.library.model.session.CoreSession;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.g_2;
import reporting.ErrorLogger;

/**
 * Reflection utility for reading fields of a {@link CoreSession}.
 */
public abstract class SessionFields {

    /// Error reporter for reflection field access failures
    public static final g_2 errorReporter;

    static {
        g_2 reporter = new g_2(19);
        // readField casts this value to ErrorLogger when a read fails, so it must stay an
        // ErrorLogger.
        reporter.b = new AppDataHelper();
        errorReporter = reporter;
    }

    /**
     * Gets the value of the given field from the given instance.
     *
     * @param   field   The field to read.
     * @param   instance    The instance from which to read the field.
     *
     * @return  The value of the field, or {@code null} if reading it failed.
     */
    public static Object readField(Field field, CoreSession instance) {
        g_2 reporter = errorReporter;
        Object value;
        try {
            // Any exception, such as an inaccessible field or a null instance for a non-static
            // field, is logged and yields null, so null also stands for failure.
            value = field.get(instance);
        } catch (Exception exception) {
            ((ErrorLogger) reporter.b).logError(exception);
            value = null;
        }
        return value;
    }
}
