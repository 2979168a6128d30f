package bbin.mobile.data.source.local.independent

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface IndependentDao {

    /**
     * Blocking read; null when the game kind has no stored domain.
     */
    @Query("SELECT * FROM IndependentEntity WHERE gameKind = :gameKind")
    fun getDirectIndependent(gameKind: String): IndependentEntity?

    /**
     * Single errors with EmptyResultSetException if no row matches gameKind.
     */
    @Query("SELECT * FROM IndependentEntity WHERE gameKind = :gameKind")
    fun getIndependent(gameKind: String): Single<IndependentEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIndependentList(independentEntities: List<IndependentEntity>): Single<List<Long>>
}
