/*
 * Lazily builds one Gson shared by the whole app. Because excludeFieldsWithoutExposeAnnotation is
 * set, only fields marked @Expose are read or written, and null fields still appear in the output.
 */
package cc.gz.icecube;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonParser {

    private static volatile Gson sGson;

    private JsonParser() {}

    public static Gson gson() {
        // Double-checked locking: the field is volatile, so a thread that skips the lock still
        // sees a fully built instance, and the second null check stops two threads from each
        // creating one.
        if (sGson == null) {
            synchronized (JsonParser.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .setPrettyPrinting() // 调教格式
                            .serializeNulls() //设置null值也要转化成json数据，不然对象转成json后少字段
                            .enableComplexMapKeySerialization() //支持Map的key为复杂对象的形式
                            .excludeFieldsWithoutExposeAnnotation() //排除没打@expose注释的属性
                            .create();
                }
            }
        }
        return sGson;
    }

}
