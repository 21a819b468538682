/*
 * Wraps one SharedPreferences file named "super" behind static getters and setters, plus Base64
 * storage of Java-serialized objects under integer keys. The constructor, reached only through
 * getInstance, fills the static preferences and editor fields that every static method uses. So
 * getInstance must have run before any other call. Every write goes through the one shared editor
 * and is committed synchronously.
 */
package com.jm.fight.mi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ABPreferenceUtils {
    
    private static ABPreferenceUtils preferenceUtils;

    private static SharedPreferences  sharedPreferences;

    private static SharedPreferences.Editor shareEditor;


    /**
     * This is the only place the static fields are assigned.
     */
    private ABPreferenceUtils(Context context, String name){
        sharedPreferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
        shareEditor = sharedPreferences.edit();
    }
    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, and the
     * inner check stops two racing threads from both constructing it. The first caller's context
     * is the one used; later contexts are ignored.
     */
    public static ABPreferenceUtils getInstance(Context context){
        if(preferenceUtils == null){
            synchronized (ABPreferenceUtils.class){
                if (preferenceUtils == null){
                    preferenceUtils = new ABPreferenceUtils(context,"super");
                }
            }
        }
        return preferenceUtils;
    }

    /**
     * 清除所有数据
     */
    public static void clear(){
        // Removes every key in the file, including objects saved by saveBeanToSp.
        shareEditor.clear().commit();
    }
    /**
     * 删除指定的key
     */
    public static void removeKey(String key){
        shareEditor.remove(key).commit();
    }

    /**
     * int 存储
     */
    public static void setIntParam(String key,int value){
        shareEditor.putInt(key,value).commit();
    }

    public static void setFloatParam (String key,float value){
        shareEditor.putFloat(key, value).commit();
    }
    public static float getFloatParam (String key,float defaultValue){
        return sharedPreferences.getFloat(key,defaultValue);
    }
    /**
     * int 获取
     */
    public static int getIntParam(String key){
        // A missing int key reads as 0.
        return getIntParam(key,0);
    }

    /**
     * int 获取
     */
    public static int getIntParam(String key,int defaultValue ){
        return sharedPreferences.getInt(key,defaultValue);
    }

    /**
     * 存储字符
     */
    public static void setStringParam(String key,String value){
        shareEditor.putString(key,value).commit();
    }
    public static String getStringParam(String key){
        return getStringParam(key,"");
    }
    public static String getStringParam(String key,String defaultValue){
        return sharedPreferences.getString(key, defaultValue);
    }


    public static void setBooleanParam(String key,boolean value){
        shareEditor.putBoolean(key,value).commit();
    }

    public static void saveLongParam (String key,long value){
        shareEditor.putLong(key,value).commit();
    }

    public static boolean getBooleanParam(String key){
        // A missing boolean key defaults to true, not false.
        return getBooleanParam(key,true);
    }

    public static boolean getBooleanParam(String key,boolean defaultValue){
        return sharedPreferences.getBoolean(key,defaultValue);
    }
    public static long getLongParam(String key){
        // A missing long key reads as 0.
        return getLongParam(key,0L);
    }

    public static long getLongParam(String key,long defaultValue){
        return sharedPreferences.getLong(key,defaultValue);
    }
    /**
     * 保存序列化的对象
     *
     * @param object
     *            要保存的对象
     * @param <T>
     */
    public static <T> void saveBeanToSp(int id, T object) {
        // The key is the decimal text of id, so 7 becomes "7". It shares the namespace with string
        // keys, so this overwrites any string saved under "7".
        String tempKey = id + "";
        __Clear__ :
        {
            ObjectOutputStream oos = null;
            try {

                // The object must be Serializable; otherwise writeObject throws
                // NotSerializableException, an IOException, which is printed and nothing is
                // stored.
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bo);

                oos.writeObject(object);
                String content = Base64.encodeToString(bo.toByteArray(),
                        Base64.DEFAULT);
                shareEditor.putString(tempKey, content);
                // 使用提交保证数据写入成功
                shareEditor.commit();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Flush and close run after the commit, so they release the stream without
                // affecting what was stored.
                if (oos != null) {
                    try {
                        oos.flush();
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取序列化保存的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBeanFromSp(int id) {
        String tempKey = id + "";
        T t = null;
        __Clear__ :
        {

            ObjectInputStream ois = null;
            try {
                // IO or class-lookup failures below are printed and leave t null, so the caller
                // gets null.
                String temp = sharedPreferences.getString(tempKey, "");
                byte[] base64 = Base64.decode(temp, Base64.DEFAULT);
                ByteArrayInputStream bi = new ByteArrayInputStream(base64);
                ois = new ObjectInputStream(bi);
                // The cast is unchecked: a wrong T surfaces as a ClassCastException at the
                // caller's assignment, not here.
                t = (T) ois.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return t;
    }
}
