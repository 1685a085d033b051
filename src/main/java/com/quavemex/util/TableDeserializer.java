/*
 * Parses a comma-separated text dump of one or more tables, reading character by character with a
 * shared cursor. Fetch reads one field and handles escapes, FetchRow collects fields into the
 * reused row list until a row ends, and the three public deserialize methods repeat one table
 * layout until the input is used up. Each table is a labels row, an orders row, a name field, a
 * row-count field, a further row passed as TableData's first argument, and then that many data
 * rows. The results are kept as TableData objects, kept in chunks, or inserted into a DataManager.
 */
package com.quavemex.util;

import com.quavemex.szrcsc.datamanager.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance holds a single input string; each deserialize method resets the cursor to 0 when it
 * finishes, so the same instance can parse that input again.
 */
public class TableDeserializer
{
	/**
	 * Reused buffer for the row most recently read; callers get a copy through toArray, so later
	 * reads do not change arrays already handed out.
	 */
	private List<String> row;
	/**
	 * The field most recently read by Fetch, with escapes already resolved.
	 */
	private String current;
	private String content;
	/**
	 * Cursor into content; every read method advances it, so calls must follow the table layout in
	 * order.
	 */
	private int pos;
	/**
	 * Zero for null content, so IsNotEnd is false at once and null input parses to no tables.
	 */
	private int length;
	private StringBuilder sb;

	public TableDeserializer(String content)
	{
		sb = new StringBuilder();
		row = new ArrayList<String>();
		pos = 0;
		this.content = content;
		this.length = content != null ? content.length() : 0;
	}

	/**
	 * Reads one field starting at pos. It returns false when the field ends with a comma, meaning
	 * more fields follow in this row, and true when it ends with a newline or at the end of input.
	 * For "a\,b,c\n" the first call yields "a,b" and returns false, and the next yields "c" and
	 * returns true.
	 */
	private boolean Fetch()
	{
		boolean rt = true;
		sb = new StringBuilder();
		char c;
		boolean run = true;
		while (run && pos < length)
		{
			c = content.charAt(pos);
			// A backslash escapes the following comma, n or backslash; any other following
			// character throws RuntimeException.
			if (c == '\\')
			{
				pos++;
				if (content.charAt(pos) == ',')
				{
					sb.append(',');
				}
				else if (content.charAt(pos) == 'n')
				{
					sb.append('\n');
				}
				else if (content.charAt(pos) == '\\')
				{
					sb.append('\\');
				}
				else
				{
					throw new RuntimeException("不支持的转义字符");
				}
				pos++;
			}
			else if (c == ',')
			{
				run = false;
				pos++;
				current = sb.toString();
				rt = false;
			}
			else if (c == '\n')
			{
				run = false;
				pos++;
				current = sb.toString();
			}
			else
			{
				sb.append(c);
				pos++;
			}
		}
		// Set again after the loop so a field ended by end of input is also stored.
		current = sb.toString();

		return rt;
	}

	/**
	 * Returns false and leaves row empty when the input is already used up; otherwise it reads
	 * fields until Fetch reports the end of the row.
	 */
	private boolean FetchRow()
	{
		row.clear();
		boolean rt = false;
		if (IsNotEnd())
		{
			boolean result = false;
			do
			{
				result = Fetch();
				row.add(current);
			} while (!result);
			rt = true;
		}
		return rt;
	}

	private boolean IsNotEnd()
	{
		return pos < length;
	}

	public HashMap<String, TableData> Deserializer()
	{
		HashMap<String, TableData> tables = new HashMap<String, TableData>();
		while (IsNotEnd())
		{
			Object[] lables = GetRow();
			Object[] orders = GetRow();
			// The table name and the row count are read as single fields, so either may end with a
			// comma or a newline.
			Fetch();
			String name = current;
			System.out.println("表名"+name);
			Fetch();
			// A count that is not an integer throws NumberFormatException and stops the whole
			// parse.
			int rowCount = Integer.parseInt(current);
			FetchRow();
			TableData table = new TableData(row.toArray(), rowCount, lables, orders, name);
			for (int i = 0; i < rowCount; i++)
			{
				FetchRow();
				table.Append(row.toArray());
			}
			tables.put(name, table);
		}
		pos = 0;
		return tables;
	}
	//直接入库
		public void DeserializeIntoDb(DataManager dm)
		{
			while (IsNotEnd())
			{
				Object[] lables = GetRow();//标题栏
				Object[] orders = GetRow();//顺序
				Fetch();
				String name = current;//表名
				System.out.println("表名"+name);
				Fetch();
				int rowCount = Integer.parseInt(current);
				FetchRow();
				TableData table = new TableData(row.toArray(), rowCount, lables, orders, name);
				// One insert statement is built per table and reused for each of its rows; rows
				// are passed straight to the DataManager and no table is kept.
				String sql=table.getPreStateInsertSql();
				for (int i = 0; i < rowCount; i++)
				{
					FetchRow();
					dm.insertRow(sql,row.toArray());
				}
			}
			pos = 0;
		}
	/**
	 * Besides appending rows, this passes GetRows chunks of up to 150 rows to _rowDatasList and
	 * clears rows after each full chunk. The check runs after each row is appended.
	 */
	public HashMap<String, TableData> DeserializeInChunks()
	{
		HashMap<String, TableData> tables = new HashMap<String, TableData>();
		while (IsNotEnd())
		{
			Object[] lables = GetRow();
			Object[] orders = GetRow();
			Fetch();
			String name = current;
			System.out.println("表名"+name);
			Fetch();
			int rowCount = Integer.parseInt(current);
			FetchRow();
			TableData table = new TableData(row.toArray(), rowCount, lables, orders, name);
			for (int i = 0; i < rowCount; i++)
			{
				FetchRow();
				table.Append(row.toArray());
				// Worked cases: with 320 rows, copies are added when the list reaches 150 at i=149
				// and i=299, and the last 20 rows are added at i=319. With exactly 150 rows there
				// is one copied chunk. With 100 rows the live list is added once its size reaches
				// 100.
				if (rowCount < 150)
				{
					if (table.GetRows().size() == rowCount)
					{
						table._rowDatasList.add(table.GetRows());
					}
				}
				else
				{
					if (table.GetRows().size() == 150)
					{
						table._rowDatasList.add(new ArrayList<Object[]>(table.GetRows()));
						table.removeRows();
					}
					else if (i == rowCount - 1)
					{
						table._rowDatasList.add(table.GetRows());
					}
				}
			}
			tables.put(name, table);
		}
		pos = 0;
		return tables;
	}

	/**
	 * Reads the next whole row and returns it as a new array.
	 */
	public Object[] GetRow()
	{
		FetchRow();
		return row.toArray();
	}

	/**
	 * Reads the next single field only, not a whole row.
	 */
	public String GetString()
	{
		Fetch();
		return current;
	}

}
