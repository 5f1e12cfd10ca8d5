/*
 * Registers native code with React Native: the package contributes no view managers and one native
 * module, an RNSafetyNetModule built from the given application context.
 */
package com.telvaza;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.telvaza.sefetynet_module.RNSafetyNetModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNSafetyNetPackage implements ReactPackage {

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(
    ReactApplicationContext reactContext) {
    // Builds a fresh module instance on each call, inside a fixed-size one-element list.
    return Arrays.asList(new NativeModule[]{new RNSafetyNetModule(reactContext)});
  }

}
