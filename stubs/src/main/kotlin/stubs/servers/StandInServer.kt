// Stand-in servers: the base of each (a JDK HttpServer on 127.0.0.1 on a free port) and the list that starts them all.
package stubs.servers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** One stand-in server; [setting] is the Java system property that points the app at it. */
abstract class StandInServer(val setting: String) {
    private var server: HttpServer? = null

    /** Requests answered since start. */
    val requests = AtomicInteger()

    /** The base address to give the setting, ending in "/". */
    val address: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Answers one request: status, content type and body. */
    protected abstract fun answer(method: String, path: String, query: Map<String, String>, body: String): Reply

    class Reply(val status: Int, val contentType: String, val body: String, val bytes: ByteArray = body.toByteArray(Charsets.UTF_8))

    fun start(): StandInServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        requests.incrementAndGet()
        val reply = try {
            answer(
                exchange.requestMethod,
                exchange.requestURI.path,
                parseQuery(exchange.requestURI.rawQuery),
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            )
        } catch (e: Exception) {
            Reply(500, "text/plain", e.toString())
        }
        val bytes = reply.bytes
        exchange.responseHeaders.add("Content-Type", "${reply.contentType}; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore("=")
            val value = pair.substringAfter("=", "")
            decode(name) to decode(value)
        }

    private fun decode(text: String): String = java.net.URLDecoder.decode(text, Charsets.UTF_8)
}

/** Runs a command of the host with the given input and returns what it printed. */
fun runCommand(command: List<String>, input: String = ""): String = runCommandBytes(command, input).toString(Charsets.UTF_8)

/** Runs a command of the host with the given input and returns the bytes it printed. */
fun runCommandBytes(command: List<String>, input: String = ""): ByteArray {
    val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start()
    process.outputStream.use { it.write(input.toByteArray(Charsets.UTF_8)) }
    val output = process.inputStream.readBytes()
    check(process.waitFor(30, TimeUnit.SECONDS)) { "${command.joinToString(" ")} did not end" }
    return output
}

/** Every stand-in server, each with its setting; add a server here to have it started with the others. */
object StandInServers {
    fun all(): List<StandInServer> = listOf(TranslatePageServer(), DictionaryServer(), GeminiServer(), OldTranslationApiServer())

    /** Starts every server and points its setting (a system property of this JVM) at it. */
    fun startAll(): List<StandInServer> = all().map { server ->
        server.start()
        System.setProperty(server.setting, server.address)
        server
    }

    /** Starts every server and prints the settings that point at them, one -Dname=address a line. */
    @JvmStatic
    fun main(args: Array<String>) {
        for (server in startAll()) println("-D${server.setting}=${server.address}")
        Thread.currentThread().join()
    }
}
