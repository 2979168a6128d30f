/*
 * Pairs a string id with a BlockChainResponse.Entity; as a plain class, two instances compare
 * equal only by identity.
 */
package bbin.mobile.data.api.lobby

class BlockChainEntity(val id: String, val entity: BlockChainResponse.Entity)
