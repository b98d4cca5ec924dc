// Stand-in for the backend that this project does not hold: an HTTP server on localhost:8080 that
// keeps each reading POSTed to insertSensorValue in memory, in order, and answers with its number.
import java.net.{InetAddress, InetSocketAddress}
import com.sun.net.httpserver.HttpServer
import scala.collection.mutable.ListBuffer
import scala.io.Source

class BackendStandIn {
    val readings = new ListBuffer[(String, String, Double)]
    private val reading = """\{\s*"sensorId"\s*:\s*"([^"]*)"\s*,\s*"type"\s*:\s*"([^"]*)"\s*,\s*"value"\s*:\s*(-?[0-9.]+(?:[eE][-+]?[0-9]+)?)\s*\}""".r
    System.setProperty("sun.net.httpserver.nodelay", "true")
    val server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress, 8080), 0)
    server.createContext("/montigem-be/api/domain/receive-json/insertSensorValue", exchange => {
        val (status, answer) = Source.fromInputStream(exchange.getRequestBody, "UTF-8").mkString match {
            case reading(id, kind, value) if exchange.getRequestMethod == "POST" =>
                readings.synchronized { readings += ((id, kind, value.toDouble)); (200, "Reading " + readings.length + " stored") }
            case _ => (400, "Not a sensor reading")
        }
        exchange.sendResponseHeaders(status, answer.length)
        exchange.getResponseBody.write(answer.getBytes)
        exchange.close()
    })
    server.start()
}

object BackendStandIn {
    def main(args: Array[String]): Unit = new BackendStandIn
}
