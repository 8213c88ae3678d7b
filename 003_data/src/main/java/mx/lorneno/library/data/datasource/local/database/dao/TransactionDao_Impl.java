/*
 * Room DAO implementation for a `transactions` table: each row holds an id, a transaction data
 * string, a tc string and a boolean "tc data sent" flag. The constructor builds one insertion
 * adapter and four reusable shared statements, all bound to the same database. Each write method
 * acquires its statement, binds its parameters, runs it inside a database transaction and releases
 * it in a finally block. The single read method queries every row but maps only the first one,
 * returning null when the table is empty.
 */
package mx.lorneno.library.data.datasource.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import mx.lorneno.library.data.datasource.local.database.entity.TransactionEntity;

@SuppressWarnings("unchecked")
public final class TransactionDao_Impl implements TransactionDao {
    /**
     * Database that the adapter and every shared statement are bound to; all methods open and end
     * their transactions on it.
     */
    private final RoomDatabase __db;

    /**
     * Uses INSERT OR REPLACE, so a new row that conflicts with an existing row on a unique
     * constraint replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<TransactionEntity> __insertionAdapterOfTransactionEntity;

    /**
     * Shared statements are compiled once and reused; callers must pair each acquire with a
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Has no WHERE clause, so it marks every row in the table as sent, not just one.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLocalTerminalCapacityDataSent;

    /**
     * Also has no WHERE clause: the tc value is overwritten on every row at once.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateTerminalCapacityData;

    /**
     * Touches only rows whose idTransaction equals the second bound argument.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateTransaction;

    public TransactionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTransactionEntity = new EntityInsertionAdapter<TransactionEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `transactions` (`idTransaction`,`transactionData`,`tc`,`tcDataSent`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TransactionEntity value) {
                // Bind positions 1 to 4 follow the column order in the INSERT text; null strings
                // become SQL NULL rather than throwing.
                if (value.getIdTransaction() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getIdTransaction());
                }
                if (value.getTransactionData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTransactionData());
                }
                if (value.getTc() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTc());
                }
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as an integer, for example
                // true becomes 1 and false becomes 0.
                _tmp = value.getTcDataSent() ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM transactions";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateLocalTerminalCapacityDataSent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE transactions SET tcDataSent = 1";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTerminalCapacityData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE transactions SET tc =?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTransaction = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE transactions SET transactionData =? WHERE idTransaction=?";
                return _query;
            }
        };
    }

    @Override
    public long insertTransaction(TransactionEntity transactionEntity) {
        // Room check that throws if this blocking call is made while a suspending Room transaction
        // is active.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted row, or -1 if the insert did not happen.
            long _result = __insertionAdapterOfTransactionEntity.insertAndReturnId(transactionEntity);
            // Without this mark, endTransaction in the finally block rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released last in finally, so it
        // goes back for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Returns the count of deleted rows; an empty table gives 0.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void updateLocalTerminalCapacityDataSent() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalTerminalCapacityDataSent.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLocalTerminalCapacityDataSent.release(_stmt);
        }
    }

    @Override
    public void updateTerminalCapacityData(String tcData) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTerminalCapacityData.acquire();
        // Parameters are bound before the transaction begins; a null tcData sets tc to NULL on
        // every row.
        int _argIndex = 1;
        if (tcData == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tcData);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTerminalCapacityData.release(_stmt);
        }
    }

    @Override
    public void updateTransaction(String transactionData, String idTransaction) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransaction.acquire();
        int _argIndex = 1;
        if (transactionData == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, transactionData);
        }
        _argIndex = 2;
        // A null id binds NULL, and `idTransaction=NULL` is never true in SQL, so no row is
        // updated.
        if (idTransaction == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, idTransaction);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTransaction.release(_stmt);
        }
    }

    @Override
    public TransactionEntity getLocalTransaction() {
        final String _sql = "SELECT * FROM transactions";
        // The query has no placeholders, so it is acquired with zero arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query directly with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name; a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfIdTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "idTransaction");
            final int _cursorIndexOfTransactionData = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionData");
            final int _cursorIndexOfTc = CursorUtil.getColumnIndexOrThrow(_cursor, "tc");
            final int _cursorIndexOfTcDataSent = CursorUtil.getColumnIndexOrThrow(_cursor, "tcDataSent");
            final TransactionEntity _result;
            // Only the first row is mapped. With no ORDER BY, which row comes first among several
            // is not fixed, and an empty table yields null.
            if(_cursor.moveToFirst()) {
                final String _tmpIdTransaction;
                if (_cursor.isNull(_cursorIndexOfIdTransaction)) {
                    _tmpIdTransaction = null;
                } else {
                    _tmpIdTransaction = _cursor.getString(_cursorIndexOfIdTransaction);
                }
                final String _tmpTransactionData;
                if (_cursor.isNull(_cursorIndexOfTransactionData)) {
                    _tmpTransactionData = null;
                } else {
                    _tmpTransactionData = _cursor.getString(_cursorIndexOfTransactionData);
                }
                final String _tmpTc;
                if (_cursor.isNull(_cursorIndexOfTc)) {
                    _tmpTc = null;
                } else {
                    _tmpTc = _cursor.getString(_cursorIndexOfTc);
                }
                final boolean _tmpTcDataSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfTcDataSent);
                // Any nonzero value counts as true, for example a stored 1 gives true.
                _tmpTcDataSent = _tmp != 0;
                _result = new TransactionEntity(_tmpIdTransaction,_tmpTransactionData,_tmpTc,_tmpTcDataSent);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query run even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed because every column maps to a String or to a boolean stored
     * as an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
