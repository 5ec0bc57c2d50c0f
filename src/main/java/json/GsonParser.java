package json;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Thin wrapper over Gson; note the class comes first in fromJson.
 */
public class GsonParser {

    /**
     * One Gson instance shared by every call.
     */
    public final Gson gson = new Gson();

    public <T> T fromJson(Class<T> classOfT, String json) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * For generic types, such as a list type, read from a stream.
     */
    public <T> T fromJson(Reader json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
