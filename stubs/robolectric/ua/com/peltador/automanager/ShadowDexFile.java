/*
 * Stand-in for the part of Android's runtime that Robolectric lacks: dalvik.system.DexFile's native class
 * list. Sugar ORM finds its tables by listing the classes of the app's dex file; under Robolectric that list
 * is null. This shadow answers with the names of the app's compiled classes, read from the class loader's
 * folders for the app's package, so that Sugar creates the tables itself.
 */
package ua.com.peltador.automanager;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;

@Implements(DexFile.class)
public class ShadowDexFile {

    private static final String PACKAGE = "ua.com.peltador.automanager";

    /**
     * Ignores the cookie and lists only this package's classes in folders, skipping jars, whereas
     * DexFile lists the whole dex.
     */
    @Implementation
    protected static String[] getClassNameList(Object cookie) throws Exception {
        Set<String> names = new TreeSet<>();
        String folder = PACKAGE.replace('.', '/');
        Enumeration<URL> urls = ShadowDexFile.class.getClassLoader().getResources(folder);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                collect(new File(url.toURI()), PACKAGE, names);
            }
        }
        return names.toArray(new String[0]);
    }

    private static void collect(File dir, String packageName, Set<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file, packageName + "." + name, names);
            } else if (name.endsWith(".class")) {
                names.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
            }
        }
    }
}
