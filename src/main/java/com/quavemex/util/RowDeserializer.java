/*
 * Reads text in which each line is a row of comma-separated cells, with \, \n and \\ as escapes,
 * and uses it either to load tables into the database or to save a downloaded file. SetContent
 * loads one line and resets the cursor; Fetch reads one cell from it, and FetchRow and GetRow
 * gather all cells of the line, all sharing pos, content, current and rowList. Deserializer reads
 * repeated blocks of column names, column types, name and row count, version and data rows, all
 * inside one transaction. downLoad finds the file name and hands the rest of the reader to
 * createFile.
 */
package com.quavemex.util;

import android.database.DatabaseUtils;

import com.quavemex.szrcsc.datamanager.DataManager;
import com.quavemex.util.storage.StoragePaths;
import com.quavemex.util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RowDeserializer {
	private int pos = 0;
	private String content;
	private int length;
	private String current;
	private StringBuilder sb = new StringBuilder();
	private List<String> rowList = new ArrayList<String>();
	public HashMap<String, TableData> tableDict = new HashMap<String, TableData>();
	/**
	 * Reads one cell from pos into current and returns false when an unescaped comma ends it,
	 * meaning another cell follows, or true at a newline or the end of the line. For "a\,b,c" the
	 * first call gives "a,b" and false, the second "c" and true; past the end it gives "" and
	 * true, and a backslash as the last character makes charAt throw.
	 */
	private boolean Fetch(){
		sb.delete(0, sb.length());
		if(pos < length){
			boolean hasMore = true;
			while(pos < length){
				char c = content.charAt(pos);
				if (c == '\\') {
					pos++;
					if (content.charAt(pos) == ',') {
						sb.append(',');
					} else if (content.charAt(pos) == 'n') {
						sb.append('\n');
					} else if(content.charAt(pos) == '\\') {
						sb.append('\\');
					} else {
						// Any other escaped character stops parsing with a RuntimeException, which
						// the catch blocks in Deserializer do not handle.
						throw(new RuntimeException("不支持的转义字符"));
					}
					pos++;
				} else if (c == ',') {
					hasMore = false;
					pos ++;
					break;
				} else if (c == '\n') {
					pos ++;
					break;
				} else {
					sb.append(c);
					pos ++;
				}
			}
			current = sb.toString();
			return hasMore;
		}else{
			current = sb.toString();
		}
		return true;
	}
	
	private boolean FetchRow(){
		rowList.clear();
		if (IsNotEnd()) {
			boolean result;
			// Keeps reading while Fetch reports a following cell, so "a," gives ["a", ""], and an
			// empty line gives an empty list and false.
			do {
				result = Fetch();
				rowList.add(current);
			} while (result == false);
			return true;
		} else {
			return false;
		}
	}
	
	private boolean IsNotEnd() {
		return pos < length;
	}
	
	public void Deserializer(BufferedReader reader, ExchangeParameter exch){
		DataManager sqliteHelper = exch.sqliteHelper;
		String tableName = null;
		System.out.println("tableName==="+tableName);
		try {
			sqliteHelper.beginTransaction();
			String temp;
			Object[] row;
			int count;
			TableData data;
			// 进入去循环,循环为表数据的总更新
			while ((temp = reader.readLine()) != null) {
				System.out.println("------------");
				
				// 读取并设置列名
				SetContent(temp);
				// Each block starts with a line of column names, then a line of column types, then
				// a line whose first cell is the table name and whose second is the declared row
				// count.
				Object[] columns = GetRow();
				
				temp = reader.readLine();
				if(temp!=null){
					//读出column对应于表中的类型
					SetContent(temp);
					String columnType=current;
					System.out.println("------------2"+columnType);
					 row =GetRow();
					 
					 temp = reader.readLine();
					 if(temp!=null){
						 SetContent(temp);
					 	 columnType=current;
						 System.out.println("------------3"+columnType);
						 //Table_NAME
						 tableName=GetString();
						 System.out.println("-----------4"+tableName);
						 
						 //Table_Row_Count
						 columnType=GetString();
						 System.out.println("------------5"+columnType);
						 // A non-numeric count throws NumberFormatException, which is caught below
						 // and ends the whole import without setTransactionSuccessful.
						 count = Integer.parseInt(columnType);
						 //进入循环，因为此处是逐行更新的
						temp = reader.readLine();
						if(temp!=null){
							SetContent(temp);
							//版本号
							FetchRow();
						
					    // 生成一个TableData对象,生成类名为tablename 而且该版本为首个版本号
						data = new TableData(rowList.toArray(), count, columns,
							row,tableName);

						// 此处查找预处理的 SQL语句
						String sql = data.getPreStateInsertSql();

						// 进入循环,循环为处理所有行
						int i = 0;
						loop:
						while ((temp = reader.readLine()) != null) {
							Logger.logDebug("====同步数据"+temp);
							SetContent(temp);
							FetchRow();
							//根据版本号插入新值
							data.Append(rowList.toArray());
							// The table is written only when the row with index count - 1 arrives,
							// and then the block ends; with a count of 0 this never matches, so
							// all remaining lines go to this table and nothing is written for it.
							if (i == count - 1) {
								// 如果版本号需更新
								if (data.IsNeedUpdate()) {
									//先从数据库中读取该表对应的版本号，这样只更新一次确保没有更新完成后新的版本进入
									//若没有版本号，则表示数据库中没有相应的表
									long count1 = sqliteHelper.count("TableVersion",
											"where tableName='"+ tableName+"'");
									System.out.println("count1==="+ count1);
									// An existing TableVersion row means the table is already
									// known: its version is updated, and each row is updated or
									// inserted depending on whether a row with the same
									// first-column value exists.
									if (count1 > 0){
										 //循环更新各表的主键该所有列为相对应的值(其中各表没有的列为空)
										 StringBuilder sb = new StringBuilder();
										 sb
										 .append("update TableVersion set tableVersion=");
										 sb.append( data.getTableVersion());sb.append(" where tableName='");
										 sb.append(tableName);sb.append("'");
										 System.out.println("sb----"+ sb.toString());
								      	 sqliteHelper.execute(sb.toString());
								      	//逐行更新或插入
								      	List<Object[]> tdata = data.GetRows();
								      	Object[] columnname = data.Columns();
								      	for (int ii = 0; ii < tdata.size(); ii++) {
								      		Object[] targetData = tdata.get(ii);

								      		StringBuilder whereClause = new StringBuilder();
								      		whereClause
								      		.append("where ");										
								      		whereClause
								      		.append(columnname[0]);
								      		whereClause.append("=?");
								      		System.out.println(" gengxin ----"+ whereClause.toString());
									       // The first column is taken as the key, and its value
									       // is passed as a bound argument to the count query.
									       count1 = DatabaseUtils.longForQuery(sqliteHelper.getDatabase(), "select count(*) from " + tableName + " " + whereClause,
									    		   new String[] { String.valueOf(targetData[0]) });
									       System.out.println("count==="+ count1);
									       if (count1 > 0) {
									    	   sqliteHelper.execute(data.getUpdateSingleSql(targetData));
									    	   
								        	} else{
									           sqliteHelper.insertRow(sql,targetData);
								        	}
								      	}
								      	break loop;
									} else {
										// 然后插入新的行号，设置为首行行号
										sqliteHelper.execute("insert into TableVersion(tableName,tableVersion) values( '"+ tableName+ "',"+ data.getTableVersion()+ ")");
										sqliteHelper.insertRow(sql, data.GetRows());
										break loop;
									} 
									
								}
								else{
									break loop;
								}
							} else {
								//要清空原来的行值
								rowList.clear();
							}
							i++;
						}
					}   
					 }
					 }
				
				}
			// Reached only after the whole reader is consumed; endTransaction in finally runs in
			// every case.
			sqliteHelper.setTransactionSuccessful();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Logger.logException(e);
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logException(e);
		}finally {
			sqliteHelper.endTransaction();
		}
	
	}
	
	public Object[] GetRow(){
		FetchRow();
		return rowList.toArray();
	}
	
	public String GetString(){
		Fetch();
		return current;
	}
	
	public void SetContent(String content){
		this.content = content;
		this.pos = 0;
		this.length = content.length();
	}
	
	
	public void createFile(String taskID,BufferedReader reader) {
		try {
			// 通过字符路径来创建一个文件对象
			String path1 = StoragePaths.downloadsDir;
			File saveFileDir = new File(path1);
			if (!saveFileDir.exists()) {
				saveFileDir.mkdirs();
			}
			if (reader != null) {
				String temp2 = null;
				StringBuilder sb = new StringBuilder();
				// All remaining lines are joined without line breaks before decoding.
				while ((temp2 = reader.readLine()) != null) {
					sb.append(temp2);
				}
				// taskID is appended to downloadsDir with no separator, so the directory value
				// must end in one for the file to land inside it.
				String targetPath = new StringBuilder(path1).append(taskID)
				.toString();

				FileUtils.writeBytesToFile(FileUtils.hexStringToBytes(sb
						.toString()), targetPath);
			}
		} catch (IOException e) {

			Logger.logException(e);
		}

	}
	
	public String downLoad(BufferedReader reader){
		String fileName=null;
		try {
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				SetContent(temp);
 				//第一列是文件名，第二列是文件后缀名（若是0，则表示用户取消下载任务）
				boolean result=GetRow()[1].toString().equals("0");
				if (!result) {
					//首先去读取文件名
						String temp2 = reader.readLine();
						if (temp2 != null) {
							SetContent(temp2);
						
							// The following line's second cell becomes the file name that is
							// returned; null is returned if no such line is found.
							fileName=GetRow()[1].toString();
							//在首个文件值中读取完毕才创建文件，若用户取消下载，则后台服务只发送一个首值
							createFile(fileName, reader);
							break;
						}
					}
				}
		
				
		} catch (IOException e) {
				Logger.logException(e);
		}
		return fileName;
	}
}
