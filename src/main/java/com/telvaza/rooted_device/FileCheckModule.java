/*
 * Lets React Native JavaScript ask, through a Promise, whether a filesystem path exists; the
 * module is registered under the name getName returns.
 */
package com.telvaza.rooted_device;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class FileCheckModule extends ReactContextBaseJavaModule {

    public FileCheckModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "FileCheckModule";
    }

    @ReactMethod
    public void doesFileExist(String path, Promise promise) {
        try {
            File file = new File(path);
            boolean exists = file.exists();
            promise.resolve(exists);
        } catch (Exception e) {
            // A null path throws from the File constructor and rejects here with FILE_CHECK_ERROR.
            promise.reject("FILE_CHECK_ERROR", e.getMessage());
        }
    }
}
