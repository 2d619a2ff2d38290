/*
 * Checks the app's DataBinderMapperImpl under Robolectric. Inflating a layout through
 * DataBindingUtil must yield the matching binding with its included toolbar wired in. Direct calls
 * on the mapper then show how it answers a wrong tag, an unregistered layout and a missing tag.
 */
package com.calderio.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.calderio.colorful.databinding.ActivityCommonBaseBinding;
import com.calderio.colorful.databinding.ActivityCommonBaseBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The layout tag decides the binding: DataBindingUtil reaches the app's mapper through the
 * androidx one, and the mapper refuses views whose tag does not match.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void taggedRootGivesItsBindingWithTheIncludedToolbar() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityCommonBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_common_base, null, false);
        assertTrue(binding instanceof ActivityCommonBaseBindingImpl);
        // The include's binding must wrap the very view found by id, not a separate one.
        assertSame(binding.getRoot().findViewById(R.id.include_toolbar), binding.includeToolbar.getRoot());
        assertSame(binding.includeToolbar.tvTitle, binding.getRoot().findViewById(R.id.tv_title));
        // getLayoutId maps a root tag string back to its layout resource.
        assertEquals(R.layout.include_help, new DataBinderMapperImpl().getLayoutId("layout/include_help_0"));
    }

    @Test
    public void wrongMissingOrUnknownTag() {
        Context context = RuntimeEnvironment.getApplication();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(context);
        view.setTag("layout/include_about_0");
        try {
            // The tag names include_about while the layout is include_toolbar, so the mapper
            // throws, and its message ends with the tag it got.
            mapper.getDataBinder(null, view, R.layout.include_toolbar);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("Received: layout/include_about_0"));
        }
        // Unknown layouts are left to the other mappers, whatever the tag.
        assertNull(mapper.getDataBinder(null, view, R.layout.item_help));
        view.setTag(null);
        try {
            // With no tag the mapper must throw a RuntimeException other than
            // IllegalArgumentException; the first catch fails the test if it is the wrong type.
            mapper.getDataBinder(null, view, R.layout.include_toolbar);
            fail();
        } catch (IllegalArgumentException e) {
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
    }
}
