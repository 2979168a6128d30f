/*
 * Room row for a repository with an integer id as its primary key, plus a name and an owner
 * string.
 */
package bbin.mobile.data.source.local.example.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "repository")
class RepositoryEntity(
        @PrimaryKey
        val id: Int,
        val name: String,
        val owner: String
)
