/*
 * Shows a preview of one reproduction step's screenshot. onAttach captures the host as a
 * LanvaLinListener. onCreate builds the ReproStep from the fragment arguments and creates a
 * ReproStepPreviewPresenter. onViewReady hides the image and asks the presenter to fetch the
 * screenshot, and the presenter answers through showProgress and showScreenshot, which rely on
 * onViewReady having already bound the views. While the preview is shown, the host title is the
 * step title; onDestroy disposes the presenter's subscription and puts the report id back as the
 * title.
 */
package app.bugreport.preview

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.ui2.BaseFragment
import app.ui2.ToolbarActivity
import app.ui.listeners.LanvaLinListener
import com.instabug.bug.R
import com.instabug.bug.view.reporting.ReportingContainerActivity

internal class ReproStepPreviewFragment : BaseFragment(), View.OnClickListener,
    ReproStepPreviewView {
    private var reportId: String? = null
    private var previewImage: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var listener: LanvaLinListener? = null
    private var reproStep: ReproStep? = null

    override val layoutRes: Int
        get() = R.layout.ibg_bug_fragment_repro_step_preview


    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Only the reporting container activity gets a back-navigation content description on its
        // toolbar.
        if (activity is ReportingContainerActivity) {
            val toolbarActivity: ToolbarActivity =
                activity as ReportingContainerActivity
            toolbarActivity.toolbar?.setNavigationContentDescription(R.string.feature_request_go_back)
        }
        view.setOnClickListener(this)
        previewImage = findView(R.id.step_preview) as ImageView?
        progressBar = findView(R.id.step_preview_prgressbar) as ProgressBar?
        val presenter: ReproStepPreviewPresenter? =
            this.presenter as ReproStepPreviewPresenter?
        if (previewImage != null) {
            // The image stays invisible until showScreenshot supplies a bitmap, so nothing is
            // shown while loading.
            previewImage!!.visibility = View.INVISIBLE
            if (reproStep != null) {
                // Removes every "Image" substring from the screen name for accessibility. For
                // example, "CartImage" becomes "Cart".
                previewImage!!.contentDescription =
                    reproStep!!.screenName!!.replace("Image", "")
            }
        }
        val step = reproStep
        // Without arguments in onCreate no step exists, so no fetch happens and the image stays
        // hidden.
        if (step != null && presenter != null) {
            presenter.fetchScreenshot(step)
        }
        this.presenter = presenter
    }

    override fun onClick(view: View) {}
    override fun close() {
        if (activity != null) {
            activity!!.onBackPressed()
        }
    }

    override fun showProgress(isVisible: Boolean) {
        // INVISIBLE keeps the bar's layout space, unlike GONE.
        progressBar!!.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun showScreenshot(bitmap: Bitmap?) {
        previewImage!!.visibility = View.VISIBLE
        previewImage!!.setImageBitmap(bitmap)
        previewImage!!.requestFocusFromTouch()
    }

    /**
     * The listener is set only when the host implements LanvaLinListener. Otherwise it stays
     * null and the title handling is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate, so the listener is already set when onCreate reads the
        // report id from it.
        if (activity is LanvaLinListener) {
            try {
                listener = activity as LanvaLinListener?
            } catch (ex: Exception) {
                throw RuntimeException("Must implement LanvaLinActivityCallBack")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        presenter = ReproStepPreviewPresenter(this)
        if (arguments != null) {
            // getString with a default returns "" for a missing key, so the non-null assertions
            // below hold even when a key is absent.
            val title: String? = arguments?.getString("title", "")
            val screenName: String? = arguments?.getString("screen_name", "")
            val uri: String? = arguments?.getString("uri", "")
            reproStep = ReproStep(title!!, uri!!, screenName!!)
        }
        // The report id is saved before the title is replaced with the step title, so onDestroy
        // can restore it.
        if (listener != null) {
            reportId =
                listener!!.reportIdentifier

            if (reproStep != null) {
                listener!!.setTitle(reproStep!!.title)
            }
            listener!!.prepare()
        }
    }

    override fun onDestroy() {
        if (listener != null) {
            val basePresenter = this.presenter
            if (basePresenter != null) {
                val presenter: ReproStepPreviewPresenter = basePresenter as ReproStepPreviewPresenter
                // The subscription is disposed unless it already is, and only when a listener was
                // attached.
                if (presenter.subscription != null && !presenter.subscription!!.isDisposed) {
                    presenter.subscription!!.dispose()
                }
            }
            if (reportId != null) {
                listener!!.setTitle(reportId)
            }
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts as back, but the superclass result is still returned.
        if (item.itemId == android.R.id.home && activity != null) {
            activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        previewImage?.requestFocus()
    }
}
