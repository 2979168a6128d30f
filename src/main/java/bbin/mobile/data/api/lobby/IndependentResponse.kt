/*
 * Envelope pairing status, errorCode and version with an IndependentEntity payload; no field has a
 * default.
 */
package bbin.mobile.data.api.lobby

import bbin.mobile.data.source.local.independent.IndependentEntity

data class IndependentResponse(
    val status: String,
    val errorCode: String,
    val data: IndependentEntity,
    val version: String
)
