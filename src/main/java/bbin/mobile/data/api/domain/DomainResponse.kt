package bbin.mobile.data.api.domain

/**
 * Answer of the domain-list request: a status and the domains the platform serves now.
 */
data class DomainResponse(
    val status: String? = null,
    val data: List<String> = emptyList()
)
