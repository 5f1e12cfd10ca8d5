package com.telvaza.testing;

import com.facebook.react.bridge.Promise;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * A React Native Promise that adds what it is settled with to a list: the resolved value, or the
 * rejection's code. (PromiseImpl builds its rejections with React Native's native maps.)
 */
public final class RecordingPromise {

    public static Promise into(List<Object> answers) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Promise.class) {
                        answers.add(args[0]);
                    }
                    return null;
                });
    }
}
