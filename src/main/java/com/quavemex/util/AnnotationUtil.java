/*
 * Stores an annotated object graph in the database and reads it back through a DataManager.
 * insertObjToSql collects the one-to-one and one-to-many field values into oneMap and manyMap and
 * records their table names. It then calls insertSql, which inserts the parent, sets refTableId
 * and refTableName on each child, inserts the children and writes one batch row plus one
 * related-table row per recorded name. The returned batch id is the handle that sqlToObj uses to
 * rebuild the object and that deleteDBTable uses to remove every row the call wrote. The maps and
 * the name list are instance state shared between these steps, so one instance should not run two
 * inserts at once.
 */
package com.quavemex.util;

import com.quavemex.szrcsc.datamanager.DataManager;
import com.quavemex.util.log.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据注解将实体对象封装成字段，并将一对一关系和一对多关系存起来
 */
public class AnnotationUtil {
    /**
     * Left null by the no-argument constructor, in which case every method here throws
     * NullPointerException at its first database call.
     */
    private DataManager sqliteUtil;
    /**
     * Null until insertObjToSql sets it; insertSql reads its size, so insertSql only works after
     * insertObjToSql has prepared it.
     */
    List<String> batchRelatedTableName = null;
    /**
     * Keyed by child table name, so two fields whose targetClass maps to the same table keep only
     * the later field's value.
     */
    Map<String, Object> oneMap = new HashMap<String, Object>();
    Map<String, Object> manyMap = new HashMap<String, Object>();
    /**
     * Written as httpMethod into every batch row this instance creates.
     */
    private String httpMethodName = "methodTest";

    public AnnotationUtil() {
        super();
    }

    public AnnotationUtil(DataManager sqliteUtil) {
        super();
        this.sqliteUtil = sqliteUtil;
    }

    public AnnotationUtil(DataManager sqliteUtil, String httpMethodName) {
        super();
        this.sqliteUtil = sqliteUtil;
        this.httpMethodName = httpMethodName;
    }

    /**
     * 根据id获取AnnotationBatchTable对象
     * 
     * @param id
     * @return
     */
    private AnnotationBatchTable getBatchTableById(long id) {
        // Looks the row up in the AnnotationBatchTable table by _id; callers use the result
        // without a null check.
        return sqliteUtil
                .queryFirst(AnnotationBatchTable.class.getSimpleName(),
                        "_id", id, AnnotationBatchTable.class);

    }

    /**
     * 获取表名，优先获取注解的表名
     * 
     * @param clazz
     * @return
     */
    private String getTableName(Class<?> clazz) {
        // Returns null for a class without @AnnotationTables. For IndexTable, whose annotation
        // leaves tableName empty, it returns IndexTable.
        String tableName = null;
        if (clazz.isAnnotationPresent(AnnotationTables.class)) {// 判断是否有注解，有的话获取表名
            tableName = clazz.getAnnotation(AnnotationTables.class).tableName();
            if ("".equals(tableName)) {// 若没有设置注解的表名，则表名与类名相同
                tableName = clazz.getSimpleName();
            }
        }
        return tableName;
    }

