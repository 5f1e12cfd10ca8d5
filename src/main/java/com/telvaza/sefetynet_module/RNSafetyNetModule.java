package com.telvaza.sefetynet_module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The SafetyNet module that RNSafetyNetPackage registers with the React Native host.
 */
public class RNSafetyNetModule extends ReactContextBaseJavaModule {

  public RNSafetyNetModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNSafetyNet";
  }
}
