/*
 * Checks that the React Native file-check module resolves its promise with true for a file that
 * exists and with false for a path that does not.
 */
package com.telvaza.rooted_device;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCheckModuleTest {

    @Test
    public void answersWhetherAFileExists() throws Exception {
        FileCheckModule module = new FileCheckModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // createTempFile makes a real empty file, and appending .none to its path gives a second
        // path that is taken to be absent.
        File file = File.createTempFile("busybox", null);
        List<Object> answers = new ArrayList<>();
        // The resolve and reject callbacks both append their first argument, so a rejection would
        // also be recorded and make the list differ from the expected one.
        module.doesFileExist(file.getPath(), new PromiseImpl(args -> answers.add(args[0]), args -> answers.add(args[0])));
        module.doesFileExist(file.getPath() + ".none", new PromiseImpl(args -> answers.add(args[0]), args -> answers.add(args[0])));
        assertEquals(List.of(true, false), answers);
    }
}
