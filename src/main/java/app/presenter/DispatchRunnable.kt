/*
 * Each posted task carries a kind code and two untyped payloads, and run casts those payloads to
 * the types that kind expects. Depending on kind, it pages results into a session list view, shows
 * presenter items, swaps a survey fragment, moves an onboarding pager, stores a log, routes a
 * state event to a controller, or appends a descriptor to a session tracker. Callers must pair
 * each kind with matching objects. A mismatch throws ClassCastException unless it happens inside
 * the try of kind 2 or the runCatching blocks of kinds 4 and 5. Those blocks report errors through
 * DiagnosticsLogger and the log instead of rethrowing.
 */
package app.presenter

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.welsaria.ButtonClickListener2
import app.welsaria.InstabugUtils
import app.dispatch3.ItemsPresenter
import app.diagnostics4.DiagnosticsLogger
import app.core.FeatureState2
import app.core.Holder
import app.logs.EventTypeProvider
import app.logging.SdkLogger
import app.model.ItemsResult
import app.model.PagedResult
import app.reporting.SdkServiceFactory
import app.norlavo.SessionLogStore
import app.norlavo.NorlaVoController
import norlavo.ReplayConfiguration
import app.sessions.SessionTracker
import app.state.SessionCache
import app.surveys.SurveyHostActivity
import com.instabug.library.model.l_2
import com.instabug.library.model.m_2
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.ui.custom.InstabugViewPager
import cytelin.SrConfigurations
import statekeys.StateKey
import locale.LeaveBalancesBinding
import app.onboarding.OnboardingPagerHost

// Runs one of several posted tasks; kind selects which one.
class DispatchRunnable : Runnable {
    /**
     * Kinds 0 to 5 each have their own branch in run, and every other value falls to the
     * session-tracker branch.
     */
    val kind: Int
    /**
     * Expected type depends on kind, for example PagedResult for kind 0, Fragment for kind 2 and
     * StateKey for kind 5.
     */
    val arg: Any?
    val target: Any?

    // Takes arg before target; the flag only tells this overload apart.
    constructor(kind: Int, arg: Any?, target: Any?, flag: Boolean) {
        this.kind = kind
        this.arg = arg
        this.target = target
    }

