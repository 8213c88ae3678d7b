/*
 * Room DAO for the bin table. It offers an insert that replaces a row with the same id, a delete
 * of every row, a row count, and a count query that matches a card bin against points rules.
 */
package mx.lorneno.library.data.datasource.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import mx.lorneno.library.data.datasource.local.database.entity.BinEntity

/**
 * Bin dao.
 */
@Dao
interface BinDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertBin(binEntity: BinEntity): Long

  @Transaction
  @Query("DELETE FROM bin")
  fun deleteAll(): Int

  @Query("SELECT COUNT(*) FROM bin")
  fun getCount(): Int

  /**
   * A row matches when its bin equals cardBin and either its bankCode and pointsType both equal
   * the given values, or its bankId is 12 and its type is CREDIT or credit. A result of zero means
   * no row matched.
   */
  @Query("SELECT COUNT(*) FROM bin WHERE bin=:cardBin and ((bankCode=:bankCode and pointsType=:bancomerPointsType) or (bankId = 12 and type IN ('CREDIT', 'credit')))")
  fun validateIfBinIsBbvaPoints(cardBin: String, bankCode: String, bancomerPointsType: String): Int
}