    /**
     * 插入本表以及一对多和一对一情况下的字表，并更新对应的外键字段（同时更新批次表和批次关联表）
     * 
     * @param object
     * @param clazz
     * @return 批次表id
     */
    private long insertSql(Object object, Class<?> clazz) {
        // The parent is inserted first so that its returned id can be written into each child's
        // refTableId and into the batch row.
        long mainId = sqliteUtil.insert(object);
        String tableName = getTableName(clazz);

        // 一对一的插入
        if (oneMap.size() > 0) {
            // A child lacking refTableId or refTableName raises NoSuchFieldException, which is
            // only logged, so that child is still inserted without the link.
            for (String key : oneMap.keySet()) {
                Object objectOneToOne = oneMap.get(key);
                if (objectOneToOne == null) {
                    continue;
                }
                try {
                    Field refTableIdField = objectOneToOne.getClass()
                            .getDeclaredField("refTableId");
                    refTableIdField.setAccessible(true);
                    // mainId is boxed to a Long, so refTableId must be a long or Long field; an
                    // int field throws IllegalArgumentException, which is logged.
                    refTableIdField.set(objectOneToOne, mainId);
                    refTableIdField.setAccessible(false);

                    Field refTableNameField = objectOneToOne.getClass().getDeclaredField(
                            "refTableName");
                    refTableNameField.setAccessible(true);
                    refTableNameField.set(objectOneToOne, tableName);
                    refTableNameField.setAccessible(false);
                } catch (IllegalArgumentException e) {
                    Logger.logException(e);
                } catch (SecurityException e) {
                    Logger.logException(e);
                } catch (IllegalAccessException e) {
                    Logger.logException(e);
                } catch (NoSuchFieldException e) {
                    Logger.logException(e);
                }
                sqliteUtil.insert(objectOneToOne);
            }
        }

        // 一对多的插入
        if (manyMap.size() > 0) {
            for (String key : manyMap.keySet()) {
                @SuppressWarnings("unchecked")
                ArrayList<Object> listOneToMany = (ArrayList<Object>) manyMap
                        .get(key);
                if (listOneToMany == null) {
                    continue;
                }
                for (Object objectOneToMany : listOneToMany) {
                    try {
                        Field refTableIdField = objectOneToMany.getClass()
                                .getDeclaredField("refTableId");
                        refTableIdField.setAccessible(true);
                        refTableIdField.set(objectOneToMany, mainId);
                        refTableIdField.setAccessible(false);

                        Field refTableNameField = objectOneToMany.getClass()
                                .getDeclaredField("refTableName");
                        refTableNameField.setAccessible(true);
                        refTableNameField.set(objectOneToMany, tableName);
                        refTableNameField.setAccessible(false);
                    } catch (IllegalArgumentException e) {
                        Logger.logException(e);
                    } catch (SecurityException e) {
                        Logger.logException(e);
                    } catch (IllegalAccessException e) {
                        Logger.logException(e);
                    } catch (NoSuchFieldException e) {
                        Logger.logException(e);
                    }
                    sqliteUtil.insert(objectOneToMany);

                }
            }
        }
        // One batch row for each insertObjToSql call; it records the parent table and id that
        // deleteDBTable and sqlToObj later read back.
        AnnotationBatchTable batchTable = new AnnotationBatchTable();
        batchTable.setHttpMethod(httpMethodName);

        batchTable.setTableId(mainId);
        batchTable.setTableName(tableName);
        long batchId = sqliteUtil.insert(batchTable);

        // 若是存批次表，存对应的关联表信息，表名和主表的id
        if (batchRelatedTableName.size() > 0) {
            for (int i = 0; i < batchRelatedTableName.size(); i++) {
                AnnotationBatchRelatedTable relateTable = new AnnotationBatchRelatedTable();
                relateTable.setBatchId(batchId);
                System.out.println("批次表：" + batchId);
                relateTable.setTableName(batchRelatedTableName.get(i));
                sqliteUtil.insert(relateTable);
            }
            return batchId;
        }

        return batchId;
    }

