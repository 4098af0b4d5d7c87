package app.mapping2;

import app.analytics2.EventMapper;
import app.binding.ViewTextScanner;
import app.executor.BackgroundExecutor;
import app.trace3.TraceNameTransformer;
import app.util2.Preconditions;
import app.webview.TraceDispatcher;
import app.webview.TraceHandler;
import app.webview.GalraRioListener;
import app.galrario.TraceSettingsReader;
import factory.CrashRequestFactory;
import provider.ExecutorProvider;
import tracing.TraceConfig;

import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/** On API 26 and above builds a trace dispatcher for the given value; otherwise returns null. */
public final class CrashReporterFactory implements CrashRequestFactory {

    @Override
    public final Object create(Object obj) {
        // A non-Long argument throws ClassCastException; a null argument passes through as null.
        Long sampleRate = (Long) obj;
        // Below API 26, no settings are read and null is returned.
        if (Build.VERSION.SDK_INT >= 26) {
            TraceSettingsReader traceSettings = TraceSettings.getSettingsReader();
            GalraRioListener fakeFactory = TraceSettings.getTraceListener();
            // The scanner exists only when both the reader and the listener are available.
            ViewTextScanner serializer = (traceSettings != null && fakeFactory != null)
                    ? new ViewTextScanner(traceSettings, fakeFactory, new com.google.firebase.c_2(26),
                    new TraceNameTransformer(new EventMapper(6), 1), new HashMap<>())
                    : null;
            // Lazily creates the shared provider, double-checked under the class lock
            if (TraceSettings.unwrap(TraceSettings.executorProviderRef) == null) {
                synchronized (TraceSettings.class) {
                    // This second check under the lock lets only one thread create the provider.
                    if (TraceSettings.unwrap(TraceSettings.executorProviderRef) == null) {
                        Context context = TraceSettings.getContext();
                        com.google.firebase.crashlytics.internal.common.h_2 appCache = context != null
                                ? new com.google.firebase.crashlytics.internal.common.h_2(context, 5) : null;
                        TraceSettingsReader traceSettings2 = TraceSettings.getSettingsReader();
                        // A missing context or reader stores null, so a later call tries again.
                        // The weak reference may also be cleared, which forces recreation.
                        TraceSettings.executorProviderRef = (appCache == null || traceSettings2 == null) ? null
                                : new WeakReference<>(new ExecutorProvider(appCache, traceSettings2));
                    }
                }
            }
            // Read again after the lock, because another thread may have set the provider or it
            // may have been cleared.
            ExecutorProvider webViewHost = (ExecutorProvider) TraceSettings.unwrap(TraceSettings.executorProviderRef);
            // Returns null unless both the scanner and the provider are present.
            return (serializer == null || webViewHost == null) ? null
                    : new TraceDispatcher(sampleRate, serializer, webViewHost, new TraceConfig(),
                    new TraceHandler(serializer, TraceSettings.getConfigProvider()), TraceSettings.getConfigProvider(),
                    BackgroundExecutor.getInstance().executor, new Preconditions(13));
        }
        return null;
    }
}
