/*
 * Shows an absence list fragment in list_container_fragment_container. It reuses the fragment the
 * manager holds under the given tag, or otherwise creates one with that tag.
 */
package com.symezo.frontlinemobile.feature.absences

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesListFragment

class AbsenceTabNavigator(val activity: FragmentActivity) {
    /**
     * fragmentKey is both the fragment tag and the absenceListType argument. A fragment found
     * under that tag must be an AbsencesListFragment or the cast throws. On reuse the bundle is
     * ignored; on creation it is modified and becomes the arguments.
     */
    fun showAbsenceList(bundle: Bundle, fragmentKey: String) {
        val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentKey) as AbsencesListFragment?
        if (fragment != null) {
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.beginTransaction().apply {
                replace(R.id.list_container_fragment_container, fragment)
                commit()
            }
        } else {
            bundle.putString("absenceListType", fragmentKey)
            val newFragment = AbsencesListFragment().apply {
                arguments = bundle
            }
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.beginTransaction().apply {
                replace(R.id.list_container_fragment_container, newFragment, fragmentKey)
                commit()
            }
        }
    }
}
