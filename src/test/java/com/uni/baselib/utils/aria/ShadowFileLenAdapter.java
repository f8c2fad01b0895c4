package com.uni.baselib.utils.aria;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Aria reads the file length from the reply's header map under the names "Content-Length" and
 * "Content-Range". On a device HttpURLConnection hands over that map with names that ignore case;
 * the JVM's keeps the spelling the server sent (the JDK server sends "Content-length"). Here
 * Aria's own reading runs on a map that ignores case, as on a device.
 */
@Implements(className = ShadowFileLenAdapter.ADAPTER, isInAndroidSdk = false)
public class ShadowFileLenAdapter {
    static final String ADAPTER = "com.arialyy.aria.http.download.HttpDFileInfoTask$FileLenAdapter";
    @RealObject
    private Object real;

    @Implementation
    public long handleFileLen(Map<String, List<String>> headers) {
        Map<String, List<String>> named = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.forEach((name, values) -> {
            if (name != null) {
                named.put(name, values);
            }
        });
        return reflector(Adapter.class, real).handleFileLen(named);
    }

    @ForType(className = ADAPTER)
    interface Adapter {
        @Direct
        long handleFileLen(Map<String, List<String>> headers);
    }
}
