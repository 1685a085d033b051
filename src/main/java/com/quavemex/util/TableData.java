/*
 * Holds one table's column names and its row arrays, and builds SQL text from them. Rows are added
 * with Append and read back with GetRow or GetRows. The insert builders emit a multi-row
 * select/union all insert, a single-row insert, or a placeholder insert. Delete and update match
 * on the first column. Two flag arrays supply, at index 1, the need-update flag and the table
 * version.
 */
package com.quavemex.util;

import java.util.ArrayList;
import java.util.List;

public class TableData {


    private Object[] _columns;// 本表中的字段
    private List<Object[]> _rowDatas;// 行数据集合
    public List<List<Object[]>> _rowDatasList = new ArrayList<>();// 行数据集合列表

    private String _tableName;//表名

    private Object[] _isNeedUpdateflags;
    private Object[] _tableVersionflags;

    public TableData(Object[] columns, int capacity, Object[] isNeedUpdateflags, Object[] tableVersionflags, String tableName) {
        this._tableName = tableName;
        this._isNeedUpdateflags = isNeedUpdateflags;
        this._tableVersionflags = tableVersionflags;
        // Copies the column names so later changes to the caller's array do not alter this table.
        this._columns = new Object[columns.length];
        System.arraycopy(columns, 0, this._columns, 0, this._columns.length);
        this._rowDatas = new ArrayList<>(capacity);
    }

    public void Append(Object[] values) {
        _rowDatas.add(values);
    }

    public Object[] Columns() {
        return _columns;
    }

    public Object[] GetRow(int index) {
        return _rowDatas.get(index);
    }

    public List<Object[]> GetRows() {
        return _rowDatas;
    }

    public boolean IsNeedUpdate(){
        // Only index 1 is read, as text compared with "true"; any other value, "TRUE" included,
        // gives false.
        String str = _isNeedUpdateflags[1].toString();
        if ("true".equals(str)) {
            return true;
        }
        return false;
    }

    public int RowCount() {
        return this._rowDatas.size();
    }

    public String getDeleteSql(Object[] data){
        StringBuilder sql = new StringBuilder();
        // Matches on the first column only, e.g. key 7 on table t with first column id gives
        // delete from t where id =7.
        sql.append("delete from ").append(_tableName)
                .append(" where ").append(_columns[0]).append(" =").append(keyLiteral(data[0]));
        return sql.toString();
    }

    /**
     * Wraps the value in single quotes and doubles any inner quote, so O'Brien becomes 'O''Brien';
     * null becomes the quoted text 'null'.
     */
    private static String quoteLiteral(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Numbers and null go in bare, e.g. 42 stays 42 and null becomes the keyword null; anything
     * else goes through quoteLiteral.
     */
    private static String keyLiteral(Object value) {
        if (value == null || value instanceof Number) {
            return String.valueOf(value);
        }
        return quoteLiteral(value);
    }

    public String getInsertAllSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ").append(_tableName).append("(");

        for (int i = 0; i < this._columns.length; i++) {
            if(i>0){
                sql.append(",");
            }
            sql.append(_columns[i]);
        }
        sql.append(")");
        // Each stored row becomes one select clause joined by union all, e.g. two rows give insert
        // into t(a,b)select 'x','y' union all select 'p','q'; with no rows only the column list is
        // left.
        for(int j = 0;j < _rowDatas.size(); j++){
            if(j>0){
                sql.append(" union all ");
            }
            sql.append("select ");
            Object[] data = _rowDatas.get(j);
            // Every value is quoted, numbers included, and the loop follows the row's own length
            // rather than the column count.
            for(int x= 0; x< data.length;x++){
                if(x>0){
                    sql.append(",");
                }
                sql.append(quoteLiteral(data[x]));
            }
        }
        return sql.toString();
    }

    public String getInsertSingleSql(Object[] data) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ").append(_tableName).append("(");
        for (int i = 0; i < this._columns.length; i++) {
            if(i>0){
                sql.append(",");
            }
            sql.append(_columns[i]);
        }
        sql.append(")").append("select ");
        for(int x= 0; x< data.length;x++){
            if(x>0){
                sql.append(",");
            }
            sql.append(quoteLiteral(data[x]));
        }
        return sql.toString();
    }

    public String getPreStateInsertSql(){
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ").append(_tableName).append("(");
        for (int i = 0; i < this._columns.length; i++) {
            if(i>0){
                sql.append(",");
            }
            sql.append(_columns[i]);
        }
        sql.append(")").append(" values(");
        for(int x= 0; x< this._columns.length;x++){
            if(x>0){
                sql.append(",");
            }
            sql.append("?");
        }
        sql.append(")");
        return sql.toString();
    }
    public List<List<Object[]>> getRowDatasList() {
        return _rowDatasList;
    }

    public String getTableName() {
        return _tableName;
    }

    public int getTableVersion(){
        // Index 1 must hold text that parses as an int, or parseInt throws NumberFormatException.
        return  Integer.parseInt(_tableVersionflags[1].toString());
    }

    public String getUpdateSingleSql(Object[] data) {
        StringBuilder sql = new StringBuilder();
        sql.append("update ").append(_tableName)
                .append(" set ");
        // Sets every column, the first one included, pairing column i with data[i], so data needs
        // at least as many entries as there are columns.
        for(int i = 0;i< this._columns.length; i++){
            if(i>0){
                sql.append(" ,");
            }
            sql.append(_columns[i]).append(" = ").append(quoteLiteral(data[i]));
        }
        sql.append(" Where ").append(_columns[0]).append(" =").append(keyLiteral(data[0]));
        return sql.toString();
    }

    public void removeRows() {
        this._rowDatas.clear();
    }

}
