/*
 * Runs the SQL for the bin table through Room: inserting or replacing one BinEntity, clearing the
 * table, counting all rows, and counting rows that pass a points filter. Every method runs
 * synchronously on the caller's thread. Writes sit in a transaction that is marked successful only
 * after the statement runs, so an exception rolls it back. Reads release their cursor and pooled
 * query in finally blocks.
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

import mx.lorneno.library.data.datasource.local.database.entity.BinEntity;

@SuppressWarnings("unchecked")
public final class BinDao_Impl implements BinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BinEntity> __insertionAdapterOfBinEntity;

  /**
   * Compiled DELETE shared across deleteAll calls; each acquire must be paired with a release so
   * the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBinEntity = new EntityInsertionAdapter<BinEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a unique key before writing. nullif
        // sends an id of 0 as NULL, so an entity whose id was never set is not written with a
        // literal 0 key.
        return "INSERT OR REPLACE INTO `bin` (`id`,`idBin`,`bin`,`allows6DigitMasking`,`allows8DigitMasking`,`bank`,`bankCode`,`bankId`,`bankName`,`bbvaWallet`,`brand`,`category`,`level`,`pointsType`,`product`,`provider`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BinEntity value) {
        // Placeholders are 1-based and follow the column list in the query above, so adding a
        // column shifts every index after it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdBin());
        if (value.getBin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBin());
        }
        final int _tmp;
        // SQLite has no boolean type, so the three flags are stored as 1 for true and 0 for false.
        _tmp = value.getAllows6DigitMasking() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getAllows8DigitMasking() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getBank() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBank());
        }
        if (value.getBankCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBankCode());
        }
        if (value.getBankId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBankId());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBankName());
        }
        final int _tmp_2;
        _tmp_2 = value.getBbvaWallet() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getBrand() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrand());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCategory());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLevel());
        }
        if (value.getPointsType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPointsType());
        }
        if (value.getProduct() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProduct());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProvider());
        }
        if (value.getType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getType());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bin";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, since every field binds as a long, a string or NULL.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertBin(BinEntity bin) {
    // Room check that throws if this blocking call is made from a coroutine that inherited a
    // suspending transaction without running inside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the written row.
      final long _result = __insertionAdapterOfBinEntity.insertAndReturnId(bin);
      // Without this call endTransaction rolls the insert back, so it must come after the
      // statement and before the return.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows the DELETE removed, 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM bin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 branch only covers an empty cursor.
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
  public int validateIfBinIsBbvaPoints(String bin, String bankCode, String pointsType) {
    // Counts rows whose bin matches and that either carry the given bankCode and pointsType, or
    // have bankId 12 with type spelled exactly CREDIT or credit. Example: a row with the right
    // bin, bankId 12 and type credit is counted even when its bankCode and pointsType differ from
    // the arguments.
    final String _sql = "SELECT COUNT(*) FROM bin WHERE bin=? and ((bankCode=? and pointsType=?) or (bankId = 12 and type IN ('CREDIT', 'credit')))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and bin = NULL is never true, so a null bin always yields 0;
    // a null bankCode or pointsType only rules out the first branch of the OR.
    if (bin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bin);
    }
    _argIndex = 2;
    if (bankCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bankCode);
    }
    _argIndex = 3;
    if (pointsType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pointsType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
}
