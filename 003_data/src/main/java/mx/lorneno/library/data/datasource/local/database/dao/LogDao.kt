package mx.lorneno.library.data.datasource.local.database.dao

import mx.lorneno.library.data.datasource.local.database.entity.LogEntity

/**
 * Log dao. LogEntity is not one of the Room database's entities, so the logs are kept in memory
 * for the life of this object and are lost when the process ends.
 */
class LogDao {

  private val logs = mutableListOf<LogEntity>()

  @Synchronized
  fun insertLog(logEntity: LogEntity) {
    logs.add(logEntity)
  }

  /**
   * Returns how many logs were deleted.
   */
  @Synchronized
  fun deleteAll(): Int {
    val count = logs.size
    logs.clear()
    return count
  }

  /**
   * Both bounds are inclusive, in epoch milliseconds like createdAt; insertion order is kept.
   */
  @Synchronized
  fun getLogsByRangeDates(dateStart: Long, dateEnd: Long): List<LogEntity> =
    logs.filter { it.createdAt in dateStart..dateEnd }
}
