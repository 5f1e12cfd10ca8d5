/*
 * Registers pager views with React Native. It exposes no native modules, and it returns two view
 * managers, the current PagerViewViewManager and the legacy one, creating new instances on each
 * call.
 */
package com.telvaza

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.reactnativepagerview.LEGACY_PagerViewViewManager
import com.reactnativepagerview.PagerViewViewManager

class PagerReactPackage : ReactPackage {

	override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
		return emptyList()
	}

	override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
		return listOf(
			PagerViewViewManager(),
			LEGACY_PagerViewViewManager()
		)
	}

}
