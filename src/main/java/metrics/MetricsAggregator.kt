/*
 * Merges attributes from a list of providers into one key-sorted map and, separately, lets the
 * same list serve as a max-heap of integers through offerValue and takeMax. An instance should use
 * one path only, since aggregateAttributes casts every entry to AttributeProvider and the heap
 * methods cast entries to Int. The default constructor fills the list with three suppliers; the
 * others take a caller's list or an empty one. The companion's sendDiagnostics is independent: it
 * gathers request parameters from suppliers and posts them in one unauthenticated request.
 */
package metrics

import cache.ObjectCache
import com.instabug.library.networkv2.NetworkManager
import diagnostics.DiagnosticsManager
import locator.ServiceLocator
import logging.AgentLog
import nonfatals.NonFatalsRequestParamMapper
import org.json.JSONException
import params.AttributeSupplier
import request.Endpoints
import request.Request
import request.RequestParameter
import resolver.RequestParamResolver
import resolving.ResolverLocator
import service.ServiceAttributeSupplier
import java.lang.ref.WeakReference

class MetricsAggregator {

    // Holds the attribute providers, or the queued values when used as a priority set.
    lateinit var attributeProviders: MutableList<Any>

    constructor() {
        // Reuses the mapper held in ObjectCache, registering a new one behind a weak reference
        // when none is found, all under the cache's lock.
        val nonFatalsMapper = synchronized(ObjectCache::class.java) {
            var cached: Any? = ObjectCache.get("NonFatalsRequestParamMapper")
            if (cached == null) {
                cached = NonFatalsRequestParamMapper()
                ObjectCache.cache["NonFatalsRequestParamMapper"] = WeakReference<Any>(cached)
            }
            cached as NonFatalsRequestParamMapper
        }
        // A new ServiceAttributeSupplier is built on every construction; only its creation is
        // serialized on the locator's lock.
        val serviceSupplier = synchronized(ServiceLocator.lock) {
            ServiceAttributeSupplier()
        }
        val paramResolver = synchronized(ResolverLocator.lock) {
            val instances = ResolverLocator.instances
            // A missing entry and a cleared weak reference both lead to a new resolver being
            // created and registered.
            var resolver = instances["RequestParamResolver"]?.get() as? RequestParamResolver
            if (resolver == null) {
                resolver = RequestParamResolver()
                instances["RequestParamResolver"] = WeakReference<Any>(resolver)
            }
            resolver
        }
        // Order matters: in aggregateAttributes a later entry overrides an earlier one with the
        // same key.
        attributeProviders = mutableListOf<Any>(nonFatalsMapper, serviceSupplier, paramResolver)
    }

    constructor(suppliers: MutableList<Any>) {
        // Uses the caller's list itself, so the caller's later changes are seen here.
        attributeProviders = suppliers
    }

    constructor(capacity: Int) {
        // Empty list for heap use; capacity only pre-sizes the backing array.
        attributeProviders = ArrayList<Any>(capacity)
    }

    /**
     * Adds i to the max-heap by sift-up; a value equal to the current root or last element is
     * ignored.
     */
    fun offerValue(i: Int) {
        if (attributeProviders.isNotEmpty()) {
            if (attributeProviders[0] == i || attributeProviders[attributeProviders.size - 1] == i) {
                return
            }
        }
        var k = attributeProviders.size
        attributeProviders.add(i)
        while (k > 0) {
            // Parent index: ((k + 1) ushr 1) - 1 equals (k - 1) / 2, so k = 4 gives 1.
            val p = (k + 1 ushr 1) - 1
            val e = attributeProviders[p] as Int
            // Example: heap [5, 3], offer 4: k = 2, parent 5 is larger, so the result is [5, 3,
            // 4].
            if (i <= e) break
            attributeProviders[k] = e
            k = p
        }
        attributeProviders[k] = i
    }

    /**
     * Visits providers in list order into a TreeMap, so keys come out sorted and the last provider
     * to supply a key wins.
     */
    fun aggregateAttributes(): java.util.TreeMap<String, EnrichmentAttribute> {
        val attributes = java.util.TreeMap<String, EnrichmentAttribute>()
        attributeProviders.forEach { attributeSupplier ->
            (attributeSupplier as AttributeProvider).attributes.forEach {
                if(attributes.containsKey(it.key)) {
                    AgentLog.debug("attribute aggregation: overriding existing attribute ${attributes[it.key]} with $it")
                }
                attributes[it.key] = it
            }
        }
        return attributes
    }

    fun takeMax(): Int {
        // An empty heap throws IllegalStateException.
        check(attributeProviders.size > 0) { "Set is empty" }
        val value = attributeProviders[0] as Int
        // drop every copy of the largest value, restoring the heap after each removal
        while (attributeProviders.isNotEmpty() && attributeProviders[0] == value) {
            attributeProviders[0] = attributeProviders.last()
            attributeProviders.removeAt(attributeProviders.size - 1)
            val size = attributeProviders.size
            // Only indices below size / 2 have a left child (2 * index + 1), so the loop ends at a
            // leaf.
            val half = attributeProviders.size ushr 1
            var index = 0
            while (index < half) {
                val current = attributeProviders[index] as Int
                val right = (index + 1) * 2
                val left = right - 1
                val leftValue = attributeProviders[left] as Int
                if (right < size) {
                    val rightValue = attributeProviders[right] as Int
                    // The larger child is swapped up only when it exceeds the current value;
                    // otherwise the heap is already in order.
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            attributeProviders[index] = rightValue
                            attributeProviders[right] = current
                            index = right
                            continue
                        }
                        break
                    }
                }
                if (leftValue <= current) break
                attributeProviders[index] = leftValue
                attributeProviders[left] = current
                index = left
            }
        }
        // Example: [5, 3, 4] moves 4 to the root giving [4, 3], 3 ≤ 4 ends the sift, root 4
        // differs from 5, and 5 is returned.
        return value
    }


    companion object {

        @Throws(JSONException::class)
        fun sendDiagnostics(attributeSuppliers: List<AttributeSupplier>, listener: DiagnosticsManager.Listener) {

            var requests: List<RequestParameter> = emptyList()
            // A flagged parameter still goes into the body when another is unflagged; an empty
            // supplier list sends nothing.
            val authFreeRequestables : List<Pair<RequestParameter, Boolean>> = attributeSuppliers.map { supplier -> supplier.supply() }
            requests = authFreeRequestables.map { (predefRequest) -> predefRequest }
            // nothing is sent when every supplier flags its parameter
            if (authFreeRequestables.any { (_, isAuthed) -> !isAuthed }) {

                val requestBuilder = Request.Builder()
                requestBuilder.url = Endpoints.baseUrl + "/diagnostics"
                requestBuilder.method = "POST"
                requests.forEach { requestBuilder.addParameter(it) }
                requestBuilder.authenticated = false
                requestBuilder.defaultParametersEnabled = false
                requestBuilder.diagnosticsRequest = true
                val request = requestBuilder.build()
                val networkManager = NetworkManager()
                // Read before sending, so the listener gets the exact parameters sent alongside
                // the response.
                val requestBodyParameters = request.requestBodyParameters
                networkManager.doRequestOnSameThread(1, request) { response ->
                    listener.onResponse(requestBodyParameters, response)
                }
            }
        }

    }

}
