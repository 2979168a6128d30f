/*
 * Stores one domain string under a domainCode; domain is the primary key, so each domain appears
 * once.
 */
package bbin.mobile.data.source.local.domain

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "domain_entity")
class DomainEntity(
        val domainCode:String = "@@@",
        @PrimaryKey(autoGenerate = false)
        val domain: String
)