    /**
     * 根据批次表的id，删除对应的关联表,以及关联表中对应的主表id的信息，最后删除批次表
     * 
     * @param id批次表id
     */
    public void deleteDBTable(long id) {
        // sqlToObj and getBatchTableList leave the database closed
        sqliteUtil.open();
        // The batch row is read first because every later delete needs its parent table name and
        // id. The method opens the database and does not close it.
        AnnotationBatchTable batchTable = getBatchTableById(id);
        String tableName = batchTable.getTableName();
        long tableId = batchTable.getTableId();

        List<AnnotationBatchRelatedTable> list = sqliteUtil.queryList(
                AnnotationBatchRelatedTable.class.getSimpleName(), new String[] { "batchId" },
                new String[] { "=" }, new Object[] { id },
                AnnotationBatchRelatedTable.class);
        // With no related rows, child deletion is skipped and only the parent and batch rows are
        // removed.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AnnotationBatchRelatedTable batchRelatedTable = list.get(i);
                String relatedTableName = batchRelatedTable.getTableName();
                // Children are matched on both id and parent table name, because parents in
                // different tables can share the same id value in one child table.
                sqliteUtil.delete(relatedTableName, new String[] {
                        "refTableId", "refTableName" }, new String[] { "=", "=" },
                        new Object[] { tableId, tableName });
            }
            sqliteUtil
                    .delete(AnnotationBatchRelatedTable.class.getSimpleName(),
                            "batchId", "=", id);
        }
        sqliteUtil.delete(tableName, "_id", "=", tableId);
        sqliteUtil
                .delete(AnnotationBatchTable.class.getSimpleName(), "_id", "=", id);

    }

    /**
     * 获取批次表
     * 
     * @return 批次表集合
     */
    public List<AnnotationBatchTable> getBatchTableList() {
        // Opens and closes the database around this single query.
        sqliteUtil.open();
        List<AnnotationBatchTable> tableList = sqliteUtil.queryList(
                AnnotationBatchTable.class.getSimpleName(),
                AnnotationBatchTable.class);
        sqliteUtil.closeDatabase();
        return tableList;
    }

    /**
     * 将对象转成表数据，并且关联的一对一和一对多也转成表数据
     * 
     * @param t
     * @return 批次表ID
     */
    public long insertObjToSql(Object t) {
        // A null object is rejected with an IllegalArgumentException whose message is empty.
        if (t == null) {
            throw new IllegalArgumentException("");
        }

        try {
            Class<? extends Object> clazz = t.getClass();
            // getDeclaredFields returns only fields declared by this class, so relation fields in
            // a superclass are not stored.
            Field[] fields = clazz.getDeclaredFields();// 获得obj的所有属性
            // 记录关联表的表名
            batchRelatedTableName = new ArrayList<String>();
            // Only this object's children are inserted, not those of an earlier call.
            oneMap.clear();
            manyMap.clear();
            for (int i = 0; i < fields.length; i++) {// 遍历属性，获取一对一或一对多的数据
                Field field = fields[i];
                if (field.isAnnotationPresent(AnnotationOnetoOne.class)) {
                    String sqlTableName = getTableName(field.getAnnotation(
                            AnnotationOnetoOne.class).targetClass());
                    // The table name is recorded before the value is read, so a null field still
                    // gets a related-table row in insertSql.
                    batchRelatedTableName.add(sqlTableName);
                    field.setAccessible(true);

                    // The field value is stored even when it is null; insertSql skips a null.
                    oneMap.put(sqlTableName, field.get(t));

                    field.setAccessible(false);

                } else if (field.isAnnotationPresent(AnnotationOnetoMany.class)) {
                    String sqlTableName = getTableName(field.getAnnotation(
                            AnnotationOnetoMany.class).targetClass());
                    batchRelatedTableName.add(sqlTableName);
                    field.setAccessible(true);
                    // The raw value is stored here and only cast to ArrayList later, in insertSql.
                    manyMap.put(sqlTableName, field.get(t));

                    field.setAccessible(false);
                }
            }
            return insertSql(t, clazz);
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
            // Reflection failures are logged and rethrown as a new IllegalArgumentException,
            // without the original exception attached as its cause.
            throw new IllegalArgumentException("");
        } catch (IllegalAccessException e) {
            Logger.logException(e);
            throw new IllegalArgumentException("");
        }
    }

    /**
     * 将表数据转成对应的对象，包括关联的一对一，一对多
     * 
     * @param <T>
     * @param batchTableId
     * @return
     */
    public <T> T sqlToObj(long batchTableId, Class<T> clazz) {
        // The parent table comes from the batch row, not from clazz, so clazz must be the type
        // stored under that batch id.
        sqliteUtil.open();
        AnnotationBatchTable batchTable = getBatchTableById(batchTableId);
        String tableName = batchTable.getTableName();
        T object = null;
        long tableid = batchTable.getTableId();
        try {// 根据注解获取实体类
            // Every child query below filters on this tableid and on tableName, the same pair that
            // insertSql wrote into each child.
            object = sqliteUtil.queryFirst(tableName, "_id", tableid, clazz);
            // 访问主表的一对一、一对多的字表信息
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(AnnotationOnetoOne.class)) {
                    Class<?> tempClazz = field.getAnnotation(
                            AnnotationOnetoOne.class).targetClass();
                    String sqlTableName = getTableName(tempClazz);

                    // 获取一对一的字表信息
                    List<?> one = sqliteUtil.queryList(sqlTableName,
                            new String[] { "refTableId", "refTableName" },
                            new String[] { "=", "=" }, new Object[] { tableid,
                                    tableName }, tempClazz);

                    // Only the first matching child is used; with none, the field keeps whatever
                    // value the loaded object already has.
                    if (one.size() > 0) {
                        field.setAccessible(true);
                        field.set(object, one.get(0));
                        field.setAccessible(false);
                    }
                } else if (field.isAnnotationPresent(AnnotationOnetoMany.class)) {
                    Class<?> tempClazz = field.getAnnotation(
                            AnnotationOnetoMany.class).targetClass();
                    String sqlTableName = getTableName(tempClazz);
                    // 获取一对多的字表信息
                    List<?> many = sqliteUtil.queryList(sqlTableName, new String[] {
                            "refTableId", "refTableName" }, new String[] { "=",
                            "=" }, new Object[] { tableid, tableName }, tempClazz);

                    // The List returned by queryList is assigned directly, so the field's declared
                    // type must accept it.
                    if (many.size() > 0) {
                        field.setAccessible(true);
                        field.set(object, many);
                        field.setAccessible(false);

                    }

                }
            }

        } catch (IllegalArgumentException e) {
            // Reflection errors are only logged, so the returned object may be only partly filled.
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        } finally {
            // The finally block closes the database even when loading fails.
            sqliteUtil.closeDatabase();
        }

        return object;
    }

}
