/*
 * Runs one of three callbacks chosen by kind over three captured values. Kind 0 records a metric
 * value into a cache entry keyed by name, limit, bucket suffix and label values. It builds a
 * GroupMetrics on first sight, with a copy of the source JSON, then updates the count, running
 * total and item list. Kind 1 resumes the player, hides the mini list and zeroes a float. Other
 * kinds clean the handshake's peer certificate chain for the address host and return the cleaned
 * list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.melmedex.app.alroria.tools.ExoManager
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import org.json.JSONArray
import org.json.JSONObject

class MetricRecordLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Lambda<Any>(0), Function0<Any> {

  fun invoke2() {
    when (kind) {
      0 -> {
        val config = first as MetricsConfig
        val keys = config.keys
        val limit = config.limit
        var suffix: String? = null
        // Bucketing happens only when bit 16 of the limit is set, boundaries exist and the value
        // is numeric; otherwise suffix stays null and prints as "null" in the key.
        if (limit and 16 > 0 && keys != null && keys.isNotEmpty() && second is Number) {
          // Bucket of the value: last boundary not above it, first boundary above it ("+" if none).
          var label = ""
          var upper = "+"
          val amount = second.toDouble()
          // With boundaries [10, 50, 100], the value 30 gives "(10,50)", 5 gives "(,10)" and 200
          // gives "(100,+)". Boundaries are assumed ascending.
          for (boundary in keys) {
            val value = (boundary as Number).toDouble()
            if (amount < value) {
              upper = String.format("%.0f", value)
              break
            }
            label = String.format("%.0f", value)
          }
          suffix = "($label,$upper)"
        }
        // Looks up each source key in the JSON and joins the values with "-". Missing values
        // appear as "null", and a null JSON gives all nulls.
        val labels = config.sources?.map { key -> (third as JSONObject?)?.opt(key as String) }
          ?.joinToString("-")
        // Values that agree on all four parts share one entry. Changing any part splits the
        // aggregate.
        val unique = "${config.name}|${config.limit}|$suffix|$labels"
        val cache = config.cache
        var entry = cache.get(unique)
        val create = entry == null
        if (entry == null) {
          val name = config.name
          var meta: JSONObject? = null
          val limit = config.limit
          val now = System.currentTimeMillis()
          val source = third as JSONObject?
          if (source != null) {
            // Copies the source into a new object, so that later changes to the caller's JSON do
            // not reach the stored entry.
            meta = JSONObject()
            try {
              val from = source.keys()
              while (from.hasNext()) {
                val key = from.next()
                meta.put(key, source.opt(key))
              }
            } catch (e: Throwable) {
              e.printStackTrace()
            }
          }
          entry = GroupMetrics(name, unique, limit, now, meta, suffix)
        }
        entry!!.count++
        val size = entry.size
        // The entry's size flags choose what is kept. Bit 2 adds numeric values to rate, and bit 8
        // appends every raw value to items.
        if (size and 2 > 0 && second is Number) entry.rate += second.toDouble()
        if ((size and 8) > 0) {
          if (entry.items == null) entry.items = JSONArray()
          entry.items?.put(second)
        }
        entry.updatedAt = System.currentTimeMillis()
        // Insert is only for entries created in this call; existing ones go through update.
        if (create) cache.insert(unique, entry) else cache.update(unique, entry)
      }
      else -> {
        val player = second as State<ExoManager>
        val showMiniList = third as MutableState<Boolean>
        val listPlayerState = first as Ref.FloatRef
        player.value.resumePlayback()
        showMiniList.value = false
        listPlayerState.element = 0f
      }
    }
  }

  /**
   * Kinds 0 and 1 share invoke2 and return Unit. The certificate branch needs a non-null cleaner,
   * or the !! throws.
   */
  override fun invoke(): Any {
    when (kind) {
      0, 1 -> {
        invoke2()
        return Unit
      }
      else -> {
        first as CertificatePinner
        val hostname = (third as Address).url.host
        return first.certificateChainCleaner!!.clean((second as Handshake).peerCertificates,
            hostname)
      }
    }
  }
}
