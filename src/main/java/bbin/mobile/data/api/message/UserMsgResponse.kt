package bbin.mobile.data.api.message

import bbin.mobile.data.source.local.message.UserMsgEntity

/** The member's messages, as the platform lists them. */
class UserMsgResponse : ArrayList<UserMsgEntity>()
