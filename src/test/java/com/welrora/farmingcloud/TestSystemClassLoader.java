/*
 * Installed as the JVM's system class loader. It delegates every class to its parent except names
 * starting with android.os.Build, for which it reports the class as missing.
 */
package com.welrora.farmingcloud;

/**
 * The JVM's class loader for the tests, less android.os.Build: RxJava 1 asks the system class
 * loader for it to tell whether it runs on Android, and there the class can't initialise without
 * Android's native code. Robolectric's sandbox loads its own Build for the app.
 */
public class TestSystemClassLoader extends ClassLoader {

    public TestSystemClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The prefix also catches the nested classes, such as android.os.Build$VERSION.
        if (name.startsWith("android.os.Build")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
