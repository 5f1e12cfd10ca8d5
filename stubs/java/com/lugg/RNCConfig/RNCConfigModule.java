// A stand-in for react-native-config's native module (com.lugg.RNCConfig), which Maven Central does
// not serve (npm has it only as source). It gives JavaScript the app's BuildConfig fields as constants.
package com.lugg.RNCConfig;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class RNCConfigModule extends ReactContextBaseJavaModule {
    public RNCConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCConfigModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        try {
            Class<?> buildConfig = Class.forName(getReactApplicationContext().getPackageName() + ".BuildConfig");
            for (Field field : buildConfig.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) constants.put(field.getName(), field.get(null));
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            // no BuildConfig: no constants
        }
        return constants;
    }
}
