// A stand-in for react-native-pager-view's view manager (com.reactnativepagerview), which Maven
// Central does not serve (npm has it only as source, built with React Native's code generator).
// React Native's runtime does not run here; the view holds its pages without paging.
package com.reactnativepagerview;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class PagerViewViewManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "PagerView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
