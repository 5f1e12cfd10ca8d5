/*
 * Registers the app's native modules with React Native. The host lists this package, and React
 * Native calls createNativeModules with its context, building each module on that context.
 */
package com.telvaza

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.telvaza.events.EventNativeModule
import com.telvaza.payment_gateway.PaymentGatewayModule
import com.telvaza.rooted_device.FileCheckModule
import com.telvaza.rooted_device.RootedDeviceCheckModule
import com.velraria.check.DeviceCheckModule

/**
 * The app's own native modules, which the React Native side of the home calls.
 */
class AppReactPackage : ReactPackage {

	override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
		// React Native looks modules up by their names, not by their position in this list.
		return listOf(
			CommonModule(reactContext),
			PaymentGatewayModule(reactContext),
			EventNativeModule(reactContext),
			RootedDeviceCheckModule(reactContext),
			FileCheckModule(reactContext),
			DeviceCheckModule(reactContext),
			HintRequestPickerModule(reactContext),
			LocationProviderModule(reactContext)
		)
	}

	override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
		// Returns no view managers, so this package adds no native UI components.
		return emptyList()
	}
}
