package cn.brisalin.orderhttplibrary.util;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses into the class given to the constructor. The no-arg constructor leaves clazz null, and
 * a subclass's type argument is used instead.
 */
public class JsonParser<T> {
    Class<T> clazz;

    public JsonParser(){}

    public JsonParser(Class<T> clazz){
        this.clazz = clazz;
    }

    public T parseJson(String json){
        T t = null;
        try {
            Type type = this.getClass().getGenericSuperclass();
            Class<?> typeArgument = null;

            if(type instanceof ParameterizedType){
                ParameterizedType parameterizedType = (ParameterizedType) type;
                typeArgument = (Class<?>) parameterizedType.getActualTypeArguments()[0];
            }

            Gson gson = new Gson();
            // Gson fills fields of clazz whose names match the JSON keys.
            t = (T) gson.fromJson(json, clazz != null ? clazz : typeArgument);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parse exceptions are printed and swallowed, so null can mean a failed parse.
        return t;
    }
}
