/*
 * Backs a Room database of five tables with SQLite. It creates the version 1 schema, checks
 * existing tables against the expected columns when Room asks for validation, and forwards create,
 * open and destructive-migration events to the registered callbacks. createOpenHelper hands a
 * RoomOpenHelper delegate to the configured SQLite helper factory. That delegate's onOpen stores
 * the opened database and starts the invalidation tracker that createInvalidationTracker builds
 * for the same five tables. clearAllTables empties every table in one transaction, and the five
 * DAO accessors each build their DAO lazily, once per database instance, under the instance's own
 * lock.
 */
package mx.lorneno.library.data.datasource.local.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mx.lorneno.library.data.datasource.local.database.dao.BinDao;
import mx.lorneno.library.data.datasource.local.database.dao.BinDao_Impl;
import mx.lorneno.library.data.datasource.local.database.dao.ConnectedDeviceDao;
import mx.lorneno.library.data.datasource.local.database.dao.ConnectedDeviceDao_Impl;
import mx.lorneno.library.data.datasource.local.database.dao.MerchantDao;
import mx.lorneno.library.data.datasource.local.database.dao.MerchantDao_Impl;
import mx.lorneno.library.data.datasource.local.database.dao.MerchantSlotDao;
import mx.lorneno.library.data.datasource.local.database.dao.MerchantSlotDao_Impl;
import mx.lorneno.library.data.datasource.local.database.dao.TransactionDao;
import mx.lorneno.library.data.datasource.local.database.dao.TransactionDao_Impl;

/**
 * Every table name listed in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables must stay in step, so adding or renaming a table
 * means editing all five places.
 */
public final class OpenPaySDKDataBase_Impl extends OpenPaySDKDataBase {
    /**
     * The DAO fields stay null until first requested. They are volatile so that the lock-free null
     * check in each accessor sees a fully constructed object once another thread has published it
     * inside the synchronized block.
     */
    private volatile BinDao _binDao;
    private volatile ConnectedDeviceDao _connectedDeviceDao;
    private volatile MerchantDao _merchantDao;
    private volatile MerchantSlotDao _merchantSlotDao;
    private volatile TransactionDao _transactionDao;

