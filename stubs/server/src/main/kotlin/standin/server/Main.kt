/*
 * Stand-in for the payment REST server that the SDK (003_data …/datasource/remote) talks to. It is a
 * small working replacement, not the real service: it listens on 127.0.0.1 only, keeps everything
 * in memory (seeded from data/seed.json) and answers in the JSON the SDK's DTOs read.
 *
 *   REST (HTTP, -Dstandin.server.port / STANDIN_SERVER_PORT, default 8089)
 *     /api-sdk-services-jws/{country}/…  the OpenPay SDK API (OpenPayAPI and its sub-interfaces)
 *     /api/v4/…                          the card-present API of the non-Mexican reader (GeopagosAPI)
 *     /rapid7/v1/noformat/{token}        log posts (Rapid7LoggerAPI); GET /logs prints them
 *     /checkout/{id}, /qr/{id}/pay       the customer's side of payment links and QR charges
 *     /files/…                           the TMS client key store (signed URL) and the CA certificate
 *     /admin/…                           for tests: state, reset, a merchant's product types
 *   TMS (HTTPS with client certificates, -Dstandin.server.tlsPort / STANDIN_SERVER_TLS_PORT, 8443)
 *     …/login, …/DownSTMFile             TmsAPI
 *
 * Approval rule (Payments.kt, README.md): a card charge is declined when its amount's cents are 51,
 * or when the amount is over the terminal's charge_limit; otherwise it is approved.
 */
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors

object Main {
    val port: Int = setting("standin.server.port", "STANDIN_SERVER_PORT", "8089").toInt()
    val tlsPort: Int = setting("standin.server.tlsPort", "STANDIN_SERVER_TLS_PORT", "8443").toInt()
    val keystoreEnv: String = setting("standin.server.keystore", "STANDIN_SERVER_KEYSTORE", "test")
    val publicUrl: String get() = "http://127.0.0.1:$port"
    val tmsPublicUrl: String get() = "https://127.0.0.1:$tlsPort"
    val secret: ByteArray = ByteArray(32).also { SecureRandom().nextBytes(it) }
    val dataDir: File = setting("standin.server.data", "STANDIN_SERVER_DATA", "").let { given ->
        if (given.isNotEmpty()) File(given) else listOf(File("data"), File("stubs/server/data"), jarDir()?.let { File(it.parentFile, "data") })
            .firstOrNull { it != null && File(it, "seed.json").isFile } ?: File("data")
    }.absoluteFile
    val seedFile: File get() = File(setting("standin.server.seed", "STANDIN_SERVER_SEED", File(dataDir, "seed.json").path))

    private val clock = DateTimeFormatter.ofPattern("HH:mm:ss.SSS")

    private fun setting(property: String, env: String, default: String): String =
        System.getProperty(property)?.takeIf { it.isNotBlank() } ?: System.getenv(env)?.takeIf { it.isNotBlank() } ?: default

    private fun jarDir(): File? = try {
        File(Main::class.java.protectionDomain.codeSource.location.toURI()).parentFile
    } catch (e: Exception) {
        null
    }

    fun dataFile(relative: String): File {
        val f = File(dataDir, relative).canonicalFile
        if (!f.path.startsWith(dataDir.canonicalPath)) throw notFound("No such file")
        return f
    }

    fun log(line: String) = println("${LocalTime.now().format(clock)} $line")

    /** Reads the request, runs [handler], writes the answer (or the error's JSON) and logs one line. */
    fun serve(ex: HttpExchange, side: String, handler: (Req, List<String>) -> Resp) {
        val started = System.nanoTime()
        var status = 500
        try {
            val body = ex.requestBody.use { it.readBytes() }
            val req = Req(ex, ex.requestMethod.uppercase(), splitPath(ex.requestURI.rawPath), parseQuery(ex.requestURI.rawQuery), body)
            val resp = try {
                handler(req, req.segments)
            } catch (e: ApiError) {
                jsonResp(e.status, e.body)
            } catch (e: Exception) {
                e.printStackTrace()
                jsonResp(500, openPayError(500, 1000, "Internal error of the stand-in server: $e").body)
            }
            status = resp.status
            resp.contentType?.let { ex.responseHeaders.set("Content-Type", it) }
            resp.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
            if (req.method == "HEAD" || resp.status == 204 || resp.body.isEmpty() && resp.status != 200 && resp.status != 201) {
                ex.sendResponseHeaders(resp.status, -1)
            } else if (resp.body.isEmpty()) {
                ex.sendResponseHeaders(resp.status, -1)
            } else {
                ex.sendResponseHeaders(resp.status, resp.body.size.toLong())
                ex.responseBody.use { it.write(resp.body) }
            }
        } finally {
            ex.close()
            val ms = (System.nanoTime() - started) / 1_000_000
            log("[$side] ${ex.requestMethod} ${ex.requestURI} -> $status ($ms ms)")
        }
    }

    private fun route(req: Req, segments: List<String>): Resp = when {
        segments.firstOrNull() == "api-sdk-services-jws" -> OpenPayApi.handle(req, segments)
        segments.take(2) == listOf("api", "v4") -> Geopagos.handle(req, segments)
        else -> Admin.handle(req, segments)
    }

    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("java.awt.headless", "true")
        Store.load(seedFile)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { ex -> serve(ex, "rest") { req, segments -> route(req, segments) } }
        server.executor = Executors.newFixedThreadPool(8)
        server.start()
        val tms = Tms.start(tlsPort)
        log("payment REST server stand-in: data ${dataDir.path}, seed ${seedFile.path}")
        log("  REST  $publicUrl  (SDK base URL $publicUrl/api-sdk-services-jws/{country}/)")
        log("  TMS   $tmsPublicUrl  (HTTPS, client certificate from data/tls, key store '${Tms.keyStoreName()}')")
        log("  merchants: " + Store.merchants.values.joinToString { "${it.id} (${it.country}, terminals ${it.terminals.keys})" })
        Runtime.getRuntime().addShutdownHook(Thread {
            server.stop(0)
            tms.stop(0)
        })
    }
}

fun main(args: Array<String>) = Main.main(args)
