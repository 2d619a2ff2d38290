package com.calderio.colorful;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Context;


import com.calderio.colorful.constants.Permissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The aapt-built resources and the Robolectric wiring: a first-commit table of string ids resolves
 * to the app's own strings.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceBuildTest {

    @Test
    public void permissionNamesResolveFromTheBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        int id = Permissions.permission2String.get(Manifest.permission.RECORD_AUDIO);
        assertEquals("Microphone", context.getString(id));
        assertEquals("com.calderio.colorful", context.getPackageName());
    }
}
