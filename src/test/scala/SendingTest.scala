/*
 * Runs the generator against a BackendStandIn on localhost:8080 and checks either the full payload
 * arriving in order or, when the server stops mid-run, the index the generator reports.
 */
import java.io.ByteArrayOutputStream
import org.junit.Assert._
import org.junit.Test

class SendingTest {
    private def runGenerator(): String = {
        val out = new ByteArrayOutputStream
        Console.withOut(out) { sensorDataGenerator.main(Array()) }
        out.toString
    }

    @Test def sendsWholePayloadInOrder(): Unit = {
        val backend = new BackendStandIn
        try {
            val out = runGenerator()
            // The JSON is rebuilt from the parsed Double, so the test passes only if that Double
            // prints back as the generator's text.
            val stored = backend.readings.map { case (id, kind, value) =>
                "{\"sensorId\":\"" + id + "\",\"type\":\"" + kind + "\",\"value\":" + value + "}" }
            assertEquals(sensorDataGenerator.payload, stored)
            assertTrue(out.endsWith("Succesfully sent all sensor data to backend"))
        } finally backend.server.stop(0)
    }

    @Test def reportsWhereSendingStopped(): Unit = {
        val backend = new BackendStandIn
        new Thread(() => {
            // Waits, reading under the buffer's lock, for ten stored readings, then stops the
            // server so the requests after them fail.
            while (backend.readings.synchronized(backend.readings.length) < 10) Thread.sleep(1)
            backend.server.stop(0)
        }).start()
        val stopped = "Stopped at sensor data object (\\d+)".r.findFirstMatchIn(runGenerator())
        assertTrue(stopped.exists(_.group(1).toInt > 1))
    }
}
