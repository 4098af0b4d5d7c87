/*
 * Wraps a weakly held Android View as a ViewInfo node so GestureResolver can hit-test and walk the
 * hierarchy, and so a touched view can be described. Every query reads the view through
 * originView, and children are wrapped through the supplied transformer. containsPoint combines
 * visibility, screen bounds and a filter for empty layout wrappers. getScreenshotFuture picks a
 * label by widget type, or returns an asynchronous snapshot of an icon when no usable text exists.
 * buildModel turns a gesture type into a timestamped sentence naming the view and the Activity.
 */
package app.gesture

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsSeekBar
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import app.binding.ViewTextScanner
import app.welsaria.AppHelpers
import app.welsaria.InstabugUtils
import app.core.PreferenceFactory
import app.executor.SettableFuture
import app.repro2.BaseFragment
import app.repro2.FileUtils
import app.repro2.TabLayoutDescriber
import app.repro2.ViewSnapshotter
import app.ui.ViewUtils
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.tabs.TabLayout
import com.google.crypto.tink.aead.c_2
import com.instabug.library.model.i_2
import java.lang.ref.WeakReference
import java.util.concurrent.Future

class ViewGestureTarget(view: View?, val transformer: Converter<View>) : ViewInfo {
    /**
     * Held weakly so this node does not keep the view alive on its own.
     */
    val viewRef = WeakReference(view)

    /**
     * Throws IllegalArgumentException when the view given to the constructor was null or has been
     * collected, and members that read it outside a try pass that exception on.
     */
    private val originView: View
        get() = viewRef.get() ?: throw IllegalArgumentException("Origin View is null")

    /**
     * A non-ViewGroup, an out-of-range index or any Throwable from the transformer yields null,
     * and GestureResolver skips null children.
     */
    override fun childAt(index: Int): ViewInfo? {
        val view = originView
        return try {
            val childAt = (view as? ViewGroup)?.getChildAt(index)
            if (childAt != null) transformer.convert(childAt) else null
        } catch (e: Throwable) {
            null
        }
    }

    override fun isVisible(): Boolean = originView is SeekBar

    /**
     * GestureResolver searches children only when this is true, so it descends into ViewGroups and
     * treats every other view as a leaf.
     */
    override fun isClickable2(): Boolean = originView is ViewGroup

    override fun isScrollable(): Boolean = originView.isFocusable

    override fun isFocused(): Boolean = originView is EditText

    /**
     * Rejects views whose class name contains com.instabug, views that are not VISIBLE and points
     * outside the on-screen bounds, in that order. A Throwable while inspecting children counts as
     * a hit.
     */
    override fun containsPoint(x: Float, y: Float): Boolean {
        if (isInstabugView || !isVisible2 || !containsPoint2(x, y)) return false
        return try {
            !leafBlocks(originView)
        } catch (th: Throwable) {
            true
        }
    }

    // A non-clickable group with no children, or with one non-clickable leaf child, is not a touch target.
    private fun leafBlocks(viewGroup: View): Boolean {
        if (viewGroup !is ViewGroup || viewGroup.isClickable || viewGroup.isLongClickable) return false
        // Example: a non-clickable layout holding one non-clickable TextView ends with
        // totalChildren 1 and onlyChildIndex 0, so it blocks. With a second TextView,
        // totalChildren is 2 and it does not block. Clickable or long-clickable groups and
        // non-ViewGroups never block.
        var totalChildren = 0
        var onlyChildIndex = -1
        for (i2 in 0 until viewGroup.childCount) {
            if (viewGroup.getChildAt(i2) is ViewGroup) return false
            totalChildren++
            onlyChildIndex = i2
        }
        if (totalChildren > 1) return false
        if (onlyChildIndex == -1) return true
        val onlyChild = viewGroup.getChildAt(onlyChildIndex)
        return !onlyChild.isClickable && !onlyChild.isLongClickable
    }

    /**
     * GestureResolver ranks overlapping children by this value, which is the view's z, that is,
     * elevation plus translationZ.
     */
    override fun getAlpha(): Float = originView.z

    override fun getChildCount(): Int {
        val view = originView
        return (view as? ViewGroup)?.childCount ?: 0
    }

