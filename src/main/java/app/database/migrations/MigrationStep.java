/*
 * Declares one migration step, given the schema version being upgraded from.
 */
package app.database.migrations;

public interface MigrationStep {
    void migrate(int oldVersion);
}
