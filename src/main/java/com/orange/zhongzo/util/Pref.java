package com.orange.zhongzo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public class Pref {

    static final String SHARED_PREFERENCE  = "com.xfpay.phone";

    /**
     * Name of the file behind the generic put/get/remove/clear/contains/getAll methods, separate
     * from SHARED_PREFERENCE.
     */
    public static final String FILE_NAME = "share_data";

    public static void saveString(String key , String value , Context context){
        SharedPreferences sharePref = context.getSharedPreferences(SHARED_PREFERENCE, context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharePref.edit();
        editor.putString(key,value);
        // commit writes to disk synchronously on the calling thread; its boolean success result is
        // dropped here.
        editor.commit();
    }

    public static void saveString(int key , String value,  Context context){
        // The stored key is the resource text, not the id, so getString(String) with that same
        // text reads this value back.
        String resstring = getResString(key,context);
        saveString(resstring,value,context);
    }

    public static String getString(int key, Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        String resKey = getResString(key,context);

        // An absent key gives null here, unlike getString(String), which gives an empty string.
        return sharedPreferences.getString(resKey,null);// default is null
    }

    public static String getResString(int key, Context context){
        return context.getResources().getString(key);
    }

    public static String getString(String key, Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // The empty-string default means a missing key and a stored empty string look the same to
        // the caller.
        return sharedPreferences.getString(key,"");// default is ""
    }

    public static void saveInt(int key , int value , Context context){
        // Resolves the id to its text so the String overload stores under the same key that
        // getInt(String) later reads.
        String resString = context.getResources().getString(key);
        saveInt(resString,value,context);
    }

    public static void saveInt(String key , int value , Context context){
        SharedPreferences sharePref = context.getSharedPreferences(SHARED_PREFERENCE, context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharePref.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    public static int getInt(String key, Context context,int default_value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // default_value is returned only when the key is absent. A key stored as another type
        // makes SharedPreferences throw ClassCastException.
        return sharedPreferences.getInt(key,default_value);
    }

    public static void saveLong(int key , Long value , Context context){
        String resString = context.getResources().getString(key);
        saveLong(resString,value,context);
    }

    public static void saveLong(String key , Long value , Context context){
        SharedPreferences sharePref = context.getSharedPreferences(SHARED_PREFERENCE, context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharePref.edit();
        // putLong takes a primitive, so a null Long value is unboxed here and throws
        // NullPointerException.
        editor.putLong(key,value);
        editor.commit();
    }

    public static Long getLong(String key, Context context,Long default_value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // default_value is unboxed for getLong, so a null default throws NullPointerException even
        // when the key exists.
        return sharedPreferences.getLong(key,default_value);
    }

    public static void saveBoolean(int key , boolean value , Context context){
        String resString = context.getResources().getString(key);
        saveBoolean(resString,value,context);
    }

    public static void saveBoolean(String key , boolean value , Context context){
        SharedPreferences sharePref = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharePref.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    /**
     * 获取boolean类型值，默认false
     *
     * @param key
     * @param context
     * @return
     */
    public static boolean getBoolean(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    public static boolean getBoolean(int key,Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // Same lookup as getBoolean(String) once the resource id is turned into its text; the
        // default is false.
        String keyResString = context.getResources().getString(key);
        return sharedPreferences.getBoolean(keyResString, false);
    }

    public static boolean getBooleanDefTrue(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // An absent key reads as true. This is the only typed reader with a true default.
        return sharedPreferences.getBoolean(key, true);
    }

    public static boolean getBooleanDefFalse(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // Behaves exactly like getBoolean(String): default false.
        return sharedPreferences.getBoolean(key, false);
    }


    /**
     * 存储
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {

        // Reads and writes FILE_NAME, not SHARED_PREFERENCE, so typed getters cannot see these
        // values.
        SharedPreferences sp = context.getSharedPreferences(Pref.FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The runtime type picks the typed putter. Example: put(ctx, "n", 5) autoboxes to Integer
        // and is stored with putInt, so it must be read back with an Integer default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Set){
            // The raw Set is passed to putStringSet, so its elements must be Strings.
            editor.putStringSet(key, (Set) object);
        }else {
            // Any other type is stored as its toString() text; a null object reaches this branch
            // and throws NullPointerException.
            editor.putString(key, object.toString());
        }

        // The write is queued asynchronously when apply is found, otherwise committed
        // synchronously.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取保存的数据
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {

        SharedPreferences sp = context.getSharedPreferences(Pref.FILE_NAME,
                Context.MODE_PRIVATE);

        // The default's type decides which getter runs, so it must match the stored type. Example:
        // get(ctx, "n", 0) calls getInt and returns an Integer.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject == null){
            // A null default is taken to mean a string set; an absent key then returns null.
            return sp.getStringSet(key,null);
        }

        // Reached for any other default type, such as a Double, so such keys always read as null.
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences(Pref.FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Pref.FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Empties only FILE_NAME; entries in the SHARED_PREFERENCE file stay.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(Pref.FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Pref.FILE_NAME,
                Context.MODE_PRIVATE);
        // Returns every entry in FILE_NAME keyed by name, with values in the types they were
        // stored as.
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the nested class is first initialized; null if Editor has no public
         * apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
                try {
                    Class clz = SharedPreferences.Editor.class;
                    // getMethod finds public methods only, including inherited ones.
                    return clz.getMethod("apply");
                } catch (NoSuchMethodException e) {
                }
                return null;


        }

        /**
         * Any reflection failure is swallowed and control falls through to commit, so the edit is
         * still written.
         */
        public static void apply(SharedPreferences.Editor editor) {

            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();

        }
    }

}