    /**
     * Consulted by resolveGesture only when isEnabled is false; a FLING on one of these views
     * becomes SWIPE.
     */
    override fun isSelected(): Boolean {
        val view = originView
        return view is SwitchCompat || view is AbsSeekBar || view is ViewPager
    }

    /**
     * In resolveGesture a FLING on any of these becomes SCROLL. RecyclerView and TabLayout are
     * matched by exact class name, so their subclasses do not count here.
     */
    override fun isEnabled(): Boolean {
        val view = originView
        return view is ScrollView || view is HorizontalScrollView || view is GridView ||
                view is ListView || view is WebView || view is NestedScrollView ||
                view.javaClass.name == "androidx.recyclerview.widget.RecyclerView" ||
                view.javaClass.name == "com.google.android.material.tabs.TabLayout"
    }

    override fun isCheckable(): Boolean = originView is CompoundButton

    override fun isChecked(): Boolean {
        val view = originView
        return (view as? CompoundButton)?.isChecked ?: false
    }

    /**
     * Builds a report with the current config, fills its label from the first matching widget
     * branch and returns c_2.f of that report. When a branch picks an icon instead of text, it
     * returns the captureAsync future without setting a label. CheckBox, Switch and other compound
     * buttons skip the Button and TextView branches and reach the CompoundButton branch.
     */
    override fun getScreenshotFuture(): Future<BaseFragment>? {
        val targetView = originView
        val snapshotter = ViewSnapshotter.instance
        val bugReport = BaseFragment()
        bugReport.config = PreferenceFactory.getInstance().getConfig()
        val description: String?
        return if (!ViewUtils.isIgnoredView(targetView) && targetView is Button && targetView !is Switch && targetView !is SwitchCompat && targetView !is ToggleButton && targetView !is CheckBox && targetView !is RadioButton) {
            // Private buttons never expose text or icons. Otherwise text is used when c_2.m
            // accepts the view, then the first compound drawable, then the content description
            // when c_2.l accepts it.
            if (FileUtils.isPrivateView(targetView)) {
                description = "a button"
            } else if (c_2.m(targetView)) {
                description = String.format("the button \"%s\"", targetView.text)
            } else {
                // compoundDrawables is ordered left, top, right, bottom, so the first non-null
                // drawable in that order is captured.
                val drawableFuture = targetView.compoundDrawables.filterNotNull().firstOrNull()?.let {
                    snapshotter.captureAsync(bugReport, targetView, it)
                }
                if (drawableFuture != null) {
                    return drawableFuture
                }
                description = if (c_2.l(targetView)) {
                    String.format("the button \"%s\"", targetView.contentDescription)
                } else {
                    "a button"
                }
            }
            bugReport.label = description
            c_2.f(bugReport)
        } else {
            // Covers plain labels only, excluding buttons, edit fields and action menu items. Text
            // and content description are both passed with a cap of 500.
            if (!ViewUtils.isIgnoredView(targetView) && targetView is TextView && targetView !is Button && targetView !is EditText && targetView !is ActionMenuItemView) {
                description = if (FileUtils.isPrivateView(targetView)) {
                    "a label"
                } else if (c_2.m(targetView)) {
                    String.format("the label \"%s\"", AppHelpers.truncateString(500, targetView.text.toString()))
                } else if (c_2.l(targetView)) {
                    String.format("the label \"%s\"", AppHelpers.truncateString(500, targetView.contentDescription.toString()))
                } else {
                    "a label"
                }
                bugReport.label = description
                c_2.f(bugReport)
            } else if (!ViewUtils.isIgnoredView(targetView) && targetView is TabLayout) {
                // Nothing in this method sets the future. It is handed to TabLayoutDescriber with
                // the report and snapshotter through targetView.a, and returned unset.
                val future = SettableFuture<BaseFragment>()
                targetView.a(TabLayoutDescriber(targetView, future, bugReport, snapshotter))
                future
            } else {
                // The instance check itself can throw IllegalAccessError, which is logged and
                // treated as no match instead of ending the description.
                val isNavigationMenu = if (!ViewUtils.isIgnoredView(targetView)) {
                    try {
                        targetView is NavigationMenuItemView
                    } catch (e: IllegalAccessError) {
                        InstabugUtils.logErrorWithThrowable("IBG-Core", e.message ?: "IllegalAccessException for NavigationMenuItemView", e)
                        false
                    }
                } else false

                val isBottomNavItem = if (!ViewUtils.isIgnoredView(targetView) && !isNavigationMenu) {
                    try {
                        targetView is P2.a_2
                    } catch (e: IllegalAccessError) {
                        InstabugUtils.logErrorWithThrowable("IBG-Core", e.message ?: "IllegalAccessException for BottomNavigationItemView", e)
                        false
                    }
                } else false

                if (isNavigationMenu || isBottomNavItem) {
                    val itemData = when (targetView) {
                        is NavigationMenuItemView -> targetView.itemData
                        is P2.a_2 -> targetView.itemData
                        else -> null
                    }
                    // Label priority is itemData.e, then an icon snapshot for non-private views,
                    // then itemData.q, then "a button". With no item data the label stays null.
                    if (itemData != null) {
                        description = if (!TextUtils.isEmpty(itemData.e)) {
                            String.format("the button \"%s\"", itemData.e)
                        } else if (itemData.icon != null && !FileUtils.isPrivateView(targetView)) {
                            return snapshotter.captureAsync(bugReport, targetView, itemData.icon)
                        } else if (!TextUtils.isEmpty(itemData.q)) {
                            String.format("the button \"%s\"", itemData.q)
                        } else {
                            "a button"
                        }
                    } else {
                        description = null
                    }
                    bugReport.label = description
                    c_2.f(bugReport)
                } else if (!ViewUtils.isIgnoredView(targetView) && targetView is ImageButton) {
                    // Unlike plain buttons, the content description is preferred over the
                    // drawable, and private image buttons never get a snapshot.
                    description = if (FileUtils.isPrivateView(targetView)) {
                        "a button"
                    } else if (c_2.l(targetView)) {
                        String.format("the button \"%s\"", targetView.contentDescription)
                    } else if (targetView.drawable != null) {
                        return snapshotter.captureAsync(bugReport, targetView, targetView.drawable)
                    } else {
                        "a button"
                    }
                    bugReport.label = description
                    c_2.f(bugReport)
                } else if (!ViewUtils.isIgnoredView(targetView) && targetView is ImageView && targetView !is ImageButton) {
                    description = if (!FileUtils.isPrivateView(targetView) && c_2.l(targetView)) {
                        String.format("the image \"%s\"", targetView.contentDescription)
                    } else {
                        "an image"
                    }
                    bugReport.label = description
                    c_2.f(bugReport)
                } else if (targetView is CompoundButton) {
                    // Reached for compound buttons whatever isIgnoredView returns, because this
                    // branch has no such check; text is preferred over the content description.
                    description = if (c_2.m(targetView)) {
                        String.format("the switch \"%s\"", targetView.text)
                    } else if (c_2.l(targetView)) {
                        String.format("the switch \"%s\"", targetView.contentDescription)
                    } else {
                        "a switch"
                    }
                    bugReport.label = description
                    c_2.f(bugReport)
                } else if (targetView is SeekBar) {
                    // The current progress is always included. For example, progress 40 without a
                    // usable description gives "a slider to 40".
                    description = if (c_2.l(targetView)) {
                        String.format("the slider \"%s\" to %d", targetView.contentDescription, targetView.progress)
                    } else {
                        String.format("a slider to %d", targetView.progress)
                    }
                    bugReport.label = description
                    c_2.f(bugReport)
                } else if (targetView is ViewGroup) {
                    // Joins the scanner's item texts into its sink with " - " between them. With
                    // no sink, or with only blank text, the label is null.
                    val viewTextScanner = ViewTextScanner(targetView)
                    val builder = viewTextScanner.getSink() as StringBuilder?
                    var sinkDescription: String? = null
                    if (builder != null) {
                        for (item in viewTextScanner.getItems()) {
                            val text = item.text
                            val hasContent = builder.length > 0
                            // keeps room for the " - " separator within the 500 character limit
                            val remaining = if (hasContent) (497 - builder.length) else (500 - builder.length)
                            // Example: at 490 characters the next item gets a budget of 7, so
                            // separator plus text can reach 500. At 497 or more the loop stops.
                            if (remaining <= 0) break
                            val truncatedText = AppHelpers.truncateString(remaining, text)
                            if (hasContent) builder.append(" - ")
                            builder.append(truncatedText)
                        }
                        if (builder.isNotBlank()) {
                            sinkDescription = String.format(viewTextScanner.getContext(), builder)
                        }
                    }
                    bugReport.label = sinkDescription
                    c_2.f(bugReport)
                } else {
                    c_2.f(bugReport)
                }
            }
        }
    }

