/*
 * Stores connected terminal records in the connected_device table and reads or updates each
 * record's key-injection date by serial. The insert writes every column of a ConnectedDeviceEntity
 * with INSERT OR REPLACE, the update changes only keyInjectedDate for a matching serial, and the
 * query reads that one column back. Writes commit only when the statement finishes; the query
 * closes its cursor and returns its pooled statement in a finally block.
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

import mx.lorneno.library.data.datasource.local.database.entity.ConnectedDeviceEntity;

@SuppressWarnings("unchecked")
public final class ConnectedDeviceDao_Impl implements ConnectedDeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConnectedDeviceEntity> __insertionAdapterOfConnectedDeviceEntity;

  /**
   * Compiled UPDATE reused across calls; it is rebound on every call because acquire may hand back
   * the same statement object.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateKeyInjectedDateBySerial;

  public ConnectedDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnectedDeviceEntity = new EntityInsertionAdapter<ConnectedDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // No column goes through nullif here, so every value, serial included, is written exactly
        // as given; a row that conflicts on a unique key is replaced.
        return "INSERT OR REPLACE INTO `connected_device` (`serial`,`firmwareVersion`,`batteryCheck`,`codResponse`,`command`,`model`,`message`,`status`,`slotKey`,`slotKeyName`,`keyInjectedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectedDeviceEntity value) {
        // Each string column binds SQL NULL when its getter returns null, because bindString
        // rejects a null value.
        if (value.getSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSerial());
        }
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirmwareVersion());
        }
        if (value.getBatteryCheck() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBatteryCheck());
        }
        // codResponse is numeric and always bound, never NULL.
        stmt.bindLong(4, value.getCodResponse());
        if (value.getCommand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCommand());
        }
        if (value.getModel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModel());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessage());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getSlotKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSlotKey());
        }
        if (value.getSlotKeyName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSlotKeyName());
        }
        if (value.getKeyInjectedDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getKeyInjectedDate());
        }
      }
    };
    this.__preparedStmtOfUpdateKeyInjectedDateBySerial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE connected_device SET keyInjectedDate =? WHERE serial=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertConnectedDevice(ConnectedDeviceEntity connectedDeviceEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports; an existing row with a clashing key is removed first.
      final long _result = __insertionAdapterOfConnectedDeviceEntity.insertAndReturnId(connectedDeviceEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateKeyInjectedDateBySerial(String keyInjectedDate, String serial) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKeyInjectedDateBySerial.acquire();
    int _argIndex = 1;
    // Binding follows the SQL: the new date fills the SET placeholder and the serial the WHERE
    // one. A null serial matches no row, so the call then changes nothing.
    if (keyInjectedDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyInjectedDate);
    }
    _argIndex = 2;
    if (serial == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serial);
    }
    __db.beginTransaction();
    try {
      // The number of updated rows is dropped, so callers cannot tell whether any serial matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateKeyInjectedDateBySerial.release(_stmt);
    }
  }

  @Override
  public String getKeyInjectedDateBySerial(String serial) {
    final String _sql = "SELECT keyInjectedDate FROM connected_device WHERE serial=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null comes back both when no row has the serial and when the stored date is NULL; if
      // several rows share a serial, only the first one read is used.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
