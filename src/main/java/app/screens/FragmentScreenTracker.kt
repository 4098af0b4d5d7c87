/*
 * Mirrors the fragment lifecycle under one activity-level screen as FragmentScreen children keyed
 * by fragment hashCode. Attach creates and adds the child, then registers its callback on the
 * fragment's child manager so nested fragments are tracked too. Later callbacks look the child up
 * and forward a per-event code through CoreHelpers.propagateFragmentState, and detach undoes the
 * attach. When the Holder feature state is enabled, view creation also stores the fragment's view
 * hierarchy in a shared inspector keyed by fragment class name, and detach clears that entry.
 */
package app.screens

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.FeatureState2
import app.core.Holder
import app.preferences.PreferenceFactory
import app.util2.CoreHelpers
import java.lang.ref.WeakReference

class FragmentScreenTracker(val parentScreen: ActivityScreen) :
    FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Searches only parentScreen's direct children; a missing or non-FragmentScreen match gives
     * null, and the lifecycle methods below then return without propagating anything.
     */
    fun findScreen(fragmentHash: Int): FragmentScreen? {
        return parentScreen.findChild(fragmentHash) as? FragmentScreen
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        // Track the attached fragment as a child screen of the parent
        val fragScreen = FragmentScreen(
            BaseFragment(f.javaClass.simpleName, f.hashCode(), f.javaClass.name),
            f is DialogFragment,
            parentScreen,
            WeakReference(f),
            f.childFragmentManager
        )
        parentScreen.addChild(fragScreen)
        // Registering with false is non-recursive, so the callback hears only fragments managed
        // directly by that child manager.
        fragScreen.fragmentManager()?.let {
            fragScreen.callback?.let { callback -> it.registerFragmentLifecycleCallbacks(callback, false) }
        }
        CoreHelpers.propagateFragmentState(1, fragScreen, parentScreen)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        val fragScreen = findScreen(f.hashCode())
        if (fragScreen != null) {
            // Child ActivityScreens are detached before this screen is unhooked and removed, so
            // none stays attached beneath a removed parent.
            for (screen in fragScreen.childScreens.listChildren()) {
                (screen as? ActivityScreen)?.let { ActivityScreen.Detacher.detach(it) }
            }
            fragScreen.fragmentManager()?.let { m ->
                fragScreen.callback?.let { callback -> m.unregisterFragmentLifecycleCallbacks(callback) }
            }
            CoreHelpers.propagateFragmentState(64, fragScreen, parentScreen)
            parentScreen.removeChild(fragScreen.metadata.id)
            fragScreen.fragmentRef.clear()
            fragScreen.parent = null
        }
        // Runs even when no screen was found, so the inspector entry for this fragment class name
        // is cleared on every detach.
        PreferenceFactory.fragmentViewInspector.value.removeFragment(f.javaClass.name)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        val fragScreen = findScreen(f.hashCode()) ?: return
        fragScreen.deactivate()
        CoreHelpers.propagateFragmentState(16, fragScreen, parentScreen)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val fragScreen = findScreen(f.hashCode()) ?: return
        // Activation is skipped if the screen is already active, and the resumed state is
        // propagated only while the screen is visible.
        if (!fragScreen.metadata.isActive()) {
            fragScreen.activate()
        }
        if (fragScreen.isVisible) {
            CoreHelpers.propagateFragmentState(8, fragScreen, parentScreen)
        }
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        super.onFragmentStarted(fm, f)
        val fragScreen = findScreen(f.hashCode()) ?: return
        CoreHelpers.propagateFragmentState(4, fragScreen, parentScreen)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        super.onFragmentStopped(fm, f)
        val fragScreen = findScreen(f.hashCode()) ?: return
        CoreHelpers.propagateFragmentState(32, fragScreen, parentScreen)
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        val fragScreen = findScreen(f.hashCode()) ?: return
        CoreHelpers.propagateFragmentState(2, fragScreen, parentScreen)
        if (Holder.getInstance().value == FeatureState2.ENABLED) {
            val inspector = PreferenceFactory.fragmentViewInspector.value
            // The state was already propagated above, so a null view skips only the hierarchy
            // capture; an empty or null hierarchy is not stored.
            val rootView = f.view ?: return
            val hierarchy = FragmentViewInspector.collectViews(rootView)
            if (hierarchy != null && hierarchy.size > 0) {
                inspector.putViews(f.javaClass.name, hierarchy)
            }
        }
    }
}
