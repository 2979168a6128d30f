package bbin.mobile.data.api.lobby

import bbin.mobile.data.source.local.lobby.ProductListEntity

/**
 * The products of one product type; gameTag, productType and domainCode are filled in by the app.
 */
data class ProductListResponse(
    val data: List<ProductListEntity> = listOf()
)
