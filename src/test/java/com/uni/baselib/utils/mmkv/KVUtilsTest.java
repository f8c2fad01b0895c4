/*
 * Writes each supported value type through KVUtils, drops the singleton and reads the values back
 * from a new instance. It then checks the defaults for missing keys and that clear() empties the
 * store.
 */
package com.uni.baselib.utils.mmkv;

import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class KVUtilsTest extends AppTestCase {
    /**
     * A new KVUtils, as the next start of the app would make it.
     */
    private static KVUtils newInstance() throws ReflectiveOperationException {
        Field field = KVUtils.class.getDeclaredField("kvUtils");
        field.setAccessible(true);
        // Clearing the static singleton by reflection makes getInstance build a new object, so the
        // reads that follow go through a different instance.
        field.set(null, null);
        return KVUtils.getInstance("teacher");
    }

    @Test
    public void valuesAndObjectsOutliveTheInstance() throws Exception {
        KVUtils kv = newInstance();
        Set<String> classes = new HashSet<>(Arrays.asList("大一班", "中二班"));
        kv.encode("name", "王老师");
        kv.encode("classId", 7);
        kv.encode("remember", true);
        kv.encode("ratio", 1.5);
        kv.encode("scale", 0.75f);
        kv.encode("since", 1_600_000_000_000L);
        kv.encode("avatar", new byte[]{1, 2, 3});
        kv.encode("classes", classes);

        // Reads from here on show that the values were kept past the first instance.
        KVUtils next = newInstance();
        assertNotSame(kv, next);
        assertEquals("王老师", next.getString("name"));
        assertEquals(7, next.getInt("classId"));
        assertTrue(next.getBoolean("remember"));
        assertEquals(1.5, next.getDouble("ratio"), 0);
        assertEquals(0.75f, next.getFloat("scale"), 0);
        assertEquals(1_600_000_000_000L, next.getLong("since"));
        assertArrayEquals(new byte[]{1, 2, 3}, next.get("avatar"));
        // The set comes back equal to the one stored; HashSet equality ignores order.
        assertEquals(classes, next.getObject("classes"));

        // Missing keys give each getter's own default.
        next.remove("name");
        // A removed string reads as empty, not null.
        assertEquals("", next.getString("name"));
        assertNull(next.getObject("nothing"));
        // A missing float reads as -1, and a missing byte array as an empty array rather than
        // null.
        assertEquals(-1f, next.getFloat("nothing"), 0);
        assertArrayEquals(new byte[0], next.get("nothing"));

        next.clear();
        // A fresh instance after clear() sees remember as false, so clear() wiped the stored data
        // and not only the instance.
        assertFalse(newInstance().getBoolean("remember"));
    }
}
