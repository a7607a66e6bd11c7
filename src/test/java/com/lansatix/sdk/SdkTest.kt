/*
 * Runs the SDK end to end against a local DecisionServer under Robolectric, covering
 * initialization, decision sending, error codes and the nostart switch. Each test first calls
 * serve(), which waits for the application's own start-up attempt to end, resets SdkCore's private
 * state by reflection, grants INTERNET and points the lansatix.server system property at a fresh
 * server. Events turns listener callbacks into strings in a blocking queue that tests poll with a
 * timeout. tearDown stops Koin and every server, and clears the property.
 */
package com.lansatix.sdk

import android.util.Base64
import app.util.AdsInitializer
import com.lansatix.standin.DecisionServer
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The SDK against the stand-in decision server. SdkCore is a static singleton without a reset and
 * every test's MainApplication initializes it against its default server, so each test waits for
 * that attempt to end and sets the state back to INACTIVE. The nostart test runs last, because a
 * killed SDK stays dead.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SdkTest {

    /**
     * Holds every server started by serve() in this test, so tearDown can stop them all even when
     * an assertion fails midway.
     */
    private val servers = mutableListOf<DecisionServer>()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Koin's global context outlives the test, so it is stopped here to let the next test's
        // application start it anew.
        stopKoin()
        servers.forEach { it.stop() }
        // Cleared so that nothing read later still points at a server that has just been stopped.
        System.clearProperty("lansatix.server")
    }

    /** Records the callbacks as "finished 0", "initError 9", "sent", "decisionError 3". */
    private open class Events : DecisionListener(), InitListener {
        val events = LinkedBlockingQueue<String>()
        override fun onInitFinished(result: SdkResult) { events.add("finished ${result.code}") }
        override fun onInitError(error: SdkResult) { events.add("initError ${error.code}") }
        override fun onDecisionSent(decisionData: JSONObject?) { events.add("sent") }
        override fun onDecisionError(error: SdkResult, decisionData: JSONObject?) {
            events.add("decisionError ${error.code}")
        }
        /**
         * Returns null after 15 seconds without a callback, so a missing callback fails the
         * assertEquals instead of hanging the run.
         */
        fun next(): String? = events.poll(15, TimeUnit.SECONDS)
    }

    /**
     * Gives access to SdkCore's private fields. get(null) and set(null) work on them because they
     * are static.
     */
    private fun field(name: String) = SdkCore::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Polls every 20 ms for up to 30 seconds, then fails the test, naming the awaited
        // condition.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Waits until the start-up initialize and any decision have ended, then points the SDK at a new server. */
    private fun serve(noStart: Boolean = false): DecisionServer {
        val busy = field("decisionInProgress").get(null) as AtomicBoolean
        // Both conditions must hold: INITIALIZING means the start-up initialize is still running,
        // and decisionInProgress means a decision request has not ended.
        waitFor("SDK idle") { field("state").get(null) != SdkCore.SdkState.INITIALIZING && !busy.get() }
        // Forced back to INACTIVE so the next SdkCore.initialize is accepted; test b shows that a
        // running SDK answers a second initialize with code 6.
        field("state").set(null, SdkCore.SdkState.INACTIVE)
        // Robolectric grants no manifest permission on its own; an installed app has INTERNET.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET)
        // With port 0 the server picks a free port, and url() carries that port into the property
        // the SDK connects to.
        return DecisionServer(0, noStart).also {
            it.start()
            servers += it
            System.setProperty("lansatix.server", it.url())
        }
    }

    @Test
    fun a_appInitializesSdkAndSendsMarketingDecision() {
        val server = serve()
        AdsInitializer.initialize(app)

        // The payload the server received is parsed down to sdk.android, the part this test
        // checks.
        val payload = JSONObject(server.takePayload(15_000)!!).getJSONObject("sdk").getJSONObject("android")
        assertEquals("mkt", payload.getString("product"))
        assertEquals(app.packageName, payload.getJSONObject("ct").getString("ap"))
        // Every slot of the server's config was sampled, the referrers failed fast.
        assertEquals(setOf("rot", "ref", "href", "dc"), payload.getJSONObject("data").getJSONObject("values").keys().asSequence().toSet())
        waitFor("onDecisionEnd") {
            ShadowLog.getLogsForTag("LansaTix Mkt").any { it.msg == "onDecisionEnd" }
        }
        assertTrue(ShadowLog.getLogsForTag("LansaTix").any { it.msg == "Initialized Draco :0" })
    }

    @Test
    fun b_runningSdkTurnsAwaySecondInitializeAndSecondDecision() {
        serve()
        val events = Events()
        SdkCore.initialize(app, "client-b", events)
        assertEquals("finished 0", events.next())
        SdkCore.initialize(app, "client-b", events)
        // A second initialize after a successful one is answered with code 6 through the same
        // listener.
        assertEquals("initError 6", events.next())

        val second = Events()
        // first requests a second decision from inside onDecisionStarted, so the second request
        // arrives while the first is in progress. It fails with code 3, while the first still
        // reaches "sent".
        val first = object : Events() {
            override fun onDecisionStarted(decisionData: JSONObject?) {
                SdkCore.MarketingHandler.requestDecision(decisionData, second)
            }
        }
        // Base64 of this decision data holds a '+', which the session URL must keep.
        SdkCore.MarketingHandler.requestDecision(JSONObject().put("ap", "हिन्दी कैलेंडर"), first)
        assertEquals("decisionError 3", second.next())
        assertEquals("sent", first.next())
    }

    @Test
    fun c_unreachableServerFailsWithCode9AndInitializeMayRetry() {
        val server = serve()
        // Binding port 0 and closing the socket at once yields a local port with nothing
        // listening, so the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("lansatix.server", "http://127.0.0.1:$closedPort")
        val events = Events()
        SdkCore.initialize(app, "client-c", events)
        // Code 9 comes from the unreachable server. The retry below on a reachable server then
        // finishes with 0, so the failed initialize did not block a later one.
        assertEquals("initError 9", events.next())

        System.setProperty("lansatix.server", server.url())
        SdkCore.initialize(app, "client-c", events)
        assertEquals("finished 0", events.next())
    }

    @Test
    fun d_configWithMalformedSlotTellsSdkNotToStart() {
        serve()
        val events = Events()
        SdkCore.initialize(app, "client-d", events)
        assertEquals("finished 0", events.next())

        // The slot config is encrypted with a PayloadCipher built from the same client id passed
        // to initialize. It is then Base64-encoded without line breaks into the pc field.
        val pc = cipher.PayloadCipher("client-d").encrypt("{\"sl\":{\"rot\":1},\"am\":\"[]\"}")
        RemoteConfig.loadConfig(JSONObject().put("nostart", 0).put("pcv", "2")
            .put("pc", Base64.encodeToString(pc.toByteArray(), Base64.NO_WRAP)).toString())
        // The outer nostart is 0, so the 1 read back comes from the malformed slot config inside
        // pc.
        assertEquals(1, RemoteConfig.getNoStartFlag())
    }

    @Test
    fun z_noStartConfigKillsSdkForGood() {
        serve(noStart = true)
        val events = Events()
        SdkCore.initialize(app, "client-z", events)
        // Code 4 is what onInitFinished reports when the server's config sets nostart.
        assertEquals("finished 4", events.next())

        SdkCore.initialize(app, "client-z", events)
        SdkCore.MarketingHandler.requestDecision(null, events)
        // After the kill, neither the second initialize nor the decision reaches a listener:
        // nothing arrives within half a second.
        assertNull(events.events.poll(500, TimeUnit.MILLISECONDS))
    }
}
