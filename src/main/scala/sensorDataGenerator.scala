/*
 * Builds 1000 mock sensor readings as JSON strings in a fixed sequence of phases, then posts each
 * one to a local backend endpoint. The loop keeps sensorId, sensorType and value in shared vars,
 * so increments in one phase start from whatever the previous phase left. Sending runs inside a
 * single Try. The counter c records how far it got, and the match reports full success, no
 * connection, or a partial send.
 */
import scala.collection.mutable.ListBuffer
import scala.util.{Try, Success, Failure}
import scalaj.http._

// Mockup sensor data generator
object sensorDataGenerator extends App {
    val payload = new ListBuffer[String]
    var sensorId = ""
    var sensorType = ""
    /**
     * Value carries over between iterations: 0.035 plus fifty additions of 0.1 gives about 5.035
     * at i=100, and ninety additions of 1 give about 95.035 at i=190.
     */
    var value: Double = 0
    /**
     * Set to 1 before sending, it is the 1-based index of the reading being sent.
     */
    var c: Int = _

    // Create payload and store it in a list
    println("Creating payload")
    // Each else-if tests only an upper bound and relies on earlier branches catching smaller i.
    // For example, i=401 sets 5.0, then 95 steps of 1 reach 100 at i=496.
    for (i <- 1 to 1000) {
        // Growth
        if (i <= 50) {sensorId = "1"; sensorType = "CO2"; value = 0.035}
        else if (i <= 100) {sensorId = "1"; sensorType = "CO2"; value += 0.1}
        else if (i <= 190) {sensorId = "1"; sensorType = "CO2"; value += 1}
        else if (i <= 200) {sensorId = "1"; sensorType = "CO2"; value = 90}

        // Steady
        else if (i == 201) {sensorId = "2"; sensorType = "TEMPERATURE"; value = 10.1}
        else if (i <= 300) {sensorId = "2"; sensorType = "TEMPERATURE"; value = 10}
        
        // Increase
        else if (i <= 400) {sensorId = "2"; sensorType = "TEMPERATURE"; value += 0.5}

        // Steady
        else if (i <= 401) {sensorId = "3"; sensorType = "LIGHT"; value = 5.0}

        // Spike
        else if (i <= 496) {sensorId = "3"; sensorType = "LIGHT"; value += 1}
        else if (i <= 550) {sensorId = "3"; sensorType = "LIGHT"; value = 100}
        else if (i <= 640) {sensorId = "3"; sensorType = "LIGHT"; value -= 1}
        else if (i <= 700) {sensorId = "3"; sensorType = "LIGHT"; value = 5}
    
        // From to
        else if (i <= 800) {sensorId = "4"; sensorType = "PERCENT"; value = 0.0}
        else if (i <= 900) {sensorId = "5"; sensorType = "MOTION"; value = 0.0}
        else               {sensorId = "6"; sensorType = "ANGLE"; value = 90.0}

        // Display progress
        print("Sensor data #" + i + " \r")

        // Add sensor data to a list
        payload += "{\"sensorId\":\"" + sensorId + "\",\"type\":\"" + sensorType + "\",\"value\":" + value + "}"
        
        // Wait 0.001 second
        Thread.sleep(1)
    }
    println("Payload created succesfully with " + payload.length + " elements")

    // Send payload and handle errors
    println("Sending payload to backend")
    c = 1
    // Any exception from a request, such as a refused connection or a read timeout, ends the whole
    // loop, and the remaining readings are not sent.
    Try{
        for(i <- payload) {
            val result = Http("http://localhost:8080/montigem-be/api/domain/receive-json/insertSensorValue").postData(i)
            .header("Content-Type", "application/json")
            .header("Charset", "UTF-8")
            .option(HttpOptions.readTimeout(10000)).asString
            // The padding spaces overwrite leftovers of a longer previous line, since \r only
            // returns to the line start.
            print("Sensor data #" + c + "/" + payload.length + ": " + result.body + " " + (" " * 10) + " \r")
            c += 1
        }
    } match {
        case Success(v) => print("Succesfully sent all sensor data to backend")
        // If c is still 1, the first request failed. Otherwise c is the number of the reading
        // whose send failed.
        case Failure(e) => if(c == 1) print("Failed to insert sensor data. No connection to backend") else print("Adding of sensor data incomplete. Stopped at sensor data object " + c + " " + (" " * 10))
    }
}
