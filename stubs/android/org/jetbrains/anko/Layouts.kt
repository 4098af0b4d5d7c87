// Stand-in for Anko's layout builders (org.jetbrains.anko): each builder creates the real Android
// view, runs its init block and adds it to the enclosing parent; inside a container block
// `lparams` gives the child layout params of that container's type.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: LinearLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: RelativeLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = RelativeLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: FrameLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = FrameLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

open class _ScrollView(ctx: Context) : ScrollView(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: FrameLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = FrameLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

open class _TableLayout(ctx: Context) : TableLayout(ctx) {
    fun <T : View> T.lparams(width: Int = matchParent, height: Int = wrapContent,
                             init: TableLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = TableLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

open class _TableRow(ctx: Context) : TableRow(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                             init: TableRow.LayoutParams.() -> Unit = {}): T {
        layoutParams = TableRow.LayoutParams(width, height).apply(init)
        return this
    }
}

@PublishedApi internal fun vertical(ctx: Context) = _LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }

inline fun ViewManager.view(init: View.() -> Unit = {}): View = ankoView({ View(it) }, 0, init)
inline fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView = ankoView({ TextView(it) }, 0, init)
inline fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView = ankoView({ ImageView(it) }, 0, init)
inline fun ViewManager.editText(init: EditText.() -> Unit = {}): EditText = ankoView({ EditText(it) }, 0, init)
inline fun ViewManager.checkBox(init: CheckBox.() -> Unit = {}): CheckBox = ankoView({ CheckBox(it) }, 0, init)
inline fun ViewManager.listView(init: ListView.() -> Unit = {}): ListView = ankoView({ ListView(it) }, 0, init)
inline fun ViewManager.progressBar(init: ProgressBar.() -> Unit = {}): ProgressBar = ankoView({ ProgressBar(it) }, 0, init)
inline fun ViewManager.space(init: Space.() -> Unit = {}): Space = ankoView({ Space(it) }, 0, init)
inline fun ViewManager.webView(init: WebView.() -> Unit = {}): WebView = ankoView({ WebView(it) }, 0, init)
inline fun Activity.webView(init: WebView.() -> Unit = {}): WebView = ankoView({ WebView(it) }, 0, init)

inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView({ _LinearLayout(it) }, 0, init)
inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView({ vertical(it) }, 0, init)
inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout = ankoView({ _RelativeLayout(it) }, 0, init)
inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout = ankoView({ _FrameLayout(it) }, 0, init)
inline fun ViewManager.scrollView(init: _ScrollView.() -> Unit = {}): ScrollView = ankoView({ _ScrollView(it) }, 0, init)
inline fun ViewManager.tableLayout(init: _TableLayout.() -> Unit = {}): TableLayout = ankoView({ _TableLayout(it) }, 0, init)
inline fun ViewManager.tableRow(init: _TableRow.() -> Unit = {}): TableRow = ankoView({ _TableRow(it) }, 0, init)

inline fun Activity.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView({ _LinearLayout(it) }, 0, init)
inline fun Activity.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView({ vertical(it) }, 0, init)
inline fun Activity.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout = ankoView({ _RelativeLayout(it) }, 0, init)
inline fun Activity.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout = ankoView({ _FrameLayout(it) }, 0, init)

inline fun Context.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView({ _LinearLayout(it) }, 0, init)
inline fun Context.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView({ vertical(it) }, 0, init)
inline fun Context.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout = ankoView({ _RelativeLayout(it) }, 0, init)
inline fun Context.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout = ankoView({ _FrameLayout(it) }, 0, init)

fun RelativeLayout.LayoutParams.alignParentTop() = addRule(RelativeLayout.ALIGN_PARENT_TOP)
fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
fun RelativeLayout.LayoutParams.alignParentLeft() = addRule(RelativeLayout.ALIGN_PARENT_LEFT)
fun RelativeLayout.LayoutParams.alignParentRight() = addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
fun RelativeLayout.LayoutParams.alignParentStart() = addRule(RelativeLayout.ALIGN_PARENT_START)
fun RelativeLayout.LayoutParams.alignParentEnd() = addRule(RelativeLayout.ALIGN_PARENT_END)
fun RelativeLayout.LayoutParams.centerVertically() = addRule(RelativeLayout.CENTER_VERTICAL)
fun RelativeLayout.LayoutParams.centerHorizontally() = addRule(RelativeLayout.CENTER_HORIZONTAL)
fun RelativeLayout.LayoutParams.centerInParent() = addRule(RelativeLayout.CENTER_IN_PARENT)
fun RelativeLayout.LayoutParams.below(view: View) = addRule(RelativeLayout.BELOW, view.id)
fun RelativeLayout.LayoutParams.below(id: Int) = addRule(RelativeLayout.BELOW, id)
fun RelativeLayout.LayoutParams.rightOf(view: View) = addRule(RelativeLayout.RIGHT_OF, view.id)
fun RelativeLayout.LayoutParams.rightOf(id: Int) = addRule(RelativeLayout.RIGHT_OF, id)
fun RelativeLayout.LayoutParams.leftOf(view: View) = addRule(RelativeLayout.LEFT_OF, view.id)
fun RelativeLayout.LayoutParams.leftOf(id: Int) = addRule(RelativeLayout.LEFT_OF, id)

/** Layout params for a view outside the typed container blocks: plain group params with margins. */
fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                         init: ViewGroup.MarginLayoutParams.() -> Unit = {}): T {
    layoutParams = ViewGroup.MarginLayoutParams(width, height).apply(init)
    return this
}
