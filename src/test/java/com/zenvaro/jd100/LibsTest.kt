/*
 * Checks under Robolectric that the app's string resources load, by reading app_name and expecting
 * jd100.
 */
package com.zenvaro.jd100

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibsTest {
    @Test fun appResourcesLoad() {
        assertEquals("jd100", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
