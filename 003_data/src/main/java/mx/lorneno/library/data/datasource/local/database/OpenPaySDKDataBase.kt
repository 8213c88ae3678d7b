/*
 * Room database that holds five tables, one for each listed entity: bin, transactions, merchant,
 * merchant_slot and connected_device. Each abstract getter returns a DAO whose code Room
 * generates, so callers get every DAO through one instance of this class. The schema is declared
 * as version 1, and Room checks the stored schema against that number, so changing any listed
 * entity also means changing the version.
 */
package mx.lorneno.library.data.datasource.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import mx.lorneno.library.data.datasource.local.database.dao.BinDao
import mx.lorneno.library.data.datasource.local.database.dao.ConnectedDeviceDao
import mx.lorneno.library.data.datasource.local.database.dao.MerchantDao
import mx.lorneno.library.data.datasource.local.database.dao.MerchantSlotDao
import mx.lorneno.library.data.datasource.local.database.dao.TransactionDao
import mx.lorneno.library.data.datasource.local.database.entity.BinEntity
import mx.lorneno.library.data.datasource.local.database.entity.ConnectedDeviceEntity
import mx.lorneno.library.data.datasource.local.database.entity.MerchantEntity
import mx.lorneno.library.data.datasource.local.database.entity.MerchantSlotEntity
import mx.lorneno.library.data.datasource.local.database.entity.TransactionEntity

/**
 * OpenPay SDK data base.
 */
@Database(
  entities = [BinEntity::class, TransactionEntity::class, MerchantEntity::class, MerchantSlotEntity::class,
    ConnectedDeviceEntity::class],
  version = 1
)
/**
 * The class is abstract, so instances come from Room's database builder, never from a constructor.
 */
abstract class OpenPaySDKDataBase : RoomDatabase() {
  abstract fun binDao(): BinDao

  abstract fun transactionDao():TransactionDao

  abstract fun merchantDao():MerchantDao

  abstract fun merchantSlotDao():MerchantSlotDao

  abstract fun connectedDeviceDao():ConnectedDeviceDao
}
