/*
 * Runs chained schema migrations: a step newer than the stored version first lets the step
 * returned by getNextStep migrate, then runs its own onMigrated, so the whole chain below it
 * finishes before its own work. Subclasses can wrap that work in runMigration, which logs any
 * failure with the step's version and rethrows it.
 */
package app.database.migrations;

import java.util.Arrays;

import app.welsaria.CoreLogger;
import kotlin.jvm.functions.Function0;
import result.ResultFailure;
import result.ResultUtils;

public abstract class DatabaseMigrator implements MigrationStep {
    public abstract MigrationStep getNextStep();

    public abstract void onMigrated();

    public abstract int getVersion();

    @Override
    public final void migrate(int oldVersion) {
        // The check comes before the recursion, so descent stops at the first step not newer than
        // the stored version; e.g. with stored version 3, a version-4 step runs its chain and a
        // version-3 step does nothing.
        if (getVersion() > oldVersion) {
            MigrationStep nextStep = getNextStep();
            if (nextStep != null) {
                nextStep.migrate(oldVersion);
            }
            onMigrated();
        }
    }

    public final void runMigration(Function0 function0) {
        try {
            Object migrationResult;
            try {
                // A throwable from the block is wrapped as a failure result, so success and
                // failure both go through the same check below.
                migrationResult = function0.invoke();
            } catch (Throwable th) {
                migrationResult = ResultFailure.create(th);
            }
            Throwable error = ResultUtils.exceptionOrNull(migrationResult);
            if (error != null) {
                CoreLogger.logErrorWithThrowable("IBG-Core",
                        String.format("Error while migrating to DB version: %d}",
                        Arrays.copyOf(new Object[]{Integer.valueOf(getVersion())}, 1)), error);
                throw error;
            }
        } catch (Throwable thrown) {
            // The original throwable is rethrown unchanged, checked or not, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
