package com.quavemex.szrcsc.datamanager;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.exchange.ComExchange;
import com.quavemex.util.crash.CodedException;

import java.util.ArrayList;
import java.util.Map;

/**
 * DataProvider继承自ContentProvider，实现了ContentProvider的基本操作，如增删改查等，并记录每次数据变更。
 */
public class DataProvider extends ContentProvider {
    /**
     * 本地数据库操作表(AppPerProvider 的业务提交队列)的Uri
     */
    public static final Uri operatorUri = Uri.parse("content://com.quavemex.szrcsc/NativeOperatorTable");

    /**
     * 数据库管理对象
     */
    private DataManager dbHelper;
    
    private QXTApp app;
    /**
     * 用来批量处理数据库操作时，先缓存操作
     */
    private ArrayList<ContentProviderOperation> pendingOperations = new ArrayList<ContentProviderOperation>();

    /**
     * 标识是否本次操作是批量
     */
    private boolean inBatch = false;
    
    private HandlerThread submitThread = new HandlerThread("BaseProviderSubmitTask");

    /**
     * 将一个ContentValues转化为JOSN格式的字符串
     * 
     * @param data
     * @return
     */
    private static String toJsonString(ContentValues data) {
        // Every value, numbers included, is written as a quoted string escaped as Gson writes it,
        // and a null value becomes "null". For example, State=0 and _mobileState=1 give
        // {"State":"0","_mobileState":"1"}, with key order following valueSet.
        Gson gson = new Gson();
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        boolean first = true;
        for (Map.Entry<String, Object> entry : data.valueSet()) {
            if (!first)
                sb.append(",");
            else
                first = false;
            sb.append("\"").append(entry.getKey()).append("\":").append(gson.toJson(String.valueOf(data.getAsString(entry.getKey()))));
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 一条操作记录：提交队列的一行，把 {"EntityName":表名,"PostData":'变更'} POST 到 ApiCommon/OperationBaseEntityList。
     * '变更' 是装着 JSON 的字符串：JSON 里没有 '(Gson 写作 \u0027)，它的转义符再转义一次
     */
    private ContentValues operatorValues(String tableName, String json) {
        String host = app.dataProviderHelper.getHosturl();
        return app.dataProviderHelper.getContentValues("{\"EntityName\":\"" + tableName + "\",\"PostData\":'" + json.replace("\\", "\\\\") + "'}",
                1, 1, false, 0L, host + "ApiCommon/OperationBaseEntityList", host);
    }

    /**
     * 判断Uri中是否带有id
     * 
     * @param uriVal
     * @return
     */
    private static boolean isIdSpecified(int uriVal) {
        // Odd offsets from idUriBase are URIs that carry a row id and even offsets are whole
        // tables, so offset >> 1 is the table index. For example, offset 5 means table 2 with an
        // id.
        return ((uriVal & 1) == 1);
    }

    /* （非 Javadoc）
     * @see android.content.ContentProvider#applyBatch(java.util.ArrayList)
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // While inBatch is set, insert and update queue their log entries in pendingOperations
        // instead of writing them at once.
        inBatch = true;
        SQLiteDatabase db = dbHelper.getDatabase();
        db.beginTransaction();
        try {
            // The queued log entries are submitted only after every operation has succeeded, and
            // while the transaction is still open. A failure there rolls the batch back and is
            // rethrown.
            ContentProviderResult[] results = super.applyBatch(operations);
            try {
                // 提交缓存的操作记录
                getContext().getContentResolver().applyBatch(operatorUri.getAuthority(), pendingOperations);
            } catch (Exception e) {
                e.printStackTrace();
                throw new OperationApplicationException(e);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            // This runs even when the batch throws, so the next call starts with no flag set and
            // an empty queue.
            inBatch = false;
            pendingOperations.clear();
            db.endTransaction();
        }
    }

    /* （非 Javadoc）
     * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // This is a soft delete: the row stays with State 9999, query hides it, and it is logged
        // as an update with _mobileState 2.
        ContentValues values = new ContentValues();
        values.put("State", "9999");
        return update(uri, values, selection, selectionArgs);
    }

    /* （非 Javadoc）
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /* （非 Javadoc）
     * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri resultUri = null;
        long rowid = -1;

        switch (TableKeys.uriMatcher.match(uri)) {
        // Match 0 is the operation log table itself. It is written directly with no log entry, and
        // the returned URI carries the SQLite rowid.
        case 0:
            rowid = dbHelper.getDatabase().insert("NativeOperatorTable", null, values);
            if (rowid > 0) {
                resultUri = uri.buildUpon().appendEncodedPath(String.valueOf(rowid)).build();
            }
            return resultUri;
        }

        int uVal = TableKeys.uriMatcher.match(uri);
        // 如果Uri对应于一个table
        if (uVal >= TableKeys.idUriBase) {

            SQLiteDatabase db = dbHelper.getDatabase();

            Class<?> table = TableKeys.tableClasses.get((uVal - TableKeys.idUriBase) >> 1);
            // 如果Uri中带了id
            if (isIdSpecified(uVal - TableKeys.idUriBase)) {
                // 抛出异常
                throw new UnsupportedOperationException("Cannot insert to URL " + uri + " if id specified!");
            }
            // If getUseKey throws, id stays -1, nothing is inserted and null is returned.
            long id = -1;
            try {
                id = app.comExchange.getUseKey();
            } catch (CodedException e) {
                e.printStackTrace();
            }
            if (id != -1) {
                values.put("State", 0);
                // The key column holds the value from getUseKey, and the returned URI carries that
                // value, not the SQLite rowid.
                values.put(TableKeys.idColumns.get(table), id);
                rowid = db.insert(table.getSimpleName(), null, values);

                // _mobileState is added after the insert, so it appears only in the log JSON and
                // not in the table row. Inserts are logged with 1 and updates with 2.
                values.put("_mobileState", 1);
                String json = toJsonString(values);

                ContentValues value = operatorValues(table.getSimpleName(), json);
                if (!inBatch) {
                    getContext().getContentResolver().insert(operatorUri, value);
                } else {
                    pendingOperations.add(ContentProviderOperation.newInsert(operatorUri)
                            .withValues(value)
                            .build());
                }

                // 如果返回值为一个标识添加成功的值，就生成一个新的Uri返回
                if (rowid > 0) {
                    resultUri = uri.buildUpon().appendEncodedPath(String.valueOf(id)).build();

                    getContext().getContentResolver().notifyChange(resultUri, null);
                }
            }
        }

        return resultUri;
    }

    /* （非 Javadoc）
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        dbHelper = new DataManager(getContext(), "qxt.db", TableKeys.tableClasses);
        dbHelper.open();
        this.app = (QXTApp) getContext().getApplicationContext();
        app.dataManager = this.dbHelper;
        app.comExchange = new ComExchange(dbHelper, getContext());
        getContext().getSharedPreferences(PreferenceHelper.PREFERENCES_NAME, Context.MODE_PRIVATE).getString("ip", "");
        return true;
    }

    /* （非 Javadoc）
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor result;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        dbHelper.open();
        SQLiteDatabase db = dbHelper.getDatabase();
        int uVal = TableKeys.uriMatcher.match(uri);

        // 如果uriVal在范围之内，就根据其实际值返回对应的数据
        if (uVal < TableKeys.idUriBase) {
            // URIs below idUriBase are fixed queries handled entirely by TableKeys.queryFixed.
            result = TableKeys.queryFixed(uVal, uri, projection, selection, selectionArgs, sortOrder, getContext(), db);
        } else {
            Class<?> table;
            if (uVal < TableKeys.tableUriBase && uVal >= TableKeys.idUriBase) {
                table = TableKeys.idTableClasses.get((uVal - TableKeys.idUriBase) >> 1);
            } else {
                table = TableKeys.tableClasses.get((uVal - TableKeys.tableUriBase) >> 1);
            }
            System.out.println("---table.getSimpleName()" + table.getSimpleName());
            qb.setTables(table.getSimpleName());

            // Path segment 1 is the row id. It is escaped and joined with "and" to the state
            // filter that follows.
            if (isIdSpecified(uVal - TableKeys.idUriBase)) {
                qb.appendWhere(TableKeys.idColumns.get(table) + " = ");
                qb.appendWhereEscapeString(uri.getPathSegments().get(1));
                qb.appendWhere(" and ");
            }
            // This hides rows soft-deleted by delete().
            qb.appendWhere("state != 9999");

            result = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

            // Cursors are refreshed by the notifyChange calls in insert and update.
            result.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return result;
    }

    /* （非 Javadoc）
     * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getDatabase();
        int uVal = TableKeys.uriMatcher.match(uri);
        // These URIs are ignored and 0 is returned.
        if (uVal < TableKeys.idUriBase) {
            // update not supported
        } else {
            Class<?> table = TableKeys.tableClasses.get((uVal - TableKeys.idUriBase) >> 1);
            String idColumn = TableKeys.idColumns.get(table);
            // 如果Uri中没带id
            if (!isIdSpecified(uVal - TableKeys.idUriBase)) {
                // The selected rows' ids are read before the update, which may change the selected
                // columns, so that each matched row gets its own log entry carrying that row's id.
                // The values object is reused, and its id is overwritten on each pass.
                Cursor c = db.query(table.getSimpleName(), new String[] { idColumn }, selection, selectionArgs, null, null, null);
                ArrayList<String> ids = new ArrayList<String>();
                while (c.moveToNext()) {
                    ids.add(c.getString(0));
                }
                c.close();
                // 根据select条件更新
                count = db.update(table.getSimpleName(), values, selection, selectionArgs);
                ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
                values.put("_mobileState", 2);
                for (String id : ids) {
                    values.put(idColumn, id);
                    String json = toJsonString(values);

                   
                    ContentValues value = operatorValues(table.getSimpleName(), json);
                    ContentProviderOperation operation = ContentProviderOperation.newInsert(operatorUri).withValues(value).build();
                    // Outside a batch, the entries are collected and applied together after the
                    // loop. Inside a batch, they wait for applyBatch.
                    if (!inBatch) {
                        opList.add(operation);
                    } else {
                        pendingOperations.add(ContentProviderOperation.newInsert(operatorUri)
                                .withValues(value)
                                .build());
                    }
                }
                if (!inBatch) {
                    try {
                        getContext().getContentResolver().applyBatch(operatorUri.getAuthority(), opList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (OperationApplicationException e) {
                        e.printStackTrace();
                    }
                }
                if (count > 0) {
                    // Listeners are notified only when at least one row changed.
                    getContext().getContentResolver().notifyChange(Uri.parse("content:///" + table.getSimpleName()),
                            null);
                }
            } else {
                // A URI with an id must come with a null selection and null selectionArgs.
                // Otherwise this throws.
                if (selection != null || selectionArgs != null) {
                    throw new UnsupportedOperationException("Cannot update or delete URL " + uri
                            + " with a where clause when id specified!");
                }
                count = db.update(table.getSimpleName(), values, idColumn + "=?",
                        new String[] { uri.getPathSegments().get(1) });
                // As in insert, these are added after the update, so they go only into the log
                // JSON.
                values.put("_mobileState", 2);
                values.put(idColumn, uri.getPathSegments().get(1));
                String json = toJsonString(values);

                ContentValues value = operatorValues(table.getSimpleName(), json);
                if (!inBatch) {
                    getContext().getContentResolver().insert(operatorUri, value);
                } else {
                    pendingOperations.add(ContentProviderOperation.newInsert(operatorUri)
                            .withValues(value)
                            .build());
                }
                if (count > 0) {
                    getContext().getContentResolver().notifyChange(Uri.parse("content:///" + table.getSimpleName() + "/"
                            + uri.getPathSegments().get(1)), null);
                }

            }

        }
        return count;
    }

}
