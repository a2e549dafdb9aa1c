/*
 * Checks the two failure paths of LanvatiaEngine.createEngine under Robolectric: a null config and
 * a config whose native create fails. Each test asserts that no engine comes back and that the
 * error carries an id, with the engine's message prefixed by "aiengine_new(): ".
 */
package com.lanvatia.aiengine

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LanvatiaEngineCreateTest {
    /**
     * Blocks until onCreated or onError counts the latch down. If neither fires within five
     * seconds the assert fails, so a hang shows as a failed test, not a stuck run.
     */
    private fun create(cfg: JSONObject?): Pair<LanvatiaEngine?, EvalReturnValue?> {
        val done = CountDownLatch(1)
        var engine: LanvatiaEngine? = null
        var error: EvalReturnValue? = null
        LanvatiaEngine.createEngine(RuntimeEnvironment.getApplication(), cfg, object : LanvatiaEngine.CreateCallback {
            override fun onCreated(e: LanvatiaEngine) { engine = e; done.countDown() }
            override fun onError(ret: EvalReturnValue) { error = ret; done.countDown() }
        })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return engine to error
    }

    @Test
    fun missingConfigIsRejected() {
        val (engine, error) = create(null)
        assertNull(engine)
        assertEquals(900002, error!!.errId)
    }

    @Test
    fun failedNativeCreateReportsTheEngineError() {
        val (engine, error) = create(JSONObject().put("appKey", "k"))
        assertNull(engine)
        assertTrue(error!!.errId != 0)
        assertTrue(error.errorMessage.startsWith("aiengine_new(): "))
    }
}
