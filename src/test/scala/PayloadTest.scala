/*
 * Runs the generator's main with console output captured, then checks the payload it built: 1000
 * entries, exact JSON text at five sampled indexes, and the printed messages when nothing listens
 * on the backend port.
 */
import java.io.ByteArrayOutputStream
import org.junit.Assert._
import org.junit.Test

class PayloadTest {
    @Test def createsUnroundedPayloadAndReportsNoConnection(): Unit = {
        val out = new ByteArrayOutputStream
        Console.withOut(out) { sensorDataGenerator.main(Array()) }
        val payload = sensorDataGenerator.payload
        assertEquals(1000, payload.length)
        assertEquals("{\"sensorId\":\"1\",\"type\":\"CO2\",\"value\":0.035}", payload(0))
        assertEquals("{\"sensorId\":\"2\",\"type\":\"TEMPERATURE\",\"value\":10.1}", payload(200))
        assertEquals("{\"sensorId\":\"2\",\"type\":\"TEMPERATURE\",\"value\":10.5}", payload(300))
        assertEquals("{\"sensorId\":\"3\",\"type\":\"LIGHT\",\"value\":100.0}", payload(495))
        assertEquals("{\"sensorId\":\"6\",\"type\":\"ANGLE\",\"value\":90.0}", payload(999))
        assertTrue(out.toString.contains("Payload created succesfully with 1000 elements"))
        // No BackendStandIn is created in this test, so the run must end with the no-connection
        // message.
        assertTrue(out.toString.endsWith("Failed to insert sensor data. No connection to backend"))
    }
}
