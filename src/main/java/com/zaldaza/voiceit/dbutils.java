// dbutils: B4A code module with the SQLite table helpers (exists, create, insert, update).
package com.zaldaza.voiceit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class dbutils {
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Counts sqlite_master entries of type table with exactly this name; a null result counts as not
 * existing.
 */
public static boolean  tableExists(BA ba,SQL sql,String table) throws Exception{
String count = sql.ExecQuerySingleResult2("SELECT count(name) FROM sqlite_master WHERE type='table' AND name=?",new String[]{table});
if (count == null) { 
return anywheresoftware.b4a.keywords.Common.False;};
return BA.ObjectToNumber(count)>0;
}
/**
 * Builds one CREATE TABLE in the map's key order, writing each field as [name] type. The primary
 * key goes inline only when its field's type is INTEGER (case-insensitive); otherwise, or when no
 * field matches it, a table constraint is appended. Example: fields name TEXT and id INTEGER with
 * key "id" give "CREATE TABLE [t] ([name] TEXT, [id] INTEGER PRIMARY KEY)"; with key "name" the
 * statement ends ", PRIMARY KEY ([name]))". An empty key adds neither.
 */
public static String  createTable(BA ba,SQL sql,String table,Map fields,String primaryKey) throws Exception{
// an INTEGER primary key is written as the rowid column, so new rows are numbered 1, 2, ...
StringBuilder sb = new StringBuilder();
boolean pkDone = false;
sb.append("CREATE TABLE [").append(table).append("] (");
final int limit4 = (int) (fields.getSize()-1);
for (int i = 0;i <= limit4 ;i = i + 1 ) {
String field = BA.ObjectToString(fields.GetKeyAt(i));
String ftype = BA.ObjectToString(fields.GetValueAt(i));
if (i>0) { 
sb.append(", ");};
sb.append("[").append(field).append("] ").append(ftype);
if ((primaryKey).equals("") == false && field.equalsIgnoreCase(primaryKey) && ftype.equalsIgnoreCase("INTEGER")) { 
sb.append(" PRIMARY KEY");
pkDone = true;
 };
 }
if ((primaryKey).equals("") == false && pkDone == false) { 
sb.append(", PRIMARY KEY ([").append(primaryKey).append("])");};
sb.append(")");
anywheresoftware.b4a.keywords.Common.Log("CreateTable: "+sb.toString());
sql.ExecNonQuery(sb.toString());
return "";
}
/**
 * Inserts each map as its own row, with the keys as columns and the values bound as ? parameters,
 * so maps in one list may have different keys.
 */
public static String  insertRecords(BA ba,SQL sql,String table,List listOfMaps) throws Exception{
sql.BeginTransaction();
try {
final int limit3 = (int) (listOfMaps.getSize()-1);
for (int i1 = 0;i1 <= limit3 ;i1 = i1 + 1 ) {
// Each list item must be the inner map of a B4A Map.
Map m = AbsObjectWrapper.ConvertToWrapper(new Map(),(Map.MyMap)(listOfMaps.Get(i1)));
StringBuilder cols = new StringBuilder();
StringBuilder vals = new StringBuilder();
List args = new List();
args.Initialize();
final int limit9 = (int) (m.getSize()-1);
for (int i2 = 0;i2 <= limit9 ;i2 = i2 + 1 ) {
if (i2>0) { 
cols.append(", ");
vals.append(", ");
 };
cols.append("[").append(BA.ObjectToString(m.GetKeyAt(i2))).append("]");
vals.append("?");
args.Add(m.GetValueAt(i2));
 }
sql.ExecNonQuery2("INSERT INTO ["+table+"] ("+cols.toString()+") VALUES ("+vals.toString()+")",args);
 }
sql.TransactionSuccessful();
 } 
finally {
// Reached without TransactionSuccessful when any insert throws, so the whole list is rolled back.
sql.EndTransaction();
 };
return "";
}
/**
 * Binds the SET values first and the WHERE values after, matching the placeholder order, and joins
 * the WHERE items with AND. For example, fields name "A" and where id 5 give "UPDATE [t] SET
 * [name] = ? WHERE [id] = ?" with args "A", 5.
 */
public static String  updateRecord(BA ba,SQL sql,String table,Map fields,Map where) throws Exception{
StringBuilder sb = new StringBuilder();
List args = new List();
args.Initialize();
sb.append("UPDATE [").append(table).append("] SET ");
final int limit5 = (int) (fields.getSize()-1);
for (int i = 0;i <= limit5 ;i = i + 1 ) {
if (i>0) { 
sb.append(", ");};
sb.append("[").append(BA.ObjectToString(fields.GetKeyAt(i))).append("] = ?");
args.Add(fields.GetValueAt(i));
 }
sb.append(" WHERE ");
final int limit12 = (int) (where.getSize()-1);
for (int i = 0;i <= limit12 ;i = i + 1 ) {
if (i>0) { 
sb.append(" AND ");};
sb.append("[").append(BA.ObjectToString(where.GetKeyAt(i))).append("] = ?");
args.Add(where.GetValueAt(i));
 }
sql.ExecNonQuery2(sb.toString(),args);
return "";
}
}
