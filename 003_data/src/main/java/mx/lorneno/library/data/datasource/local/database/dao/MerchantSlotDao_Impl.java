/*
 * Keeps per-terminal slot state in the merchant_slot table, where every query selects rows by the
 * pair of slotKey and terminalSerialId. Rows are inserted or replaced whole, two shared UPDATE
 * statements change the renewKey or keyInjected column of matching rows, and three reads return a
 * row count, the renewKey value, or keyInjected as a boolean. Writes commit only when the
 * statement finishes; every query and shared statement is released in a finally block.
 */
package mx.lorneno.library.data.datasource.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import mx.lorneno.library.data.datasource.local.database.entity.MerchantSlotEntity;

@SuppressWarnings("unchecked")
public final class MerchantSlotDao_Impl implements MerchantSlotDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MerchantSlotEntity> __insertionAdapterOfMerchantSlotEntity;

  /**
   * Shared compiled UPDATEs, one per column; each acquire is paired with a release after its
   * transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRenewKeyBySlotAndTerminal;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMerchantSlotKeyInjectedBySlot;

  public MerchantSlotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMerchantSlotEntity = new EntityInsertionAdapter<MerchantSlotEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif writes an id of 0 as NULL; the other columns are written exactly as given, and a
        // conflicting row is replaced.
        return "INSERT OR REPLACE INTO `merchant_slot` (`id`,`keyInjected`,`renewKey`,`slotKey`,`terminalSerialId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MerchantSlotEntity value) {
        stmt.bindLong(1, value.getId());
        // keyInjected, renewKey and slotKey are numeric and never NULL; only the terminal serial
        // may bind NULL.
        stmt.bindLong(2, value.getKeyInjected());
        stmt.bindLong(3, value.getRenewKey());
        stmt.bindLong(4, value.getSlotKey());
        if (value.getTerminalSerialId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTerminalSerialId());
        }
      }
    };
    this.__preparedStmtOfUpdateRenewKeyBySlotAndTerminal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE merchant_slot SET renewKey =? WHERE slotKey=? and terminalSerialId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMerchantSlotKeyInjectedBySlot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE merchant_slot SET keyInjected =? WHERE slotKey=? and terminalSerialId=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertMerchantSlot(MerchantSlotEntity merchantSlot) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the written row.
      final long _result = __insertionAdapterOfMerchantSlotEntity.insertAndReturnId(merchantSlot);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRenewKeyBySlotAndTerminal(int renew, int slot, String serial) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRenewKeyBySlotAndTerminal.acquire();
    int _argIndex = 1;
    // Placeholders follow the SQL: the new renew value first, then slot, then serial. A null
    // serial matches no row, leaving every row unchanged.
    _stmt.bindLong(_argIndex, renew);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, slot);
    _argIndex = 3;
    if (serial == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serial);
    }
    __db.beginTransaction();
    try {
      // Updates every row with this slot and serial; the affected count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRenewKeyBySlotAndTerminal.release(_stmt);
    }
  }

  @Override
  public void updateMerchantSlotKeyInjectedBySlot(int slot, String serial, int injected) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMerchantSlotKeyInjectedBySlot.acquire();
    int _argIndex = 1;
    // The method takes injected last but the SQL needs it first, for the SET clause, so it binds
    // to index 1 ahead of slot and serial; reordering these binds would write the slot number into
    // keyInjected.
    _stmt.bindLong(_argIndex, injected);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, slot);
    _argIndex = 3;
    if (serial == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serial);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMerchantSlotKeyInjectedBySlot.release(_stmt);
    }
  }

  @Override
  public int getCountSlotInfoBySlotKeyAndSerialId(int slot, String serial) {
    final String _sql = "SELECT COUNT(*) FROM merchant_slot WHERE slotKey=? and terminalSerialId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, slot);
    _argIndex = 2;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The count of rows for this slot and serial pair; 0 means no such row exists.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRenewKeyBySlotAndTerminal(int slot, String serial) {
    final String _sql = "SELECT renewKey FROM merchant_slot WHERE slotKey=? and terminalSerialId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, slot);
    _argIndex = 2;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads renewKey from the first matching row. When nothing matches the result is also 0, the
      // same as a stored 0, so only getCountSlotInfoBySlotKeyAndSerialId tells the two apart.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isMerchantSlotKeyValidated(String serial, int slot) {
    // The parameters arrive as serial then slot, but the SQL binds slot first and serial second.
    final String _sql = "SELECT keyInjected FROM merchant_slot WHERE slotKey=? and terminalSerialId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, slot);
    _argIndex = 2;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any non-zero keyInjected, such as 1 or 2, reads as true and 0 as false; a missing row
        // also gives false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
