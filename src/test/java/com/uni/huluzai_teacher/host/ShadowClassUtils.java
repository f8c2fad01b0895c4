/*
 * Stands in for the router's class scan under Robolectric. The package name becomes a resource
 * path, the class loader supplies every root that holds that path, and the names of the `.class`
 * files lying directly in the package are gathered from jar entries or from directory listings.
 * The result is a `HashSet`, so a class found under more than one root appears once.
 */
package com.uni.huluzai_teacher.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The router's class scan. On a device it reads the APK's dex files; here the classes lie on the
 * class path, so the same package is listed from there.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        // Dots become slashes, so "com.a.b" is looked up as "com/a/b".
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            // A jar root is read through its whole entry list, so entries have to be filtered down
            // to the package.
            if ("jar".equals(root.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String entry = e.nextElement().getName();
                        // Keeps only classes directly in the package. With path "com/a",
                        // "com/a/X.class" has no slash after index 6 and is kept, while
                        // "com/a/sub/Y.class" has one at index 9 and is dropped. Names with '$'
                        // pass the test too, so nested classes are listed.
                        if (entry.startsWith(path + "/") && entry.endsWith(".class") && entry.indexOf('/', path.length() + 1) < 0) {
                            // Removes the six characters of ".class" and turns slashes into dots:
                            // "com/a/X.class" becomes "com.a.X".
                            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                        }
                    }
                }
            } else {
                try {
                    // A plain directory is listed without descending into it. `list()` returns
                    // null when the path is not a readable directory, and that counts as no
                    // classes.
                    String[] files = new File(root.toURI()).list();
                    for (String file : files == null ? new String[0] : files) {
                        if (file.endsWith(".class")) {
                            names.add(packageName + "." + file.substring(0, file.length() - 6));
                        }
                    }
                } catch (URISyntaxException e) {
                    // A URL that cannot become a URI is reported as the `IOException` the method
                    // already declares.
                    throw new IOException(e);
                }
            }
        }
        return names;
    }
}