    /**
     * Same fields as the other overload but with target second. Callers must use the order of the
     * overload they pick, or the casts in run fail.
     */
    constructor(kind: Int, target: Any?, arg: Any?) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 expects arg to be a page of results and target to be the settings holding
                // the list state and presenter.
                val result: PagedResult = arg as PagedResult
                            val items: List<*>? = result.items
                            val settings: TraceSettings = target as TraceSettings
                            // A null or empty page leaves the stored list and paging untouched,
                            // but the view below is still refreshed.
                            if (items != null && items.size > 0) {
                                val resetList: Boolean = settings.resetList
                                val listState = settings.listState
                                // With resetList set, earlier items are cleared first, so the page
                                // replaces the list instead of being appended to it.
                                if (resetList) {
                                    listState.reset()
                                }
                                val newItems = result.items
                                listState.store.addAll(newItems)
                                // For example, page 2 with hasMore true bumps page to 3, while a
                                // last page keeps the page number and sets hasMore to false.
                                if (result.hasMore) {
                                    listState.store.page++
                                } else {
                                    listState.hasMore = false
                                }
                            }
                            val presenter: SessionPresenter = settings.presenter
                            val view: SessionView? = presenter.view
                            // The view is touched only while its fragment is added and still has a
                            // context.
                            if (view != null && (view.getViewFragment() as Fragment).isAdded && (view.getViewFragment() as Fragment).getContext() != null) {
                                view.showLoading(false)
                                // A count of zero shows the empty state when online and the
                                // offline state otherwise. For example, an empty first page with
                                // no network shows the offline state.
                                if (presenter.getCount() == 0) {
                                    if (NetworkManager.isOnline()) {
                                        view.showEmptyState()
                                    } else {
                                        view.showOfflineState()
                                    }
                                } else {
                                    view.showContent()
                                }
                            }
            }
            1 -> {
                // Kind 1 does nothing without a view. A null or empty ItemsResult shows the empty
                // state, and otherwise the items are shown followed by the content.
                val presenter: ItemsPresenter = target as ItemsPresenter
                            if (presenter.view != null) {
                                val result: ItemsResult = arg as ItemsResult
                                if (result.items != null && result.items.size > 0) {
                                    presenter.view.showItems(result)
                                    presenter.view.showContent()
                                } else {
                                    presenter.view.showEmptyState()
                                }
                            }
            }
            2 -> {
                // The target cast sits outside the try, so only failures from the arg cast or from
                // showFragment reach the catch.
                val activity: SurveyHostActivity = target as SurveyHostActivity
                            try {
                                val fragment: Fragment = arg as Fragment
                                activity.showFragment(fragment)
                            } catch (e: Exception) {
                                // On failure, the back stack is popped and the activity finished,
                                // then the exception is logged under IBG-Surveys with a fixed
                                // prefix.
                                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                                supportFragmentManager.popBackStack()
                                activity.finish()
                                okhttp3.internal.http2.a_2.c(e, StringBuilder("Fragment couldn't save it's state due to: "), "IBG-Surveys")
                            }
            }
            3 -> {
                val host: OnboardingPagerHost = target as OnboardingPagerHost
                            // Kind 3 needs both a survey and a context. In RTL layouts it always
                            // calls x on the pager, and otherwise it calls y only when the current
                            // question's answer is non-empty.
                            if (host.survey != null && host.context != null) {
                                val rtl: Boolean = ButtonClickListener2.isRtl(host.context)
                                val pager: InstabugViewPager = arg as InstabugViewPager
                                if (rtl) {
                                    pager.x()
                                } else if (host.survey.questions.get(host.currentIndex).answer != null && !TextUtils.isEmpty(host.survey.questions.get(host.currentIndex).answer)) {
                                    pager.y()
                                }
                            }
            }
            4 -> {
                // Kind 4 expects arg to be the store and target to be the log. Cast failures and
                // storeLog errors are caught alike.
                val result = runCatching {
                    val sessionLogStore: SessionLogStore = arg as SessionLogStore
                            val log: EventTypeProvider = target as EventTypeProvider
                            sessionLogStore.storeLog(log)
                }
                val e: Throwable? = result.exceptionOrNull()
                if (e != null) {
                    val errorMessage: String = SdkServiceFactory.buildMessageWith("Failure while storing log", e)
                    DiagnosticsLogger.reportError(0, errorMessage, e)
                    InstabugUtils.logErrorWithThrowable("IBG-SR", errorMessage, e)
                }
                val failure: Boolean = result.isFailure
            }
            5 -> {
                // Kind 5 picks a handler by the event's subtype. Events of any other StateKey type
                // fall through and do nothing.
                val result = runCatching {
                    val event: StateKey = arg as StateKey
                            val isSessionEvent: Boolean = event is StateKey.V3SessionKey
                            val controller: NorlaVoController = target as NorlaVoController
                            if (isSessionEvent) {
                                val state: StateKey.V3SessionKey = event as StateKey.V3SessionKey
                                controller.handleSessionEvent(state)
                            } else if (event is StateKey.FeaturesFetchedState) {
                                val fetchedState: StateKey.FeaturesFetchedState = event
                                controller.handleFeaturesFetched(fetchedState)
                            } else if (event is StateKey.ReproState) {
                                val reproStates: StateKey.ReproState = event
                                // Repro changes first update the controller's config in place. The
                                // changed config then goes to both the upload manager (wrapped
                                // with featureEnabled) and the state manager.
                                val map: Map<Int, Int> = reproStates.reproStates

                                SdkLogger.log("Repro configurations changed, processing new configurations", 2, "IBG-SR")

                                val config: ReplayConfiguration = controller.config
                                config.applyReproStates(map)

                                val configurations: SrConfigurations = SrConfigurations(config, controller.featureEnabled)
                                controller.uploadManager.updateConfigurations(configurations)
                                controller.stateManager.updateConfiguration(config)
                            }
                }
                val e: Throwable? = result.exceptionOrNull()
                if (e != null) {
                    val errorMessage: String = SdkServiceFactory.buildMessageWith("Failure while handling new event", e)
                    DiagnosticsLogger.reportError(0, errorMessage, e)
                    InstabugUtils.logErrorWithThrowable("IBG-SR", errorMessage, e)
                }
                val failure: Boolean = result.isFailure
            }
            else -> {
                // Any other kind appends arg only when four things hold: the holder is not
                // DISABLED, a cached session exists, its a field is non-zero, and a tracker is
                // present. If any check fails, the descriptor is dropped silently.
                if (Holder.getInstance().value != FeatureState2.DISABLED) {
                    val cache: SessionCache = (target as LeaveBalancesBinding).sessionCache as SessionCache
                    val session: m_2? = cache.value as m_2?
                    if (session != null && session.a != 0) {
                        val tracker: SessionTracker? = (target as LeaveBalancesBinding).sessionTracker as SessionTracker?
                        if (tracker != null) {
                            val descriptor: l_2 = arg as l_2
                            tracker.descriptors.append(descriptor)
                        }
                    }
                }
            }
        }
    }
}
