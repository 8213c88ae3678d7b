/*
 * Writes MerchantEntity rows to the merchant table with INSERT OR REPLACE and looks up a
 * merchant's keyName by slot number. The insert runs inside a transaction committed only when the
 * statement succeeds; the lookup closes its cursor and releases its pooled query in a finally
 * block.
 */
package mx.lorneno.library.data.datasource.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import mx.lorneno.library.data.datasource.local.database.entity.MerchantEntity;

@SuppressWarnings("unchecked")
public final class MerchantDao_Impl implements MerchantDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MerchantEntity> __insertionAdapterOfMerchantEntity;

  public MerchantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMerchantEntity = new EntityInsertionAdapter<MerchantEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so an unset id is not written as a literal 0 key; a
        // conflicting row is replaced.
        return "INSERT OR REPLACE INTO `merchant` (`id`,`slotKey`,`merchantName`,`keyName`,`renewKey`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MerchantEntity value) {
        // slotKey and renewKey bind as numbers and are never NULL; the two names bind NULL when
        // unset.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSlotKey());
        if (value.getMerchantName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMerchantName());
        }
        if (value.getKeyName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKeyName());
        }
        stmt.bindLong(5, value.getRenewKey());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertMerchant(MerchantEntity merchant) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMerchantEntity.insertAndReturnId(merchant);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getMerchantKeyNameBySlot(int slot) {
    final String _sql = "SELECT keyName FROM merchant WHERE slotKey=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The slot is an int, so it needs no null case.
    _statement.bindLong(_argIndex, slot);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Returns null when no merchant has the slot or its keyName is NULL. With several matches
      // the first row the cursor yields wins, and the query sets no order.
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
