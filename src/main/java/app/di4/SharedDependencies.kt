/*
 * Exposes AppDependencies.instance, read once on first access and then reused.
 */
package app.di4

import dependencies.AppDependencies

object SharedDependencies {

    val appDependencies by lazy { AppDependencies.instance }

}
