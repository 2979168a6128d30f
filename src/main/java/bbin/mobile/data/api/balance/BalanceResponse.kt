package bbin.mobile.data.api.balance

import bbin.mobile.data.source.local.balance.BalanceEntity

/**
 * One entry per game platform: its kind, name, balance and whether it is under maintenance.
 */
class BalanceResponse : ArrayList<BalanceEntity>()
