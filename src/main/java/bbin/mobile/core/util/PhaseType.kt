package bbin.mobile.core.util

import android.content.Context
import com.game6.`in`.r1.R

/**
 * The ports of the app's domains. A domain is stored with its port replaced by a placeholder and
 * gets it back from here by host name; the hosts and their ports are listed in the domain_ports
 * array as "host:port".
 */
object PhaseType {

    private const val MOBILE_API_PREFIX = "mobapi."

    private var ports: Map<String, Int> = emptyMap()

    /** Reads the domain_ports array; call once at start before parsePort. */
    fun init(context: Context) {
        ports = context.resources.getStringArray(R.array.domain_ports)
            .mapNotNull { entry ->
                val host = entry.substringBeforeLast(':', "").trim().lowercase()
                val port = entry.substringAfterLast(':').trim().toIntOrNull()
                if (host.isEmpty() || port == null) null else host to port
            }
            .toMap()
    }

    /**
     * The port of host, with or without the "mobapi." prefix of the mobile API address, e.g.
     * "mobapi.a.example" and "a.example" give the same port. An unknown host, or a call before
     * init, gives -1.
     */
    fun parsePort(host: String): Int {
        val name = host.trim().lowercase().removePrefix(MOBILE_API_PREFIX)
        return ports[name] ?: -1
    }
}
