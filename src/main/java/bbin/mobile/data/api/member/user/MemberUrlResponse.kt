package bbin.mobile.data.api.member.user

import bbin.mobile.data.source.local.basic.MemberUrlEntity

/**
 * The member-centre pages: a list of web keys with their paths, stored as they come.
 */
class MemberUrlResponse : ArrayList<MemberUrlEntity>()
