/*
 * Stores and reads terminal data in the local database through four DAOs: card bins, merchants,
 * per-terminal merchant slots and connected devices. Most methods map domain models to entities
 * where needed and forward a single call to one DAO. insertMerchantDetails writes a merchant and,
 * only when missing, its slot row, while insertConnectedDeviceInfo keeps a stored key-injected
 * date across a device insert. Slot rows are found by slot key plus terminal serial, and their
 * keyInjected and renewKey values start at 0 and are changed later through the update methods.
 */
package mx.lorneno.library.data.datasource.local

import mx.lorneno.library.data.datasource.local.database.dao.BinDao
import mx.lorneno.library.data.datasource.local.database.dao.ConnectedDeviceDao
import mx.lorneno.library.data.datasource.local.database.dao.MerchantDao
import mx.lorneno.library.data.datasource.local.database.dao.MerchantSlotDao
import mx.lorneno.library.data.datasource.local.database.entity.MerchantEntity
import mx.lorneno.library.data.datasource.local.database.entity.MerchantSlotEntity
import mx.lorneno.library.data.mapper.eglobal.mapToDataBaseBin
import mx.lorneno.library.data.mapper.eglobal.mapToDataBaseConnectedDeviceEntity
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.datasource.EglobalLocalDataSource
import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.model.eglobal.Merchant

class EglobalLocalDataSourceImpl(
  private val binDao: BinDao,
  private val merchantDao: MerchantDao,
  private val merchantSlotDao: MerchantSlotDao,
  private val connectedDeviceDao: ConnectedDeviceDao
): EglobalLocalDataSource {

  /**
   * Fixed filter values handed to the bin query, so callers pass only the card bin.
   */
  companion object {
    private const val BBVA_BANK_CODE = "012"
    private const val BANCOMER_POINTS_TYPE = "BANCOMER"
  }

  override suspend fun deleteAllLocalBines(): Int = binDao.deleteAll()

  /**
   * Insert the bins into local data base
   */
  @Suppress("EXPLICIT_CAST_TO_ANY")
  override suspend fun insertLocalBines(bines: List<Bin>) {
    // Each bin is mapped and written in its own DAO call; the loop is not wrapped in a transaction
    // here, and an empty list writes nothing.
    bines.forEach { bin ->
      binDao.insertBin(bin.mapToDataBaseBin())
    }
  }

  /**
   * Validates if the bin column is a BBVA bin
   */
  override suspend fun isBinToBbvaPoints(cardBin: String): Int {
    // The answer is the DAO's Int rather than a Boolean, and the bin only counts as a match
    // together with the BBVA bank code and the BANCOMER points type.
    return binDao.validateIfBinIsBbvaPoints(cardBin, BBVA_BANK_CODE, BANCOMER_POINTS_TYPE)
  }

  /**
   * Get the number of records in Bin table
   */
  override suspend fun getBinesCount(): Int {
    return binDao.getCount()
  }

  /**
   * Writes one merchant row with renewKey 0 from the merchant's name and slot key, then makes sure
   * a slot row exists for that slot key on the device's serial.
   */
  override suspend fun insertMerchantDetails(
    merchant: Merchant,
    deviceInfo: ConnectedDeviceQ8,
    isTop: Boolean
  ) {
    val merchantNameToInsert = merchant.merchantName
    val slotKeyNameToInsert = merchant.slotKey.keyName
    val slotKeyToInsert = merchant.slotKey.slotKey.toInt()


    val merchantEntity = MerchantEntity(
      merchantName = merchantNameToInsert,
      keyName = slotKeyNameToInsert,
      slotKey = slotKeyToInsert,
      renewKey = 0
    )

    merchantDao.insertMerchant(merchantEntity)

    /* The merchant is always inserted, while the merchantSlot is only inserted
       * when none exists yet for its slotKey and serial.
       */
    val merchantSlotCount = merchantSlotDao.getCountSlotInfoBySlotKeyAndSerialId(
      slotKey = merchant.slotKey.slotKey.toInt(),
      serial = deviceInfo.serial
    )

    // Only the first call for a slot key and serial writes the slot row, with keyInjected and
    // renewKey 0. Later calls leave the existing slot row untouched.
    if (merchantSlotCount == 0) {
      val merchantSlotEntity = MerchantSlotEntity(
        keyInjected = 0,
        renewKey = 0,
        slotKey = merchant.slotKey.slotKey.toInt(),
        terminalSerialId = deviceInfo.serial
      )
      merchantSlotDao.insertMerchantSlot(merchantSlotEntity)
    }
  }

  /**
   * A slot with no key name stored gives an empty string instead of null.
   */
  override suspend fun getMerchantKeyNameBySlot(slotKey: Int): String {
    return merchantDao.getMerchantKeyNameBySlot(slotKey).orEmpty()
  }

  override suspend fun isMerchantSlotKeyValidated(serial: String, slotKey: Int): Boolean {
    return merchantSlotDao.isMerchantSlotKeyValidated(
      serial = serial,
      slotKey = slotKey
    )
  }

  override suspend fun updateMerchantSlotKeyInjectedBySlot(
    slotKey: Int,
    serial: String,
    status: Int
  ) {
    merchantSlotDao.updateMerchantSlotKeyInjectedBySlot(
      slotKey = slotKey,
      serial = serial,
      status = status
    )
  }

  /**
   * The key-injected date is read before the device row is written and written back afterwards, so
   * saving the device again does not drop a date stored earlier, even if the mapped entity does
   * not carry it.
   */
  override suspend fun insertConnectedDeviceInfo(connectedDeviceQ8: ConnectedDeviceQ8) {
    val keyInjectedDate = connectedDeviceDao.getKeyInjectedDateBySerial(connectedDeviceQ8.serial)

    connectedDeviceDao.insertConnectedDevice(connectedDeviceQ8.mapToDataBaseConnectedDeviceEntity())

    // Null and empty dates are both skipped, so a device seen for the first time gets no date set
    // here.
    if(!keyInjectedDate.isNullOrEmpty()) {
      connectedDeviceDao.updateKeyInjectedDateBySerial(
        keyInjectedDate = keyInjectedDate,
        serial = connectedDeviceQ8.serial
      )
    }
  }

  override suspend fun updateKeyInjectedDateBySerial(keyInjectedDate: String, serial: String) {
    return connectedDeviceDao.updateKeyInjectedDateBySerial(
      keyInjectedDate = keyInjectedDate,
      serial = serial
    )
  }

  /**
   * A serial with no row, or with no date stored, gives an empty string.
   */
  override suspend fun getKeyInjectedDateBySerial(serial: String): String {
    return connectedDeviceDao.getKeyInjectedDateBySerial(serial).orEmpty()
  }

  /**
   * Reads the renewKey value of one slot on one terminal; insertMerchantDetails creates it as 0
   * and updateRenewKeyBySlotAndTerminal changes it.
   */
  override suspend fun getRenewKeyBySlotAndTerminal(slotKey: Int, serial: String): Int {
    return merchantSlotDao.getRenewKeyBySlotAndTerminal(slotKey, serial)
  }

  override suspend fun updateRenewKeyBySlotAndTerminal(status: Int, slotKey: Int, serial: String) {
    return merchantSlotDao.updateRenewKeyBySlotAndTerminal(status, slotKey, serial)
  }
}