    /**
     * Records the gesture as an i_2 model holding the current time and a readable sentence naming
     * the action, the view and the Activity.
     */
    override fun buildModel(activity: Activity, actionType: String): i_2 {
        val view = originView
        val model = i_2()
        // Only text that is exactly a String is used, so styled text such as a Spanned yields
        // null. A value that truncateString(15, ...) shortens gets "..." appended.
        val viewText = ((view as? TextView)?.text as? String)?.let {
            val truncated = AppHelpers.truncateString(15, it)
            truncated + if (truncated.length < it.length) "..." else ""
        }
        model.a = System.currentTimeMillis()
        model.g(actionType)

        val viewClassName = view.javaClass.name
        // -1 is View.NO_ID. An id with no resource entry makes getResourceEntryName throw
        // Resources.NotFoundException, and any Throwable here gives null.
        val resourceId = try {
            if (view.id == -1) null else activity.resources?.getResourceEntryName(view.id)
        } catch (th: Throwable) {
            null
        }
        val activityName = activity.javaClass.name
        val description = StringBuilder()

        // Example: a TAP on a Button showing "OK" gives Tap in "OK" of type
        // "android.widget.Button" in "<activity class name>". Without text, the resource entry
        // name is used, then the class name alone. Unlisted action types leave the sentence empty.
        when (actionType) {
            "SCROLL", "TAP", "SWIPE", "LONG_PRESS", "DOUBLE_TAP" -> {
                val actionName = when (actionType) {
                    "SCROLL" -> "Scroll"
                    "TAP" -> "Tap"
                    "PINCH" -> "Pinch"
                    "SWIPE" -> "Swipe"
                    "LONG_PRESS" -> "Long press"
                    "DOUBLE_TAP" -> "Double tap"
                    else -> ""
                }
                description.append(actionName).append(" in ")
                if (viewText != null && viewText.isNotEmpty()) {
                    description.append("\"").append(viewText).append("\" of type \"").append(viewClassName).append("\"")
                } else if (resourceId != null) {
                    description.append("\"").append(resourceId).append("\" of type \"").append(viewClassName).append("\"")
                } else {
                    description.append("\"").append(viewClassName).append("\"")
                }
                description.append(" in \"").append(activityName).append("\"")
            }
            "PINCH" -> description.append("Pinch in ").append(activityName)
            "SHAKE" -> description.append("The user shook the phone in ").append(activityName)
        }
        model.b = description.toString()
        model.f = i_2.a_2(model.c, viewText, viewClassName, activityName)
        return model
    }

    /**
     * Substring match on the full class name, so any class whose name contains com.instabug is
     * excluded from hit tests.
     */
    val isInstabugView: Boolean
        get() = originView.javaClass.name.contains("com.instabug")

    /**
     * getLocationOnScreen gives absolute coordinates, so x and y must be screen coordinates. Both
     * edges are inclusive: left 100 and width 50 accept x from 100 to 150.
     */
    fun containsPoint2(x: Float, y: Float): Boolean {
        val view = originView
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val (left, top) = location
        val width = view.width
        val height = view.height
        return !(x < left || x > left + width || y < top || y > top + height)
    }

    /**
     * Only View.VISIBLE passes, so INVISIBLE and GONE fail; the visibility of ancestors is not
     * checked here.
     */
    val isVisible2: Boolean
        get() = originView.visibility == View.VISIBLE
}