    /**
     * Room calls this with its DatabaseConfiguration when opening. The RoomOpenHelper wraps the
     * delegate below and receives two hash strings, and the first must equal the identity hash
     * that createAllTables writes into room_master_table.
     */
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version. getAutoMigrations returns none, so a later version must be
        // reached through migrations supplied in the configuration or by the destructive path in
        // dropAllTables.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase db) {
                // The bin table uses an AUTOINCREMENT id, and boolean-looking fields such as
                // allows6DigitMasking are stored as INTEGER. The columns without NOT NULL are
                // exactly those marked notNull false in onValidateSchema, so any edit here must be
                // mirrored there or validation fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idBin` INTEGER NOT NULL, `bin` TEXT NOT NULL, `allows6DigitMasking` INTEGER NOT NULL, `allows8DigitMasking` INTEGER NOT NULL, `bank` TEXT, `bankCode` TEXT, `bankId` TEXT, `bankName` TEXT, `bbvaWallet` INTEGER NOT NULL, `brand` TEXT NOT NULL, `category` TEXT, `level` TEXT, `pointsType` TEXT, `product` TEXT, `provider` TEXT, `type` TEXT NOT NULL)");
                // transactions has no generated id; its primary key is the idTransaction text
                // supplied by the caller.
                db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`idTransaction` TEXT NOT NULL, `transactionData` TEXT NOT NULL, `tc` TEXT NOT NULL, `tcDataSent` INTEGER NOT NULL, PRIMARY KEY(`idTransaction`))");
                // merchant and merchant_slot both hold slotKey and renewKey as INTEGER, while
                // connected_device stores slotKey as TEXT, so the same name has different column
                // types across tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `merchant` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slotKey` INTEGER NOT NULL, `merchantName` TEXT NOT NULL, `keyName` TEXT NOT NULL, `renewKey` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `merchant_slot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyInjected` INTEGER NOT NULL, `renewKey` INTEGER NOT NULL, `slotKey` INTEGER NOT NULL, `terminalSerialId` TEXT NOT NULL)");
                // connected_device is keyed by the serial text, giving one row per serial; every
                // column is NOT NULL, including keyInjectedDate, which is stored as TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `connected_device` (`serial` TEXT NOT NULL, `firmwareVersion` TEXT NOT NULL, `batteryCheck` TEXT NOT NULL, `codResponse` INTEGER NOT NULL, `command` TEXT NOT NULL, `model` TEXT NOT NULL, `message` TEXT NOT NULL, `status` TEXT NOT NULL, `slotKey` TEXT NOT NULL, `slotKeyName` TEXT NOT NULL, `keyInjectedDate` TEXT NOT NULL, PRIMARY KEY(`serial`))");
                // room_master_table keeps a single row at id 42 holding the identity hash; INSERT
                // OR REPLACE overwrites that row instead of adding a second one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd44198d40fe442a6787c9eed3748a99b')");
            }

            // Drops only the five data tables and leaves room_master_table in place, then tells
            // each callback about the destructive migration once the drops have run.
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `bin`");
                db.execSQL("DROP TABLE IF EXISTS `transactions`");
                db.execSQL("DROP TABLE IF EXISTS `merchant`");
                db.execSQL("DROP TABLE IF EXISTS `merchant_slot`");
                db.execSQL("DROP TABLE IF EXISTS `connected_device`");
                // mCallbacks is null when no callbacks were registered. The size is read once and
                // the list is walked by index, so callbacks run in list order.
                if (OpenPaySDKDataBase_Impl.this.mCallbacks != null) {
                    int size = OpenPaySDKDataBase_Impl.this.mCallbacks.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) OpenPaySDKDataBase_Impl.this.mCallbacks.get(index)).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables when the database is new; it only forwards to the
            // callbacks, since the tables already exist at this point.
            public void onCreate(SupportSQLiteDatabase db) {
                if (OpenPaySDKDataBase_Impl.this.mCallbacks != null) {
                    int size = OpenPaySDKDataBase_Impl.this.mCallbacks.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) OpenPaySDKDataBase_Impl.this.mCallbacks.get(index)).onCreate(db);
                    }
                }
            }

            // mDatabase is assigned before internalInitInvalidationTracker, and both happen before
            // the callbacks run, so a callback that queries or observes tables finds the database
            // and tracker ready.
            public void onOpen(SupportSQLiteDatabase db) {
                OpenPaySDKDataBase_Impl.this.mDatabase = db;
                OpenPaySDKDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (OpenPaySDKDataBase_Impl.this.mCallbacks != null) {
                    int size = OpenPaySDKDataBase_Impl.this.mCallbacks.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) OpenPaySDKDataBase_Impl.this.mCallbacks.get(index)).onOpen(db);
                    }
                }
            }

            // Removes FTS sync triggers before a migration; this schema declares no FTS tables,
            // matching the empty shadow-table map in createInvalidationTracker.
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Empty because there are no FTS triggers to recreate after migrating.
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Builds the expected TableInfo for each table, reads the live one with TableInfo.read
            // and compares the two. The first mismatch returns a failed result whose message shows
            // the expected and found descriptions, and later tables are not checked.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gets a name, SQL type, NOT NULL flag, primary-key position (1 for
                // id, 0 otherwise) and a null default; the map is sized for the 17 bin columns.
                Map hashMap = new HashMap(17);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("idBin", new TableInfo.Column("idBin", "INTEGER", true, 0, null, 1));
                hashMap.put("bin", new TableInfo.Column("bin", "TEXT", true, 0, null, 1));
                hashMap.put("allows6DigitMasking", new TableInfo.Column("allows6DigitMasking", "INTEGER", true, 0, null, 1));
                hashMap.put("allows8DigitMasking", new TableInfo.Column("allows8DigitMasking", "INTEGER", true, 0, null, 1));
                // These nine columns are nullable (notNull false), matching the TEXT columns
                // declared without NOT NULL in createAllTables.
                hashMap.put("bank", new TableInfo.Column("bank", "TEXT", false, 0, null, 1));
                hashMap.put("bankCode", new TableInfo.Column("bankCode", "TEXT", false, 0, null, 1));
                hashMap.put("bankId", new TableInfo.Column("bankId", "TEXT", false, 0, null, 1));
                hashMap.put("bankName", new TableInfo.Column("bankName", "TEXT", false, 0, null, 1));
                hashMap.put("bbvaWallet", new TableInfo.Column("bbvaWallet", "INTEGER", true, 0, null, 1));
                hashMap.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, 1));
                hashMap.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                hashMap.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, 1));
                hashMap.put("pointsType", new TableInfo.Column("pointsType", "TEXT", false, 0, null, 1));
                hashMap.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, 1));
                hashMap.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                // Empty sets state that the bin table expects no foreign keys or indices, and the
                // same holds for every table below.
                Set _foreignKeys = new HashSet(0);
                Set _indices = new HashSet(0);
                TableInfo _info = new TableInfo("bin", hashMap, _foreignKeys, _indices);
                TableInfo _existingBin = TableInfo.read(db, "bin");
                // Any difference between the expected and the read description, such as a missing
                // table or column, fails here with the BinEntity name in the message.
                if (!_info.equals(_existingBin)) {
                    return new RoomOpenHelper.ValidationResult(false, new StringBuilder().append("bin(mx.lorneno.library.data.datasource.local.database.entity.BinEntity).\n Expected:\n").append(_info).append("\n Found:\n").append(_existingBin).toString());
                }
                // transactions is checked second: four columns, with idTransaction as the single
                // text primary key.
                Map hashMap2 = new HashMap(4);
                hashMap2.put("idTransaction", new TableInfo.Column("idTransaction", "TEXT", true, 1, null, 1));
                hashMap2.put("transactionData", new TableInfo.Column("transactionData", "TEXT", true, 0, null, 1));
                hashMap2.put("tc", new TableInfo.Column("tc", "TEXT", true, 0, null, 1));
                hashMap2.put("tcDataSent", new TableInfo.Column("tcDataSent", "INTEGER", true, 0, null, 1));
                Set _foreignKeys2 = new HashSet(0);
                Set _indices2 = new HashSet(0);
                TableInfo _info2 = new TableInfo("transactions", hashMap2, _foreignKeys2, _indices2);
                TableInfo _existingTransactions = TableInfo.read(db, "transactions");
                if (!_info2.equals(_existingTransactions)) {
                    return new RoomOpenHelper.ValidationResult(false, new StringBuilder().append("transactions(mx.lorneno.library.data.datasource.local.database.entity.TransactionEntity).\n Expected:\n").append(_info2).append("\n Found:\n").append(_existingTransactions).toString());
                }
                // merchant is checked third, with slotKey and renewKey expected as INTEGER.
                Map hashMap3 = new HashMap(5);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("slotKey", new TableInfo.Column("slotKey", "INTEGER", true, 0, null, 1));
                hashMap3.put("merchantName", new TableInfo.Column("merchantName", "TEXT", true, 0, null, 1));
                hashMap3.put("keyName", new TableInfo.Column("keyName", "TEXT", true, 0, null, 1));
                hashMap3.put("renewKey", new TableInfo.Column("renewKey", "INTEGER", true, 0, null, 1));
                Set _foreignKeys3 = new HashSet(0);
                Set _indices3 = new HashSet(0);
                TableInfo _info3 = new TableInfo("merchant", hashMap3, _foreignKeys3, _indices3);
                TableInfo _existingMerchant = TableInfo.read(db, "merchant");
                if (!_info3.equals(_existingMerchant)) {
                    return new RoomOpenHelper.ValidationResult(false, new StringBuilder().append("merchant(mx.lorneno.library.data.datasource.local.database.entity.MerchantEntity).\n Expected:\n").append(_info3).append("\n Found:\n").append(_existingMerchant).toString());
                }
                // merchant_slot is checked fourth. It has the same id, slotKey and renewKey layout
                // as merchant, plus keyInjected and terminalSerialId.
                Map hashMap4 = new HashMap(5);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("keyInjected", new TableInfo.Column("keyInjected", "INTEGER", true, 0, null, 1));
                hashMap4.put("renewKey", new TableInfo.Column("renewKey", "INTEGER", true, 0, null, 1));
                hashMap4.put("slotKey", new TableInfo.Column("slotKey", "INTEGER", true, 0, null, 1));
                hashMap4.put("terminalSerialId", new TableInfo.Column("terminalSerialId", "TEXT", true, 0, null, 1));
                Set _foreignKeys4 = new HashSet(0);
                Set _indices4 = new HashSet(0);
                TableInfo _info4 = new TableInfo("merchant_slot", hashMap4, _foreignKeys4, _indices4);
                TableInfo _existingMerchantSlot = TableInfo.read(db, "merchant_slot");
                if (!_info4.equals(_existingMerchantSlot)) {
                    return new RoomOpenHelper.ValidationResult(false, new StringBuilder().append("merchant_slot(mx.lorneno.library.data.datasource.local.database.entity.MerchantSlotEntity).\n Expected:\n").append(_info4).append("\n Found:\n").append(_existingMerchantSlot).toString());
                }
                // connected_device is checked last, with eleven NOT NULL columns and serial as its
                // primary key.
                Map hashMap5 = new HashMap(11);
                hashMap5.put("serial", new TableInfo.Column("serial", "TEXT", true, 1, null, 1));
                hashMap5.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", true, 0, null, 1));
                hashMap5.put("batteryCheck", new TableInfo.Column("batteryCheck", "TEXT", true, 0, null, 1));
                hashMap5.put("codResponse", new TableInfo.Column("codResponse", "INTEGER", true, 0, null, 1));
                hashMap5.put("command", new TableInfo.Column("command", "TEXT", true, 0, null, 1));
                hashMap5.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
                hashMap5.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                hashMap5.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                // slotKey is TEXT here, unlike the INTEGER slotKey expected in merchant and
                // merchant_slot.
                hashMap5.put("slotKey", new TableInfo.Column("slotKey", "TEXT", true, 0, null, 1));
                hashMap5.put("slotKeyName", new TableInfo.Column("slotKeyName", "TEXT", true, 0, null, 1));
                hashMap5.put("keyInjectedDate", new TableInfo.Column("keyInjectedDate", "TEXT", true, 0, null, 1));
                Set _foreignKeys5 = new HashSet(0);
                Set _indices5 = new HashSet(0);
                TableInfo _info5 = new TableInfo("connected_device", hashMap5, _foreignKeys5, _indices5);
                TableInfo _existingConnectedDevice = TableInfo.read(db, "connected_device");
                if (!_info5.equals(_existingConnectedDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, new StringBuilder().append("connected_device(mx.lorneno.library.data.datasource.local.database.entity.ConnectedDeviceEntity).\n Expected:\n").append(_info5).append("\n Found:\n").append(_existingConnectedDevice).toString());
                }
                // Reached only when all five tables matched, so no message is attached.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d44198d40fe442a6787c9eed3748a99b", "3e9620a923939a4116ecdb3c47e70393");
        // Wraps the callback in a SQLite configuration using the context and database name from
        // Room's configuration; the factory in that configuration decides which helper
        // implementation is returned.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The tracker watches the five data tables so observers learn of writes. Both maps are empty
     * because the schema has no FTS shadow tables and no views.
     */
    public InvalidationTracker createInvalidationTracker() {
        Map<String, String> _shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bin", "transactions", "merchant", "merchant_slot", "connected_device");
    }

    /**
     * Deletes every row from the five tables as one unit of work, then reclaims file space.
     */
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
            // all five deletes back. AUTOINCREMENT counters in sqlite_sequence are not reset, so
            // new bin, merchant and merchant_slot rows keep numbering after the old highest ids.
            beginTransaction();
            _db.execSQL("DELETE FROM `bin`");
            _db.execSQL("DELETE FROM `transactions`");
            _db.execSQL("DELETE FROM `merchant`");
            _db.execSQL("DELETE FROM `merchant_slot`");
            _db.execSQL("DELETE FROM `connected_device`");
            setTransactionSuccessful();
        } finally {
            // Runs whether the deletes committed or were rolled back.
            endTransaction();
            // A full WAL checkpoint moves logged pages into the main file before VACUUM; the
            // cursor is closed at once because its result is not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the vacuum is skipped when the caller
            // still holds an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation needs, letting Room
     * check that every required converter was supplied.
     */
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(BinDao.class, BinDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TransactionDao.class, TransactionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MerchantDao.class, MerchantDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MerchantSlotDao.class, MerchantSlotDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ConnectedDeviceDao.class, ConnectedDeviceDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * No auto-migration specs are needed, so the set is empty.
     */
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Returns an empty fixed-size list, because this database declares no automatic migrations.
     */
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public BinDao binDao() {
        // Double-checked locking: the volatile field is read without the lock on the fast path.
        // Only when it is null does the thread lock and re-check, so concurrent first calls still
        // build a single BinDao.
        BinDao _binDao;
        if (this._binDao != null) {
            return this._binDao;
        }
        // All five accessors lock the same database instance, so first-time creation of different
        // DAOs is serialized.
        synchronized (this) {
            if (this._binDao == null) {
                this._binDao = new BinDao_Impl(this);
            }
            // The field is copied to a local inside the lock and returned after it, avoiding
            // another volatile read.
            _binDao = this._binDao;
        }
        return _binDao;
    }

    @Override
    public TransactionDao transactionDao() {
        // Same lazy, locked creation as binDao; the TransactionDao_Impl receives this database and
        // is reused by every later call.
        TransactionDao _transactionDao;
        if (this._transactionDao != null) {
            return this._transactionDao;
        }
        synchronized (this) {
            if (this._transactionDao == null) {
                this._transactionDao = new TransactionDao_Impl(this);
            }
            _transactionDao = this._transactionDao;
        }
        return _transactionDao;
    }

    @Override
    public MerchantDao merchantDao() {
        // Same pattern for MerchantDao: it is created once on first request and shared afterwards.
        MerchantDao _merchantDao;
        if (this._merchantDao != null) {
            return this._merchantDao;
        }
        synchronized (this) {
            if (this._merchantDao == null) {
                this._merchantDao = new MerchantDao_Impl(this);
            }
            _merchantDao = this._merchantDao;
        }
        return _merchantDao;
    }

    @Override
    public MerchantSlotDao merchantSlotDao() {
        // Same pattern for MerchantSlotDao, guarded by the shared lock on this instance.
        MerchantSlotDao _merchantSlotDao;
        if (this._merchantSlotDao != null) {
            return this._merchantSlotDao;
        }
        synchronized (this) {
            if (this._merchantSlotDao == null) {
                this._merchantSlotDao = new MerchantSlotDao_Impl(this);
            }
            _merchantSlotDao = this._merchantSlotDao;
        }
        return _merchantSlotDao;
    }

    @Override
    public ConnectedDeviceDao connectedDeviceDao() {
        // Same pattern for ConnectedDeviceDao; after the first call the fast path returns without
        // locking.
        ConnectedDeviceDao _connectedDeviceDao;
        if (this._connectedDeviceDao != null) {
            return this._connectedDeviceDao;
        }
        synchronized (this) {
            if (this._connectedDeviceDao == null) {
                this._connectedDeviceDao = new ConnectedDeviceDao_Impl(this);
            }
            _connectedDeviceDao = this._connectedDeviceDao;
        }
        return _connectedDeviceDao;
    }
}
